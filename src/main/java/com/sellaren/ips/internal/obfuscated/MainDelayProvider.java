/*
 * Picks, once at class load, the scheduler used for delays: the loaded main dispatcher or
 * DefaultExecutor.INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MainDelayProvider {
    /**
     * Read once, and a missing property counts as true. It is declared before mainDispatcher so
     * that it already holds its value when createMainDispatcher runs during static initialization.
     */
    private static final boolean delayEnabled = SystemPropertyReader.parseBooleanOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.main.delay", true);
    private static final DelayScheduler mainDispatcher = createMainDispatcher();

    public static final DelayScheduler getMainDispatcher() {
        return mainDispatcher;
    }

    // Uses the main dispatcher for delays unless delays on it are disabled or it is missing
    private static final DelayScheduler createMainDispatcher() {
        if (!delayEnabled) {
            return DefaultExecutor.INSTANCE;
        } else {
            CopyableState dispatcher = MainDispatcherLoader.loadMainDispatcher();
            // A load reported as a failure, or a dispatcher that is not a DelayScheduler, falls
            // back to DefaultExecutor.
            return !ExceptionHandling.isFailure(dispatcher) && dispatcher instanceof DelayScheduler ? (DelayScheduler) dispatcher : DefaultExecutor.INSTANCE;
        }
    }
}
