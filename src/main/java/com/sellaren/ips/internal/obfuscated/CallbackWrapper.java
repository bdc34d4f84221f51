/*
 * Wraps a Transform as a one-argument Lambda that passes each listener to it and returns
 * EmptyResult.INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class CallbackWrapper extends Lambda implements Transform {
   final Transform callback;

   public final void dispatch(Object listener) {
      this.callback.invoke(listener);
   }

   @Override
   public Object invoke(Object listener) {
      this.dispatch(listener);
      return EmptyResult.INSTANCE;
   }

   CallbackWrapper(Transform callback) {
      // Arity 1 matches the single listener argument.
      super(1);
      this.callback = callback;
   }
}
