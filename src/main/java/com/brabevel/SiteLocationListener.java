/*
 * Listens for position updates and releases a shared semaphore once a geo-valid location with a
 * site arrives, then stops listening.
 */
package com.brabevel;

import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManager;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.positioning.model.CalculatedLocation;

import java.util.concurrent.Semaphore;

public final class SiteLocationListener implements PositionManager.Listener {
    final PointrDataLoader positioningSession;
    final Semaphore semaphore;

    SiteLocationListener(PointrDataLoader positioningSession, Semaphore semaphore) {
        this.positioningSession = positioningSession;
        this.semaphore = semaphore;
    }

    @Override
    public final void onPositionManagerCalculatedLocation(CalculatedLocation calculatedLocation) {
        // A null location passes the first test but yields a null site in the second, so only a
        // non-null, geo-valid location whose site is non-null gets through.
        if ((calculatedLocation == null || calculatedLocation.isGeoValid())
            && (calculatedLocation != null ? calculatedLocation.getSite() : null) != null) {
            // A null positioningSession throws NullPointerException here, before the listener is
            // removed or the semaphore released.
            positioningSession.getClass();
            Pointr pointr = Pointr.getPointr();
            Advertiser positionManager = pointr != null ? pointr.getPositionManager() : null;
            if (positionManager != null) {
                positionManager.removeListener(this);
            }

            // Because the listener has removed itself first, each registration releases the
            // semaphore at most once.
            semaphore.release();
        }
    }
}
