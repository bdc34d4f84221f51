/*
 * Answers radio-map queries over a MapSource: signal level of each radio at a network position,
 * links each radio covers, and grid points along a link. Per-radio level sources come from a
 * Connector and are kept in a bounded LRU cache shared by all queries. getMeanLevels and
 * getLinkIdsForRadios each borrow one connector from the reader, fill or reuse cache entries
 * through loadRadioLevelSource, and close the connector before returning. The set of link ids is
 * built once at construction from the reader's link info keys.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public final class RadioSignalMap implements RadioMapSource {
    private final MapSource reader;
    /**
     * Keyed by radio id with capacity from the reader settings' level cache size; entries persist
     * across calls, so a connector is consulted only on a miss.
     */
    private final BoundedLruMap<RadioId, RadioLevelSource> radioLevelCache;
    private final Set<RadioId> radioIdSet;
    private final Set<LinkId> linkIds;

    public final double levelAt(NetworkPosition pos, RadioId rid, boolean ignoreLowLevels, Connector radioLevelReader) {
        Preconditions.checkNotNullParameter(pos, "pos");
        Preconditions.checkNotNullParameter(radioLevelReader, "radioLevelReader");
        // A null radio id yields the fixed level -150 without touching the cache or the connector.
        if (rid == null) return -150;
        RadioLevelSource levels = loadRadioLevelSource(rid, radioLevelReader);
        LinkId lid = pos.getLinkId();
        Preconditions.checkNotNullExpressionValue(lid, "pos.linkId");
        // The level is read for the position's link at its distance along that link.
        return levels.getLevelForLink(lid, pos.getDistance(), ignoreLowLevels);
    }

    @Override
    public RadioLink getRadioLink(LinkId linkId) {
        Preconditions.checkNotNullParameter(linkId, "linkId");
        // Always throws after the not-null check; this map serves no RadioLink objects.
        throw new UnsupportedOperationException();
    }

    /**
     * Look-up-then-fill: on a miss the connector is asked for the radio's level source and the
     * result is stored under that id for later calls.
     */
    protected final RadioLevelSource loadRadioLevelSource(RadioId rid, Connector radioLevelReader) {
        Preconditions.checkNotNullParameter(rid, "rid");
        Preconditions.checkNotNullParameter(radioLevelReader, "radioLevelReader");
        Map<RadioId, RadioLevelSource> m = radioLevelCache;
        RadioLevelSource currentValue = m.get(rid);
        if (currentValue == null) {
            currentValue = radioLevelReader.connect(rid);
            m.put(rid, currentValue);
        }
        return currentValue;
    }

    @Override
    public Quantities getRadioInformation() {
        return reader.getQuantities().getQuantities();
    }

    private final BitSet collectLinkBits(RadioId rid, Double threshold, Connector radioLevelReader) {
        RadioLevelSource levels = loadRadioLevelSource(rid, radioLevelReader);
        // The link bitset is cloned so that clearing bits below the threshold never alters the
        // bitset held by the cached source.
        BitSet b = levels == null ? null : (BitSet) levels.getLinks().clone();
        // A missing level source contributes no links.
        if (b == null) return new BitSet(0);
        // Without a threshold every covered link is kept.
        if (threshold == null) return b;
        int start = 0;
        // Walks set bits with nextSetBit and clears links whose maximum level is below the
        // threshold; e.g. a threshold of -90 drops a link whose maximum is -95 and keeps one at
        // -80.
        while (true) {
            int i = b.nextSetBit(start);
            if (i < 0) return b;
            if (levels.getMaxLevel(i) < threshold) {
                b.clear(i);
            }
            start = i + 1;
        }
    }

    @Override
    public List<NetworkPosition> getPointsForLink(LinkId linkId) {
        Preconditions.checkNotNullParameter(linkId, "linkId");
        // Link info is looked up by the link's index; an unknown index gives an empty list.
        RadioLinkInfo rli = (RadioLinkInfo)reader.getRadioLinkInfos().get(linkId.getIndex());
        if (rli == null) return CollectionUtils.emptyList();
        List<NetworkPosition> d = new ArrayList<NetworkPosition>(rli.getNumberOfPoints());
        int numberOfPoints = rli.getNumberOfPoints();
        // Points start at distance 0 and are spaced by the link's distance interval, e.g. 4 points
        // at interval 2.5 give distances 0, 2.5, 5 and 7.5.
        for (int i = 0; i < numberOfPoints; i++) {
            d.add(new NetworkPosition(linkId, rli.getDistanceInterval() * i));
        }
        return d;
    }

    @Override
    public Map<RadioId, Double> getMeanLevels(NetworkPosition gridPoint, List<? extends RadioId> radioIds, boolean ignoreLowLevels) {
        Preconditions.checkNotNullParameter(gridPoint, "gridPoint");
        Preconditions.checkNotNullParameter(radioIds, "radioIds");
        // One connector serves every radio in the request and is closed on both the normal and the
        // failing path.
        Connector radioLevelReader = reader.getConnector();
        Map<RadioId, Double> levels;
        try {
            // Capacity comes from the radio count with a floor of 16; the LinkedHashMap keeps the
            // order of radioIds, and a repeated id keeps its first position.
            levels = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionUtils.sizeOrDefault((Iterable) radioIds, 10)), 16));
            for (RadioId rid : radioIds) {
                levels.put(rid, Double.valueOf(levelAt(gridPoint, rid, ignoreLowLevels, radioLevelReader)));
            }
        } catch (Throwable throwable) {
            // Rethrows the original failure after closing the connector; closeFinally attaches any
            // failure from close to it as suppressed.
            try {
                throw throwable;
            } catch (Throwable throwable2) {
                CloseableKt.closeFinally(radioLevelReader, throwable);
                throw throwable2;
            }
        }
        // Normal path: closes the connector with no pending cause.
        CloseableKt.closeFinally(radioLevelReader, null);
        return levels;
    }

    @Override
    public Set<LinkId> getLinkIdsForRadios(Collection<? extends RadioId> radioIds, Double threshold) {
        Preconditions.checkNotNullParameter(radioIds, "radioIds");
        // Union of covered links over all requested radios, one bit per link index, sized from the
        // link info count.
        BitSet availableLinkIds = new BitSet(reader.getRadioLinkInfos().size());
        Connector radioLevelReader = reader.getConnector();
        try {
            for (RadioId radioId : radioIds) {
                // The threshold applies per radio, so a link is kept when any one radio reaches it
                // there.
                BitSet linkBits = collectLinkBits(radioId, threshold, radioLevelReader);
                availableLinkIds.or(linkBits);
            }
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } catch (Throwable throwable2) {
                CloseableKt.closeFinally(radioLevelReader, throwable);
                throw throwable2;
            }
        }
        CloseableKt.closeFinally(radioLevelReader, null);
        List result = new ArrayList(availableLinkIds.cardinality());
        int start = 0;
        while (true) {
            // Each set bit is turned back into a LinkId through the reader's cache, giving one
            // entry per covered link index.
            int i = availableLinkIds.nextSetBit(start);
            if (i < 0) return CollectionUtils.toSet(result);
            result.add(reader.getLinkIdCache().getOrLoad(i));
            start = i + 1;
        }
    }

    @Override
    public boolean containsRadio(RadioId rid) {
        if (rid == null) return false;
        // Membership is checked against the reader's quantities, not against the cached level
        // sources.
        return reader.getQuantities().getQuantities().containsRadio(rid);
    }

    @Override
    public boolean hasRadioLinks() {
        return !reader.getRadioLinkInfos().isEmpty();
    }

    @Override
    public Set<LinkId> getLinkIds() {
        // Returns the set built in the constructor.
        return linkIds;
    }

    public RadioSignalMap(MapSource reader) {
        Preconditions.checkNotNullParameter(reader, "reader");
        this.reader = reader;
        this.radioLevelCache = new BoundedLruMap(reader.getSettings().getLevelCacheSize());
        Quantities radioSetMapStorage = reader.getQuantities().getQuantities();
        this.radioIdSet = radioSetMapStorage.getRadioIds();
        // Each key is a link index, resolved to a LinkId once here so getLinkIds needs no further
        // lookups.
        Iterable keys = reader.getRadioLinkInfos().keySet();
        Preconditions.checkNotNullExpressionValue(keys, "reader.radioLinkInfos.keys");
        Collection destination = new ArrayList(reader.getRadioLinkInfos().size());
        for (Object key : keys) {
            int index = ((Number)key).intValue();
            LinkId linkId = (LinkId)reader.getLinkIdCache().getOrLoad(index);
            destination.add(linkId);
        }
        this.linkIds = CollectionUtils.toSet(destination);
    }
}
