package com.sellaren.ips.internal.obfuscated;

/**
 * Supplies the shared DebugLogger. Every call returns the same InstanceHolder logger, never a new
 * one.
 */
final class DebugLoggerProvider extends dh<DebugLogger> implements Ib<DebugLogger> {
   public static final DebugLoggerProvider INSTANCE = new DebugLoggerProvider();

   DebugLoggerProvider() {
      super(0);
   }

   @Override
   public final DebugLogger b() {
      return DebugLogger.InstanceHolder.INSTANCE.getInstance();
   }
}
