/*
 * Per-listener action that delivers a location availability value. invoke casts its argument to
 * LocationCallbacks, calls onLocationAvailability with the value captured at construction, and
 * returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;
import kotlin.jvm.internal.Lambda;

final class LocationAvailabilityDispatch extends Lambda implements Transform {
    final LocationAvailability locationAvailability;

    @Override
    public Object invoke(Object obj) {
        dispatch((LocationCallbacks) obj);
        return EmptyResult.INSTANCE;
    }

    public final void dispatch(LocationCallbacks it) {
        // A null listener is rejected here, before any callback is made.
        Preconditions.checkNotNullParameter(it, "it");
        it.onLocationAvailability(this.locationAvailability);
    }

    LocationAvailabilityDispatch(LocationAvailability locationAvailability) {
        super(1);
        this.locationAvailability = locationAvailability;
    }
}
