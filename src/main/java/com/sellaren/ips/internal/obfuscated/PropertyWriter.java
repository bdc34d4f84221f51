/*
 * Describes a property built around a single AnnotatedMember with a fixed name, serializer config
 * and inclusion rule. Its accessors classify the member by runtime type: a parameter, a method, or
 * an AnnotatedMember2 that counts as a field with zero parameters or a setter with one. Null
 * member and introspector values fall back to defaults.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonInclude.Value;

import com.fasterxml.jackson.databind.PropertyName;
import java.util.Collections;
import java.util.Iterator;

public class PropertyWriter extends PropertyBase
{
	public static PropertyWriter create(BaseConfig<?> config, AnnotatedMember member,
	        PropertyName name) {
		return createWithValue(config, member, name, null, DEFAULT_INCLUSION);
	}

	public static PropertyWriter createWithInclude(BaseConfig<?> config,
	        AnnotatedMember member, PropertyName name,
	        PropertyConfig serializer, Include requiredProp) {
		Value v = DEFAULT_INCLUSION;
		// A null Include or USE_DEFAULTS keeps DEFAULT_INCLUSION; any other value becomes a Value
		// whose content inclusion is left null.
		if (requiredProp != null && requiredProp != Include.USE_DEFAULTS) {
			v = Value.construct(requiredProp, null);
		}
		return new PropertyWriter(config.getAnnotationIntrospector(), member, name,
		    serializer, v);
	}

	public static PropertyWriter createWithValue(BaseConfig<?> config,
	        AnnotatedMember member, PropertyName name,
	        PropertyConfig serializer, Value inclusion) {
		return new PropertyWriter(config.getAnnotationIntrospector(), member, name,
		    serializer, inclusion);
	}

/**
 * Accessor, field or constructor parameter of the property.
 */
	protected final AnnotatedMember member;
	protected final PropertyConfig serializer;
/**
 * Inclusion criteria of the property.
 */
	protected final Value inclusion;

	/**
	 * Logical name of the property
	 */
	protected final PropertyName propertyName;

    /**
     * Introspector used to access annotations.
     */
    protected final AnnotationIntrospector config;

	@Override
	public boolean matchesName(PropertyName nTransformer) {
		// Compares the whole PropertyName with equals, not just the simple name that getName
		// returns.
		return propertyName.equals(nTransformer);
	}

	protected PropertyWriter(AnnotationIntrospector config, AnnotatedMember member,
	        PropertyName name, PropertyConfig serializer, Value inclusion) {
		this.config = config;
		this.member = member;
		propertyName = name;
		// A null serializer is replaced with PropertyConfig.FALSE_CONFIG, so getSerializer never
		// returns null.
		if (null == serializer) serializer = PropertyConfig.FALSE_CONFIG;
		this.serializer = serializer;
		this.inclusion = inclusion;
	}

	@Override
	public boolean hasSetter() {
		return this.getSetter() != null;
	}

	@Override
	public boolean isVirtual() {
		return false;
	}

	@Override
	public boolean isRequired() {
		return false;
	}

	@Override
	public PropertyName getPropertyName() {
		return propertyName;
	}

	@Override
	public PropertyConfig getSerializer() {
		return serializer;
	}

	@Override
	public String getName() {
		return propertyName.getSimpleName();
	}

	@Override
	public Value getInclusion() {
		return inclusion;
	}

	@Override
	public ParameterTarget getParameter() {
		// A member that is null or not a ParameterTarget gives null, which makes parameterIterator
		// yield no elements.
		return (this.member instanceof ParameterTarget) ? ((ParameterTarget) this.member) : null;
	}

	@Override
	public Iterator<ParameterTarget> parameterIterator() {
		ParameterTarget param = getParameter();
		if (param == null) {
		    return AnnotationUtils.emptyIterator();
		}
		return Collections.singleton(param).iterator();
	}

	@Override
	public AnnotatedMethod getMethod() {
		return (member instanceof AnnotatedMethod) ? ((AnnotatedMethod) member) : null;
	}

	@Override
	public AnnotatedMember2 getField() {
		// A member with zero parameters counts as a field and one with a single parameter counts
		// as a setter; a member with two or more is neither.
		return (member instanceof AnnotatedMember2)
		    && (((AnnotatedMember2) member).getParameterCount() == 0) ? ((AnnotatedMember2) member) : null;
	}

	@Override
	public AnnotatedMember getAnnotatedMember() {
		return member;
	}

	@Override
	public Annotations getAnnotations() {
		// Falls back to TypeHolder.unknownType() when there is no member.
		return (member == null) ? TypeHolder.unknownType() : member.getType();
	}

	@Override
	public Class<?> getRawType() {
		return (member == null) ? Object.class : member.getRawClass();
	}

	@Override
	public AnnotatedMember2 getSetter() {
		return (member instanceof AnnotatedMember2)
		    && (((AnnotatedMember2) member).getParameterCount() == 1) ? ((AnnotatedMember2) member) : null;
	}

	@Override
	public PropertyName findWrapperName() {
		// Returns null unless both the introspector and the member are present.
		return (config == null || member == null) ? null : config.findWrapperName(member);
	}

	@Override
	public boolean isParameter() {
		return member instanceof ParameterTarget;
	}

	@Override
	public boolean isMethod() {
		return member instanceof AnnotatedMethod;
	}

}
