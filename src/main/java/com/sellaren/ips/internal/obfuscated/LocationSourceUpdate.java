/*
 * One-argument callback that passes a fixed LocationSource to a PositioningApi.Listener through
 * onLocationSourceUpdated; invoke casts its argument to the listener and returns EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;
import com.sellaren.ips.PositioningApi;

final class LocationSourceUpdate extends LambdaBase implements Transform {
    final LocationSource source;

    LocationSourceUpdate(LocationSource source) {
        super(1);
        this.source = source;
    }

    public final void notifyListener(PositioningApi.Listener it) {
        Preconditions.checkNotNull(it, "it");
        it.onLocationSourceUpdated(source);
    }

    @Override
    public Object invoke(Object p1) {
        this.notifyListener((PositioningApi.Listener) p1);
        return EmptyResult.INSTANCE;
    }
}
