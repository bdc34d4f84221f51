/*
 * Immutable summary of one radio scan compared with the expected radios. It holds three sigma
 * values and a mean RSSI, the expected RSSI distributions, and strong expected and strong measured
 * RSSI maps. Three id sets split radios into missing expected, detected expected and detected
 * non-expected. The constructor checks that the missing and detected-expected sets are disjoint
 * and that together they equal the keys of the strong expected map, then caches the sizes as
 * counts. equals and hashCode cover the ten stored values, and toString shows only the counts.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;
import java.util.Set;

public final class RadioScanMetrics {

    private final double expectedSigma;

    private final double measuredSigma;

    private final double meanSigma;

    private final Map<RadioId, RssiDistribution> expectedRssiDistrByRadioId;

    private final double meanRssi;

    private final Map<RadioId, Double> strongExpectedRssiByRadioId;

    private final Map<RadioId, Double> strongMeasuredRssiByRadioId;

    private final Set<RadioId> missingExpectedRadioIds;

    private final Set<RadioId> detectedExpectedRadioIds;

    private final Set<RadioId> detectedNonExpectedRadioIds;

    /**
     * Size of the strong expected map; the constructor checks make it equal missingExpectedCount
     * plus detectedExpectedCount.
     */
    private final int expectedCount;

    /**
     * Size of the strong measured map; no check ties it to the other counts.
     */
    private final int measuredCount;

    private final int missingExpectedCount;

    private final int detectedExpectedCount;

    /**
     * Size of detectedNonExpectedRadioIds; that set is not checked against the others.
     */
    private final int detectedNonExpectedCount;

    public final double getMeanSigma() {
        return this.meanSigma;
    }

    public final double getMeasuredSigma() {
        return this.measuredSigma;
    }

    public RadioScanMetrics(double expectedSigma, double measuredSigma, double meanSigma, Map<RadioId, RssiDistribution> expectedRssiDistrByRadioId, double meanRssi, Map<RadioId, Double> strongExpectedRssiByRadioId, Map<RadioId, Double> strongMeasuredRssiByRadioId, Set<? extends RadioId> missingExpectedRadioIds, Set<? extends RadioId> detectedExpectedRadioIds, Set<? extends RadioId> detectedNonExpectedRadioIds) {
        Preconditions.checkNotNullParameter(expectedRssiDistrByRadioId, "expectedRssiDistrByRadioId");
        Preconditions.checkNotNullParameter(strongExpectedRssiByRadioId, "strongExpectedRssiByRadioId");
        Preconditions.checkNotNullParameter(strongMeasuredRssiByRadioId, "strongMeasuredRssiByRadioId");
        Preconditions.checkNotNullParameter(missingExpectedRadioIds, "missingExpectedRadioIds");
        Preconditions.checkNotNullParameter(detectedExpectedRadioIds, "detectedExpectedRadioIds");
        Preconditions.checkNotNullParameter(detectedNonExpectedRadioIds, "detectedNonExpectedRadioIds");
        this.expectedSigma = expectedSigma;
        this.measuredSigma = measuredSigma;
        this.meanSigma = meanSigma;
        this.expectedRssiDistrByRadioId = expectedRssiDistrByRadioId;
        this.meanRssi = meanRssi;
        this.strongExpectedRssiByRadioId = strongExpectedRssiByRadioId;
        this.strongMeasuredRssiByRadioId = strongMeasuredRssiByRadioId;
        // The casts only narrow the wildcard type, so the caller's set objects are the ones kept.
        this.missingExpectedRadioIds = (Set<RadioId>) missingExpectedRadioIds;
        this.detectedExpectedRadioIds = (Set<RadioId>) detectedExpectedRadioIds;
        this.detectedNonExpectedRadioIds = (Set<RadioId>) detectedNonExpectedRadioIds;
        // Example: missing {A}, detected {B}, keys {A, B} passes with expectedCount 2; missing
        // {A}, detected {A, B} throws as intersecting; missing {A}, detected {B}, keys {A, B, C}
        // throws as an incomplete union.
        if (!IterableUtils.intersect((Iterable) missingExpectedRadioIds, (Iterable) detectedExpectedRadioIds).isEmpty()) {
            throw new IllegalArgumentException("Error: missing/detected sets are intersecting.");
        } else if (Preconditions.areEqual(IterableUtils.union((Iterable) missingExpectedRadioIds, (Iterable) detectedExpectedRadioIds), strongExpectedRssiByRadioId.keySet())) {
            // Counts are assigned only after both checks pass; a failing check throws before any
            // is set.
            this.expectedCount = strongExpectedRssiByRadioId.size();
            this.measuredCount = strongMeasuredRssiByRadioId.size();
            this.missingExpectedCount = missingExpectedRadioIds.size();
            this.detectedExpectedCount = detectedExpectedRadioIds.size();
            this.detectedNonExpectedCount = detectedNonExpectedRadioIds.size();
        } else {
            throw new IllegalArgumentException("Error: union of missing and detected sets must be all expected.");
        }
    }

    public final double getMeanRssi() {
        return this.meanRssi;
    }

    public final int getDetectedExpectedCount() {
        return this.detectedExpectedCount;
    }

    public final int getMissingExpectedCount() {
        return this.missingExpectedCount;
    }

    public final int getExpectedCount() {
        return this.expectedCount;
    }

    public final int getMeasuredCount() {
        return this.measuredCount;
    }

    public final int getDetectedNonExpectedCount() {
        return this.detectedNonExpectedCount;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same ten values that equals compares, in declaration
        // order, so equal objects hash alike.
        return (((((((((((((((((Double.hashCode(this.expectedSigma) * 31) + Double.hashCode(this.measuredSigma)) * 31) + Double.hashCode(this.meanSigma)) * 31) + this.expectedRssiDistrByRadioId.hashCode()) * 31) + Double.hashCode(this.meanRssi)) * 31) + this.strongExpectedRssiByRadioId.hashCode()) * 31) + this.strongMeasuredRssiByRadioId.hashCode()) * 31) + this.missingExpectedRadioIds.hashCode()) * 31) + this.detectedExpectedRadioIds.hashCode()) * 31) + this.detectedNonExpectedRadioIds.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadioScanMetrics)) {
            return false;
        }
        RadioScanMetrics radioScanMetrics = (RadioScanMetrics) obj;
        // A single differing value among the ten stored ones makes the objects unequal; the counts
        // are not compared, as they follow from the stored maps and sets.
        if (!Preconditions.areEqual(Double.valueOf(this.expectedSigma), Double.valueOf(radioScanMetrics.expectedSigma)) || !Preconditions.areEqual(Double.valueOf(this.measuredSigma), Double.valueOf(radioScanMetrics.measuredSigma)) || !Preconditions.areEqual(Double.valueOf(this.meanSigma), Double.valueOf(radioScanMetrics.meanSigma)) || !Preconditions.areEqual(this.expectedRssiDistrByRadioId, radioScanMetrics.expectedRssiDistrByRadioId) || !Preconditions.areEqual(Double.valueOf(this.meanRssi), Double.valueOf(radioScanMetrics.meanRssi)) || !Preconditions.areEqual(this.strongExpectedRssiByRadioId, radioScanMetrics.strongExpectedRssiByRadioId) || !Preconditions.areEqual(this.strongMeasuredRssiByRadioId, radioScanMetrics.strongMeasuredRssiByRadioId) || !Preconditions.areEqual(this.missingExpectedRadioIds, radioScanMetrics.missingExpectedRadioIds) || !Preconditions.areEqual(this.detectedExpectedRadioIds, radioScanMetrics.detectedExpectedRadioIds) || !Preconditions.areEqual(this.detectedNonExpectedRadioIds, radioScanMetrics.detectedNonExpectedRadioIds)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only counts are printed, so two unequal metrics can print the same text.
        return "RadioScanMetrics(nExpected=" + this.expectedCount + ", nMeasured=" + this.measuredCount + ", nMissingExpected=" + this.missingExpectedCount + ", nDetectedExpected=" + this.detectedExpectedCount + ", nDetectedNonExpected=" + this.detectedNonExpectedCount + ")";
    }
}
