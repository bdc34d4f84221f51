/*
 * Hands delayed tasks to DefaultExecutor2.INSTANCE and lets subclasses wake their worker thread
 * with unparkThread.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.locks.LockSupport;

public abstract class ParkableDispatcher extends EventLoop2 {
   protected void dispatchDelayed(long now, ScheduledEventLoop.ScheduledTask task) {
      DefaultExecutor2.INSTANCE.schedule(now, task);
   }

   protected abstract Thread getWorkerThread();

   protected final void unparkThread() {
      Thread thread = this.getWorkerThread();
      // Unparking is skipped when the caller is the worker thread itself. TimeSourceHolder.get()
      // is called first and its result is ignored.
      if (Thread.currentThread() != thread) {
         TimeSourceHolder.get();
         LockSupport.unpark(thread);
      }

   }
}
