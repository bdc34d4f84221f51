package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.type.WritableTypeId;

/**
 * The type id to write around a value (jackson-core's WritableTypeId), with the value and the
 * type the id is resolved for; the id is resolved when still missing at write time.
 */
public class TypeIdInfo extends WritableTypeId {
    public Object value;
    public Class<?> valueType;
}
