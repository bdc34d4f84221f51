package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import java.util.Iterator;
import java.util.Map;

/**
 * Base class for JSON Object Model (Tree) nodes.
 */
public abstract class JsonNode extends WriteHandler.WriteHandlerAdapter
	implements Iterable<JsonNode>
{

	/*
	 * /////////////////////////////////////////////////////////////
	 * Construction, related
	 * /////////////////////////////////////////////////////////////
	 */
	
	protected JsonNode() { }
	
	/*
	 * /////////////////////////////////////////////////////////////
	 * Public API, basic differentation between node types
	 * /////////////////////////////////////////////////////////////
	 */
	
	/**
	 * Method that returns the type of this node.
	 */
	public abstract JsonNodeType getNodeType();

	/**
	 * Method that returns true for all value nodes: ones that are not
	 * containers, and that do not represent 'missing' nodes in tree.
	 */
	public boolean isValueNode() { return false; }
	
	/**
	 * True only for nodes whose type is NULL. This is a node type check, not a Java null check.
	 */
	public final boolean isNull() { return getNodeType() == JsonNodeType.NULL; };

	/** True only for array nodes. */
	public final boolean isArray() { return getNodeType() == JsonNodeType.ARRAY; }
	
	/*
	 * /////////////////////////////////////////////////////////////
	 * Public API, container access
	 * /////////////////////////////////////////////////////////////
	 */

	/**
	 * Method that can be called on Object nodes, to access a property
	 * with specified name. Base implementation returns <b>null</b>.
	 * 
	 * @return Node that represent value of the specified property,
	 *   if this node has property with specified name; otherwise null.
	 */
	public JsonNode get(String fieldName) { return null; }

	/**
	 * By default these iterators are empty, so leaf nodes yield nothing. Container nodes override
	 * them.
	 */
	public Iterator<JsonNode> elements() { return AnnotationUtils.emptyIterator(); }
	public Iterator<Map.Entry<String,JsonNode>> fields() { return AnnotationUtils.emptyIterator(); }



	/**
	 * This is final and delegates to elements(), so overriding elements also changes what for-each
	 * over a node visits.
	 */
	@Override
	public final Iterator<JsonNode> iterator() { return elements(); }

	/*
	 * //////////////////////////////////////////////////
	 * Public API, other
	 * //////////////////////////////////////////////////
	 */
	
	public int size() { return 0; }
}
