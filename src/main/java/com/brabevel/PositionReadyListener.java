/*
 * Turns the first qualifying location callback into the release of one semaphore permit, so a
 * thread blocked in acquire on the same semaphore can continue.
 */
package com.brabevel;

import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.positioning.model.CalculatedLocation;

import java.util.concurrent.Semaphore;

/**
 * Waits for a geo-valid, non-transition location, then unregisters itself and releases the semaphore.
 */
public final class PositionReadyListener implements PositionManager.Listener {
    final PointrHolder pointrHolder;
    final Semaphore semaphore;

    PositionReadyListener(PointrHolder pointrHolder, Semaphore semaphore) {
        this.pointrHolder = pointrHolder;
        this.semaphore = semaphore;
    }

    @Override
    public final void onPositionManagerCalculatedLocation(CalculatedLocation calculatedLocation) {
        if (calculatedLocation != null) {
            // Only geo-valid locations that are not in transition count
            if (calculatedLocation.isGeoValid() && calculatedLocation.getType() != CalculatedLocation.LocationType.TRANSITION) {
                // The only effect is a NullPointerException if the holder is null; the instance is
                // then taken from the static accessor, not from the holder.
                pointrHolder.getClass();
                Pointr pointr = Pointr.getPointr();
                if (pointr != null) {
                    Advertiser positionManager = pointr.getPositionManager();
                    if (positionManager != null) {
                        positionManager.removeListener(this);
                    }
                }
                // Released even when the instance or its manager is null and removal was skipped.
                // In that case the listener stays registered, and later qualifying locations add
                // more permits.
                semaphore.release();
            }
        }
    }
}
