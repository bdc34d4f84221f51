/*
 * Lets a thread blocked in acquire on the shared semaphore resume after the next site data change.
 */
package com.brabevel;

import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.site.SiteManager;

import java.util.concurrent.Semaphore;

/**
 * Waits for the site manager's data to change, then unregisters itself and releases the semaphore.
 */
public final class SiteDataListener implements SiteManager.Listener {
    final PointrHolder pointrHolder;
    final Semaphore semaphore;

    SiteDataListener(PointrHolder pointrHolder, Semaphore semaphore) {
        this.pointrHolder = pointrHolder;
        this.semaphore = semaphore;
    }

    @Override
    public final void onSiteManagerDataChanged() {
        // Throws NullPointerException if the holder is null; otherwise the holder is not used.
        pointrHolder.getClass();
        Pointr pointr = Pointr.getPointr();
        if (pointr != null) {
            Advertiser siteManager = pointr.getSiteManager();
            if (siteManager != null) {
                siteManager.removeListener(this);
            }
        }
        // Runs even when removal was skipped because the instance or its manager was null, so
        // later callbacks release more permits.
        semaphore.release();
    }
}
