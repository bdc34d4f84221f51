/*
 * Writes one fixed string for a property whichever bean is being serialized. It reuses the
 * null-suppressing writer with null for the other base-class arguments, and takes its inclusion
 * rule from the property unless one is passed in.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Specialized variant of {@link NullSuppressingPropertyWriter} that just
 * uses a constant value for all values written.
 */
public class ConstantValueSerializer extends NullSuppressingPropertyWriter
{
	protected final String value;

	protected ConstantValueSerializer(String value,
		PropertyInfo property, AnnotationHolder contextAnnotations,
		Annotations declaredType)
	{
		this(value, property, contextAnnotations, declaredType,
			property.getInclusion());
	}

	public static ConstantValueSerializer create(String value,
		PropertyInfo property, AnnotationHolder contextAnnotations,
		Annotations declaredType)
	{
		return new ConstantValueSerializer(value, property, contextAnnotations, declaredType);
	}

	protected ConstantValueSerializer(String value,
		PropertyInfo property, AnnotationHolder contextAnnotations,
		Annotations declaredType,
		JsonInclude.Value inclV)
	{
		super(property, contextAnnotations, declaredType, null, null, null,
			inclV, null);
		this.value = value;
	}

	@Override
	public NullSuppressingPropertyWriter withConfig(BaseConfig<?> config,
													AnnotatedClass declaringClass, PropertyInfo propDef,
													Annotations type) {
		// This writer cannot be rebuilt from configuration; any call throws.
		throw new IllegalStateException("Should not be called on this type");
	}

	@Override
	protected Object serializeAsField(Object bean, JsonGenerator gen, SerializerProvider prov) throws Exception {
		// The bean and generator are ignored; the provider serializes the stored constant.
		return prov.serialize((Object) value);
	}
}
