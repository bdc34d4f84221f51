/*
 * Holds a map's nodes and links, each in a map keyed by its id, and derives geometry from them. A
 * link's endpoints resolve through the node map, its length is the straight-line distance between
 * the endpoint positions, and a network position is placed by linear interpolation along its link.
 * parse builds the maps from a JSON object with "nodes" and "links" arrays, subgraph copies a
 * chosen set of links together with their endpoint nodes, and getFloors gathers the floors of all
 * nodes. Every lookup assumes each link's node ids exist in the node map; a missing id fails with
 * NullPointerException.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Contains the parsed data structures of the map.
 */
public class NetworkGraphCore {

	protected int nodeIndex = 1;
	protected int linkIndex = 1;

	/**
	 * Keys come from each parsed node's getNodeId, so a repeated id keeps the last node read.
	 */
	protected Map<OrderedInt, NodeCore> nodeCores;
	protected Map<LinkId, NetworkLink> linkCores;

	/**
	 * Creates an empty graph
	 */
	public NetworkGraphCore() {
		this.nodeCores = new HashMap<OrderedInt, NodeCore>();
		this.linkCores = new HashMap<LinkId, NetworkLink>();
	}

	public NodeCore getNodeCore(OrderedInt nodeId) {
		return nodeCores.get(nodeId);
	}

	public NetworkLink getLinkCore(LinkId linkId) {
		return linkCores.get(linkId);
	}

	public XyzfMetricPoint getStartNodeLocation(NetworkLink linkCore) {
		return getNodeCore(linkCore.getStartNodeId()).getPosition();
	}

	public int getLinkCount() {
		return linkCores.size();
	}

	/**
	 * Keeps the given maps by reference, so later changes to them show up in this graph.
	 */
	public NetworkGraphCore(Map<OrderedInt, NodeCore> nodeCores, Map<LinkId, NetworkLink> linkCores) {
		this.nodeCores = nodeCores;
		this.linkCores = linkCores;
	}

	public XyzfMetricPoint getLocationAt(NetworkPosition np) {
		XyzfMetricPoint p1 = getLinkStartLocation(np.getLinkId());
		XyzfMetricPoint p2 = getLinkEndLocation(np.getLinkId());
		// Fraction of the link covered. Example: a link from (0,0) to (10,0) with distance 2.5
		// gives sp 0.25 and x 2.5. A zero-length link makes sp NaN or infinite.
		double sp = np.getDistance() / getLinkLengthById(np.getLinkId());
		// The floor switches to the end node's floor at exactly half the link; sp 0.5 already
		// takes the end floor.
		FloorNumber floorNr = (sp < 0.5) ? p1.getFloorNr() : p2.getFloorNr();
		double x = p1.getX() + (p2.getX() - p1.getX()) * sp;
		double y = p1.getY() + (p2.getY() - p1.getY()) * sp;
		double z = p1.getZ() + (p2.getZ() - p1.getZ()) * sp;
		XyzfMetricPoint p = new XyzfMetricPoint(x, y, z, floorNr);
		return p;
	}

	/**
	 * Only the XyzPoint forms are measured, so the floor number takes no part in the distance.
	 */
	public Double getLinkLength(NetworkLink linkCore) {
		final XyzPoint start = getStartNodeLocation(linkCore).toXyzPoint();
		final XyzPoint end = getEndNodeLocation(linkCore).toXyzPoint();
		return start.distanceTo(end);
	}

	public Double getLinkLengthById(LinkId linkId) {
		// An unknown id yields a null link here, which then fails in getStartNodeLocation.
		NetworkLink linkCore = linkCores.get(linkId);
		return getLinkLength(linkCore);
	}

	public XyzfMetricPoint getLinkStartLocation(LinkId linkId) {
		return getStartNodeLocation(getLinkCore(linkId));
	}

	public XyzfMetricPoint getEndNodeLocation(NetworkLink linkCore) {
		return getNodeCore(linkCore.getEndNodeId()).getPosition();
	}

	/**
	 * The key set is a live view of the HashMap, so removing from it removes links from the graph.
	 */
	public Set<LinkId> getLinkIds() { return linkCores.keySet(); }

	public Set<OrderedInt> getNodeIds() { return nodeCores.keySet(); }

