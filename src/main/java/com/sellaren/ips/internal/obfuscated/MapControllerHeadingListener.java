/*
 * Joins the map controller listener and the heading estimate listener in one interface. Defaults
 * gives implementers, such as LocationEventReporter, static bodies to call from their overrides.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MapControllerHeadingListener extends MapControllerListener, HeadingEstimateListener {

    /**
     * Static default bodies for the listener methods. Each checks its arguments and forwards to
     * MapControllerListener.Defaults, so behaviour matches that interface.
     */
    final class Defaults {
        public static void applyDefaults(MapControllerHeadingListener navFilterListener2Combined) {
            // The receiver is checked under the name "this" because these methods stand in for
            // instance methods.
            NullChecks.checkParameter(navFilterListener2Combined, "this");
            // The receiver is passed through unchanged, which works because this interface extends
            // MapControllerListener.
            MapControllerListener.Defaults.applyDefaults(navFilterListener2Combined);
        }

        /**
         * heading is a primitive double and cannot be null, so only the receiver is checked.
         */
        public static void applyHeading(MapControllerHeadingListener navFilterListener2Combined, double heading) {
            NullChecks.checkParameter(navFilterListener2Combined, "this");
            MapControllerListener.Defaults.applyHeading(navFilterListener2Combined, heading);
        }

        /**
         * LocationEventReporter routes onMotionType here and keeps no motion type of its own.
         */
        public static void applyMotionType(MapControllerHeadingListener navFilterListener2Combined, MovementType motionType) {
            NullChecks.checkParameter(navFilterListener2Combined, "this");
            NullChecks.checkParameter(motionType, "motionType");
            MapControllerListener.Defaults.applyMotionType(navFilterListener2Combined, motionType);
        }

        /**
         * LocationEventReporter's onNavFilterHeadingEstimate arrives here; that reporter's own
         * heading output comes through onEvent instead.
         */
        public static void applyHeadingEstimate(MapControllerHeadingListener navFilterListener2Combined, NavFilterHeadingEstimate navFilterHeadingEstimate) {
            NullChecks.checkParameter(navFilterListener2Combined, "this");
            NullChecks.checkParameter(navFilterHeadingEstimate, "navFilterHeadingEstimate");
            MapControllerListener.Defaults.applyHeadingEstimate(navFilterListener2Combined, navFilterHeadingEstimate);
        }

        /**
         * LocationEventReporter's onSettings lands here, and the reporter keeps no settings of its
         * own.
         */
        public static void applySettings(MapControllerHeadingListener navFilterListener2Combined, AllSettings settings) {
            NullChecks.checkParameter(navFilterListener2Combined, "this");
            NullChecks.checkParameter(settings, "settings");
            MapControllerListener.Defaults.applySettings(navFilterListener2Combined, settings);
        }
    }
}
