package com.sellaren.ips.internal.obfuscated;

import java.util.BitSet;

/** Expected radio levels per link, as RadioLevelTable reads them from a map's level curves. */
public interface RadioLevelSource {
    double getLevelForLink(LinkId linkId, double distance, boolean isIndoor);

    BitSet getLinks();

    double getMaxLevel(int linkIndex);
}
