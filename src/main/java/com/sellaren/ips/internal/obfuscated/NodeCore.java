/*
 * Holds a network node's id, position and type, and reads one from a JSON object. parse walks the
 * field tokens up to the end of the object, keeps the three known fields, skips any other field's
 * value and then requires all three. equals and hashCode both use all three fields and tolerate
 * nulls, so equal nodes hash alike.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class NodeCore
{
    protected OrderedInt nodeId;
    protected XyzfMetricPoint position;
    protected NodeType type;

    /**
     * Creates a copy of the provided {@link NodeCore} instance.
     *
     * @param node An instance of {@link NodeCore}.
     */
    public NodeCore(final NodeCore node)
    {
        // Shallow copy: the new node shares the id, position and type objects of the given one.
        this(node.nodeId, node.position, node.type);
    }

    /**
     * The parser should sit on the object's opening token, so that each nextToken in the loop
     * lands on a field name. At end of input nextToken gives null, which never equals END_OBJECT,
     * so only the iteration limit ends the loop then.
     */
    public static NodeCore parse(JsonParser jp) throws IOException, DescriptiveException
    {
        // At most 1000 fields are read; the 1001st raises a DescriptiveException instead of
        // looping on.
        final int MAX_ITERATIONS = 1000;
        int iterations = 0;

        // Fields to be parsed
        OrderedInt nodeId = null;
        XyzfMetricPoint position = null;
        NodeType type = null;

        while (jp.nextToken() != JsonToken.END_OBJECT)
        {
            // Safety threshold against endless loop
            if (iterations >= MAX_ITERATIONS)
            {
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            }
            iterations++;

            final String fieldName = jp.getCurrentName();
            // Steps from the field name onto its value, which the branches below read.
            jp.nextToken();

            if ("nodeId".equals(fieldName))
            {
                nodeId = new OrderedInt(jp.getIntValue());
            }
            else if ("position".equals(fieldName))
            {
                position = XyzfMetricPoint.readFrom(jp);
            }
            else if ("type".equals(fieldName))
            {
                type = NodeType.fromLabel(jp.getValueAsString());
            }
            else
            {
                // The value of an unrecognised field is skipped, including any nested content, so
                // the next loop pass starts at the following field.
                if (jp.getCurrentToken() != null) jp.skipChildren();
            }
        }

        // Mandatory field
        if (nodeId == null)
        {
            // The checks run in the order id, position, type, so only the first missing field is
            // reported.
            throw new MissingFieldException("nodeId object is missing");
        }

        // Mandatory field
        if (position == null)
        {
            throw new MissingFieldException("position field is missing");
        }

        // Mandatory field
        if (type == null)
        {
            throw new MissingFieldException("type field is missing");
        }

        return new NodeCore(nodeId, position, type);
    }

    public NodeCore(final OrderedInt nodeId, final XyzfMetricPoint position, final NodeType type)
    {
        this.nodeId = nodeId;
        this.position = position;
        this.type = type;
    }

    public OrderedInt getNodeId()
    {
        return nodeId;
    }

    public XyzfMetricPoint getPosition()
    {
        return position;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class match, so an instance of a subclass never equals a plain NodeCore.
        if (getClass() != obj.getClass()) return false;

        NodeCore other = (NodeCore) obj;
        if (nodeId == null)
        {
            if (other.nodeId != null) return false;
        }
        else if (!nodeId.equals(other.nodeId))
        {
            return false;
        }
        if (position == null)
        {
            if (other.position != null) return false;
        }
        else if (!position.equals(other.position))
        {
            return false;
        }
        // type is compared by reference.
        return type == other.type;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((nodeId == null) ? 0 : nodeId.hashCode());
        result = prime * result + ((position == null) ? 0 : position.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        return "NodeCore [nodeId=" + nodeId + ", position=" + position + ", type=" + type + "]";
    }
}
