/*
 * Zero-argument function given to lazy() in DebugLogger. Each invoke returns InstanceHolder's
 * single logger. super(0) records its arity.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DebugLoggerProvider extends Lambda<DebugLogger> implements Function0<DebugLogger> {
   public static final DebugLoggerProvider INSTANCE = new DebugLoggerProvider();

   DebugLoggerProvider() {
      super(0);
   }

   @Override
   public final DebugLogger invoke() {
      return DebugLogger.InstanceHolder.INSTANCE.getInstance();
   }
}
