/*
 * Lets a thread blocked on the semaphore resume once the data manager reports completion for the
 * one site given at construction. Callbacks for other sites are ignored, and the success flag is
 * only logged, so a failed run releases the waiter too.
 */
package com.brabevel

import com.brabevel.core.management.DataManager
import com.brabevel.core.management.models.ErrorMessage
import com.brabevel.core.management.models.Site
import com.brabevel.core.nativecore.wrappers.Plog
import java.util.concurrent.Semaphore

internal class DataCompleteWaiter(site: Site, private val owner: PointrHolder, private val semaphore: Semaphore) : DataManager.Listener {
    private val site: Site = site

    override fun onDataManagerCompleteAllForSite(site: Site, success: Boolean, processedFiles: Boolean, abort: MutableList<ErrorMessage>?) {
        if (site != this.site) {
            return
        }
        Plog.v("Data manager complete success: " + success + " for site: " + site)
        // The listener is removed before the release so a later completion for the same site
        // cannot release the semaphore again.
        this.owner.tryGetPointr()?.dataManager?.removeListener(this)
        semaphore.release()
    }
}
