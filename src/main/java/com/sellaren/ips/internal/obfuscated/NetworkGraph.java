package com.sellaren.ips.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds nodes and links from a NetworkGraphCore and attaches each link to both of its end nodes.
 */
public class NetworkGraph {
	protected Map<OrderedInt, GraphNode> nodes;
	protected Map<LinkId, Link> links;
	
	public NetworkGraph(NetworkGraphCore networkGraphCore) throws SdkException {
		buildGraph(networkGraphCore);
	}
	
	private void buildGraph(NetworkGraphCore core) throws SdkException {
		// create the nodes
		nodes = new HashMap<OrderedInt, GraphNode>();
		for (OrderedInt nodeId : core.getNodeIds()) {
			NodeCore nodeCore = core.getNodeCore(nodeId);
			// Each id key must equal the id stored in its own core, or SdkException is
			// thrown.
			if (!nodeId.equals(nodeCore.getNodeId()))
				throw new SdkException("Node error!");
			nodes.put(nodeId, new GraphNode(nodeCore));
		}

		// create the links
		links = new HashMap<LinkId, Link>();
		for (LinkId linkId : core.getLinkIds()) {
			NetworkLink linkCore = core.getLinkCore(linkId);
			if (!linkId.equals(linkCore.getLinkId()))
				throw new SdkException("Link error!");
			// Nodes are built first because links look up their ends by id among them.
			GraphNode startNode = nodes.get(linkCore.getStartNodeId());
			GraphNode endNode = nodes.get(linkCore.getEndNodeId());
			Link link = new Link(linkCore, startNode, endNode);
			links.put(linkId, link);
			// connect the link to the start and end nodes
			nodes.get(startNode.getNodeId()).addLink(link);
			// A link whose start and end are the same node is added to that node twice.
			nodes.get(endNode.getNodeId()).addLink(link);
		}
	}
}
