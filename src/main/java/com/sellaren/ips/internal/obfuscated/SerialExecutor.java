package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialExecutor implements Executor {

    private ExecutorService executor;
    private static SerialExecutor instance;

    private SerialExecutor() {
        // A single worker thread runs commands one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Lazily created under the class lock, so only one instance exists.
     */
    public static synchronized SerialExecutor getInstance() {
        if (instance == null) {
            instance = new SerialExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        // Because execute is used, an exception from a command reaches the worker thread's
        // uncaught exception handler.
        executor.execute(command);
    }
}
