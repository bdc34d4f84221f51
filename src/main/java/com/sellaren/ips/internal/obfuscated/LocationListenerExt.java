/*
 * Declares a listener type that extends MapControllerListener without adding members, plus a
 * holder of static helpers that forward default handling of headings, motion types and heading
 * estimates to MapControllerListener.Defaults. The helpers keep no state, and the receiver is
 * passed explicitly as the first argument, so they can be called for any instance.
 */
package com.sellaren.ips.internal.obfuscated;

public interface LocationListenerExt extends MapControllerListener {

  final class LocationListenerDefaults {
    /**
     * Each helper checks the receiver and any object argument for null, then passes the same
     * arguments on to MapControllerListener.Defaults.
     */
    public static void applyDefaults(LocationListenerExt $this) {
      Preconditions.checkParameterIsNotNull($this, "this");
      MapControllerListener.Defaults.applyDefaults($this);
    }
    /**
     * The heading is a primitive double, so only the receiver is checked and the value is passed
     * on with no range check.
     */
    public static void applyDefaults(LocationListenerExt $this, double heading) {
      Preconditions.checkParameterIsNotNull($this, "this");
      MapControllerListener.Defaults.applyDefaults($this, heading);
    }
    public static void applyMotionType(LocationListenerExt $this, MovementType motionType) {
      Preconditions.checkParameterIsNotNull($this, "this");
      Preconditions.checkParameterIsNotNull(motionType, "motionType");
      MapControllerListener.Defaults.applyMotionType($this, motionType);
    }

    public static void applyHeadingEstimate(LocationListenerExt $this, NavFilterHeadingEstimate navFilterHeadingEstimate) {
      Preconditions.checkParameterIsNotNull($this, "this");
      Preconditions.checkParameterIsNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
      MapControllerListener.Defaults.applyHeadingEstimate($this, navFilterHeadingEstimate);
    }
  }
}
