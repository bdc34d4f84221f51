package com.sellaren.ips.internal.obfuscated;

/**
 * The input that buffers are allocated for and locations point into; the default one stands for
 * an unknown source.
 */
public class BufferAllocator {
    private static final BufferAllocator DEFAULT = new BufferAllocator(null);

    protected final Object source;

    public BufferAllocator(Object source) {
        this.source = source;
    }

    public static BufferAllocator getDefault() {
        return DEFAULT;
    }

    public Object getSource() {
        return source;
    }
}
