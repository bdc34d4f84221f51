package com.sellaren.ips.internal.obfuscated;

import kotlin.Unit;
public final class CallbackActionTask<E> extends DeferredValue<E> {
   public final Transform<E, Unit> action;

   @Override
   public boolean remove() {
      // The element is reported as undelivered only when super.remove succeeds, so a failed
      // removal reports nothing.
      if (!super.remove()) {
         return false;
      } else {
         this.onUndelivered();
         return true;
      }
   }

   @Override
   public void onUndelivered() {
      UndeliveredElements.reportUndelivered(this.action, this.getValue(), this.continuation.getContext());
   }

   public CallbackActionTask(E element, Continuation<? super Unit> continuation, Transform<? super E, Unit> action) {
      super(element, continuation);
      this.action = (Transform<E, Unit>) action;
   }
}
