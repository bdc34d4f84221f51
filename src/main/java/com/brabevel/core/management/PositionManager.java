package com.brabevel.core.management;

import androidx.annotation.NonNull;

import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Level;
import com.brabevel.core.positioning.model.CalculatedLocation;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.Location;
import com.brabevel.core.positioning.model.PositioningTypes;
import com.brabevel.core.util.JniAccess;

import java.util.List;

/**
 * Both this interface and its Listener are looked up from native code through the listener
 * wrapper, so their names and method signatures must stay as they are. Listener methods have empty
 * defaults, so an implementation overrides only the events it cares about. DebugListener does not
 * extend PTRListener and so cannot be registered through this Advertiser.
 */
@JniAccess(method = "constructor",
        source = "PositionManagerListenerWrapper.hpp")
public interface PositionManager extends Advertiser<PositionManager.Listener> {

    /**
     * An interface to interact with a class which reports various positioning-related events
     */
    @JniAccess(method = "constructor",
            source = "PositionManagerListenerWrapper.hpp")
    interface Listener extends PTRListener{

        /**
         * Called when the positioning engine calculates a new location and returns the
         * {@link CalculatedLocation} object
         *
         * @param location the calculated location
         */
        default void onPositionManagerCalculatedLocation(CalculatedLocation location) {

        }

        /**
         * Called when the losing position detection is triggered.
         */
        default void onPositionManagerPositionIsFading() {

        }

        /**
         * Called when losing position detection detects that detected location doesn't longer
         * make sense and the {@link PositionManager} waits for a new reliable location
         */
        default void onPositionManagerPositionIsLost() {

        }

        /**
         * Called when a new positioning state in the associated {@link PositionManager} is reached
         *
         * @param state the new positioning state
         */
        default void onPositionManagerPositioningServiceStateChangedTo(PositioningTypes.PositioningServiceState state) {

        }

        /**
         * Called when the detected position moves to another level; the level is declared
         * non-null.
         */
        default void onPositionManagerDetectedPositionLevelChange(@NonNull Level level) {

        }
    }

    /**
     * An interface to interact with a class which reports various positioning-related events for
     * debug purposes
     */
    @JniAccess(source = "PositionManagerListenerWrapper")
    interface DebugListener {

        /**
         * The algorithm returns all the beacons used in the current calculation of the user's
         * location.
         *
         * @param beacons the beacons chosen for the calculation
         */
        void onChosenBeacons(List<DisplayBeacon> beacons);

        /**
         * The algorithm on calculating a location returns a raw location before being filtered using
         * the configured algorithms. The method is called when a raw location is calculated, but
         * before it is filtered. This callback is provided for debug purposes only.
         *
         * @param location the raw location
         */
        void onRawLocationCalculated(Location location);
    }

    /**
     * Returns the {@link PositioningTypes.PositioningServiceState} of the current
     * {@link PositionManager}
     *
     * @return currently set positioning state
     */
    PositioningTypes.PositioningServiceState getState();

    /**
     * Returns the {@link CalculatedLocation} associated with this object.
     *
     * @return the current location
     */
    CalculatedLocation getCurrentCalculatedLocation();

    /**
     * Returns the last {@link CalculatedLocation} which was valid, i.e. did not trigger Losing
     * Position Detection
     *
     * @return the last valid location
     */
    CalculatedLocation getLastValidCalculatedLocation();

}
