/*
 * Holds one graph link: its id, start and end node ids, width and transport type. parse builds a
 * link from a JSON object and requires all five fields. Equality and hashCode cover all five
 * fields, while the ordering compares link ids only. NetworkGraphCore reads startNodeId and
 * endNodeId directly.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class NetworkLink implements Comparable<NetworkLink> {
	protected LinkId linkId;
	protected OrderedInt startNodeId;
	protected OrderedInt endNodeId;
	protected double width;
	protected TransportType type;

	/**
	 * Creates a copy of the given link.
	 *
	 * @param other
	 *            link to copy
	 */
	public NetworkLink(NetworkLink other) {
		// Shallow copy: the new link shares the id objects and type of other.
		this(other.linkId, other.startNodeId, other.endNodeId, other.width, other.type);
	}

  @Override
  public int compareTo(NetworkLink o) {
      // Links with the same id compare as 0 even when their width or type differ, and so are not
      // equal.
      return getLinkId().compareTo(o.getLinkId());
  }

	/**
	 * Constructs the link core object
	 *
	 * @param linkId
	 *            link id
	 * @param startNodeId
	 *            id of start node
	 * @param endNodeId
	 *            id of end node
	 * @param width
	 *            width of link
	 * @param type
	 *            type of link
	 */
	public NetworkLink(LinkId linkId, OrderedInt startNodeId,
	                   OrderedInt endNodeId, double width, TransportType type) {
		this.linkId = linkId;
		this.startNodeId = startNodeId;
		this.endNodeId = endNodeId;
		this.width = width;
		this.type = type;
	}

	/**
	 * Parses a link object from the given parser
	 *
	 * @param parser
	 *            JsonParser to use
	 *
	 * @return the parsed link core
	 */
	public static NetworkLink parse(JsonParser parser) throws IOException, DescriptiveException {
		LinkId linkId = null;
		OrderedInt startNodeId = null;
		OrderedInt endNodeId = null;
		// Boxed so that a missing width can be told apart from a width of 0.
		Double width = null;
		TransportType type = null;

		//read object
		for(int objectLoopCnt = 0; parser.nextToken() != JsonToken.END_OBJECT; objectLoopCnt++) {
			// Same 1000-property guard as the graph parser, against a stream that never closes the
			// object.
			if (objectLoopCnt >= 1000) {
				throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
			}

			//Read top level name
			String propertyName = parser.getCurrentName();
			// Moves from the property name to its value before the value is read.
			parser.nextToken();
			if("linkId".equals(propertyName)) {
				linkId = new LinkId(parser.getIntValue());

			}
			else if("startNodeId".equals(propertyName)) {
				startNodeId = new OrderedInt(parser.getIntValue());

			}
			else if("endNodeId".equals(propertyName)) {
				endNodeId = new OrderedInt(parser.getIntValue());

			}
			else if("width".equals(propertyName)) {
				width = parser.getDoubleValue();

			}
			else if("type".equals(propertyName))
			{
				// The type is looked up from the value's text rather than from a number.
				type = TransportType.fromName(parser.getText());
			}
			else if(parser.currentToken() != null) {
				// Unknown properties are skipped whole, nested values included.
				parser.skipChildren();
			}
	  }

		// Checked in a fixed order, so only the first missing field is reported.
		if(linkId == null) {
			throw new MissingFieldException("linkId object is missing");
		}
		if(startNodeId == null) {
			throw new MissingFieldException("startNodeId field is missing");
		}
		if(endNodeId == null) {
			throw new MissingFieldException("endNodeId field is missing");
		}
		if(width == null) {
			throw new MissingFieldException("width field is missing");
		}
		if(type == null) {
			throw new MissingFieldException("type field is missing");
		}
		// The width is unboxed here, which is safe because of the null check above.
		return new NetworkLink(linkId, startNodeId, endNodeId, width, type);
	}

	public OrderedInt getEndNodeId() {
		return endNodeId;
	}

	public LinkId getLinkId() {
		return linkId;
	}

	public OrderedInt getStartNodeId() {
		return startNodeId;
	}

	/**
	 * @return the type of this link edge
	 */
	public TransportType getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass()) return false;

        NetworkLink linkCore = (NetworkLink) obj;

		// Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
		if (Double.compare(linkCore.width, width) != 0) return false;
		if (linkId != null ? !linkId.equals(linkCore.linkId) : linkCore.linkId != null)
			return false;
		if (startNodeId != null ? !startNodeId.equals(linkCore.startNodeId) : linkCore.startNodeId != null)
			return false;
		if (endNodeId != null ? !endNodeId.equals(linkCore.endNodeId) : linkCore.endNodeId != null)
			return false;
		// Reference comparison suffices because TransportType values are enum constants.
		return type == linkCore.type;
	}

	/**
	 * @return the width of this link
	 */
	public Double getWidth() {
		// Boxes the primitive field on each call.
		return width;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		result = linkId != null ? linkId.hashCode() : 0;
		result = 31 * result + (startNodeId != null ? startNodeId.hashCode() : 0);
		result = 31 * result + (endNodeId != null ? endNodeId.hashCode() : 0);
		// Mixes the two halves of the width's bit pattern, the same way Double.hashCode does, so
		// it stays consistent with Double.compare in equals.
		temp = Double.doubleToLongBits(width);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (type != null ? type.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		String string = "Link: linkId = " + linkId;
		string += ", startNodeId = " + startNodeId;
		string += ", endNodeId = " + endNodeId;
		string += ", width = " + width;
		string += ", type = " + type;
		return string;
	}
}
