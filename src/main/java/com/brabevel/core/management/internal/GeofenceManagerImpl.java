/*
 * Bridges the geofence manager interface to native code. After the multiplatform library is
 * loaded, each query reports SDK use to analytics and returns the list the native method builds
 * for the inherited nativeRef. Level geofences are scoped by passing the site's own native
 * pointer, while global and inside queries take only the manager's pointer.
 */
package com.brabevel.core.management.internal;

import androidx.annotation.NonNull;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.geofence.Geofence;
import com.brabevel.core.management.ConfigurationManager;
import com.brabevel.core.management.GeofenceManager;
import com.brabevel.core.management.models.Site;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.util.CppSharedPtr;

import java.util.List;

public class GeofenceManagerImpl extends BaseAdvertiser<GeofenceManager.Listener> implements GeofenceManager
{
    static
    {
        // Loaded in the static initializer so the native methods below are bound before any
        // instance method runs.
        System.loadLibrary("multiplatform");
    }

    private native List<Geofence> getLevelGeofences0(final CppSharedPtr nativeRef, final CppSharedPtr site);

    private native List<Geofence> getGlobalGeofences0(final CppSharedPtr nativeRef);

    private native List<Geofence> getInsideGeofences0(final CppSharedPtr nativeRef);

    @Override
    protected native void removeListener0(CppSharedPtr nativeRef, CppSharedPtr nativeListener);

    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr nativeRef, @NonNull GeofenceManager.Listener listener);

    @Override
    public final List getLevelGeofences(Site site)
    {
        AnalyticsManagerKt.notifySDKUse();
        // site must be non-null, since its native pointer is read before the native call.
        return getLevelGeofences0(nativeRef, site.getCppSharedPtr());
    }

    @Override
    public final List getGlobalGeofences()
    {
        AnalyticsManagerKt.notifySDKUse();
        return getGlobalGeofences0(nativeRef);
    }

    /**
     * Returns a List[Geofence] object containing all the Geofences
     * the user is currently inside.
     */
    @Override
    public final List getInsideGeofences()
    {
        AnalyticsManagerKt.notifySDKUse();
        return getInsideGeofences0(nativeRef);
    }

    public GeofenceManagerImpl(CppSharedPtr nativeAdvertiserSharedPtr, @NonNull ConfigurationManager configurationManager) {
        super(nativeAdvertiserSharedPtr);
        Plog.v("GeofenceManager: Constructed.");
    }
}
