package com.sellaren.ips.internal.obfuscated;

/**
 * Path segment holding a parent, a name, a value and a deserializer. Nodes entered from it share
 * that deserializer.
 */
public class Node extends JsonPathSegment {
	/** Parent segment in the path. {@code null} for root nodes. */
	protected final JsonPathSegment parent;

	protected final ValueDeserializer deserializer;
	protected String name;
	protected Object value;

	/**
	 * Creates a root node without a parent.
	 */
	protected Node() {
		super(0, -1);
		parent = null;
		deserializer = ValueDeserializer.NONE;
	}

	/**
	 * Creates a node from the given segment, or an empty root node if the segment is {@code null}.
	 *
	 * @param segment
	 *            segment to copy the state from, may be {@code null}.
	 * @return new Node
	 */
	public static Node wrap(JsonPathSegment segment) {
		if (segment == null) {
			return new Node();
		}

		else {
			return new Node(segment, BufferAllocator.getDefault());

		}
	}

	protected Node(Node parent, int type, int index) {
		super(type, index);
		this.parent = parent;
		this.deserializer = parent.deserializer;
	}

	/**
	 * @param value
	 *            {@link Object} to set as the node value.
	 */
	@Override
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Creates a node copying the state of the given segment.
	 *
	 * @param segment
	 *            segment to copy the parent, key and value from.
	 * @param deserializer
	 *            deserializer to keep for this node.
	 */
	protected Node(JsonPathSegment segment, ValueDeserializer deserializer) {
		super(segment);
		// For a Node segment, copy() returns its parent, so the new node gets the same parent as
		// the given one.
		this.parent = segment.copy();
		name = segment.getKey();
		value = segment.getValue();
		this.deserializer = deserializer;
	}

	/**
	 * @param name
	 *            New name to use for the node.
	 */
	public void setName(String name) throws DetailedException {

		this.name = name;
	}

	/**
	 * Creates a node copying the state of the given segment. The deserializer is obtained from the segment if it is a
	 * {@link StreamContext}, otherwise the default one is used.
	 *
	 * @param segment
	 *            segment to copy the parent, key and value from.
	 * @param allocator
	 *            passed to the {@link StreamContext} to obtain the deserializer.
	 */
	protected Node(JsonPathSegment segment, BufferAllocator allocator) {
		super(segment);
		this.parent = segment.copy();
		name = segment.getKey();
		value = segment.getValue();

		ValueDeserializer deserializer = ValueDeserializer.NONE;
		// Only a StreamContext supplies a deserializer; any other segment gets NONE.
		if (segment instanceof StreamContext) {
			StreamContext context = (StreamContext) segment;
			deserializer = context.getLocation(allocator);
		}

		this.deserializer = deserializer;

	}

	@Override
	public String getKey() {
		return name;
	}

	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * Returns the parent segment.
	 */
	@Override
	public JsonPathSegment copy() {
		return parent;
	}


	public Node enterChild() {
		// Advances this node's index before creating the new node, which starts at -1.
		index++;
		return new Node(this, 1, -1);
	}

	public Node enterSibling() {
		index++;
		return new Node(this, 2, -1);
	}

	/**
	 * Returns the immediate parent as a Node: a Node parent as is, a new empty root when there is
	 * none, else a wrapper keeping this deserializer.
	 */
	public Node getRoot() {
		JsonPathSegment root = parent;
		if (root instanceof Node) {
			return (Node) root;
		} else if (root == null) {
			return new Node();
		} else {
			return new Node(root, deserializer);
		}
	}

	public void increment() {
		index++;
	}

}
