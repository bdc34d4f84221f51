/*
 * Adapts a Handler2 call to a one-argument Kotlin function: invoking it passes the captured
 * acceleration sample to the handler.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class AccelerationEvent extends Lambda implements Transform {

    final AccelerationSample sample;

    AccelerationEvent(final AccelerationSample sample) {
        super(1);
        this.sample = sample;
    }

    public final void invoke(final Handler2 it) {
        Preconditions.checkNotNull(it, "it");
        it.handle(sample);
    }

    @Override
    public Object invoke(final Object p1) {
        invoke((Handler2) p1);
        return EmptyResult.INSTANCE;
    }

}
