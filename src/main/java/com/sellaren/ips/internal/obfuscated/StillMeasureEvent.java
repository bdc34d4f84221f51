/*
 * Adapts a Handler2 call to a one-argument Kotlin function that passes the captured still-measure
 * summary to the handler.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class StillMeasureEvent extends Lambda implements Transform {

    final ForkliftStillMeasureSummary stillMeasure;

    StillMeasureEvent(final ForkliftStillMeasureSummary stillMeasure) {
        super(1);
        this.stillMeasure = stillMeasure;
    }

    public final void invoke(final Handler2 it) {
        Preconditions.checkNotNull(it, "it");
        it.handle(stillMeasure);
    }

    @Override
    public Object invoke(final Object p1) {
        invoke((Handler2) p1);
        return EmptyResult.INSTANCE;
    }
}
