/*
 * Creates a Thread that runs a given block, applying optional daemon, priority, name and
 * class-loader settings and optionally starting it.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ThreadUtils {
    public static final Thread createThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Initializer<EmptyResult> block) {
        Preconditions.checkNotNullParameter(block, "block");
        Thread thread = new Thread(){
            public void run() {
                block.invoke();
            }
        };
        // Each setting is applied only when it is given: false for daemon, priority at or below 0,
        // a null name or a null loader leave the thread's inherited values.
        if (isDaemon) thread.setDaemon(true);
        if (priority > 0) thread.setPriority(priority);
        if (name != null) thread.setName(name);
        if (contextClassLoader != null) thread.setContextClassLoader(contextClassLoader);
        // Starting comes last, after every setting, because setDaemon throws once a thread has
        // started.
        if (start) thread.start();
        return thread;
    }

    // Overload taking a bit mask of arguments that fall back to their defaults.
    public static Thread createThread(boolean start, boolean isDaemon, ClassLoader contextClassLoader, String name, int priority, Initializer block, int defaultsMask, Object marker) {
        // Each set bit in defaultsMask replaces that argument with its default: 0x1 start true,
        // 0x2 daemon false, 0x4 no loader, 0x8 no name, 0x10 priority -1, which leaves priority
        // unset. E.g. mask 0x18 keeps start, daemon and loader but drops name and priority. The
        // marker argument is not used.
        return ThreadUtils.createThread(
                (defaultsMask & 0x1) != 0 ? true : start,
                (defaultsMask & 0x2) != 0 ? false : isDaemon,
                (defaultsMask & 0x4) != 0 ? null : contextClassLoader,
                (defaultsMask & 0x8) != 0 ? null : name,
                (defaultsMask & 0x10) != 0 ? -1 : priority,
                block);
    }
}
