/*
 * Shared do-nothing action, used as the default follow-up for location source notifications;
 * invoke only returns the empty result.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class NoOpSourceAction extends Lambda implements Initializer {
    public static final NoOpSourceAction INSTANCE = new NoOpSourceAction();

    @Override
    public Object invoke() {
        dispatch();
        return EmptyResult.INSTANCE;
    }

    public final void dispatch() {
    }

    NoOpSourceAction() {
        super(0);
    }
}
