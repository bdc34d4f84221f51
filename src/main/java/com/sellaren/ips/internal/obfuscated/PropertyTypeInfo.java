package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Type id handler that includes the type id as a property
 * with the configured name.
 */
public class PropertyTypeInfo extends WrapperArrayTypeInfo {

	protected final String typeId;

	public PropertyTypeInfo(ObjectConverter idRes, BeanProperty2 property, String typeId) {
		super(idRes, property);
		this.typeId = typeId;
	}

	@Override
	public PropertyTypeInfo withProperty(BeanProperty2 property) {
		// Returns this when the property is unchanged. Otherwise it makes a copy that keeps the
		// converter and typeId.
		return (this.typeFactory == property) ? this : new PropertyTypeInfo(typeIdResolver, property, typeId);
	}

	@Override
	public JsonTypeInfo.As getInclusion() {
		return JsonTypeInfo.As.PROPERTY;
	}

	@Override
	public String getDefaultTypeId() {
		// The default type id is exactly the string given at construction.
		return typeId;
	}
}
