package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.CancellationException;

/**
 * The receiving end of a channel (kotlinx.coroutines.channels.ReceiveChannel under the name these
 * files use): cancel stops receiving, with the cause.
 */
public interface ReceiveChannel<E> {
    void cancel(CancellationException cause);
}
