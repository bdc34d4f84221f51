/*
 * Callback contract for navigation filter output: positions with accuracy, status and motion
 * details, motion type changes, heading estimates and distance. The nested Defaults class holds
 * static bodies that implementations can call. These bodies only check their reference arguments
 * for null and otherwise do nothing.
 */
package com.sellaren.ips.internal.obfuscated;

public interface NavFilterListener {
    void onPosition(LocationFix currentPos, double accuracy, LocationStatus status, SourceType navFilterState, AvailabilityState locationAvailability, double inlineVelocity, MovementType motionType, LocationSourceType locationSourceType, SteadyState positiongVariabilityState);

    void onMotionType(MovementType motionType);

    void onHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate);

    void onDistance(double meters);

    final class Defaults {
        /**
         * Each default takes the implementing listener as its first argument, so an implementation
         * calls it with its own reference.
         */
        public static void defaultOnMotionType(NavFilterListener _this, MovementType motionType) {
            Preconditions.requireParameterNotNull(_this, "this");
            Preconditions.requireParameterNotNull(motionType, "motionType");
        }

        public static void defaultOnHeadingEstimate(NavFilterListener _this, NavFilterHeadingEstimate navFilterHeadingEstimate) {
            Preconditions.requireParameterNotNull(_this, "this");
            Preconditions.requireParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
        }
        /**
         * Every reference argument is checked; the accuracy and velocity doubles are primitives
         * and cannot be null.
         */
        public static void defaultOnPosition(NavFilterListener _this, LocationFix location, double accuracyInMeters, LocationStatus status, SourceType navFilterStatus, AvailabilityState locationAvailability, double inlineVelocityMetersPerSec, MovementType motionType, LocationSourceType locationSourceType, SteadyState positionVariabilityState) {
            Preconditions.requireParameterNotNull(_this, "this");
            Preconditions.requireParameterNotNull(location, "location");
            Preconditions.requireParameterNotNull(status, "status");
            Preconditions.requireParameterNotNull(navFilterStatus, "navFilterStatus");
            Preconditions.requireParameterNotNull(locationAvailability, "locationAvailability");
            Preconditions.requireParameterNotNull(motionType, "motionType");
            Preconditions.requireParameterNotNull(locationSourceType, "locationSource");
            Preconditions.requireParameterNotNull(positionVariabilityState, "positionVariabilityState");
        }

        /**
         * Only the listener is checked, because the distance is a primitive double.
         */
        public static void defaultOnDistance(NavFilterListener _this, double distanceInMeter) {
            Preconditions.requireParameterNotNull(_this, "this");
        }

    }
}
