/*
 * Cancels a receive channel by closing it with the given cause.
 */
package com.sellaren.ips.internal.obfuscated;

public final class CancellableUtil {
    public static final void cancel(ReceiveChannel<?> channel, Throwable cause) {
        ChannelCloseKt.closeChannel(channel, cause);
    }
}
