package com.sellaren.ips;

import androidx.annotation.NonNull;

import java.util.List;

public interface ZoneDetectionApi {

    /**
     * Registers a {@link Listener}.
     * @return a Subscription object helping to unregister the listener.
     */
    @NonNull
    Subscription addListener(@NonNull Listener listener);

    /**
     * Returns the currently active zones that the user is located in.
     */
    @NonNull
    List<Zone> getCurrentZones();

    /**
     * Both callbacks are no-ops by default, so subclasses override only the events they need.
     * Register an instance through addListener.
     */
    abstract class Listener {
        /**
         * This method handles events that a user entered a zone.
         * @param zone The zone the user entered.
         */
        public void onZoneEntered(@NonNull final Zone zone) {
        }

        /**
         * This method handles events that a user exits a zone.
         * @param zone The zone the user left.
         */
        public void onZoneExited(@NonNull final Zone zone) {
        }
    }

}
