/*
 * Declares an int-to-int bounded map contract extended with pairwise edge setting, edge queries,
 * copying and a compatibility test.
 */
package com.sellaren.ips.internal.obfuscated;

public interface LinkPairSpec extends IntIntMap, BoundedMap<Integer, Integer> {
    boolean isCompatibleWith(LinkPairSpec linkPairSpecB);

    void setEdge(int i, int j);

    void copyFrom(LinkPairSpec source);

    boolean hasEdge(int i, int j);
}
