/*
 * Holds its listeners in a single ListenerSet. addListener and subscribe make the same subscribe
 * call and return its Disposable, and removeListener takes a listener back out. Subclasses push a
 * callback to everyone through addCallback.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * addCallback runs f once for every registered listener.
 */
public abstract class ListenerBroadcaster<TListener> {
   private final ListenerSet<TListener> listeners = new ListenerSet<>();

   protected final void addCallback(Transform<? super TListener, EmptyResult> f) {
      Preconditions.checkParameterIsNotNull(f, "f");
      this.listeners.dispatch(new CallbackWrapper(f));
   }

   public final Disposable addListener(TListener listener) {
      return this.listeners.subscribe(listener);
   }

   public final Disposable subscribe(TListener listener) {
      return this.listeners.subscribe(listener);
   }

   public final void removeListener(TListener observer) {
      this.listeners.remove(observer);
   }
}
