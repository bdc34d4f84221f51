/*
 * Adapts a Handler2 call to a one-argument Kotlin function that passes the captured vertical axis
 * update to the handler.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class VerticalAxisUpdateEvent extends Lambda implements Transform {

    final VerticalAxisUpdate verticalAxisUpdate;

    VerticalAxisUpdateEvent(final VerticalAxisUpdate verticalAxisUpdate) {
        super(1);
        this.verticalAxisUpdate = verticalAxisUpdate;
    }

    public final void invoke(final Handler2 it) {
        Preconditions.checkNotNull(it, "it");
        it.handle(verticalAxisUpdate);
    }

    @Override
    public Object invoke(final Object p1) {
        invoke((Handler2) p1);
        return EmptyResult.INSTANCE;
    }
}
