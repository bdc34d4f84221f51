/*
 * A zero-argument function that, each time it is invoked, returns the ModeEventRecorder kept by
 * ModeEventRecorder.InstanceHolder.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecorderInitializer extends Lambda<ModeEventRecorder> implements Function0<ModeEventRecorder> {
    public static final RecorderInitializer INSTANCE = new RecorderInitializer();

    RecorderInitializer() {
        // The arity passed to Lambda is 0, matching Function0's no-argument invoke.
        super(0);
    }

    @Override
    public final ModeEventRecorder invoke() {
        return ModeEventRecorder.InstanceHolder.INSTANCE.getInstance();
    }
}
