package com.sellaren.ips.internal.obfuscated;

/**
 * An Item that also reports an integer index.
 */
public interface IndexedItem extends Item {
    int getIndex();
}
