/*
 * Java side of the position manager. The getters each report SDK use, then ask native code through
 * the inherited nativeRef for the current location, the last valid location or the positioning
 * service state. feedExternalCalculatedLocation pushes a location computed elsewhere into the same
 * native manager. Listener wiring goes through the native createNativeListener and removeListener0
 * overrides.
 */
package com.brabevel.core.management.internal;

import com.brabevel.BaseAdvertiser;
import com.brabevel.core.analytics.AnalyticsManagerKt;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.PositioningTypes;
import com.brabevel.core.util.CppSharedPtr;

public class PositionManagerImpl extends BaseAdvertiser<PositionManager.Listener> implements PositionManager
{
    static
    {
        System.loadLibrary("multiplatform");
    }

    private native CalculatedLocation getCurrentLocation0(CppSharedPtr nativeRef);

    private native CalculatedLocation getLastValidLocation0(CppSharedPtr nativeRef);

    private native void feedExternalCalculatedLocation0(CppSharedPtr nativeRef, CalculatedLocation location);

    private native PositioningTypes.PositioningServiceState getServiceState0(CppSharedPtr nativeRef);

    @Override
    protected native CppSharedPtr createNativeListener(CppSharedPtr nativeRef, PositionManager.Listener listener);

    @Override
    protected native void removeListener0(CppSharedPtr nativeRef, CppSharedPtr nativeListener);

    @Override
    public final CalculatedLocation getCurrentCalculatedLocation() {
        AnalyticsManagerKt.notifySDKUse();
        return getCurrentLocation0(nativeRef);
    }

    @Override
    public final CalculatedLocation getLastValidCalculatedLocation() {
        AnalyticsManagerKt.notifySDKUse();
        return getLastValidLocation0(nativeRef);
    }

    @Override
    public final PositioningTypes.PositioningServiceState getState() {
        AnalyticsManagerKt.notifySDKUse();
        return getServiceState0(nativeRef);
    }

    /**
     * Passes the location straight to native code with no analytics call, unlike the getters
     * above.
     */
    public final void feedExternalCalculatedLocation(CalculatedLocation location) {
        feedExternalCalculatedLocation0(nativeRef, location);
    }

    public PositionManagerImpl(CppSharedPtr nativeAdvertiserSharedPtr) {
        super(nativeAdvertiserSharedPtr);
    }
}
