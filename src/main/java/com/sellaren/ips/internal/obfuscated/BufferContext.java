package com.sellaren.ips.internal.obfuscated;

/**
 * The context a BufferRecycler is attached to; the recycler only holds it.
 */
public interface BufferContext {
}
