/*
 * Provides one shared callback whose accept and call do nothing. getInstance returns that same
 * instance for any type arguments, since it holds no state.
 */
package com.sellaren.ips.internal.obfuscated;

public final class NoOpCallbacks {
   private static final NoOpCallbacks.NoOpCallback INSTANCE = new NoOpCallbacks.NoOpCallback<>();

   public static final <T0, T1, T2, T3, T4, T5, T6, T7, T8> NoOpCallbacks.NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> getInstance() {
      return INSTANCE;
   }

   static final class NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Callback, ListenerBroadcaster<T0> {
    @Override public void accept(T0 t0) {
    }
      @Override
      public void call() {
      }
   }
}
