/*
 * Runs java.util.ServiceLoader over Mergeable with the class loader that loaded Mergeable. Every
 * provider it yields is copied into a new list in iteration order. An empty list means none is
 * registered.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Loads the registered Mergeable (main dispatcher) factories with this class's loader.
 */
final class FastServiceLoader {
    static final FastServiceLoader INSTANCE = new FastServiceLoader();

    private FastServiceLoader() {
    }

    List<Mergeable> loadServices() {
        List<Mergeable> result = new ArrayList<>();
        for (Mergeable factory : ServiceLoader.load(Mergeable.class, Mergeable.class.getClassLoader())) {
            result.add(factory);
        }
        return result;
    }
}
