package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (kotlin's Function0); get is the name some callers use for invoke.
 */
public interface Initializer<R> extends Function0<R> {
    default R get() {
        return invoke();
    }
}

/**
 * Supplies the recorder to the lazy delegate, always returning the holder's single instance.
 */
final class RecorderInitializer extends Lambda<ModeEventRecorder> implements Function0<ModeEventRecorder> {
    public static final RecorderInitializer INSTANCE = new RecorderInitializer();

    RecorderInitializer() {
        super(0);
    }

    @Override
    public final ModeEventRecorder invoke() {
        return ModeEventRecorder.InstanceHolder.INSTANCE.getInstance();
    }
}
