/*
 * Declares lifecycle control plus two ways to hand over a Runnable.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ManagedExecutor {
  void start();

  void shutdown();

  boolean isRunning();

  void schedule(Runnable runnable);

  void execute(Runnable runnable);
}
