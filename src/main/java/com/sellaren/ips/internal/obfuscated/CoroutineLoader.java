/*
 * At class initialization, picks a dispatcher state from the factories that a service lookup
 * finds. The factory with the highest priority is asked to build the state. When there is no
 * factory, the factory yields null, or any step throws, the result of
 * ExceptionHandling.wrapException$default is used instead. The result is stored once in a public
 * static field.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

public final class CoroutineLoader {
    public static final CoroutineLoader INSTANCE = new CoroutineLoader();
    /**
     * Chooses between FastServiceLoader and the standard ServiceLoader lookup, using the Mergeable
     * class loader, in loadMainDispatcher.
     */
    private static final boolean useFastServiceLoader = SystemPropertyReader.parseBooleanOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.fast.service.loader", true);
    /**
     * Must stay below INSTANCE and useFastServiceLoader, because static fields initialize in
     * source order. Placed above them, the call would run on a null INSTANCE and read the flag
     * before it is set.
     */
    public static final CopyableState mainDispatcher = CoroutineLoader.INSTANCE.loadMainDispatcher();

    private CoroutineLoader() {
    }

    private final CopyableState loadMainDispatcher() {
        CopyableState dispatcher;
        try {
            List factories;
            if (useFastServiceLoader) {
                factories = FastServiceLoader.INSTANCE.loadServices();
            } else {
                factories = SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(Mergeable.class, Mergeable.class.getClassLoader()).iterator()));
            }

            // Pick the factory with the highest priority
            Iterator iterator = factories.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    int bestPriority = ((Mergeable) best).getPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((Mergeable) candidate).getPriority();
                        // The comparison is strict, so ties keep the earliest factory: priorities
                        // 1, 3, 3 select the second entry.
                        if (bestPriority < priority) {
                            best = candidate;
                            bestPriority = priority;
                        }
                    } while (iterator.hasNext());
                }
            }

            Mergeable factory = (Mergeable) best;
            if (factory == null) {
                dispatcher = null;
            } else {
                // The whole factory list is passed along with the chosen factory.
                dispatcher = ExceptionHandling.runSafely(factory, factories);
            }

            if (dispatcher == null) {
                dispatcher = ExceptionHandling.wrapException$default(null, null, 3, null);
            }
        } catch (Throwable e) {
            // Any Throwable from the lookup or from creation ends up wrapped here instead of
            // propagating out of the static initializer.
            dispatcher = ExceptionHandling.wrapException$default(e, null, 2, null);
        }
        return dispatcher;
    }
}
