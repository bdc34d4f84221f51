package com.sellaren.ips.internal.obfuscated;

/**
 * Receives what the per-map controller reports: locations, motion type, heading estimates, speed,
 * settings and filter resets. All but onLocation default to doing nothing.
 */
public interface MapControllerListener {
    void onLocation(LocationFix location, double posStdDev, LocationStatus status, SourceType navFilterStatus,
                    AvailabilityState locationAvailability, double heading, MovementType motionType,
                    LocationSourceType locationSource, SteadyState positionVariabilityState);

    default void onMotionType(MovementType motionType) {
    }

    default void onNavFilterReset() {
    }

    default void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
    }

    default void onSpeed(double speed) {
    }

    default void onSettings(AllSettings settings) {
    }

    /** The default bodies, for implementers that call them explicitly. */
    final class Defaults {
        private Defaults() {
        }

        public static void applyDefaults(MapControllerListener listener) {
        }

        public static void applyDefaults(MapControllerListener listener, double value) {
        }

        public static void applyHeading(MapControllerListener listener, double heading) {
        }

        public static void applyMotionType(MapControllerListener listener, MovementType motionType) {
        }

        public static void applyHeadingEstimate(MapControllerListener listener, NavFilterHeadingEstimate estimate) {
        }

        public static void applySettings(MapControllerListener listener, AllSettings settings) {
        }
    }
}
