/*
 * Holds a detected location together with an optional building id and an optional sample set. Only
 * location is checked for null; the other two may be null, and equals, hashCode and toString
 * handle that. The defaulting constructor sets buildingId to null for bit 2 and samples to null
 * for bit 4. Bit 1 is never read, so location always comes from the argument.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.Location;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ZoneDetectionData {
   private final Location location;
   private final String buildingId;
   private final SampleSet samples;

   public ZoneDetectionData(Location location, String buildingId, SampleSet samples) {
      RuntimeChecks.checkParameterNotNull(location, "location");
      this.location = location;
      this.buildingId = buildingId;
      this.samples = samples;
   }

   // Fills in the default for each optional parameter whose bit is set in defaultsMask.
   public ZoneDetectionData(Location location, String buildingId, SampleSet samples, int defaultsMask, DefaultConstructorMarker marker) {
      this(location, (defaultsMask & 2) != 0 ? null : buildingId, (defaultsMask & 4) != 0 ? null : samples);
   }

   public final String getBuildingId() {
      return this.buildingId;
   }

   public final Location getLocation() {
      return this.location;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ZoneDetectionData)) {
         return false;
      } else {
         ZoneDetectionData that = (ZoneDetectionData)other;
         // Compares location, buildingId and samples in that order and stops at the first
         // mismatch.
         if (!RuntimeChecks.areEqual(this.location, that.location)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.buildingId, that.buildingId)) {
            return false;
         } else {
            return RuntimeChecks.areEqual(this.samples, that.samples);
         }
      }
   }

   public int hashCode() {
      // A null buildingId or samples hashes as 0, so with both absent the result is
      // location.hashCode() * 961.
      int locationHash = this.location.hashCode();
      String building = this.buildingId;
      int samplesHash = 0;
      int buildingIdHash;
      if (building == null) {
         buildingIdHash = 0;
      } else {
         buildingIdHash = building.hashCode();
      }

      SampleSet sampleSet = this.samples;
      if (sampleSet != null) {
         samplesHash = sampleSet.hashCode();
      }

      return (locationHash * 31 + buildingIdHash) * 31 + samplesHash;
   }

   public String toString() {
      // Null fields print as "null" through string concatenation.
      return "ZoneDetectionData(location=" + this.location + ", buildingId=" + this.buildingId + ", samples=" + this.samples + ')';
   }
}
