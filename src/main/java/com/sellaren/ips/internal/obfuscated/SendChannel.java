/*
 * Contract for the sending side of a channel. A caller can close it with an optional cause, ask
 * whether sending is closed, and send an element as a suspending call through a continuation.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.Continuation;
public interface SendChannel<E> {
    boolean close(Throwable th);

    boolean isClosedForSend();

    Object send(E element, Continuation<? super EmptyResult> continuation);

    public static final class DefaultImpls {
        // Default-argument variant of close: bit 0 of the mask means "no cause".
        public static boolean close$default(SendChannel channel, Throwable th, int mask, Object marker) {
            // A non-null marker signals a super call, which this helper rejects.
            if (marker == null) {
                if ((mask & 1) != 0) {
                    th = null;
                }
                return channel.close(th);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
        }
    }
}
