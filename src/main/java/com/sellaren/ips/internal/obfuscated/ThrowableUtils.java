/*
 * Attaches one throwable to another as suppressed through the Kotlin platform implementations, and
 * skips the case where both are the same object, which Throwable.addSuppressed rejects.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.internal.PlatformImplementationsKt;

class ThrowableUtils {
   public static void addSuppressed(Throwable throwable, Throwable exception) {
      Preconditions.checkParameterIsNotNull(throwable, "<this>");
      Preconditions.checkParameterIsNotNull(exception, "exception");
      if (throwable != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
      }

   }
}
