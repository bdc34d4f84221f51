/*
 * Lets an element record which IndexedPriorityQueue holds it and at what index.
 */
package com.sellaren.ips.internal.obfuscated;

public interface IndexedSlot {
    IndexedPriorityQueue<?> getListener();

    int getIndex();

    void setIndex(int i);

    void setListener(IndexedPriorityQueue<?> indexedPriorityQueue);
}
