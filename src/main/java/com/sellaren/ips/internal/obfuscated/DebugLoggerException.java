/*
 * An unchecked exception type, built with or without a message.
 */
package com.sellaren.ips.internal.obfuscated;

public final class DebugLoggerException extends RuntimeException {
   public DebugLoggerException() {
   }

   public DebugLoggerException(String message) {
      super(message);
   }
}
