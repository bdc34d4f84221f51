/*
 * Declares queries and updates on a network of links that particle positions move along. These
 * cover lookups by link id for the link, its connected nodes, level and weight, and conversion
 * between metric points and network positions. They also cover distance, progress and length along
 * a link, and changes to link connections and flags.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import java.util.Set;

/**
 * Abstracts the network of links and positions that particles move on.
 */
public interface NavigationNetwork extends RecordFactory, NetworkLayer, SampleEvaluator {
    public boolean isLoaded();

    public boolean isReady();

    /**
     * Returns the Link stored under the given id; callers read its transport type from the result.
     */
    public Link getNodePosition(LinkId key);

    public Set<LinkId> getConnectedNodes(LinkId node);

    /**
     * Only this and resolvePosition are declared to throw SdkException.
     */
    public NetworkPosition findLink(XyfMetricPoint p) throws SdkException;

    public Link resolvePosition(OrderedInt key, double chi, GaussianWeightParams p, boolean mustUpdateDist,
                                LinkId lastNode, boolean lastFlag) throws SdkException;

    public List<Link> findPositions(OrderedInt key, boolean b);

    public List<FloorNumber> getNodes();

    public double getNodeLevel(LinkId key);

    public List<FloorNumber> getNodeLinks(LinkId key);

    public double getNodeWeight(LinkId key);

    public OrderedInt getLinkNode(NetworkPosition position);

    public Double getLinkValue(NetworkPosition position, double value);

    void removeLink(NetworkPosition position);

    public boolean isAttachedTo(LinkId key, FloorNumber level);

    public double getLinkDistance(double dist, FloorNumber position);

    public double getLinkProgress(double dist, NetworkPosition position);

    public double getLinkLength(NetworkPosition key);

    public boolean isPositionOnLink(NetworkPosition position, double distance);

    public GeoCoordinate getSpatialIndex();

    public List<NetworkPosition> getLinks();

    public void connect(NetworkPosition position, LinkId mate);

    public void connectLink(NetworkPosition p, LinkId mate,
                            boolean reverse, boolean flag);

    /**
     * Sets both flags on the link of the given position; the position updater passes true for
     * dropping after every vertical or elevator move.
     */
    public void setLinkFlags(NetworkPosition p, boolean isDroppingPossible, boolean isHyper);
}
