/*
 * Creates JSON tree nodes of each kind, and the exact flag only changes how BigDecimal values are
 * stored. Object and array nodes keep a reference to this factory. Null big numbers become the
 * null node.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public class JsonNodeFactory implements Serializable
{
	private final static JsonNodeFactory NON_EXACT_INSTANCE = new JsonNodeFactory(false);

	private final static JsonNodeFactory EXACT_INSTANCE = new JsonNodeFactory(true);

	/**
	 * The default instance normalizes BigDecimal values instead of keeping their scale.
	 */
	public final static JsonNodeFactory DEFAULT = NON_EXACT_INSTANCE;

	private final boolean _cfgBigDecimalExact;

	public JsonNodeFactory(boolean bigDecimalExact) {
		_cfgBigDecimalExact = bigDecimalExact;
	}

	public NullNode nullNode() {
		return NullNode.getInstance();
	}

	public BooleanNode booleanNode(boolean v) {
		return v ? BooleanNode.getTrue() : BooleanNode.getFalse();
	}

	public StringNode textNode(String text) {
		return StringNode.fromString(text);
	}

	public AbstractNumericValue numberNode(double v) {
		return DoubleNode.of(v);
	}

	public AbstractNumericValue numberNode(float v) {
		return FloatNode.of(v);
	}

	public AbstractNumericValue numberNode(int v) {
		return IntNode.of(v);
	}

	public AbstractNumericValue numberNode(long v) {
		return LongNode.of(v);
	}

	public ValueNode pojoNode(Object pojo) {
		return new PojoNode(pojo);
	}

	public ValueNode pojoNode(RawValue raw) {
		return new PojoNode(raw);
	}

	public ValueNode numberNode(BigDecimal v) {
		if (v == null) {
			return nullNode();
		}
		// In exact mode the value keeps its scale, so 1.500 and 1.5 stay distinct nodes.
		if (_cfgBigDecimalExact) {
			return DecimalValueNode.valueOf(v);
		}
		// Any zero, whatever its scale, maps to the shared ZERO node.
		if (v.signum() == 0) {
			return DecimalValueNode.ZERO;
		}
		// Non-exact mode strips trailing zeros, so 1.500 becomes 1.5; if stripping throws
		// ArithmeticException, the value is kept unstripped.
		try {
			v = v.stripTrailingZeros();
		} catch (ArithmeticException nfe) {}
		return DecimalValueNode.valueOf(v);
	}

	public ValueNode numberNode(BigInteger v) {
		if (v == null) {
			return nullNode();
		}
		return BigIntegerValueNode.of(v);
	}

	public JsonObjectNode objectNode() {
		return new JsonObjectNode(this);
	}

	public JsonArrayNode arrayNode() {
		return new JsonArrayNode(this);
	}

	public BinaryNode binaryNode(byte[] data) {
		return BinaryNode.fromBytes(data);
	}
}
