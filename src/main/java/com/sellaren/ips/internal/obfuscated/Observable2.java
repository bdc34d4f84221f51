package com.sellaren.ips.internal.obfuscated;

/**
 * addCallback runs f once for every registered listener.
 */
public abstract class Observable2<TListener> {
   private final ListenerSet<TListener> listeners = new ListenerSet<>();

   protected final void addCallback(Transform<? super TListener, EmptyResult> f) {
      Preconditions.checkParameterIsNotNull(f, "f");
      this.listeners.forEach(new CallbackWrapper(f));
   }

   public final void addListener(TListener listener) {
      this.listeners.remove(listener);
   }

   public final Disposable removeListener(TListener observer) {
      return this.listeners.subscribe(observer);
   }
}
