/*
 * Adapts a Transform into a one-argument Lambda that runs it and always returns
 * EmptyResult.INSTANCE, ignoring the callback's own result.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"unchecked", "rawtypes"})
final class ListenerWrapper extends Lambda implements Transform {
   final Transform callback;

   ListenerWrapper(Transform callback) {
      super(1);
      this.callback = callback;
   }

   public final void notifyValue(Object value) {
      this.callback.invoke(value);
   }

   @Override
public Object invoke(Object value) {
      this.notifyValue(value);
      return EmptyResult.INSTANCE;
   }
}
