/*
 * Keeps one coroutine EventLoop per thread, created lazily on first read and replaceable or
 * removable by the owning thread.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.EventLoop;

public final class ThreadLocalContextHolder {
   public static final ThreadLocalContextHolder INSTANCE = new ThreadLocalContextHolder();
   private static final ThreadLocal<EventLoop> contextHolder = new ThreadLocal<>();

   public final EventLoop getContext() {
      ThreadLocal<EventLoop> holder = contextHolder;
      EventLoop context = holder.get();
      // A missing loop, including one removed by clearContext, is replaced by a new
      // EventLoopFactory loop that stays bound to this thread until it is set or cleared.
      if (context == null) {
         context = EventLoopFactory.create();
         holder.set(context);
      }

      return context;
   }

   public final void setContext(EventLoop coCtx) {
      contextHolder.set(coCtx);
   }

   public final void clearContext() {
      contextHolder.set(null);
   }

   private ThreadLocalContextHolder() {
   }
}
