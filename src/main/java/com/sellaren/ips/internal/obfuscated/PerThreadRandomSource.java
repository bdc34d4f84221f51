package com.sellaren.ips.internal.obfuscated;

import java.util.Random;

/**
 * Random source that keeps a separate {@link Random} for each thread.
 */
public final class PerThreadRandomSource extends RandomNumberSource {
    /**
     * Each thread lazily gets its own Random, so threads never share one generator.
     */
    private final RandomThreadLocal implStorage = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        Object value = implStorage.get();
        // initialValue() always supplies a new Random, so this check cannot fail.
        Preconditions.checkNotNullExpressionValue(value, "implStorage.get()");
        return (Random) value;
    }

}