	public XyzfMetricPoint getLinkEndLocation(LinkId linkId) {
		return getEndNodeLocation(getLinkCore(linkId));
	}

	/**
	 * Reads the nodes and links of a graph from the given parser.
	 *
	 * @param parser parser positioned inside the graph object
	 * @return the parsed graph
	 */
	public static NetworkGraphCore parse(JsonParser parser) throws IOException, DescriptiveException
	{
		Map<OrderedInt, NodeCore> nodeCores = null;
		Map<LinkId, NetworkLink> linkCores = null;

		//read first object
		for(int objectLoopCnt = 0; parser.nextToken() != JsonToken.END_OBJECT; objectLoopCnt++) {
			if (objectLoopCnt >= 1000) {
				throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
			}

			String propertyName = parser.getCurrentName();

			//start of arrays
			parser.nextToken();
			// The preceding nextToken moved to the value's first token; for the arrays, each
			// nextToken in the loops below moves to the next element, which the element parser
			// consumes.
			if("nodes".equals(propertyName))
			{
				// A repeated "nodes" property replaces the nodes read before it, and "links"
				// behaves the same way.
				nodeCores = new HashMap<OrderedInt, NodeCore>();
				//parse elements of list
				while(parser.nextToken() != JsonToken.END_ARRAY) {
					NodeCore nodeCore = NodeCore.parse(parser);
					nodeCores.put(nodeCore.getNodeId(), nodeCore);
				}
			}
			else if("links".equals(propertyName))
			{
				linkCores = new HashMap<LinkId, NetworkLink>();
				while(parser.nextToken() != JsonToken.END_ARRAY) {
					NetworkLink linkCore = NetworkLink.parse(parser);
					linkCores.put(linkCore.getLinkId(), linkCore);
				}
			}
			else if(parser.currentToken() != null) {
				// Values of unrecognised properties are skipped whole, so unknown fields do not
				// break the scan.
				parser.skipChildren();
			}
		}


		// Both properties are required, but an empty array is accepted and yields an empty map.
		if(nodeCores == null) {
			throw new MissingFieldException("nodeCores object is missing");
		}
		if(linkCores == null) {
			throw new MissingFieldException("linkCores field is missing");
		}
		return new NetworkGraphCore(nodeCores, linkCores);
	}

	public NetworkGraphCore subgraph(Set<LinkId> linkIds) {

		Map<OrderedInt, NodeCore> nodeCores = new HashMap<OrderedInt, NodeCore>();
		Map<LinkId, NetworkLink> linkCores  = new HashMap<LinkId, NetworkLink>();

		// Nodes shared by several links are stored once. The NodeCore and NetworkLink objects are
		// shared with this graph, not copied, and an id unknown to this graph fails with
		// NullPointerException.
		for (LinkId linkId : linkIds) {
			 NetworkLink linkCore = this.linkCores.get(linkId);
			 linkCores.put(linkId, linkCore);
			 nodeCores.put(linkCore.startNodeId, this.nodeCores.get(linkCore.startNodeId));
			 nodeCores.put(linkCore.endNodeId,   this.nodeCores.get(linkCore.endNodeId));
		}

		return new NetworkGraphCore(nodeCores, linkCores);
	}

	public Set<FloorNumber> getFloors() {
		// The TreeSet sorts floors by their natural order and keeps each floor once.
		Set<FloorNumber> floors = new TreeSet<FloorNumber>();
		for (OrderedInt nodeId : nodeCores.keySet()) {
			floors.add(nodeCores.get(nodeId).getPosition().getFloorNr());
		}
		return floors;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NetworkGraphCore other = (NetworkGraphCore) obj;
		// Only the two maps are compared, matching hashCode below.
		if (linkCores == null) {
			if (other.linkCores != null)
				return false;
		} else if (!linkCores.equals(other.linkCores))
			return false;
		if (nodeCores == null) {
			if (other.nodeCores != null)
				return false;
		} else if (!nodeCores.equals(other.nodeCores))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((linkCores == null) ? 0 : linkCores.hashCode());
		result = prime * result + ((nodeCores == null) ? 0 : nodeCores.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "NetworkGraphCore [nodeCores=" + nodeCores + ", linkCores=" + linkCores
				+ "]";
	}
}
