/*
 * Looks up a link's radio level at a distance from a flat byte array of big-endian shorts, stored
 * in hundredths and divided by 100 on read. Each link's offset comes from bufferIndex, and its
 * point count and spacing come from its RadioLinkInfo. In interpolateLevel, a distance becomes a
 * fractional point index and is linearly interpolated. Missing info or offset, or a distance
 * outside the covered span, gives -150.
 */
package com.sellaren.ips.internal.obfuscated;

import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Map;

public final class RadioLevelTable implements RadioLevelSource {
    public RadioLevelTable(byte[] radioLevelsBytes, ReadOnlyIntIntMap bufferIndex, BitSet links, Map<Integer, RadioLinkInfo> radioLinkInfos) {
        Preconditions.checkNotNullParameter(radioLevelsBytes, "radioLevelsBytes");
        Preconditions.checkNotNullParameter(bufferIndex, "bufferIndex");
        Preconditions.checkNotNullParameter(links, "links");
        Preconditions.checkNotNullParameter(radioLinkInfos, "radioLinkInfos");
        this.bufferIndex = bufferIndex;
        this.links = links;
        this.radioLinkInfos = radioLinkInfos;
        // The array is wrapped without copying, and absolute getShort reads leave the position
        // unchanged, so lookups don't depend on one another.
        this.levelsBuffer = ByteBuffer.wrap(radioLevelsBytes);
    }

    @Override // com.sellaren.ips.internal.obfuscated.RadioLevelSource
    public double getLevelForLink(LinkId linkId, double distance, boolean isIndoor) {
        Preconditions.checkNotNullParameter(linkId, "linkId");
        return interpolateLevel(linkId.getIndex(), distance, isIndoor);
    }

    @Override // com.sellaren.ips.internal.obfuscated.RadioLevelSource
    public BitSet getLinks() {
        return this.links;
    }

    // Levels are stored as shorts in hundredths, after a 6-byte header per link.
    private final short readRawLevel(int linkIndex, int pointIndex) {
        // Example: a link whose data starts at offset 40 reads point 3 from bytes 52 and 53.
        return this.levelsBuffer.getShort(this.bufferIndex.get(linkIndex) + 6 + (pointIndex * 2));
    }

    @Override // com.sellaren.ips.internal.obfuscated.RadioLevelSource
    public double getMaxLevel(int linkIndex) {
        RadioLinkInfo radioLinkInfo = this.radioLinkInfos.get(Integer.valueOf(linkIndex));
        if (radioLinkInfo == null) {
            return this.noSignalLevel;
        }
        // Any stored value replaces this start value, but with zero points the result is -327.68.
        short maxLevel = Short.MIN_VALUE;
        int numberOfPoints = radioLinkInfo.getNumberOfPoints();
        for (int pointIndex = 0; pointIndex < numberOfPoints; pointIndex++) {
            short level = readRawLevel(linkIndex, pointIndex);
            if (level > maxLevel) {
                maxLevel = level;
            }
        }
        return maxLevel / 100.0d;
    }

    private final boolean hasBufferIndex(int linkIndex) {
        return this.bufferIndex.contains(linkIndex);
    }

    private final double readLevel(int linkIndex, int pointIndex) {
        return this.levelsBuffer.getShort(this.bufferIndex.get(linkIndex) + 6 + (pointIndex * 2)) / 100.0d;
    }

    public double interpolateLevel(int linkIndex, double distance, boolean isIndoor) {
        RadioLinkInfo radioLinkInfo = this.radioLinkInfos.get(Integer.valueOf(linkIndex));
        if (radioLinkInfo == null) {
            return this.noSignalLevel;
        }
        int numberOfPoints = radioLinkInfo.getNumberOfPoints();
        double distanceInterval = radioLinkInfo.getDistanceInterval();
        // Example: 11 points spaced 2.0 apart cover 0 to 20, and distance 5.0 gives index 2.5 with
        // lower point 2.
        double lastPointDistance = (numberOfPoints - 1) * distanceInterval;
        double distanceIndex = distance / distanceInterval;
        int lowerPointIndex = (int) Math.floor(distanceIndex);
        // Dividing by a zero interval above gives infinity or NaN rather than an exception, and
        // this check discards that result.
        if (numberOfPoints == 0 || distanceInterval == 0.0d) {
            return this.noSignalLevel;
        }
        if (!hasBufferIndex(linkIndex)) {
            return this.noSignalLevel;
        }
        // Distances just below zero, within epsilon, are treated as zero.
        if (distance < (-this.epsilon)) {
            return this.noSignalLevel;
        }
        if (distance <= 0.0d || lowerPointIndex <= -1) {
            return readLevel(linkIndex, 0);
        }
        if (distance > this.epsilon + lastPointDistance) {
            return this.noSignalLevel;
        }
        // In the example above, distance 20.0 returns point 10 without reading past the table.
        if (distance >= lastPointDistance || lowerPointIndex >= numberOfPoints - 1) {
            return readLevel(linkIndex, numberOfPoints - 1);
        }
        double lowerPointLevel = readLevel(linkIndex, lowerPointIndex);
        double upperPointLevel = readLevel(linkIndex, lowerPointIndex + 1);
        double distanceFraction = distanceIndex - lowerPointIndex;
        if (distanceFraction <= 0.0d) {
            return lowerPointLevel;
        }
        if (distanceFraction >= 1.0d) {
            return upperPointLevel;
        }
        // Outdoors, a segment with a no-signal endpoint returns no signal; otherwise it is
        // blended. For example, -60 and -80 at fraction 0.25 give -65.
        if (!isIndoor && (lowerPointLevel <= this.noSignalLevel || upperPointLevel <= this.noSignalLevel)) {
            return this.noSignalLevel;
        }
        return ((1 - distanceFraction) * lowerPointLevel) + (upperPointLevel * distanceFraction);
    }

    private final double epsilon = 1.0E-12d;
    private final double noSignalLevel = -150.0d;
    private final ReadOnlyIntIntMap bufferIndex;
    private final BitSet links;
    private final Map<Integer, RadioLinkInfo> radioLinkInfos;
    private final ByteBuffer levelsBuffer;
}
