/*
 * Bridges int-to-int link maps and java.util.Map. mapEquals tests whether every mapping of another
 * map is present as an edge in a LinkPairSpec, and putAllInts copies mappings in. Both choose a
 * path by the other map's type and reject being passed the same object twice.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.Map;

public final class IntMapUtils {
    public static boolean mapEquals(final LinkPairSpec intMap, Map<?, ?> another) {
        if (intMap == another) throw new IllegalArgumentException();
        if (another instanceof IntIntMap) {
            final IntIntMap intList = (IntIntMap)another;
            // A smaller link map cannot hold every pair of a larger one, so this fails early.
            if (intMap.size() < intList.size()) {
                return false;
            } else if (intList instanceof LinkPairSpec) {
                return ((LinkPairSpec) intList).isCompatibleWith(intMap);
            } else {
                return intList.allMatch(new IntPairPredicate() {
                    @Override
                    public boolean test(int left, int right) {
                        return intMap.hasEdge(left, right);
                    }
                });
            }
        } else {
            // Generic maps are checked entry by entry: an empty map returns true, and the first
            // entry missing as an edge returns false. Keys and values are cast to Integer.
            Iterator iterator = another.entrySet().iterator();

            Map.Entry entry;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                entry = (Map.Entry)iterator.next();
            } while(intMap.hasEdge((Integer)entry.getKey(), (Integer)entry.getValue()));

            return false;
        }
    }

    public static void putAllInts(final LinkPairSpec target, Map<? extends Integer, ? extends Integer> source) {
        if (target == source) throw new IllegalArgumentException();
        // Capacity is grown once for the combined count before any pair is added.
        target.ensureCapacity(target.getEntryCount() + MapSizes.sizeOf(source));

        if (source instanceof IntIntMap) {
            if (source instanceof LinkPairSpec) {
                ((LinkPairSpec) source).copyFrom(target);
            } else {
                ((IntIntMap)source).forEachPair(new IntPairConsumer() {
                    @Override
                    public void accept(int key, int value) {
                        target.setEdge(key, value);
                    }
                });
            }
        } else {
            for (Map.Entry<? extends Integer, ? extends Integer> entry : source.entrySet()) {
                target.setEdge(entry.getKey(), entry.getValue());
            }
        }
    }
}
