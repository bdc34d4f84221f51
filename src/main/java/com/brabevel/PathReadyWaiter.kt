/*
 * Releases the semaphore when the path manager reports it is ready for the one site given at
 * construction, after first unregistering itself. Readiness reports for other sites are ignored.
 */
package com.brabevel

import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Site
import com.brabevel.core.pathfinding.PathManager
import java.util.concurrent.Semaphore

internal class PathReadyWaiter(
    site: Site,
    private val owner: PointrHolder,
    private val semaphore: Semaphore
) : PathManager.Listener {
    private val site: Site = site
    override fun onPathManagerReadyForSite(site: Site) {
        if (site != this.site) {
            return
        }
        Pointr.getPointr()?.pathManager?.removeListener(this)
        semaphore.release()
    }
}
