/*
 * Per-listener action that delivers zone detection data. invoke casts its argument to
 * LocationCallbacks, calls onZoneDetection with the captured data, and returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class ZoneDetectionDispatch extends Lambda implements Transform {
    final ZoneDetectionData zoneDetectionData;

    @Override
    public Object invoke(Object obj) {
        dispatch((LocationCallbacks) obj);
        return EmptyResult.INSTANCE;
    }

    public final void dispatch(LocationCallbacks it) {
        // A null listener is rejected here, before onZoneDetection is reached.
        Preconditions.checkNotNullParameter(it, "it");
        it.onZoneDetection(this.zoneDetectionData);
    }

    ZoneDetectionDispatch(ZoneDetectionData zoneDetectionData) {
        super(1);
        this.zoneDetectionData = zoneDetectionData;
    }
}
