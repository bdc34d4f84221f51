/*
 * Holds one immutable snapshot of the device session reporter's state: timing values, session and
 * customer identity, device details, enabled features, loaded map keys and the refresh job.
 * Callers never change an instance; they derive a new one through copy or copy$default, and both
 * end in the checked constructor, so each instance passes the same ten null checks. The defaulting
 * constructor supplies start values such as a 30 minute refresh wait and a 30 second hysteresis.
 * equals, hashCode and toString all cover the same thirteen fields in declaration order, which
 * keeps the equality and hash contracts in step.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import com.sellaren.ips.MapKey;
import com.sellaren.ips.internal.lib.dto.PositioningDTO;

import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceSessionReporterState {
   private final Timestamp lastMessageSentTime;
   private final Timestamp deviceSessionStartTime;
   private final UUID deviceSessionId;
   private final PositioningDTO currentPositioning;
   private final TimeSpan refreshWaitTime;
   private final Timestamp nextAllowedNativePositionTime;
   private final Job refreshJob;
   private final TimeSpan refreshPositionHysteresis;
   private final UUID customerId;
   private final DeviceInfo deviceInfo;
   private final String deviceOsVersion;
   private final FeatureSet enabledFeatures;
   private final List<MapKey> loadedMapKeys;

   public DeviceSessionReporterState(Timestamp lastMessageSentTime, Timestamp deviceSessionStartTime, UUID deviceSessionId, PositioningDTO currentPositioning, TimeSpan refreshWaitTime, Timestamp nextAllowedNativePositionTime, Job refreshJob, TimeSpan refreshPositionHysteresis, UUID customerId, DeviceInfo deviceInfo, String deviceOsVersion, FeatureSet enabledFeatures, List<? extends MapKey> loadedMapKeys) {
      // Ten of the thirteen parameters are checked. deviceSessionStartTime, deviceSessionId and
      // refreshJob are left unchecked, so they may be null, and hashCode maps them to 0 for that
      // reason.
      RuntimeChecks.checkParameterNotNull(lastMessageSentTime, "lastMessageSentTime");
      RuntimeChecks.checkParameterNotNull(currentPositioning, "currentPositioning");
      RuntimeChecks.checkParameterNotNull(refreshWaitTime, "refreshWaitTime");
      RuntimeChecks.checkParameterNotNull(nextAllowedNativePositionTime, "nextAllowedNativePositionTime");
      RuntimeChecks.checkParameterNotNull(refreshPositionHysteresis, "refreshPositionHysteresis");
      RuntimeChecks.checkParameterNotNull(customerId, "customerId");
      RuntimeChecks.checkParameterNotNull(deviceInfo, "deviceInfo");
      RuntimeChecks.checkParameterNotNull(deviceOsVersion, "deviceOsVersion");
      RuntimeChecks.checkParameterNotNull(enabledFeatures, "enabledFeatures");
      RuntimeChecks.checkParameterNotNull(loadedMapKeys, "loadedMapKeys");
      this.lastMessageSentTime = lastMessageSentTime;
      this.deviceSessionStartTime = deviceSessionStartTime;
      this.deviceSessionId = deviceSessionId;
      this.currentPositioning = currentPositioning;
      this.refreshWaitTime = refreshWaitTime;
      this.nextAllowedNativePositionTime = nextAllowedNativePositionTime;
      this.refreshJob = refreshJob;
      this.refreshPositionHysteresis = refreshPositionHysteresis;
      this.customerId = customerId;
      this.deviceInfo = deviceInfo;
      this.deviceOsVersion = deviceOsVersion;
      this.enabledFeatures = enabledFeatures;
      // The list reference is stored as given, with no copy. If the caller's list is later
      // changed, the change shows through getLoadedMapKeys and in equals and hashCode results.
      this.loadedMapKeys = (List<MapKey>)loadedMapKeys;
   }

   public final PositioningDTO getCurrentPositioning() {
      return this.currentPositioning;
   }

   // Fills in the default for each optional parameter whose bit is set in defaultsMask.
   public DeviceSessionReporterState(Timestamp lastMessageSentTime, Timestamp deviceSessionStartTime, UUID deviceSessionId, PositioningDTO currentPositioning, TimeSpan refreshWaitTime, Timestamp nextAllowedNativePositionTime, Job refreshJob, TimeSpan refreshPositionHysteresis, UUID customerId, DeviceInfo deviceInfo, String deviceOsVersion, FeatureSet enabledFeatures, List loadedMapKeys, int defaultsMask, DefaultConstructorMarker marker) {
      // Bits are powers of two in parameter order: 2 start time, 4 session id, 8 positioning, 16
      // refresh wait, 32 next allowed native time, 64 refresh job, 128 hysteresis. Bit 1 and the
      // bits from 256 up are never read, so lastMessageSentTime and the last five arguments are
      // always taken as passed. Example: mask 18 (2 + 16) gives a null start time and a 30 minute
      // wait, while the rest come from the arguments.
      this(lastMessageSentTime,
            (defaultsMask & 2) != 0 ? null : deviceSessionStartTime,
            (defaultsMask & 4) != 0 ? null : deviceSessionId,
            (defaultsMask & 8) != 0 ? PositioningDTO.Unknown.INSTANCE : currentPositioning,
            (defaultsMask & 16) != 0 ? defaultRefreshWaitTime() : refreshWaitTime,
            (defaultsMask & 32) != 0 ? currentTime() : nextAllowedNativePositionTime,
            (defaultsMask & 64) != 0 ? null : refreshJob,
            (defaultsMask & 128) != 0 ? defaultRefreshPositionHysteresis() : refreshPositionHysteresis,
            customerId, deviceInfo, deviceOsVersion, enabledFeatures, loadedMapKeys);
   }

   /**
    * Default refresh wait of 30 minutes, used when bit 16 is set in the defaulting constructor.
    */
   private static TimeSpan defaultRefreshWaitTime() {
      TimeSpan waitTime = TimeSpan.ofMinutes(30L);
      RuntimeChecks.checkExpressionNotNull(waitTime, "standardMinutes(30)");
      return waitTime;
   }

   /**
    * Read at the moment of construction, so each state built with bit 32 set gets the clock value
    * of that moment rather than a shared constant.
    */
   private static Timestamp currentTime() {
      Timestamp now = Timestamp.now();
      RuntimeChecks.checkExpressionNotNull(now, "now()");
      return now;
   }

   /**
    * Default refresh position hysteresis of 30 seconds, used when bit 128 is set in the defaulting
    * constructor.
    */
   private static TimeSpan defaultRefreshPositionHysteresis() {
      TimeSpan hysteresis = TimeSpan.ofSeconds(30L);
      RuntimeChecks.checkExpressionNotNull(hysteresis, "standardSeconds(30)");
      return hysteresis;
   }

   /**
    * Repeats the constructor's ten null checks before building the new instance. The three
    * nullable fields may again be null here.
    */
   public final DeviceSessionReporterState copy(Timestamp lastMessageSentTime, Timestamp deviceSessionStartTime, UUID deviceSessionId, PositioningDTO currentPositioning, TimeSpan refreshWaitTime, Timestamp nextAllowedNativePositionTime, Job refreshJob, TimeSpan refreshPositionHysteresis, UUID customerId, DeviceInfo deviceInfo, String deviceOsVersion, FeatureSet enabledFeatures, List<? extends MapKey> loadedMapKeys) {
      RuntimeChecks.checkParameterNotNull(lastMessageSentTime, "lastMessageSentTime");
      RuntimeChecks.checkParameterNotNull(currentPositioning, "currentPositioning");
      RuntimeChecks.checkParameterNotNull(refreshWaitTime, "refreshWaitTime");
      RuntimeChecks.checkParameterNotNull(nextAllowedNativePositionTime, "nextAllowedNativePositionTime");
      RuntimeChecks.checkParameterNotNull(refreshPositionHysteresis, "refreshPositionHysteresis");
      RuntimeChecks.checkParameterNotNull(customerId, "customerId");
      RuntimeChecks.checkParameterNotNull(deviceInfo, "deviceInfo");
      RuntimeChecks.checkParameterNotNull(deviceOsVersion, "deviceOsVersion");
      RuntimeChecks.checkParameterNotNull(enabledFeatures, "enabledFeatures");
      RuntimeChecks.checkParameterNotNull(loadedMapKeys, "loadedMapKeys");
      return new DeviceSessionReporterState(lastMessageSentTime, deviceSessionStartTime, deviceSessionId, currentPositioning, refreshWaitTime, nextAllowedNativePositionTime, refreshJob, refreshPositionHysteresis, customerId, deviceInfo, deviceOsVersion, enabledFeatures, loadedMapKeys);
   }

   // Copies the state, taking the current value for each field whose bit is set in mask.
   public static DeviceSessionReporterState copy$default(DeviceSessionReporterState state, Timestamp lastMessageSentTime, Timestamp deviceSessionStartTime, UUID deviceSessionId, PositioningDTO currentPositioning, TimeSpan refreshWaitTime, Timestamp nextAllowedNativePositionTime, Job refreshJob, TimeSpan refreshPositionHysteresis, UUID customerId, DeviceInfo deviceInfo, String deviceOsVersion, FeatureSet enabledFeatures, List loadedMapKeys, int mask, Object marker) {
      // Bits follow declaration order as powers of two, from 1 for lastMessageSentTime to 4096 for
      // loadedMapKeys. A set bit keeps the state's value and a clear bit takes the argument, which
      // is the opposite of the defaulting constructor, where a set bit means use the default.
      // Example: mask 8183 (all thirteen bits, 8191, minus 8) replaces only currentPositioning.
      Timestamp newLastMessageSentTime = lastMessageSentTime;
      if ((mask & 1) != 0) {
         newLastMessageSentTime = state.lastMessageSentTime;
      }

      Timestamp newDeviceSessionStartTime = deviceSessionStartTime;
      if ((mask & 2) != 0) {
         newDeviceSessionStartTime = state.deviceSessionStartTime;
      }

      UUID newDeviceSessionId = deviceSessionId;
      if ((mask & 4) != 0) {
         newDeviceSessionId = state.deviceSessionId;
      }

      PositioningDTO newCurrentPositioning = currentPositioning;
      if ((mask & 8) != 0) {
         newCurrentPositioning = state.currentPositioning;
      }

      TimeSpan newRefreshWaitTime = refreshWaitTime;
      if ((mask & 16) != 0) {
         newRefreshWaitTime = state.refreshWaitTime;
      }

      Timestamp newNextAllowedNativePositionTime = nextAllowedNativePositionTime;
      if ((mask & 32) != 0) {
         newNextAllowedNativePositionTime = state.nextAllowedNativePositionTime;
      }

      Job newRefreshJob = refreshJob;
      if ((mask & 64) != 0) {
         newRefreshJob = state.refreshJob;
      }

      TimeSpan newRefreshPositionHysteresis = refreshPositionHysteresis;
      if ((mask & 128) != 0) {
         newRefreshPositionHysteresis = state.refreshPositionHysteresis;
      }

      UUID newCustomerId = customerId;
      if ((mask & 256) != 0) {
         newCustomerId = state.customerId;
      }

      DeviceInfo newDeviceInfo = deviceInfo;
      if ((mask & 512) != 0) {
         newDeviceInfo = state.deviceInfo;
      }

      String newDeviceOsVersion = deviceOsVersion;
      if ((mask & 1024) != 0) {
         newDeviceOsVersion = state.deviceOsVersion;
      }

      FeatureSet newEnabledFeatures = enabledFeatures;
      if ((mask & 2048) != 0) {
         newEnabledFeatures = state.enabledFeatures;
      }

      List newLoadedMapKeys = loadedMapKeys;
      if ((mask & 4096) != 0) {
         newLoadedMapKeys = state.loadedMapKeys;
      }

      // Goes through copy rather than the constructor directly, so the merged values are still
      // subject to copy's null checks, including any argument whose bit was clear.
      return state.copy(newLastMessageSentTime, newDeviceSessionStartTime, newDeviceSessionId, newCurrentPositioning, newRefreshWaitTime, newNextAllowedNativePositionTime, newRefreshJob, newRefreshPositionHysteresis, newCustomerId, newDeviceInfo, newDeviceOsVersion, newEnabledFeatures, newLoadedMapKeys);
   }

   public final UUID getCustomerId() {
      return this.customerId;
   }

   public final DeviceInfo getDeviceInfo() {
      return this.deviceInfo;
   }

   public final String getDeviceOsVersion() {
      return this.deviceOsVersion;
   }

   /**
    * May be null, because the constructor does not check it.
    */
   public final UUID getDeviceSessionId() {
      return this.deviceSessionId;
   }

   /**
    * Compares the thirteen fields in declaration order and returns false at the first mismatch.
    * refreshJob takes part, so two states that match on every other field still differ if their
    * jobs compare unequal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceSessionReporterState)) {
         return false;
      } else {
         DeviceSessionReporterState that = (DeviceSessionReporterState)other;
         if (!RuntimeChecks.areEqual(this.lastMessageSentTime, that.lastMessageSentTime)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.deviceSessionStartTime, that.deviceSessionStartTime)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.deviceSessionId, that.deviceSessionId)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.currentPositioning, that.currentPositioning)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.refreshWaitTime, that.refreshWaitTime)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.nextAllowedNativePositionTime, that.nextAllowedNativePositionTime)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.refreshJob, that.refreshJob)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.refreshPositionHysteresis, that.refreshPositionHysteresis)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.customerId, that.customerId)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.deviceInfo, that.deviceInfo)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.deviceOsVersion, that.deviceOsVersion)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.enabledFeatures, that.enabledFeatures)) {
            return false;
         } else {
            return RuntimeChecks.areEqual(this.loadedMapKeys, that.loadedMapKeys);
         }
      }
   }

   public final FeatureSet getEnabledFeatures() {
      return this.enabledFeatures;
   }

   /**
    * Returns the stored reference itself, the same list the constructor received.
    */
   public final List<MapKey> getLoadedMapKeys() {
      return this.loadedMapKeys;
   }

   public final Timestamp getNextAllowedNativePositionTime() {
      return this.nextAllowedNativePositionTime;
   }

   public int hashCode() {
      // Uses the standard 31-multiplier chain over the same thirteen fields as equals. The three
      // nullable fields contribute 0 when null, and the other fields are dereferenced directly,
      // relying on the constructor checks.
      int fieldHash = this.lastMessageSentTime.hashCode();
      Timestamp sessionStartTime = this.deviceSessionStartTime;
      byte zero = 0;
      int hash;
      if (sessionStartTime == null) {
         hash = 0;
      } else {
         hash = sessionStartTime.hashCode();
      }

      UUID sessionId = this.deviceSessionId;
      int nullableHash;
      if (sessionId == null) {
         nullableHash = zero;
      } else {
         nullableHash = sessionId.hashCode();
      }

      // hash ends here already multiplied by 31, so adding the next field's hash in the return
      // continues the same chain. Splitting it into two statements does not change the result.
      hash = ((((fieldHash * 31 + hash) * 31 + nullableHash) * 31 + this.currentPositioning.hashCode()) * 31 + this.refreshWaitTime.hashCode()) * 31;
      fieldHash = this.nextAllowedNativePositionTime.hashCode();
      Job job = this.refreshJob;
      if (job == null) {
         nullableHash = 0;
      } else {
         nullableHash = job.hashCode();
      }

      return (((((((hash + fieldHash) * 31 + nullableHash) * 31 + this.refreshPositionHysteresis.hashCode()) * 31 + this.customerId.hashCode()) * 31 + this.deviceInfo.hashCode()) * 31 + this.deviceOsVersion.hashCode()) * 31 + this.enabledFeatures.hashCode()) * 31 + this.loadedMapKeys.hashCode();
   }

   /**
    * May be null, because neither the constructor nor copy checks it.
    */
   public final Job getRefreshJob() {
      return this.refreshJob;
   }

   public final TimeSpan getRefreshPositionHysteresis() {
      return this.refreshPositionHysteresis;
   }

   public final TimeSpan getRefreshWaitTime() {
      return this.refreshWaitTime;
   }

   public String toString() {
      // Prints all thirteen fields in declaration order. Null fields print as "null" through
      // string concatenation.
      return "DeviceSessionReporterState(lastMessageSentTime=" + this.lastMessageSentTime + ", deviceSessionStartTime=" + this.deviceSessionStartTime + ", deviceSessionId=" + this.deviceSessionId + ", currentPositioning=" + this.currentPositioning + ", refreshWaitTime=" + this.refreshWaitTime + ", nextAllowedNativePositionTime=" + this.nextAllowedNativePositionTime + ", refreshJob=" + this.refreshJob + ", refreshPositionHysteresis=" + this.refreshPositionHysteresis + ", customerId=" + this.customerId + ", deviceInfo=" + this.deviceInfo + ", deviceOsVersion=" + this.deviceOsVersion + ", enabledFeatures=" + this.enabledFeatures + ", loadedMapKeys=" + this.loadedMapKeys + ')';
   }
}
