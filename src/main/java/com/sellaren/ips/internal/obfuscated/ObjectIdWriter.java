/*
 * Immutable holder of what is needed to write object ids during Jackson serialization: id type, id
 * generator, property name, a value serializer and the alwaysAsId flag. construct builds one
 * without a serializer, and the other two methods return copies with one setting changed.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.databind.PropertyName;

public final class ObjectIdWriter {

    public final gf idType;

    public final ObjectIdGenerator<?> generator;

    public final NameText propertyName;

    public final ValueSerializer<Object> d;

    public final boolean alwaysAsId;

    protected ObjectIdWriter(gf javaType, NameText propertyName2, ObjectIdGenerator<?> objectIdGenerator, ValueSerializer<?> jsonSerializer2, boolean alwaysAsId) {
        this.idType = javaType;
        this.propertyName = propertyName2;
        this.generator = objectIdGenerator;
        this.d = (ValueSerializer<Object>) jsonSerializer2;
        this.alwaysAsId = alwaysAsId;
    }

    public static ObjectIdWriter construct(gf javaType, PropertyName transformer, ObjectIdGenerator<?> objectIdGenerator, boolean alwaysAsId) {
        String name;
        if (transformer == null) {
            name = null;
        } else {
            name = transformer.getName();
        }
        // A null PropertyName or a null name gives a null propertyName; otherwise the name is
        // wrapped in EncodedText.
        return new ObjectIdWriter(javaType, name == null ? null : new EncodedText(name), objectIdGenerator, null, alwaysAsId);
    }

    public ObjectIdWriter a(ValueSerializer<?> jsonSerializer2) {
        // Copy with the given serializer; every other setting is carried over.
        return new ObjectIdWriter(this.idType, this.propertyName, this.generator, jsonSerializer2, this.alwaysAsId);
    }

    public ObjectIdWriter withAlwaysAsId(boolean alwaysAsId) {
        // Returns this same instance when the flag is unchanged, so callers must not count on a
        // fresh object.
        if (alwaysAsId == this.alwaysAsId) {
            return this;
        }
        return new ObjectIdWriter(this.idType, this.propertyName, this.generator, this.d, alwaysAsId);
    }
}
