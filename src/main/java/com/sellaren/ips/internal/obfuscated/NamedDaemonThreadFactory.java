/*
 * Creates daemon threads named from a prefix plus a counter, and also holds a factory that refuses
 * to create any thread.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedDaemonThreadFactory extends AtomicLong implements ThreadFactory {
   public static final ThreadFactory FORBIDDEN_FACTORY;
   final String prefix;

   @Override
   public Thread newThread(Runnable r) {
      // The factory is its own AtomicLong counter, so names are unique even under concurrent
      // calls: prefix "worker-" gives worker-1, then worker-2.
      Thread thread = new Thread(r, this.prefix + this.incrementAndGet());
      thread.setDaemon(true);
      return thread;
   }

   public NamedDaemonThreadFactory(String prefix) {
      this.prefix = prefix;
   }

   static {
      ThreadFactory factory = new ThreadFactory() {
         @Override
         public Thread newThread(Runnable it) {
            // Any attempt to start a thread through this factory fails.
            throw new AssertionError("No threads allowed.");
         }
      };

      FORBIDDEN_FACTORY = factory;
   }
}
