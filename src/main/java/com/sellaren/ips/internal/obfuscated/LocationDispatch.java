/*
 * Per-listener action that delivers one location. invoke casts its argument to LocationCallbacks,
 * calls onLocation with the captured location, and returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Location;
import kotlin.jvm.internal.Lambda;

final class LocationDispatch extends Lambda implements Transform {
    final Location location;

    @Override
    public Object invoke(Object obj) {
        dispatch((LocationCallbacks) obj);
        return EmptyResult.INSTANCE;
    }

    public final void dispatch(LocationCallbacks it) {
        // A null listener fails this check before onLocation is reached.
        Preconditions.checkNotNullParameter(it, "it");
        it.onLocation(this.location);
    }

    LocationDispatch(Location location) {
        super(1);
        this.location = location;
    }
}
