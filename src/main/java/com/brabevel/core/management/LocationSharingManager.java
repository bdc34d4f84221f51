/*
 * Declares the location-sharing calls a client makes: identifying the user, subscribing and
 * unsubscribing peers, running sharing sessions, and reading subscribers, assets and locations.
 * Calls that fetch data take a callback object and return nothing, so their results arrive later.
 * Other calls also return void.
 */
package com.brabevel.core.management;

import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetAssetsCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetLocationsCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetSubscribersCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.SessionSharingCallback;
import com.brabevel.core.locationsharing.models.LocationSharingDirection;
import com.brabevel.core.locationsharing.models.LocationSharingNotificationType;
import com.brabevel.core.locationsharing.models.LocationSharingPeerType;
import com.brabevel.core.management.interfaces.Advertiser;

import java.util.List;

/**
 * Shares the user's location with peers and reads the locations of peers and assets. Results come
 * back through the callbacks.
 */
public interface LocationSharingManager extends Advertiser<LocationSharingManager.Listener> {

    /**
     * Declares no events of its own; it gives the Advertiser bound a concrete listener type.
     */
    interface Listener extends PTRListener {
    }

    void setExternalUserId(String userId);

    void getSubscribers(GetSubscribersCallback callback);

    void getLocations(LocationSharingPeerType type, long timestamp, GetLocationsCallback callback);

    void subscribe(String targetId, String subscriberId, LocationSharingPeerType type);

    void unsubscribe(String targetId, LocationSharingPeerType type);

    /**
     * shareToIds is a raw List, so its element type is not checked at compile time. The session
     * state comes back through the callback, and stopSharingSession takes a session id rather than
     * the targetId passed here.
     */
    void startSharingSession(String targetId, long targetType, SessionSharingCallback callback,
                             LocationSharingNotificationType notificationType, LocationSharingDirection direction,
                             List shareToIds);

    void stopSharingSession(String sessionId);

    void getAssets(GetAssetsCallback callback, long lastSyncTimestamp);

    void getAssetLocations(String assetId, long timestamp, GetLocationsCallback callback);
}
