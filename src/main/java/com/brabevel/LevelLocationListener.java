/*
 * Listens for position updates and releases a shared semaphore once a location arrives that is
 * geo-valid and has a level, letting a thread waiting on that semaphore continue.
 */
package com.brabevel;

import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.positioning.model.CalculatedLocation;

import java.util.concurrent.Semaphore;

public final class LevelLocationListener implements PositionManager.Listener {
    final PointrDataLoader positioningSession;
    final Semaphore semaphore;

    LevelLocationListener(PointrDataLoader positioningSession, Semaphore semaphore) {
        this.positioningSession = positioningSession;
        this.semaphore = semaphore;
    }

    @Override
    public final void onPositionManagerCalculatedLocation(CalculatedLocation calculatedLocation) {
        if (calculatedLocation != null) {
            // Null, geo-invalid or level-less locations are ignored, leaving the listener
            // registered and the semaphore untouched.
            if (calculatedLocation.isGeoValid() && calculatedLocation.getLevel() != null) {
                // Dereferencing positioningSession throws NullPointerException here if it is null,
                // before any removal or release.
                positioningSession.getClass();
                Pointr pointr = Pointr.getPointr();
                Advertiser posManager = pointr != null ? pointr.getPositionManager() : null;
                if (posManager != null) {
                    // Removing itself before the release means later updates cannot release the
                    // semaphore a second time.
                    posManager.removeListener(this);
                }

                semaphore.release();
            }
        }
    }
}
