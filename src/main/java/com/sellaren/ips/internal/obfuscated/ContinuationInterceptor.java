/*
 * Context element that wraps continuations and is later told to release them; a context finds it
 * under the singleton Key. The nested helpers give get and minusKey for such an element and also
 * honour typed sub-keys that cover this element's key and accept it through their cast.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public interface ContinuationInterceptor extends CoroutineContext.Element {
    Key2 Key = Key2.INSTANCE;

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseInterceptedContinuation(Continuation<?> continuation);

    final class Key2 implements CoroutineContext.Key<ContinuationInterceptor> {
        static final Key2 INSTANCE = new Key2();

        private Key2() {
        }
    }

    final class ContinuationInterceptorKt {
        public static CoroutineContext minusKey(ContinuationInterceptor that, CoroutineContext.Key<?> key) {
            Preconditions.checkNotNullParameter(that, "this");
            Preconditions.checkNotNullParameter(key, "key");
            // A typed key removes this element only if it covers this element's key and its cast
            // accepts the element; otherwise the context is returned unchanged.
            if (key instanceof TypedKeyElement) {
                return ((TypedKeyElement) key).isKey(that.getKey()) && (((TypedKeyElement) key).cast(that) != null) ? EmptyCoroutineContext.INSTANCE : (CoroutineContext) that;
            } else {
                // A plain key matches only by identity with Key.
                return ContinuationInterceptor.Key == key ? ((CoroutineContext) EmptyCoroutineContext.INSTANCE) : (CoroutineContext) that;
            }
        }

        public static <E extends CoroutineContext.Element> E get(ContinuationInterceptor that, CoroutineContext.Key<E> key) {
            Preconditions.checkNotNullParameter(that, "this");
            Preconditions.checkNotNullParameter(key, "key");
            if (key instanceof TypedKeyElement) {
                TypedKeyElement typedKey = (TypedKeyElement) key;
                CoroutineContext.Element element = null;
                // Yields null when the typed key does not cover this key or when its cast does not
                // give a context element.
                if (typedKey.isKey(that.getKey())) {
                    Object cast = typedKey.cast(that);
                    if (cast instanceof CoroutineContext.Element) {
                        element = (CoroutineContext.Element) cast;
                    }
                }
                return (E) element;
            } else {
                return ContinuationInterceptor.Key == key ? (E) that : null;
            }
        }

    }
}
