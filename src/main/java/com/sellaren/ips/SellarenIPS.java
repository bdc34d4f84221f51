package com.sellaren.ips;

import androidx.annotation.NonNull;

import com.sellaren.ips.exceptions.WayfindingNotEnabledException;
import com.sellaren.ips.exceptions.ZoneDetectionNotEnabledException;

/**
 * Main interface for Sellaren IPS. An instance can be retrieved from {@link SellarenIPSHandle}, which
 * is supplied in {@link SellarenIPSManager.AttachCallback}.
 */
public interface SellarenIPS {

    /**
     * An abstract class with an empty onError body, so subclasses need not override anything.
     * Errors reaching a listener that does not override onError are ignored.
     */
    abstract class StatusListener {
        /**
         * Called when an error occurs.
         */
        public void onError(@NonNull SellarenIPSError error) {
        }
    }

    /**
     * Starts the service and initiates the positioning.
     */
    void start();

    /**
     * Starts the service as a foreground service and initiates the positioning.
     */
    void startAsForegroundService();

    /**
     * Starts the service in the foreground and initiates the positioning.
     *
     * @deprecated Use {@link #startAsForegroundService()} instead.
     */
    @Deprecated
    void startInForeground();

    /**
     * Stops the service.
     */
    void stop();

    /**
     * Provides access to {@link PositioningApi}.
     */
    @NonNull PositioningApi positioning();

    /**
     * Provides access to {@link WayfindingApi}.
     *
     * @throws WayfindingNotEnabledException if wayfinding was not enabled with
     *                                       {@link SellarenIPSManager.Builder#withWayfinding()}
     */
    @NonNull WayfindingApi wayfinding() throws WayfindingNotEnabledException;

    /**
     * Provides access to {@link ZoneDetectionApi}.
     *
     * @throws ZoneDetectionNotEnabledException if zone detection was not enabled with
     *                                          {@link SellarenIPSManager.Builder#withZoneDetection()}
     */
    @NonNull ZoneDetectionApi zoneDetection() throws ZoneDetectionNotEnabledException;

    /**
     * Add new status listener.
     *
     * @param statusListener - listener to register
     */
    @NonNull Subscription addStatusListener(@NonNull final StatusListener statusListener);
}
