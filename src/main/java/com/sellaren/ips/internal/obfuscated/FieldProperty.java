/*
 * Deserializes one bean property straight into a reflected field. It reads a value with the
 * configured value deserializer, or with its type-aware variant. For nulls it substitutes the null
 * provider's value unless nulls are skipped, and it writes the result with Field.set. Instances
 * are immutable: each with* method returns a new copy sharing the same field and annotation. A
 * non-public field must have been made accessible through fixAccess before any write.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;
import java.lang.reflect.Field;

public final class FieldProperty
    extends SettableBeanProperty
{
    /**
     * Field member used for accessing the property value.
     */
    protected final AnnotatedField _annotated;

    /**
     * Actual underlying field.
     */
    protected final transient Field _field;

    /**
     * Flag set if null values are skipped instead of being set.
     */
    protected final boolean _skipNulls;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public FieldProperty(PropertyDefinition propDef, JavaType type,
            TypeDeserializer typeDeser, AnnotationHolder contextAnnotations,
            AnnotatedField field)
    {
        super(propDef, type, typeDeser, contextAnnotations);
        _annotated = field;
        _field = field.getAnnotated();
        // Whether to skip nulls is decided once here from the null provider. When the flag is set,
        // both a JSON null and a null deserialized value leave the field's current value
        // untouched.
        _skipNulls = NullableValue.isAbsent(_nullProvider);
    }

    protected FieldProperty(FieldProperty src, ValueDeserializer2<?> deser, NullValueSource nva)
    {
        super(src, deser, nva);
        _annotated = src._annotated;
        _field = src._field;
        // The flag is recomputed from the new provider rather than copied, so swapping the
        // provider can switch skipping on or off.
        _skipNulls = NullableValue.isAbsent(nva);
    }

    protected FieldProperty(FieldProperty src, PropertyName newName)
    {
        super(src, newName);
        _annotated = src._annotated;
        _field = src._field;
        // A rename keeps the provider, so the flag is copied unchanged.
        _skipNulls = src._skipNulls;
    }

    @Override
    public SettableBeanProperty withValueDeserializer(ValueDeserializer2<?> deser) {
        // Returning this for the same deserializer avoids a needless copy.
        if (_valueDeserializer == deser) {
            return this;
        }
        // When the null provider was the old value deserializer itself, the new deserializer takes
        // over that role as well, so the two stay the same object. Any other provider is kept.
        NullValueSource nvp = (_valueDeserializer == _nullProvider) ?
                deser : _nullProvider;
        return new FieldProperty(this, deser, nvp);
    }

    @Override
    public SettableBeanProperty withNullProvider(NullValueSource nva) {
        return new FieldProperty(this, _valueDeserializer, nva);
    }

    @Override
    public SettableBeanProperty withName(PropertyName newName) {
        return new FieldProperty(this, newName);
    }

    /*
    /**********************************************************
    /* Overrides
    /**********************************************************
     */

    @Override
    public void fixAccess(AdapterContext config) {
        // Makes the field writable; the feature flag also decides whether public members are
        // forced accessible.
        AnnotationUtils.setAccessible(_field, config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public AnnotatedMember getMember() { return _annotated; }

    /*
    /**********************************************************
    /* Deserialization
    /**********************************************************
     */

    @Override
    public void deserializeAndSet(JsonParser p, DeserializationContext ctxt,
            Object instance) throws IOException
    {
        Object value;

        // Null tokens never reach the value deserializer; they are either skipped or replaced by
        // the null provider's value.
        if (p.hasToken(JsonToken.VALUE_NULL)) {
            if (_skipNulls) {
                return;
            }
            value = _nullProvider.getNullValue(ctxt);
        } else if (_valueTypeDeserializer != null) {
            // The type-aware path keeps a null result as it is and writes it.
            value = _valueDeserializer.deserializeWithType(p, ctxt, _valueTypeDeserializer);
        } else {
            value = _valueDeserializer.deserialize(p, ctxt);
            // When a plain deserializer yields null, it is handled like a JSON null: skipped or
            // replaced by the null provider's value.
            if (value == null) {
                if (_skipNulls) {
                    return;
                }
                value = _nullProvider.getNullValue(ctxt);
            }
        }
        try {
            // Reflection failures from Field.set, such as a type mismatch or an access error, go
            // to _throwAsIOE together with the parser and the value.
            _field.set(instance, value);
        } catch (Exception e) {
            _throwAsIOE(p, e, value);
        }
    }

    @Override
    public Object deserializeSetAndReturn(JsonParser p,
            DeserializationContext ctxt, Object instance) throws IOException
    {
        Object value;
        // Same rules as deserializeAndSet, except that a skipped null still returns the instance,
        // so callers get the target back either way.
        if (p.hasToken(JsonToken.VALUE_NULL)) {
            if (_skipNulls) {
                return instance;
            }
            value = _nullProvider.getNullValue(ctxt);
        } else if (_valueTypeDeserializer != null) {
            value = _valueDeserializer.deserializeWithType(p, ctxt, _valueTypeDeserializer);
        } else {
            value = _valueDeserializer.deserialize(p, ctxt);
            if (value == null) {
                if (_skipNulls) {
                    return instance;
                }
                value = _nullProvider.getNullValue(ctxt);
            }
        }
        try {
            _field.set(instance, value);
        } catch (Exception e) {
            _throwAsIOE(p, e, value);
        }
        return instance;
    }

    @Override
    public void set(Object instance, Object value) throws IOException {
        try {
            _field.set(instance, value);
        } catch (Exception e) {
            // With no parser available here, only the exception and the value go to the error
            // report.
            _throwAsIOE(e, value);
        }
    }

    @Override
    public Object setAndReturn(Object instance, Object value) throws IOException {
        try {
            _field.set(instance, value);
        } catch (Exception e) {
            _throwAsIOE(e, value);
        }
        return instance;
    }
}
