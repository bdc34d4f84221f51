/*
 * JSON tree node for a boolean value, with shared TRUE_INSTANCE and FALSE_INSTANCE reachable
 * through getTrue and getFalse. It reports the BOOLEAN node type, maps its value to VALUE_TRUE or
 * VALUE_FALSE, and writes it with writeBoolean.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Node that contains a boolean value.
 */
public class BooleanNode extends ValueNode
{
	public static final BooleanNode TRUE_INSTANCE = new BooleanNode(true);
	public static final BooleanNode FALSE_INSTANCE = new BooleanNode(false);

	private final boolean value;

	/**
	 * Protected so other code normally uses the two shared instances, though subclasses can still
	 * create more.
	 */
	protected BooleanNode(boolean v) { value = v; }
	
	/*
	 * /////////////////////////////////////////////////////////////
	 * Factories
	 * /////////////////////////////////////////////////////////////
	 */
	
	public static BooleanNode getTrue() { return TRUE_INSTANCE; }
	public static BooleanNode getFalse() { return FALSE_INSTANCE; }

	/*
	 * /////////////////////////////////////////////////////////////
	 * Accessors
	 * /////////////////////////////////////////////////////////////
	 */

	@Override
	public JsonNodeType getNodeType() { return JsonNodeType.BOOLEAN; }
	@Override
	public JsonToken asToken() {
		return value ? JsonToken.VALUE_TRUE : JsonToken.VALUE_FALSE;
	}
	
	/*
	 * /////////////////////////////////////////////////////////////
	 * Serialization
	 * /////////////////////////////////////////////////////////////
	 */

	@Override
	public final void serialize(JsonGenerator generator, SerializerProvider provider)
		throws IOException
	{
		generator.writeBoolean(value);
	}
	
	/*
	 * /////////////////////////////////////////////////////////////
	 * Overridden standard methods
	 * /////////////////////////////////////////////////////////////
	 */

	@Override
    public boolean equals(Object o)
	{
		if (o == this) return true;
		if (o == null) return false;
		// Uses instanceof, not a class check, so a subclass node with the same value compares
		// equal.
		if (!(o instanceof BooleanNode)) return false;
		return value == ((BooleanNode) o).value;
	}

	@Override
	public int hashCode() {
	    // Fixed small hashes, 3 for true and 1 for false, consistent with value-based equals.
	    return value ? 3 : 1;
	}
}
