package com.sellaren.ips.internal.obfuscated;

/**
 * Receives what the per-map controller reports: locations, motion type, heading estimates, speed,
 * settings and filter resets. All but onLocation default to doing nothing.
 */
public interface NavFilterListener3 {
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

    default void onSettings(Settings2 settings) {
    }

    /** The default bodies, for implementers that call them explicitly. */
    final class Defaults {
        private Defaults() {
        }

        public static void applyDefaults(NavFilterListener3 listener) {
        }

        public static void applyDefaults(NavFilterListener3 listener, double value) {
        }

        public static void applyHeading(NavFilterListener3 listener, double heading) {
        }

        public static void applyMotionType(NavFilterListener3 listener, MovementType motionType) {
        }

        public static void applyHeadingEstimate(NavFilterListener3 listener, NavFilterHeadingEstimate estimate) {
        }

        public static void applySettings(NavFilterListener3 listener, Settings2 settings) {
        }
    }
}
