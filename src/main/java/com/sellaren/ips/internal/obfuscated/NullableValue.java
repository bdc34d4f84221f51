package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

/**
 * Placeholder for a {@link Serializable} value that may be {@code null}.
 *
 */
public class NullableValue
    implements NullValueSource, Serializable
{
	/**
	 * Singleton to denote non-specified value.
	 */
	private final static NullableValue ABSENT = new NullableValue(null);

	/**
	 * Singleton for container with explicit null value set.
	 */
	private final static NullableValue NULL_VALUE = new NullableValue(null);

	/*
	 ****************************************************
	 * Construction, static factory methods
	 ****************************************************
	 */

	/**
	 * Accessor for the instance holding an explicit null value.
	 */
	public static NullableValue getNullInstance() {
		return NULL_VALUE;
	}

	/**
	 * Factory method that creates an instance for specified value, which may be
	 * null as well. In case of null value, however, we will use a singleton
	 * instance as an optimization
	 *
	 */
	@SuppressWarnings("unchecked")
	public static NullableValue forValue(Object v)
	{
		if (v == null) {
			// A null argument maps to NULL_VALUE, never ABSENT, so forValue(null) does not count
			// as absent.
			return NULL_VALUE;
		}
		return new NullableValue(v);
	}

	/*
	 ****************************************************
	 * Public API
	 ****************************************************
	 */

	/**
	 * Checks whether the given source is the placeholder used to denote
	 * "absent" values.
	 */
	public static boolean isAbsent(NullValueSource src)
	{
		// true -> identity comparison
		return (src == ABSENT);
	}

	/*
	 ****************************************************
	 * Info from NullValueSource
	 ****************************************************
	 */

	@Override
	public Object getNullValue(DeserializationContext ctxt) {
		// Returns the held value whatever the context; it is null for both singletons.
		return value;
	}

	/*
	 ****************************************************
	 * Helper methods for sub-classes
	 ****************************************************
	 */

	/**
	 * Accessor for placeholder that indicates absence of a value.
	 */
	public static NullableValue getAbsentInstance() {
		// ABSENT holds null just like NULL_VALUE; only object identity tells them apart, which is
		// what isAbsent checks.
		return ABSENT;
	}

	protected NullableValue(Object v)
	{
		value = v;
		// A null value gets ALWAYS_NULL and any other value gets CONSTANT, so ABSENT is
		// ALWAYS_NULL too.
		nullProvider = (v == null) ? ValueKind.ALWAYS_NULL : ValueKind.CONSTANT;
	}

	protected final Object value;

	protected final ValueKind nullProvider;
}
