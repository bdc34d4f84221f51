package com.sellaren.ips.internal.obfuscated;

/**
 * A context element that wraps continuations. It is stored under the single Key instance.
 */
public interface ContinuationInterceptor extends CoroutineContext.Callback2 {
    Key2 Key = Key2.INSTANCE;

    <T> Continuation2<T> interceptContinuation(Continuation2<? super T> continuation);

    void releaseInterceptedContinuation(Continuation2<?> continuation);

    final class Key2 implements CoroutineContext.SingletonFactory<ContinuationInterceptor> {
        static final Key2 INSTANCE = new Key2();

        private Key2() {
        }
    }

    final class ContinuationInterceptorKt {
        /**
         * Shared minusKey and get logic, taking the interceptor as an explicit argument.
         */
        public static CoroutineContext minusKey(ContinuationInterceptor that, CoroutineContext.SingletonFactory<?> key) {
            Preconditions.checkNotNullParameter(that, "this");
            Preconditions.checkNotNullParameter(key, "key");
            // A typed key removes this element only if it accepts this element's key and its cast
            // returns non-null. Removal then leaves an empty context.
            if (key instanceof TypedKeyElement) {
                return ((TypedKeyElement) key).isKey(that.getKey()) && (((TypedKeyElement) key).cast(that) != null) ? EmptyContext.INSTANCE : (CoroutineContext) that;
            } else {
                // A plain key removes this element only when it is the exact Key instance. Any
                // other key leaves it in place.
                return ContinuationInterceptor.Key == key ? ((CoroutineContext) EmptyContext.INSTANCE) : (CoroutineContext) that;
            }
        }

        public static <E extends CoroutineContext.Callback2> E get(ContinuationInterceptor that, CoroutineContext.SingletonFactory<E> key) {
            Preconditions.checkNotNullParameter(that, "this");
            Preconditions.checkNotNullParameter(key, "key");
            if (key instanceof TypedKeyElement) {
                TypedKeyElement typedKey = (TypedKeyElement) key;
                CoroutineContext.Callback2 element = null;
                // The result stays null unless the typed key accepts this element's key and the
                // cast yields a context element.
                if (typedKey.isKey(that.getKey())) {
                    Object cast = typedKey.cast(that);
                    if (cast instanceof CoroutineContext.Callback2) {
                        element = (CoroutineContext.Callback2) cast;
                    }
                }
                return (E) element;
            } else {
                // Plain keys are matched by identity with Key.
                return ContinuationInterceptor.Key == key ? (E) that : null;
            }
        }

    }
}
