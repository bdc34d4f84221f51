/*
 * Models a routing graph whose links join nodes on numbered floors, and converts between positions
 * along links, metric points and location fixes through a geo reference per floor. Particle code
 * uses it to snap a point onto the nearest link, to pick a link at a node by heading, and to merge
 * weighted particles into one position estimate. It also carries a NetworkPosition past link ends:
 * setLinkFlags loops through getLinkNode, findPositions and connectLink. The node and link maps
 * come from NetworkGraph; floorNumbers is derived from the nodes once, while headings and
 * coordinate conversions read geoRefsByFloorNr.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NetworkMap extends NetworkGraph implements NavigationNetwork
{
    protected SubMapInfo settings;
    protected MapInfo mapInfo;

    /**
     * Geo reference per floor; every heading and coordinate conversion looks its floor up here,
     * and its keys need not match floorNumbers.
     */
    private Map<FloorNumber, GeoReference> geoRefsByFloorNr;
    /**
     * Distinct floors of all nodes in ascending order, built once by the constructor, so
     * containsFloor and getNodes do not see later changes to nodes.
     */
    protected List<FloorNumber> floorNumbers;

    public NetworkMap(SubMapInfo settings, MapInfo mapInfo,
            Map<FloorNumber, GeoReference> geoRefs, NetworkGraphCore core)
            throws SdkException
    {
        super(core);
        this.settings = settings;
        this.mapInfo = mapInfo;
        this.geoRefsByFloorNr = geoRefs;
        this.floorNumbers = collectFloorNumbers();
    }

    private double square(double d)
    {
        return d * d;
    }

    private double hypot(double x, double y)
    {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean isReady()
    {
        // A sub-path (a walked route) is positioned from steps alone, without radio updates.
        return this.settings.getType().isSubpath();
    }

    @Override
    public boolean isLoaded()
    {
        // True only when the nodes span at least two floors; a single-floor map reports false.
        return this.floorNumbers.size() > 1;
    }

    @Override
    public SLCoordinate2D getSpatialIndex()
    {
        // Uses the lowest floor among the geo-reference keys, not among the node floors; an empty
        // map makes get(0) throw IndexOutOfBoundsException.
        List<FloorNumber> floorNrs = new ArrayList<>(
                this.geoRefsByFloorNr.keySet());

        Collections.sort(floorNrs);
        return this.getGeoReference(floorNrs.get(0)).getNetworkLocation();
    }

    private List<FloorNumber> collectFloorNumbers()
    {
        Set<FloorNumber> set = new TreeSet<>();
        for (OrderedInt i : this.nodes.keySet())
        {
            FloorNumber floorNr = this.nodes.get(i).getPosition().getFloorNr();
            set.add(floorNr);
        }
        List<FloorNumber> list = new ArrayList<>(set);
        Collections.sort(list);
        return list;
    }

    protected GeoReference getGeoReference(FloorNumber floorNumber)
    {
        return this.geoRefsByFloorNr.get(floorNumber);
    }

    /**
     * First key in the link map's iteration order; with no links get(0) throws, which getLinks
     * guards against.
     */
    public LinkId getFirstLinkId()
    {
        return new ArrayList<LinkId>(this.links.keySet()).get(0);
    }

    public boolean containsFloor(FloorNumber floorNr)
    {
        return this.floorNumbers.contains(floorNr);
    }

    // ACCESSORS

    public MapInfo getMapInfo()
    {
        return mapInfo;
    }

    public SubMapInfo getSettings()
    {
        return settings;
    }

    public Map<FloorNumber, GeoReference> getGeoRefsByFloorNr()
    {
        return geoRefsByFloorNr;
    }

    public Set<LinkId> getLinkIds()
    {
        return this.links.keySet();
    }

    public GraphNode getNode(OrderedInt pos)
    {
        return this.nodes.get(pos);
    }

    public void checkFloorNumber(XyfMetricPoint p0) throws SdkException
    {
        // A floor counts only if some node lies on it; a geo reference for the floor is not
        // enough.
        if (!this.containsFloor(p0.getFloorNr()))
        {
            throw new SdkException(
                    "Invalid floor number: " + p0.getFloorNr());
        }
    }

    @Override
    public TransportType forTarget(LinkId linkId)
    {
        return this.getNodePosition(linkId).getType();
    }

    @Override
    public TransportType forSource(NetworkPosition p0)
    {
        return this.forTarget(p0.getLinkId());
    }

    @Override
    public OrderedInt getLinkNode(NetworkPosition p)
    {
        // node the position has run past, or null while it is still on the link
        Link link = this.links.get(p.getLinkId());
        // Example: on a link of length 10, distance -1 gives the start node, 12 gives the end
        // node, and any value from 0 to 10 inclusive gives null.
        if (p.getDistance() < 0)
        {
            return link.getStartNodeId();
        }
        if (p.getDistance() > link.getLength())
        {
            return link.getEndNodeId();
        }
        return null;
    }

    @Override
    public void removeLink(NetworkPosition p)
    {
        Link linkPos = this.getNodePosition(p.getLinkId());
        // Clamps the distance into [0, length] and keeps the link, e.g. -2 becomes 0 and 13 on a
        // length-10 link becomes 10.
        if (p.getDistance() < 0)
        {
            p.setDistance(0);
        }
        if (p.getDistance() > linkPos.getLength())
        {
            p.setDistance(linkPos.getLength());
        }
    }

    @Override
    public double getNodeLevel(LinkId linkid)
    {
        Link pos = this.links.get(linkid);
        double heading = pos.getHeading();
        GraphNode a = pos.getStartNode();
        GraphNode b = pos.getEndNode();
        FloorNumber aFloorNr = a.getPosition().getFloorNr();
        FloorNumber bFloorNr = b.getPosition().getFloorNr();
        // The link heading is converted through the start floor's geo reference; only a link whose
        // ends are on different floors also uses the end floor and blends the two values.
        double aHeight = this.getGeoReference(aFloorNr)
                .relativeOrientationTo(heading);
        if (!aFloorNr.equals(bFloorNr))
        {
            double bHeight = this.getGeoReference(bFloorNr)
                    .relativeOrientationTo(heading);
            return MathUtils.circularMidpoint(aHeight, bHeight);
        }
        return aHeight;
    }

    @Override
    public double getLinkLength(NetworkPosition netPos)
    {
        // Returns getNodeWeight, which is the link's heading, not its length.
        return getNodeWeight(netPos.getLinkId());
    }

    public FloorNumber floorAt(NetworkPosition p)
    {
        Link pos = this.links.get(p.getLinkId());

        GraphNode a = pos.getStartNode();
        GraphNode b = pos.getEndNode();

        // The start floor holds up to and including the midpoint: on a length-8 link distance 4
        // reports the start floor and 4.1 the end floor.
        if (p.getDistance() <= 0.5 * pos.getLength())
        {
            return a.getPosition().getFloorNr();
        }
        else
        {
            return b.getPosition().getFloorNr();
        }
    }

    @Override
    public double getLinkDistance(double distance0, FloorNumber floorNr)
    {
        GeoReference georef = this.getGeoReference(floorNr);
        return georef.relativeOrientation(distance0);
    }

    @Override
    public double getNodeWeight(LinkId id)
    {
        Link link = getNodePosition(id);
        return link.getHeading();
    }

    @Override
    public Link getNodePosition(LinkId linkId)
    {
        return this.links.get(linkId);
    }

    @Override
    public double getLinkProgress(double distance, NetworkPosition point)
    {
        FloorNumber localFloorNr = this.floorAt(point);
        // Converts the angle with the geo reference of the floor the position is on, as floorAt
        // decides it.
        return this.getLinkDistance(distance, localFloorNr);
    }

    @Override
    public List<FloorNumber> getNodeLinks(LinkId linkId)
    {
        // Always two entries, start floor then end floor, even when both are the same floor.
        List<FloorNumber> floors = new ArrayList<>();
        Link linkPos = this.links.get(linkId);
        GraphNode node1 = linkPos.getStartNode();
        FloorNumber floor1 = node1.getPosition().getFloorNr();
        floors.add(floor1);
        GraphNode node2 = linkPos.getEndNode();
        FloorNumber floor2 = node2.getPosition().getFloorNr();
        floors.add(floor2);
        return floors;
    }

    @Override
    public XyzfMetricPoint getPointOnLink(NetworkPosition p)
    {
        Link link = this.links.get(p.getLinkId());
        XyzfMetricPoint pa = link.getStartPoint();
        XyzfMetricPoint pb = link.getEndPoint();
        double dist = link.getLength();
        double factor = 0;
        // A zero-length link leaves factor at 0 and returns the start point instead of dividing by
        // zero; distances outside [0, length] are not clamped and extrapolate past the ends.
        if (dist > 0)
        {
            factor = p.getDistance() / dist;
        }
        // The floor switches once factor reaches 0.5, so exactly halfway reports the end floor,
        // while floorAt reports the start floor there.
        FloorNumber floorNr = (factor < 0.5) ? pa.getFloorNr()
                : pb.getFloorNr();
        double x = pa.getX() + factor * (pb.getX() - pa.getX());
        double y = pa.getY() + factor * (pb.getY() - pa.getY());
        double z = pa.getZ() + factor * (pb.getZ() - pa.getZ());
        return new XyzfMetricPoint(x, y, z, floorNr);
    }

    @Override
    public List<NetworkPosition> getLinks()
    {
        List<NetworkPosition> linkPositions = new ArrayList<>();
        // One position at distance 0 on the first link, or an empty list when there are no links.
        if (!this.links.isEmpty())
        {
            linkPositions.add(new NetworkPosition(this.getFirstLinkId(), 0));
        }
        return linkPositions;
    }

    @Override
    public List<FloorNumber> getNodes()
    {
        // Returns the field list itself, so a caller that changes it also changes what
        // containsFloor answers.
        return this.floorNumbers;
    }

    public static int directionSign(double a, double b)
    {
        // Returns 1 when the cosine of b - a is not negative, i.e. the angles are at most a
        // quarter turn apart, else -1; e.g. a = 0, b = π gives -1 and a = 0, b = 0.5 gives 1.
        return (Math.cos(b - a) >= 0) ? 1 : (-1);
    }

    @Override
    public LocationFix toLocationFix(XyfMetricPoint point)
    {
        GeoReference georef = this.getGeoReference(point.getFloorNr());
        return georef.decode(point);
    }

    @Override
    public XyfMetricPoint toMetricPoint(LocationFix ll)
    {
        GeoReference georef = this.getGeoReference(ll.getFloor());
        return georef.encode(ll);
    }

    @Override
    public Double getLinkValue(NetworkPosition linkPos, double maxScanDistance)
    {
        Link link = this.links.get(linkPos.getLinkId());
        // Returns the offset from toFirstHalfOffset only when it is within maxScanDistance and the
        // node that nodeAt picks for the distance is accessible; otherwise returns null.
        double offsetFromFirstFloor = link
                .toFirstHalfOffset(linkPos.getDistance());
        if (offsetFromFirstFloor > maxScanDistance)
        {
            return null;
        }
        GraphNode node = link.nodeAt(linkPos.getDistance());
        boolean isCorrectTransport = node.isAccessible();
        if (!isCorrectTransport)
        {
            return null;
        }
        return offsetFromFirstFloor;
    }

    @Override
    public NetworkPosition findLink(XyfMetricPoint point) throws SdkException
    {
        return findNearestLink(point, false);
    }

    public NetworkPosition findNearestLink(XyfMetricPoint point,
            boolean excludeElevators) throws SdkException
    {
        // Throws before any search when no node lies on the point's floor.
        checkFloorNumber(point);

        FloorNumber searchFloorNr = point.getFloorNr();
        Double minDistance = null;
        double weight = 0;
        // The link id stays null until some link qualifies, which the check after the loop relies
        // on.
        NetworkPosition minPosition = new NetworkPosition(null, 0);
        for (LinkId linkId : this.links.keySet())
        {
            Link pos = this.links.get(linkId);
            GraphNode a = pos.getStartNode();
            GraphNode b = pos.getEndNode();
            FloorNumber aFloorNr = a.getPosition().getFloorNr();
            FloorNumber bFloorNr = b.getPosition().getFloorNr();

            // Only links with at least one end on the searched floor are candidates.
            if ((!aFloorNr.equals(searchFloorNr))
                    && (!bFloorNr.equals(searchFloorNr)))
            {
                continue;
            }
            // excludeElevators drops only links of type ELEVATOR; findLink passes false, so there
            // every candidate counts.
            if (excludeElevators && pos.getType() == TransportType.ELEVATOR)
            {
                continue;
            }

            double originX = pos.getEndPoint().getX()
                    - pos.getStartPoint().getX();
            double originY = pos.getEndPoint().getY()
                    - pos.getStartPoint().getY();
            double offsetX = point.getX() - pos.getStartPoint().getX();
            double offsetY = point.getY() - pos.getStartPoint().getY();
            double originSqr = square(originX) + square(originY);

            // project the point onto the link, limited to the part that lies on the searched floor
            if (originSqr > 0)
            {
                // weight is where the point projects onto the link's x/y segment, 0 at the start
                // and 1 at the end, with z ignored; a zero-length link keeps weight 0.
                weight = (offsetX * originX + offsetY * originY) / originSqr;
            }

            // Keeps the projection on the part of the link near the searched floor. Example: link
            // from (0,0) on this floor to (10,0) on another, point (8,3): weight 0.8 is capped at
            // 0.6, closest point (6,0), distance hypot(2,3) ≈ 3.61, stored link distance 6.
            double minWeight = aFloorNr.equals(searchFloorNr) ? 0.0 : 0.4;
            double maxWeight = bFloorNr.equals(searchFloorNr) ? 1.0 : 0.6;

            weight = Math.min(
                    Math.max(weight, minWeight), maxWeight);

            double closestX = weight * originX;
            double closestY = weight * originY;
            double deltaX = offsetX - closestX;
            double deltaY = offsetY - closestY;
            double distance = hypot(deltaX, deltaY);

            // Strict less-than keeps the earliest link found on ties.
            if (minDistance == null || distance < minDistance)
            {
                minDistance = distance;
                minPosition.setLinkId(linkId);
                // The stored distance is the planar length from the start point to the projected
                // point, so it is never negative.
                minPosition.setDistance(hypot(closestX, closestY));
            }
            // Reset so that a following zero-length link, which skips the projection, starts from
            // 0 and not from this link's value.
            weight = 0;
        }

        // Reached when no link touches the floor or every candidate was excluded as an elevator.
        if (minPosition.getLinkId() == null)
        {
            throw new SdkException("Conversion error!");
        }

        return minPosition;
    }

    @Override
    public MapPosEstimate estimateFilterPosition(ParticleSetApi particleFilter, double directionRad)
    {
        // getting coordinates on link
        List<NetworkPosition> points = particleFilter.getNetworkPositions();
        double[] weights = particleFilter.getWeights();
        return this.estimatePosition(points, weights, directionRad);
    }

    public MapPosEstimate estimatePosition(List<NetworkPosition> points,
            double[] weights, double directionRad)
    {
        int pointCount = weights.length;
        double[] coordsX = new double[pointCount];
        double[] coordsY = new double[pointCount];
        double[] coordsZ = new double[pointCount];
        List<FloorNumber> foundFloors = new ArrayList<>();
        List<Double> floorWeight = new ArrayList<>();

        // Weights are normalised by their sum, and pointCount comes from weights, so points must
        // have at least as many entries.
        double totalFactor = MathUtils.sum(weights);
        // A non-positive weight sum makes every particle count equally.
        if (totalFactor <= 0.0)
        {
            weights = new double[pointCount];
            Arrays.fill(weights, 1.0);
            totalFactor = pointCount;
        }

        double xSum = 0;
        double ySum = 0;
        double zSum = 0;

        for (int i = 0; i < pointCount; i++)
        {
            XyzfMetricPoint xyzFloor = this.getPointOnLink(points.get(i));
            double factor = weights[i] / totalFactor;
            xSum += factor * xyzFloor.getX();
            ySum += factor * xyzFloor.getY();
            zSum += factor * xyzFloor.getZ();

            FloorNumber floor = xyzFloor.getFloorNr();
            // Sums each floor's share of the normalised weight; floors keep the order in which
            // they first appear.
            if (foundFloors.contains(floor))
            {
                int index = foundFloors.indexOf(floor);
                floorWeight.set(index, floorWeight.get(index) + factor);
            }
            else
            {
                foundFloors.add(floor);
                floorWeight.add(Double.valueOf(weights[i])
                        .doubleValue() / totalFactor);
            }

            coordsX[i] = xyzFloor.getX();
            coordsY[i] = xyzFloor.getY();
            coordsZ[i] = xyzFloor.getZ();
        }

        // Calculate Variance
        double var = 0;
        // Weighted mean of the squared planar distance from the mean position; z does not enter
        // the spread.
        for (int i = 0; i < pointCount; i++)
        {
            double b = coordsX[i] - xSum;
            double c = coordsY[i] - ySum;
            double d = coordsZ[i];
            double delta = (b * b + c * c);
            var += (weights[i] / totalFactor) * delta;
        }
        double std = Math.sqrt(var);

        // floor number with highest sum of particle weights
        int size = foundFloors.size();
        Double sumFloorFactor = 0.0;
        double bestQuality = 0.0;
        int bestFloorIndex = 0;
        // sumFloorFactor ends as the largest floor share and bestQuality as the total of all
        // shares; strict greater-than keeps the earlier floor on ties. Example: weights 1, 2, 1 on
        // floors A, B, B give shares 0.25 and 0.75, so B is chosen with floorFactor 0.75.
        for (int i = 0; i < size; i++)
        {
            Double quality = floorWeight.get(i);
            bestQuality += quality;
            if (quality > sumFloorFactor)
            {
                sumFloorFactor = quality;
                bestFloorIndex = i;
            }
        }
        // With an empty weights array foundFloors is empty and this get throws
        // IndexOutOfBoundsException.
        FloorNumber currentFloorNr = foundFloors.get(bestFloorIndex);

        double floorFactor = sumFloorFactor / bestQuality;
        // The direction is converted with the chosen floor's geo reference, then from radians to
        // degrees.
        double headingDeg = getLinkDistance(directionRad, currentFloorNr)
                * 180 / Math.PI;

        return new MapPosEstimate(
                new MapPos(new XyzfMetricPoint(
                        xSum, ySum, zSum, currentFloorNr),
                        headingDeg),
                std, floorFactor);
    }

    @Override
    public Link resolvePosition(OrderedInt node, double directionRad,
            GaussianWeightParams p0, boolean includeElevators, LinkId linkId,
            boolean filter)
            throws SdkException
    {
        List<Link> tPs = this.findPositions(node, includeElevators);
        if (tPs.isEmpty())
        {
            throw new SdkException("Error: No links exists in node " + node);
        }
        double weightSum = 0.0;
        int size = tPs.size();
        double[] weights = new double[size];
        // weight each link by how well its heading matches the direction
        for (int i = 0; i < size; i++)
        {
            // With filter set, the link named by linkId gets weight 0 and can be drawn only if all
            // weights fall back to uniform.
            if (tPs.get(i).getLinkId().equals(linkId) && filter)
            {
                weights[i] = 0.0;
            }
            else
            {
                // Gaussian weight of the difference between the wanted direction and the link's
                // heading from this node, taken modulo 2π.
                weights[i] = WeightMath.gaussianWeightOf(MathUtils.mod(
                        directionRad - tPs.get(i).headingFrom(node),
                        2 * Math.PI), p0);
            }
            weightSum += weights[i];
        }

        // If the weights sum to at most 1e-12, each link gets 1/size instead, so the draw below
        // still has a distribution.
        if (weightSum <= 1e-12)
        {
            for (int i = 0; i < size; i++)
            {
                weights[i] = 1.0 / size;
            }
        }
        else
        {
            for (int i = 0; i < size; i++)
            {
                weights[i] /= weightSum;
            }
        }

        // Roulette-wheel draw over cumulative weights. Example: weights 0.3 and 0.7 with random
        // 0.5: 0.3 is below 0.5 but 1.0 is not, so the second link is returned.
        double random = RandomUtil.nextDouble();
        // cumulative sum
        int index = 0;
        double sum = 0;
        for (; index < size; index++)
        {
            sum += weights[index];
            if (random <= sum)
            {
                break;
            }
        }

        return tPs.get(index);
    }

    @Override
    public List<Link> findPositions(OrderedInt node,
            boolean includeElevators)
    {
        // With includeElevators the node's own list is returned, not a copy; otherwise a new list
        // keeps only links whose crossesFloors flag is clear.
        List<Link> positionsAtNode = this.nodes.get(node).getLinks();
        if (includeElevators)
        {
            return positionsAtNode;
        }
        else
        {
            List<Link> positionsAtNodeFiltered = new ArrayList<Link>(
                    positionsAtNode.size());
            for (Link position : positionsAtNode)
            {
                if (!position.crossesFloors)
                {
                    positionsAtNodeFiltered.add(position);
                }
            }
            return positionsAtNodeFiltered;
        }
    }

    @Override
    public Set<LinkId> getConnectedNodes(LinkId linkId)
    {
        return this.links.get(linkId).getLinkIds();
    }

    @Override
    public void connect(NetworkPosition netPos, LinkId linkId)
    {
        Link node1 = this.links.get(netPos.getLinkId());
        Link node2 = this.links.get(linkId);
        // Moves the position onto linkId; if it had run past an end of its link, it is placed at
        // the node the two links share and any overshoot is dropped.
        boolean sameLink = netPos.getLinkId().equals(linkId);

        // Example: distance -3 on a link whose start node is the end node of linkId (length 7)
        // becomes distance 7 on linkId. If no end matches, the distance is kept as it was.
        if (netPos.getDistance() < 0)
        {
            if (sameLink || node2.getStartNodeId().equals(node1.getStartNodeId()))
            {
                netPos.setDistance(0);
            }
            else if (node2.getEndNodeId().equals(node1.getStartNodeId()))
            {
                netPos.setDistance(node2.getLength());
            }
        }

        else if (netPos.getDistance() > node1.getLength())
        {
            if (sameLink)
            {
                netPos.setDistance(node1.getLength());
            }
            else if (node2.getStartNodeId().equals(node1.getEndNodeId()))
            {
                netPos.setDistance(0);
            }
            else if (node2.getEndNodeId().equals(node1.getEndNodeId()))
            {
                netPos.setDistance(node2.getLength());
            }
        }

        // The link id changes in every case, even when the distance already lay inside the old
        // link.
        netPos.setLinkId(linkId);
    }

    @Override
    public void connectLink(NetworkPosition netPos, LinkId linkId,
            boolean onlyLinkAtNode, boolean corssingOffset)
    {
        Link node1 = this.links.get(netPos.getLinkId());
        Link node2 = this.links.get(linkId);
        boolean sameLink = netPos.getLinkId().equals(linkId);
        double length1 = node1.getLength();
        double length2 = node2.getLength();
        double mappingCorrection;

        // With the crossing offset on and a floor-crossing target, the correction is the target's
        // full length, or 0.9 of it when the source also crosses floors. A full correction leaves
        // the position past the target's far end, so setLinkFlags moves straight on beyond that
        // link.
        if (corssingOffset)
        {
            if (node2.crossesFloors)
            {
                mappingCorrection = node1.crossesFloors ? 0.9 : 1.0;
                mappingCorrection = length2 * mappingCorrection;
            }
            else
            {
                mappingCorrection = 0;
            }
        }
        else
        {
            mappingCorrection = 0;
        }

        if (netPos.getDistance() < 0)
        {
            // Overshoot carries onto the new link. Example: overshoot 2 past the start; a link
            // that also starts there gets distance 2 plus the correction, and one of length 5
            // ending there gets 5 - 2 = 3 minus the correction. Choosing the same link otherwise
            // reflects the overshoot back into it.
            if (sameLink && onlyLinkAtNode)
            {
                // A loop link that is the only link at its node holds the position at its end
                // instead of reflecting it.
                netPos.setDistance(0);
            }
            else if (node2.getStartNodeId().equals(node1.getStartNodeId()))
            {
                netPos.setDistance(-netPos.getDistance() + mappingCorrection);
            }
            else if (node2.getEndNodeId().equals(node1.getStartNodeId()))
            {
                netPos.setDistance(
                        (length2 + netPos.getDistance()) - mappingCorrection);
            }
        }
        else if (netPos.getDistance() > length1)
        {
            if (sameLink && onlyLinkAtNode)
            {
                netPos.setDistance(length1);
            }
            else if (node2.getStartNodeId().equals(node1.getEndNodeId()))
            {
                // Example: distance 12 on a length-10 link is an overshoot of 2. A link starting
                // at that node gets 2 plus the correction, one ending there gets length2 - 2 minus
                // the correction, and the same link reflects back to 8.
                netPos.setDistance(
                        (netPos.getDistance() - length1) + mappingCorrection);
            }
            else if (node2.getEndNodeId().equals(node1.getEndNodeId()))
            {
                netPos.setDistance(
                        (length2 - (netPos.getDistance() - length1))
                                - mappingCorrection);
            }
        }

        netPos.setLinkId(linkId);
    }

    @Override
    public void setLinkFlags(NetworkPosition linkPos, boolean includeElevators,
            boolean corssingOffset)
    {
        // Repeats until getLinkNode finds the position inside a link. At each passed node it picks
        // a random index into that node's links, elevators included when asked, and lets
        // connectLink carry the overshoot across.
        while (true)
        {
            OrderedInt linkNode = this.getLinkNode(linkPos);
            if (linkNode == null)
            {
                return;
            }
            else
            {
                List<Link> nodes = this.findPositions(linkNode, includeElevators);
                int size = nodes.size();
                int index = RandomUtil.nextInt(size);
                LinkId nextLinkId = nodes.get(index).getLinkId();
                boolean onlyLinkAtNode;
                // onlyLinkAtNode is true only when the drawn link is the current one, it is the
                // single link at the node and its start and end node are the same; then
                // connectLink clamps rather than reflects.
                if (linkPos.getLinkId().equals(nextLinkId))
                {
                    onlyLinkAtNode = true;
                    if (size == 1
                            && this.links.get(nextLinkId).getStartNodeId()
                                    .equals(this.links.get(nextLinkId).getEndNodeId()))
                    {
                        onlyLinkAtNode = true;
                    }
                    else
                    {
                        onlyLinkAtNode = false;
                    }
                }
                else
                {
                    onlyLinkAtNode = false;
                }
                connectLink(linkPos, nextLinkId, onlyLinkAtNode, corssingOffset);
            }
        }
    }

    @Override
    public String toString()
    {
        // settings is left out of the text.
        return "NetworkMap [floorNumbers=" + floorNumbers + ", geoRefsByFloorNr="
                + geoRefsByFloorNr + ", mapInfo=" + mapInfo + "]";
    }

    /**
     * Applies the same test as getLinkValue, but answers with a boolean.
     */
    @Override
    public boolean isPositionOnLink(NetworkPosition linkPos, double maxScanDistance)
    {
        Link link = this.links.get(linkPos.getLinkId());
        double offsetFromFirstFloor = link
                .toFirstHalfOffset(linkPos.getDistance());
        if (offsetFromFirstFloor > maxScanDistance)
        {
            return false;
        }
        GraphNode node = link.nodeAt(linkPos.getDistance());
        boolean isCorrectTransport = node.isAccessible();
        return isCorrectTransport;
    }

    @Override
    public boolean isAttachedTo(LinkId linkId, FloorNumber floorNr)
    {
        FloorNumber aFloor = this.links.get(linkId).getStartNode().getPosition().getFloorNr();
        FloorNumber bFloor = this.links.get(linkId).getEndNode().getPosition().getFloorNr();
        // True only when both ends lie on floorNr; a link that merely touches the floor gives
        // false.
        return aFloor.equals(floorNr) && bFloor.equals(floorNr);
    }
    
}
