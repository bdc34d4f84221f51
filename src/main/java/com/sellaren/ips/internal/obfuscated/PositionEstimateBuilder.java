/*
 * Builds radio scan metrics for one map position estimate by comparing the levels the radio map
 * expects there with the levels actually measured. Expected levels come from the grid point the
 * radio map derives from the estimate and are raised to at least the minimum RSSI. Both sides are
 * then filtered by the minimum and the threshold from the outside-area settings and split into
 * expected-only, shared and measured-only radio sets. The measured levels also give a reference
 * RSSI, and the estimate supplies position spread and floor probability.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PositionEstimateBuilder implements PositionFilterFactory {
   private final double radius;
   private final PositionModel radioMap;
   private final ParticleSet particleSet;
   private final Map<RadioId, Double> measuredRssiByRadioId;
   private final Parameters outsideAreaSettings;
   /**
    * Taken once from the radio map's points at construction, so every filter uses the same radio
    * list.
    */
   private final List<RadioId> radioIds;
   /**
    * A keySet view of the measured map, so it follows any later change to that map.
    */
   private final Set<RadioId> measuredRadioIds;

   public final Parameters getOutsideAreaSettings() {
      return this.outsideAreaSettings;
   }

   @Override
   public RadioScanMetrics createFilter(MapPosEstimate mapPosEst) {
      Preconditions.checkNotNullParameter(mapPosEst, "mapPosEst");
      Map<RadioId, Double> expectedRssi = this.expectedRssiByRadioId(this.radioIds, mapPosEst);

      Map<RadioId, Double> expectedAboveMin = new LinkedHashMap<>();
      for (Map.Entry<RadioId, Double> entry : expectedRssi.entrySet()) {
         // Expected levels are already clamped to minRssi, so this strict test drops radios
         // sitting at the floor: with minRssi -100, a clamped -100 is dropped and -99 is kept.
         if (entry.getValue().doubleValue() > this.getOutsideAreaSettings().getMinRssi()) {
            expectedAboveMin.put(entry.getKey(), entry.getValue());
         }
      }

      Map<RadioId, Double> measuredAboveThreshold = new LinkedHashMap<>();
      for (Map.Entry<RadioId, Double> entry : this.measuredRssiByRadioId.entrySet()) {
         if (entry.getValue().doubleValue() > this.getOutsideAreaSettings().getRssiThreshold()) {
            measuredAboveThreshold.put(entry.getKey(), entry.getValue());
         }
      }

      Map<RadioId, Double> expectedAboveThreshold = new LinkedHashMap<>();
      for (Map.Entry<RadioId, Double> entry : expectedAboveMin.entrySet()) {
         if (entry.getValue().doubleValue() > this.getOutsideAreaSettings().getRssiThreshold()) {
            expectedAboveThreshold.put(entry.getKey(), entry.getValue());
         }
      }

      // All measured levels go in, with no threshold applied.
      Collection<Double> measuredLevels = new ArrayList<>(this.measuredRssiByRadioId.size());
      for (Map.Entry<RadioId, Double> entry : this.measuredRssiByRadioId.entrySet()) {
         measuredLevels.add(entry.getValue().doubleValue());
      }
      Double aggregated = IterableUtils.aggregateOrNull(measuredLevels);
      // When the aggregate is null, minRssi serves as the reference level.
      double referenceRssi = aggregated == null ? this.outsideAreaSettings.getMinRssi() : aggregated.doubleValue();

      double radius = this.radius;
      double posStdDev = mapPosEst.getPosStdDev();
      Double floorProbability = mapPosEst.getFloorNrProbability();
      // A missing floor probability counts as certainty, 1.0.
      double floorNrProbability = floorProbability == null ? 1.0 : floorProbability.doubleValue();

      // Expected levels of the radios that were also measured
      Map<RadioId, Double> expectedForMeasured = new LinkedHashMap<>();
      for (Map.Entry<RadioId, Double> entry : expectedRssi.entrySet()) {
         RadioId radioId = entry.getKey();
         if (this.measuredRadioIds.contains(radioId)) {
            expectedForMeasured.put(entry.getKey(), entry.getValue());
         }
      }

      Map<RadioId, RssiDistribution> distributions = new LinkedHashMap<>(MapsKt.mapCapacity(expectedForMeasured.size()));
      for (Map.Entry<RadioId, Double> entry : expectedForMeasured.entrySet()) {
         distributions.put(entry.getKey(), new RssiDistribution(entry.getValue().doubleValue(), -1.0, -1));
      }

      // Example: expected above threshold {A, B}, measured {B, C}, with C above threshold and not
      // expected above minimum, gives expected-only {A}, shared {B} and measured-only {C}.
      Set expectedNotMeasured = kotlin.collections.SetsKt.minus(expectedAboveThreshold.keySet(), this.measuredRssiByRadioId.keySet());
      Set expectedAndMeasured = IterableUtils.intersect((Iterable)expectedAboveThreshold.keySet(), (Iterable)this.measuredRssiByRadioId.keySet());
      // Measured-only tests against expectedAboveMin, not the threshold set, so a radio expected
      // between minimum and threshold lands in neither this set nor expected-only.
      Set measuredNotExpected = kotlin.collections.SetsKt.minus(measuredAboveThreshold.keySet(), expectedAboveMin.keySet());
      return new RadioScanMetrics(radius, posStdDev, floorNrProbability, distributions, referenceRssi, expectedAboveThreshold, measuredAboveThreshold, expectedNotMeasured, expectedAndMeasured, measuredNotExpected);
   }

   private final Map<RadioId, Double> expectedRssiByRadioId(List<? extends RadioId> radioIds, MapPosEstimate mapPosEst) {
      // The estimate's position is mapped to an xyf point and then to a grid point before lookup.
      NetworkPosition position = this.radioMap.toGridPoint(mapPosEst.getPosType().toXyfPoint());
      Map<RadioId, Double> expected = this.radioMap.computeProbabilities(position, radioIds, false);
      // Capacity is sized from the radio count but never below 16.
      Map<RadioId, Double> result = new LinkedHashMap<>(kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(IterableUtils.collectionSizeOrDefault((Iterable)radioIds, 10)), 16));

      for (RadioId radioId : radioIds) {
         Double level = expected.get(radioId);
         // Throws if the radio map returned no level for a requested radio.
         Preconditions.checkNotNull(level);
         // Expected levels never go below the minimum RSSI
         result.put(radioId, Math.max(level.doubleValue(), this.getOutsideAreaSettings().getMinRssi()));
      }

      return result;
   }

   public PositionEstimateBuilder(double radius, PositionModel radioMap, ParticleSet particleSet, Map<RadioId, Double> measuredRssiByRadioId, Parameters outsideCalibratedAreaDetectionSettings) {
      super();
      Preconditions.checkNotNullParameter(radioMap, "radioMap");
      Preconditions.checkNotNullParameter(particleSet, "particleSet");
      Preconditions.checkNotNullParameter(measuredRssiByRadioId, "measuredRssiByRadioId");
      Preconditions.checkNotNullParameter(outsideCalibratedAreaDetectionSettings, "outsideCalibratedAreaDetectionSettings");
      this.radius = radius;
      this.radioMap = radioMap;
      this.particleSet = particleSet;
      this.measuredRssiByRadioId = measuredRssiByRadioId;
      this.outsideAreaSettings = outsideCalibratedAreaDetectionSettings;
      this.radioIds = IterableUtils.toList(radioMap.getPoints());
      this.measuredRadioIds = measuredRssiByRadioId.keySet();
   }
}
