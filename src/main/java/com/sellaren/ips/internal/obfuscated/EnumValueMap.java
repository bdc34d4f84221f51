/*
 * Maps each constant of an enum to an EncodedString held in an array indexed by ordinal, so get is
 * a single array read. forType asks the configuration's annotation introspector for custom names,
 * falls back to each constant's name() and encodes each result with config.toRawValue. forValues
 * wraps an array that has already been prepared.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

public final class EnumValueMap implements Serializable
{
	// Little bit ugly here; need to use raw {@link Class} for values, but
	// associated enumeration types need masquerading
	@SuppressWarnings("rawtypes")
	public final static EnumValueMap forType(BaseConfig<?> config, final Class<Enum<?>> rawEnumCls)
	{
		Class enumCls = AnnotationUtils.findEnumType(rawEnumCls);
		Enum<?>[] enumValues = (Enum<?>[]) enumCls.getEnumConstants();

		// getEnumConstants returns null for a class that is not an enum, and that case is reported
		// here as an IllegalArgumentException.
		if (enumValues == null) {
			throw new IllegalArgumentException("Cannot determine enum constants for Class "+rawEnumCls.getName());
		}
		
		// The introspector fills an array that lines up with enumValues, and a null entry means
		// the constant has no custom name.
		String[] tokens = config.getAnnotationIntrospector().findEnumValues(enumCls, enumValues, new String[enumValues.length]);
		EncodedString[] values = new EncodedString[enumValues.length];
		
		for (int i = 0, len = enumValues.length; i < len; ++i)
		{
			final Enum<?> en = enumValues[i];
			String value = tokens[i];
			
			// fall back to the constant's name
			if (value == null) {
				value = en.name();
			}
			// The result is stored by ordinal rather than by loop index. Since getEnumConstants
			// lists constants in declaration order, the two match.
			values[en.ordinal()] = config.toRawValue(value);
		}
		
		return forValues(rawEnumCls, values);
	}
	
	public final static EnumValueMap forValues(Class<Enum<?>> enumCls, EncodedString[] values) {
		return new EnumValueMap(enumCls, values);
	}
	
	public final EncodedString get(Enum<?> key) {
		// The key must belong to this map's enum type. A constant of another enum reads the wrong
		// slot or throws ArrayIndexOutOfBoundsException.
		return values[key.ordinal()];
	}
	
	public Class<Enum<?>> getEnumType() {
		return enumType;
	}
	
	private EnumValueMap(Class<Enum<?>> enumType, EncodedString[] values)
	{
		this.enumType = enumType;
		this.enumConstants = enumType.getEnumConstants();
		this.values = values;
	}
	
	public Collection<EncodedString> getValues()
	{
		// Arrays.asList returns a fixed-size list backed by the array, so set() on the returned
		// list changes what get returns.
		return Arrays.asList(values);
	}
	
	private final Class<Enum<?>> enumType;
	private final Enum<?>[] enumConstants;
	private final EncodedString[] values;
}
