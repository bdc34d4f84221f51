/*
 * Adapts a Handler2 call to a one-argument Kotlin function: invoking it passes the captured gyro
 * update to the handler.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class HeadingEvent extends Lambda implements Transform {

    final GyroUpdate update;

    HeadingEvent(final GyroUpdate update) {
        super(1);
        this.update = update;
    }

    public final void invoke(final Handler2 it) {
        Preconditions.checkNotNull(it, "it");
        it.handle(update);
    }

    @Override
    public Object invoke(final Object p1) {
        invoke((Handler2) p1);
        return EmptyResult.INSTANCE;
    }
}
