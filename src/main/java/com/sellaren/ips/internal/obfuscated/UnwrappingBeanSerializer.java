/*
 * Writes a bean property by delegating to a value serializer that has been turned into unwrapping
 * form with this writer's NameTransformer, so the value's fields can appear inline under
 * transformed names. Value serializers are resolved on demand and cached in serializerMap.
 * withNameTransformer and setDelegateSerializer chain transformers so nested renames compose, and
 * addProperties applies the same renaming to schema output. The property name itself is written
 * only when the chosen serializer does not unwrap.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.Map;

public class UnwrappingBeanSerializer
    extends BeanSerializerBase
{
    /**
     * Object that handles name munging needed to 'unwrap' multi-serializers
     */
    protected final NameTransformer nameTransformer;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    /**
     * @param transformer Transformer used for transforming property names
     */
    public UnwrappingBeanSerializer(BeanSerializerBase src, NameTransformer transformer)
    {
        super(src);
        nameTransformer = transformer;
    }
    
    protected UnwrappingBeanSerializer(UnwrappingBeanSerializer src,
            NameTransformer unwrapper, EncodedText sid)
    {
        // Used by withNameTransformer: sid is the already transformed property name and unwrapper
        // the chained transformer.
        super(src, sid);
        nameTransformer = unwrapper;
    }
    
    @Override
    protected JsonSerializer<Object> resolveSerializer(SerializerMap unp, Class<?> cls, SerializerProvider provider)
        throws JsonMappingException
    {
        // First, try finding value serializer via normal lookup:
        JsonSerializer<Object> ser;
        // When annotations is set, the type is constructed from it and cls for a contextual
        // lookup; otherwise a plain lookup by class is used.
        if (annotations != null) {
            JavaType fullType = provider.constructType(annotations, cls);
            ser = provider.findContextualValueSerializer(fullType, this);
        } else {
            ser = provider.findValueSerializer(cls, this);
        }
        NameTransformer unwrapper = nameTransformer;
        // If the found serializer already unwraps with its own transformer, the two are chained so
        // neither renaming is lost; the instanceof test guards the cast.
        if (ser.isUnwrappingSerializer() && (ser instanceof UnwrappingSerializer)) {
            unwrapper = NameTransformer.chainedTransformer(unwrapper,
                    ((UnwrappingSerializer) ser).nameTransformer);
        }
        ser = ser.unwrappingSerializer(unwrapper);
        // The map returned by newWith replaces serializerMap, which serializeValue consults before
        // resolving again.
        serializerMap = serializerMap.newWith(cls, ser);
        return ser;
    }
    

    @Override
    public UnwrappingBeanSerializer withNameTransformer(NameTransformer transformer)
    {
        // The property name is renamed once here with the new transformer alone, while the chained
        // transformer is passed on for the value's own properties.
        String newName = transformer.transform(fieldName.getValue());
        return withNameTransformer(NameTransformer.chainedTransformer(transformer, nameTransformer),
                new EncodedText(newName));
    }

    protected UnwrappingBeanSerializer withNameTransformer(NameTransformer transformer,
            EncodedText sid)
    {
        return new UnwrappingBeanSerializer(this, transformer, sid);
    }

    /*
    /**********************************************************
    /* Overridden methods
    /**********************************************************
     */
    
    @Override
    public void setDelegateSerializer(JsonSerializer<Object> delegateSerializer)
    {
        // A null delegate reaches the parent unchanged; a non-null one is always re-wrapped so its
        // output uses this writer's names.
        if (delegateSerializer != null) {
            // sure, may already be unwrapped, but still needs to be used with current one
            NameTransformer unwrapper = nameTransformer;
            delegateSerializer = delegateSerializer.unwrappingSerializer(
                    (delegateSerializer.isUnwrappingSerializer() && (delegateSerializer instanceof UnwrappingSerializer)) ?
                            NameTransformer.chainedTransformer(unwrapper, ((UnwrappingSerializer) delegateSerializer).nameTransformer)
                            : unwrapper
                    );
        }
        super.setDelegateSerializer(delegateSerializer);
    }

    @Override
    public void serializeValue(Object bean, JsonGenerator gen, SerializerProvider provider)
        throws Exception
    {
        Object value = extractValue(bean);
        // A null value writes nothing at all, not even the property name.
        if (value == null) {
            return;
        }
        JsonSerializer<Object> ser = valueSerializer;

        if(ser == null) { // no; may need to resolve
            Class<?> cls = value.getClass();
            SerializerMap m = serializerMap;
            ser = m.serializerFor(cls);
            if (ser == null) { // nope, need to dynamically resolve too
                ser = resolveSerializer(m, cls, provider);
            }
        }
        // MARKER_FOR_EMPTY is compared by identity and means skip values the serializer reports as
        // empty; any other suppressableValue skips values equal to it.
        if (suppressableValue != null) {
            if (MARKER_FOR_EMPTY == suppressableValue) {
                if (ser.isEmpty(provider, value)) {
                    return;
                }
            } else  if (suppressableValue.equals(value)) {
                return;
            }
        }

        // a self-reference is handled by the unwrapping check first
        if (value == bean) {
            // A true result means serializeUnwrapping has produced the output; otherwise normal
            // writing continues below.
            if (serializeUnwrapping(bean, gen, provider, ser)) {
                return;
            }
        }
        // An unwrapping serializer writes its fields straight into the current object, so the name
        // is needed only for a serializer that does not unwrap.
        if (!ser.isUnwrappingSerializer()) {
            gen.writeFieldName(fieldName);
        }

        // With a typeSerializer set, the value is written together with type information.
        if (typeSerializer == null) {
            ser.serialize(value, gen, provider);
        } else {
            ser.serializeWithType(value, gen, provider, typeSerializer);
        }
    }

    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */

    @Override
    protected void addProperties(ObjectSchemaNode target, SchemaNode propertiesNode)
    {
        // If the node has no properties child, nothing is added. Otherwise each child is copied
        // under its transformed name, or unchanged when nameTransformer is null.
        SchemaNode pnode = propertiesNode.get("properties");
        if (pnode != null) {
            for (Iterator<Map.Entry<String,SchemaNode>> it = pnode.fields(); it.hasNext();) {
                Map.Entry<String,SchemaNode> en = it.next();
                String name = en.getKey();
                // immediately unwrap the properties as needed:
                NameTransformer transf = nameTransformer;
                if (transf != null) {
                    name = transf.transform(name);
                }
                target.putChildAs(name, en.getValue());
            }
        }
    }
}
