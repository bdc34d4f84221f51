/*
 * Per-listener action that delivers a location source. invoke casts its argument to
 * LocationCallbacks, calls onLocationSource with the source captured at construction, and returns
 * the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;
import kotlin.jvm.internal.Lambda;

final class LocationSourceDispatch extends Lambda implements Transform {
    final LocationSource locationSource;

    @Override
    public Object invoke(Object obj) {
        dispatch((LocationCallbacks) obj);
        return EmptyResult.INSTANCE;
    }

    public final void dispatch(LocationCallbacks it) {
        // A null listener is rejected here, before the callback is made.
        Preconditions.checkNotNullParameter(it, "it");
        it.onLocationSource(this.locationSource);
    }

    LocationSourceDispatch(LocationSource locationSource) {
        super(1);
        this.locationSource = locationSource;
    }
}
