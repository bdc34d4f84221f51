/*
 * Function object that hands one captured BatteryStatus to a listener. invoke casts its argument
 * to BatteryStatusListener and returns EmptyResult.INSTANCE. The value passed to super is the
 * arity of one.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class BatteryStateDispatch extends Lambda implements Transform {
    final BatteryStatus status;

    BatteryStateDispatch(BatteryStatus status) {
        super(1);
        this.status = status;
    }

    public final void applyStatus(BatteryStatusListener it) {
        Preconditions.checkParameter(it, "it");
        it.applyStatus(this.status);
    }

    @Override
    public Object invoke(Object it) {
        applyStatus((BatteryStatusListener) it);
        return EmptyResult.INSTANCE;
    }
}
