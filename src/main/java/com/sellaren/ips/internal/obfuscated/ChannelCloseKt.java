/*
 * Cancels a consumed receive channel. A null cause means normal completion and passes null. A
 * cause that is already a CancellationException is reused as is, and any other cause is wrapped in
 * a new CancellationException that keeps the original.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.CancellationException;

final class ChannelCloseKt {
    public static final void closeChannel(ReceiveChannel<?> channel, Throwable cause) {
        CancellationException exception = null;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                exception = (CancellationException) cause;
            }

            if (exception == null) {
                exception = kotlinx.coroutines.ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
            }
        }

        channel.cancel(exception);
    }
}
