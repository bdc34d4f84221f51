/*
 * One-argument callback that hands a fixed LocationAvailability to a PositioningApi.Listener.
 * invoke casts its argument to the listener, calls onLocationAvailabilityUpdated and returns
 * EmptyResult.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;
import com.sellaren.ips.PositioningApi;

final class AvailabilityUpdate extends LambdaBase implements Transform {

    final LocationAvailability availability;

    AvailabilityUpdate(LocationAvailability availability) {
        super(1);
        this.availability = availability;
    }

    public final void notifyListener(PositioningApi.Listener it) {
        Preconditions.checkNotNull(it, "it");
        it.onLocationAvailabilityUpdated(availability);
    }

    @Override
    public Object invoke(Object p1) {
        // An argument that is not a listener makes this cast throw ClassCastException.
        this.notifyListener((PositioningApi.Listener) p1);
        return EmptyResult.INSTANCE;
    }
}
