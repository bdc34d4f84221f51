/*
 * Writes a List as a JSON array, or as its bare element when it holds exactly one and unwrapping
 * is requested. Element writing takes one of three paths: a fixed element serializer, per-element
 * type info, or serializers looked up by each element's runtime class and cached in a dynamic map.
 * A failure on an element is wrapped together with the list and the element's index. The with...
 * methods return new instances carrying the changed settings.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.ser.std.AsArraySerializerBase;

import java.io.IOException;
import java.util.List;

@JsonTypeMarker
public final class ListSerializer extends AsArraySerializerBase<List<?>>
{
    /**
     * Copy constructor used by both with... methods; it takes the base settings from src and swaps
     * in the given property, type handler, element serializer and unwrap flag, so a new instance
     * is built instead of this one being changed.
     */
    public ListSerializer(ListSerializer src, BeanProperty2 property, TypeDeserializer vts, ValueSerializer<?> elementSerializer, Boolean unwrapSingle)
    {
        super(src, property, vts, elementSerializer, unwrapSingle);
    }

    @Override
    public ContainerSerializer<?> withValueTypeSerializer(TypeDeserializer vts)
    {
        return new ListSerializer(this, _property, vts, _elementSerializer, _unwrapSingle);
    }

    @Override
    public ListSerializer withResolved(BeanProperty2 property,
            TypeDeserializer vts, ValueSerializer<?> elementSerializer,
            Boolean unwrapSingle)
    {
        return new ListSerializer(this, property, vts, elementSerializer, unwrapSingle);
    }

    public ListSerializer(Annotations annotations, boolean staticTyping, TypeDeserializer vts, ValueSerializer<Object> elementSerializer)
    {
        super(List.class, annotations, staticTyping, vts, elementSerializer);
    }

    /*
    /**********************************************************************
    /* Serialization methods
    /**********************************************************************
     */

    @Override
    public final void serialize(List<?> value, JsonGenerator jgen, SerializerProvider provider) throws IOException
    {
        final int len = value.size();
        // Unwrapping applies only to a list of exactly one element. Boolean.TRUE forces it,
        // Boolean.FALSE rules it out, and null defers to the provider's
        // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature; for example, the one-item list [5] is
        // written as 5 when that applies.
        if (len == 1) {
            if (((_unwrapSingle == null) && provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
                            || (_unwrapSingle == Boolean.TRUE)) {
                serializeContents(value, jgen, provider);
                return;
            }
        }
        // In every other case, including empty lists, the contents are bracketed by array start
        // and end markers, and the list and its size go to the start call.
        jgen.writeArrayStart(value, len);
        serializeContents(value, jgen, provider);
        jgen.writeArrayEnd();
    }

    @Override
    public void serializeContents(List<?> value, JsonGenerator jgen, SerializerProvider provider)
            throws IOException
    {
        // A fixed element serializer wins over type info, because serializeWithSerializer applies
        // the type handler itself when one is set.
        if (_elementSerializer != null) {
            serializeWithSerializer(value, jgen, provider, _elementSerializer);
            return;
        }
        if (_valueTypeSerializer != null) {
            serializeWithTypeInfo(value, jgen, provider);
            return;
        }
        // Neither a fixed serializer nor type info is set here. An empty list writes nothing, and
        // the do-while below needs at least one element.
        int i = 0;
        final int len = value.size();
        if (len == 0) {
            return;
        }
        try {
            // Local copy of the per-class cache. The field is re-read after each addition, so
            // later lookups in the same loop see the new entry.
            SerializerMap map = _dynamicSerializers;
            do {
                Object elem = value.get(i);
                if (elem == null) {
                    provider.defaultSerializeNull(jgen);
                } else {
                    Class<?> cc = elem.getClass();
                    ValueSerializer<Object> serializer = map.serializerFor(cc);
                    if (serializer == null) {
                        // For a generic element type, the serializer is resolved from the full
                        // declared type narrowed to the runtime class; otherwise the raw class
                        // alone is used.
                        if (_elementType.hasGenericTypes()) {
                            serializer = _findAndAddDynamic(map, provider.findSerializerFor(_elementType, cc), provider);
                        } else {
                            serializer = _findAndAddDynamic(map, cc, provider);
                        }
                        map = _dynamicSerializers;
                    }
                    serializer.serialize(elem, jgen, provider);
                }
            } while (++i < len);
        } catch (Exception e) {
            // i still holds the index of the element that failed, so the wrapped error names it.
            // Lookup failures and write failures are both caught here.
            wrapAndThrow(provider, e, value, i);
        }
    }

    public void serializeWithSerializer(List<?> value, JsonGenerator jgen, SerializerProvider provider,
            ValueSerializer<Object> ser)
        throws IOException
    {
        final int len = value.size();
        if (len == 0) {
            return;
        }
        final TypeDeserializer typeSer = _valueTypeSerializer;

        // The try sits inside the loop, so each failure is wrapped with the index of its own
        // element.
        for (int i = 0; i < len; i++) {
            Object elem = value.get(i);
            try {
                if (elem == null) {
                    provider.defaultSerializeNull(jgen);
                } else {
                    if (typeSer == null) {
                        ser.serialize(elem, jgen, provider);
                    } else {
                        ser.serializeWithType(elem, jgen, provider, typeSer);
                    }
                }
            } catch (Exception e) {
                wrapAndThrow(provider, e, value, i);
            }
        }
    }

    /**
     * Uses the same cached per-class lookup as serializeContents, but each non-null element goes
     * through serializeWithType with the shared type handler.
     */
    public void serializeWithTypeInfo(List<?> value, JsonGenerator jgen, SerializerProvider provider)
             throws IOException
     {
         final int len = value.size();
         if (len == 0) {
             return;
         }
         int i = 0;
         try {
             final TypeDeserializer typeSer = _valueTypeSerializer;
             SerializerMap map = _dynamicSerializers;
             do {
                 Object elem = value.get(i);
                 if (elem == null) {
                     provider.defaultSerializeNull(jgen);
                 } else {
                     Class<?> cc = elem.getClass();
                     ValueSerializer<Object> serializer = map.serializerFor(cc);
                     if (serializer == null) {
                         if (_elementType.hasGenericTypes()) {
                             serializer = _findAndAddDynamic(map, provider.findSerializerFor(_elementType, cc), provider);
                         } else {
                             serializer = _findAndAddDynamic(map, cc, provider);
                         }
                         map = _dynamicSerializers;
                     }
                     serializer.serializeWithType(elem, jgen, provider, typeSer);
                 }
             } while (++i < len);
         } catch (Exception e) {
             wrapAndThrow(provider, e, value, i);
         }
     }

    /**
     * Defined as not empty if it contains one or more values
     */
    @Override
    public boolean isEmpty(SerializerProvider provider, List<?> value) {
        // Only a list with no entries is empty; a list that holds only nulls is not.
        return (value.isEmpty());
    }
}
