package com.brabevel.core.graph;

import com.brabevel.core.management.PTRListener;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Site;

/**
 * Tells whether the routing graph of a site is available.
 */
public interface GraphManager extends Advertiser<GraphManager.Listener> {

    interface Listener extends PTRListener {
    }

    boolean hasContentForSite(Site site);
}
