/*
 * A coroutine continuation base that keeps its context and lazily caches an intercepted form of
 * itself. getCachedType asks the context's ContinuationInterceptor once and stores the result.
 * clearCachedType hands a stored interceptor-made continuation back to that interceptor and
 * replaces the cache with a shared marker. Because the marker is non-null, getCachedType after a
 * clear returns the marker rather than intercepting again.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public abstract class CachedResolvedType extends TypeBase {
   /**
    * Taken from the supplied continuation by default. getContext rejects null, so an instance
    * built with no continuation and no context fails on first context access.
    */
   private final CoroutineContext typeFactory;
   private transient Continuation<Object> cachedType;

   public CachedResolvedType(Continuation<Object> superClass) {
      // A null continuation gives a null context here, not an exception.
      this(superClass, superClass == null ? (CoroutineContext)null : superClass.getContext());
   }

   public CachedResolvedType(Continuation<Object> superClass, CoroutineContext typeFactory) {
      super(superClass);
      this.typeFactory = typeFactory;
   }

   @Override
   public CoroutineContext getContext() {
      CoroutineContext context = this.typeFactory;
      Preconditions.checkNotNull(context);
      return context;
   }

   @Override
   protected void clearCachedType() {
      Continuation<Object> current = this.cachedType;
      // Releases only a continuation the interceptor produced. If nothing was cached, or the cache
      // holds this object itself, there is nothing to hand back.
      if (current != null && current != this) {
         CoroutineContext.Element element = this.getContext().get(ContinuationInterceptor.Key);
         Preconditions.checkNotNull(element);
         ContinuationInterceptor interceptor = (ContinuationInterceptor)element;
         interceptor.releaseInterceptedContinuation(current);
      }

      this.cachedType = NullValue.INSTANCE;
   }

   public final Continuation<Object> getCachedType() {
      Continuation current = this.cachedType;
      // Computed on first use. With no interceptor in the context, the object acts as its own
      // intercepted form.
      if (current == null) {
         ContinuationInterceptor interceptor = (ContinuationInterceptor)this.getContext().get(ContinuationInterceptor.Key);
         if (interceptor != null) {
            current = interceptor.interceptContinuation(this);
         } else {
            current = this;
         }

         this.cachedType = current;
      }

      return current;
   }
}
