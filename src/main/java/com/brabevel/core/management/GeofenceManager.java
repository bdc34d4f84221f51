package com.brabevel.core.management;

import androidx.annotation.NonNull;

import com.brabevel.core.geofence.Geofence;
import com.brabevel.core.geofence.GeofenceEvent;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Site;
import com.brabevel.core.util.JniAccess;

import java.util.List;

/**
 * Reports geofence events to listeners and lists geofences by scope. The listener method is marked
 * for JNI access because the native wrapper calls it by name and signature, so renaming it or
 * changing its parameter breaks event delivery.
 */
public interface GeofenceManager extends Advertiser<GeofenceManager.Listener> {

    /**
     * A container class which reports various {@link Geofence Geofence}-related events
     */
    interface Listener extends PTRListener{

        /**
         * Used when geofences global geofences events are detected. Includes what didHappen and with
         * which Geofence
         *
         * @param geofenceEvent the detected geofence event
         */
        @JniAccess(method = "constructor",
                source = "GeofenceManagerListenerWrapper.hpp")
        void onGeofenceManagerGeofenceEvent(@NonNull GeofenceEvent geofenceEvent);

    }

    /**
     * @return the Geofences that are currently triggered
     */
    List<Geofence> getInsideGeofences();

    /**
     * @return the Geofences that are global, i.e. that are present for all Sites and Levels
     */
    List<Geofence> getGlobalGeofences();

    /**
     * Returns the Geofences that are only present on a specific Level of a Site
     *
     * @param level -> the Level for which to return the Geofences
     * @return the Geofences on the provided Level
     */
    List<Geofence> getLevelGeofences(Site level);

}
