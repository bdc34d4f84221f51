package com.sellaren.ips.internal.obfuscated;

/**
 * Supplies the recorder to the lazy delegate, always returning the holder's single instance.
 */
final class Initializer extends Lambda<ModeEventRecorder> implements Function0<ModeEventRecorder> {
    public static final Initializer INSTANCE = new Initializer();

    Initializer() {
        super(0);
    }

    @Override
    public final ModeEventRecorder invoke() {
        return ModeEventRecorder.InstanceHolder.INSTANCE.getInstance();
    }
}
