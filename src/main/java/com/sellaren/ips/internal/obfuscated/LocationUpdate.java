/*
 * One-argument callback that passes a fixed Location to a PositioningApi.Listener through
 * onLocationUpdated; invoke casts its argument to the listener and returns EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Location;
import com.sellaren.ips.PositioningApi;

final class LocationUpdate extends LambdaBase implements Transform {

    final Location location;

    LocationUpdate(Location location) {
        super(1);
        this.location = location;
    }

    public final void notifyListener(PositioningApi.Listener it) {
        Preconditions.checkNotNull(it, "it");
        it.onLocationUpdated(location);
    }

    @Override
    public Object invoke(Object p1) {
        this.notifyListener((PositioningApi.Listener) p1);
        return EmptyResult.INSTANCE;
    }

}
