/*
 * Jackson serializer that writes a String array as a JSON array of strings or nulls.
 * createContextual resolves a per-property element serializer and the single-element unwrapping
 * setting, and returns a configured copy. serialize then chooses between a bare value and a
 * bracketed array. serializeContents takes either a fast path that calls writeString directly or a
 * slower path through the custom element serializer. The shared INSTANCE carries no element
 * serializer and no unwrapping setting.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * This is a dedicated serializer for String[]s.
 */
@JsonTypeMarker
public class StringArraySerializer
  extends com.fasterxml.jackson.databind.ser.std.ArraySerializerBase<String[]>
{
  private static final Annotations STRING_TYPE = TypeHolder.defaultInstance().constructType(String.class);
  
  public static final StringArraySerializer INSTANCE = new StringArraySerializer();
  
  /**
   * Null means strings are written directly; it is set only when a non-default element serializer
   * was found for the property.
   */
  protected final JsonSerializer<Object> valueSerializer;
  
  @Override
  public JsonSerializer<?> _withResolved(BeanProperty2 property, Boolean unwrapSingle)
  {
    return new StringArraySerializer(this, property, valueSerializer, unwrapSingle);
  }
  
  protected StringArraySerializer()
  {
    super(String[].class);
    valueSerializer = null;
  }
  
  public StringArraySerializer(StringArraySerializer src, BeanProperty2 property, JsonSerializer<?> valueSer, Boolean unwrapSingle)
  {
    super(src, property, unwrapSingle);
    valueSerializer = ((JsonSerializer<Object>)valueSer);
  }
  
  @Override
  public TypeDeserializer<?> _withValueTypeSerializer(JavaType type)
  {
    // Returns this unchanged, so any value type serializer passed in is ignored.
    return this;
  }
  
  @Override
  public final void serialize(String[] value, JsonGenerator g, SerializerProvider provider)
    throws IOException
  {
    int len = value.length;
    // An explicit _unwrapSingle wins; when it is null, the provider's
    // WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature decides. For example, a one-element array holding
    // a with unwrapping on is written as the bare string a, with no brackets.
    if ((len == 1) && (_unwrapSingle == null ? 
      (provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) : 
      _unwrapSingle == Boolean.TRUE))
    {
      serializeContents(value, g, provider);
      return;
    }
    g.writeStartArray(value, len);
    serializeContents(value, g, provider);
    g.writeEndArray();
  }
  
  private void serializeContentsSlow(String[] value, JsonGenerator jgen, SerializerProvider provider, JsonSerializer<Object> ser)
    throws IOException
  {
    String[] values = value;int count = values.length;
    for (int index = 0; index < count; index++)
    {
      String str = values[index];
      // Null elements go to the provider's null handling instead of the custom serializer, so that
      // serializer never sees null.
      if (str == null) {
        provider.defaultSerializeNull(jgen);
      } else {
        ser.serialize(str, jgen, provider);
      }
    }
  }
  
  @Override
  public boolean isEmpty(SerializerProvider provider, String[] value)
  {
    // An array counts as empty only when it has zero elements; an array holding a single null is
    // not empty.
    return value.length == 0;
  }
  
  @Override
  public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, Annotations typeHint) throws JsonMappingException
  {
    visitArrayFormat(visitor, typeHint, SchemaType.STRING);
  }
  
  @Override
  public void serializeContents(String[] value, JsonGenerator g, SerializerProvider provider)
    throws IOException
  {
    int len = value.length;
    if (len == 0) {
      return;
    }
    // The slow path runs only when createContextual kept a custom element serializer.
    JsonSerializer<Object> ser = valueSerializer;
    if (ser != null)
    {
      serializeContentsSlow(value, g, provider, ser);
      return;
    }
    for (int i = 0; i < len; i++)
    {
      String str = value[i];
      if (str == null) {
        g.writeNull();
      } else {
        g.writeString(str);
      }
    }
  }
  
  @Override
  public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty2 property)
    throws JsonMappingException
  {
    JsonSerializer<?> serializer = null;
    if (property != null)
    {
      AnnotationIntrospector intr = provider.getAnnotationIntrospector();
      AnnotatedMember propertyMember = property.getMember();
      if (propertyMember != null)
      {
        Object serDef = intr.findSerializer((Annotated)propertyMember);
        if (serDef != null) {
          serializer = provider.serializerInstance(propertyMember, serDef);
        }
      }
    }
    Boolean unwrapSingle = findFormatFeature(provider, property, String[].class, JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
    
    // Falls back to the existing element serializer when the property has no annotation, and after
    // that to the provider's String serializer.
    serializer = findContextualConvertingSerializer(provider, property, serializer == null ? valueSerializer : serializer);
    if (serializer == null) {
      serializer = provider.findValueSerializer(String.class, property);
    }
    // A default String serializer is dropped, so serializeContents takes the direct writeString
    // path.
    if (isDefaultSerializer(serializer)) {
      serializer = null;
    }
    // Reuses this instance when neither the element serializer nor the unwrap setting has changed.
    if ((serializer == valueSerializer) && (Objects.equals(unwrapSingle, _unwrapSingle))) {
      return this;
    }
    return new StringArraySerializer(this, property, serializer, unwrapSingle);
  }
  
  @Override
  public JsonNode getSchema(SerializerProvider provider, Type typeHint)
  {
    // Describes the output as an array schema whose items are strings.
    return createSchemaNode("array", true).set("items", 
      createSchemaNode("string"));
  }
}
