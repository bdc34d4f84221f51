/*
 * Adds to a node's core data the links attached to it, which are added one at a time through
 * addLink.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A network node with the links that start or end at it.
 */
public class GraphNode extends NodeCore {
    private final List<Link> links = new ArrayList<>();

    public GraphNode(NodeCore nodeCore) {
        super(nodeCore);
    }

    public void addLink(Link link) {
        links.add(link);
    }

    public List<Link> getLinks() {
        // Returns the live list, so a caller's changes show up in this node.
        return links;
    }

    public Set<LinkId> getLinkIds() {
        // A TreeSet sorts the ids and collapses duplicates.
        Set<LinkId> ids = new TreeSet<>();
        for (Link link : links) {
            ids.add(link.getLinkId());
        }
        return ids;
    }

    public OrderedInt getId() {
        return getNodeId();
    }

    public XyzfMetricPoint getPoint() {
        return getPosition();
    }

    public boolean isAccessible() {
        // A node without a type counts as accessible.
        return type == null || type.isAccessible();
    }
}
