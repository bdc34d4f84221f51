/*
 * Shared do-nothing action, used as the default follow-up for availability notifications; invoke
 * just returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Initializer {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        dispatch();
        return EmptyResult.INSTANCE;
    }

    public final void dispatch() {
    }

    NoOpAction() {
        super(0);
    }
}
