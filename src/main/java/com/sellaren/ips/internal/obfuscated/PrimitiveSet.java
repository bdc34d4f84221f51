package com.sellaren.ips.internal.obfuscated;

/**
 * Open-addressing table whose long slots each hold an int key in the low half and its int value
 * in the high half; a slot whose key is emptyValue is free.
 */
public abstract class PrimitiveSet extends ResizableHashContainer {
    int emptyValue;
    long[] elements;

    final int modCount() {
        return getModCount();
    }
}
