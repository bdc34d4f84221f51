/*
 * Passes location-sharing requests to a native manager: setting the external user ID, subscribing
 * and unsubscribing peers, starting and stopping sharing sessions, and fetching subscribers,
 * locations and assets. Every public method reports SDK use to analytics and then passes its
 * arguments, unchanged, to a matching native method together with the shared pointer. None of
 * these methods return a value; the fetch methods hand a callback object to native code instead.
 */
package com.brabevel.core.management;

import androidx.annotation.NonNull;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetAssetsCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetLocationsCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.GetSubscribersCallback;
import com.brabevel.core.locationsharing.interfaces.cppLocationSharingCallbacks.SessionSharingCallback;
import com.brabevel.core.locationsharing.models.LocationSharingDirection;
import com.brabevel.core.locationsharing.models.LocationSharingNotificationType;
import com.brabevel.core.locationsharing.models.LocationSharingPeerType;
import com.brabevel.core.util.CppSharedPtr;

import java.util.List;

class LocationSharingManagerImpl extends BaseAdvertiser<LocationSharingManager.Listener> implements LocationSharingManager {

    static {
        // Loads the native library when the class is initialized, before any native method here
        // can be called.
        System.loadLibrary("multiplatform");
    }

    public LocationSharingManagerImpl(CppSharedPtr nativeRef) {
        super(nativeRef);
    }

    @Override
    public final void setExternalUserId(String userId) {
        AnalyticsManagerKt.notifySDKUse();
        setExternalUserId0(this.nativeRef, userId);
    }

    @Override
    public final void getSubscribers(GetSubscribersCallback callback) {
        AnalyticsManagerKt.notifySDKUse();
        // The callback goes to native code as is; this class keeps no reference to it.
        getSubscribers0(this.nativeRef, callback);
    }

    @Override
    public final void getLocations(LocationSharingPeerType type, long timestamp, GetLocationsCallback callback) {
        AnalyticsManagerKt.notifySDKUse();
        // type and timestamp are passed on without any check in Java.
        getLocations0(this.nativeRef, type, timestamp, callback);
    }

    @Override
    public final void subscribe(String targetId, String subscriberId, LocationSharingPeerType type) {
        AnalyticsManagerKt.notifySDKUse();
        subscribe0(this.nativeRef, targetId, subscriberId, type);
    }

    @Override
    public final void unsubscribe(String targetId, LocationSharingPeerType type) {
        AnalyticsManagerKt.notifySDKUse();
        unsubscribe0(this.nativeRef, targetId, type);
    }

    @Override
    public final void startSharingSession(String targetId, long targetType, SessionSharingCallback callback,
                                    LocationSharingNotificationType notificationType, LocationSharingDirection direction, List shareToIds) {
        AnalyticsManagerKt.notifySDKUse();
        // The raw list is passed on as the List<String> that the native method declares, and
        // nothing in Java checks its element type.
        startSharingSession0(this.nativeRef, targetId, targetType, callback,
                notificationType, direction, shareToIds);
    }

    @Override
    public final void stopSharingSession(String sessionId) {
        AnalyticsManagerKt.notifySDKUse();
        stopSharingSession0(this.nativeRef, sessionId);
    }

    @Override
    public final void getAssets(final GetAssetsCallback callback, final long lastSyncTimestamp) {
        AnalyticsManagerKt.notifySDKUse();
        // The arguments reach native code in the same order, callback first and then
        // lastSyncTimestamp.
        getAssets0(this.nativeRef, callback, lastSyncTimestamp);
    }

    @Override
    public final void getAssetLocations(String assetId, long timestamp, GetLocationsCallback callback) {
        AnalyticsManagerKt.notifySDKUse();
        getAssetLocations0(this.nativeRef, assetId, timestamp, callback);
    }


    /**
     * Native overrides of the BaseAdvertiser listener hooks.
     */
    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr ptr, @NonNull LocationSharingManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr nativePtr, CppSharedPtr listenerPtr);

    private native void setExternalUserId0(CppSharedPtr ptr, String userId);

    private native void getSubscribers0(CppSharedPtr ptr, GetSubscribersCallback callback);

    private native void getLocations0(CppSharedPtr ptr, LocationSharingPeerType type, long timestamp, GetLocationsCallback callback);

    private native void subscribe0(CppSharedPtr ptr, String targetId, String subscriberId, LocationSharingPeerType type);

    private native void unsubscribe0(CppSharedPtr ptr, String targetId, LocationSharingPeerType type);

    /**
     * The first parameter receives the targetId passed to startSharingSession.
     */
    private native void startSharingSession0(CppSharedPtr ptr, String sessionId, long targetType,
                                             SessionSharingCallback callback, LocationSharingNotificationType notificationType, LocationSharingDirection direction, List<String> shareToIds);

    private native void stopSharingSession0(CppSharedPtr ptr, String sessionId);

    private native void getAssets0(CppSharedPtr ptr, GetAssetsCallback callback, long lastSyncTimestamp);

    private native void getAssetLocations0(CppSharedPtr ptr, String targetId, long timestamp, GetLocationsCallback callback);

}
