package com.sellaren.ips.internal.obfuscated;

/**
 * Adapts a callback to a one-argument Transform that always returns EmptyResult.INSTANCE.
 */
final class CallbackWrapper extends Lambda implements Transform {
   final Transform callback;

   public final void invoke(Object listener) {
      this.callback.apply(listener);
   }

   @Override
   public Object invoke(Object listener) {
      this.invoke(listener);
      return EmptyResult.INSTANCE;
   }

   CallbackWrapper(Transform callback) {
      super(1);
      this.callback = callback;
   }
}
