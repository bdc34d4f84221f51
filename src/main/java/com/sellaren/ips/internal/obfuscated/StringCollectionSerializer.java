/*
 * Serializes a collection of strings through Jackson's static list serializer base. A one-element
 * collection is written without the surrounding generator calls when unwrapping applies, set per
 * property or by the provider's feature. Typed output always keeps the full form. Both paths share
 * writeElements, which passes null entries to the provider and others to the generator, and wraps
 * any failure with the index reached.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

@JacksonStdImpl
public class StringCollectionSerializer extends com.fasterxml.jackson.databind.ser.std.StaticListSerializerBase<Collection<String>> {
   public static final StringCollectionSerializer INSTANCE = new StringCollectionSerializer();

   protected StringCollectionSerializer() {
      super(Collection.class);
   }

   @Override
   protected JsonNode contentSchema() {
      return this.createSchemaNode("string", true);
   }

   protected StringCollectionSerializer(StringCollectionSerializer src, Boolean unwrapSingle) {
      super(src, unwrapSingle);
   }

   @Override
   public ValueSerializer<?> _withResolved(BeanProperty2 property, Boolean unwrapSingle) {
      // Returns a new serializer holding the resolved unwrap setting and leaves this one, which
      // may be the shared INSTANCE, unchanged.
      return new StringCollectionSerializer(this, unwrapSingle);
   }

   @Override
   public void serialize(Collection<String> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
      int len = value.size();
      // Unwraps only for exactly one element when the property setting is TRUE, or is unset and
      // the provider enables WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED; an explicit FALSE keeps the full
      // form.
      if(len != 1 || !(this._unwrapSingle == null && provider.a(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED) || this._unwrapSingle == Boolean.TRUE)) {
         gen.a(value, len);
         writeElements(value, gen, provider);
         gen.j();
      } else {
         writeElements(value, gen, provider);
      }

   }

   @Override
   public void serializeWithType(Collection<String> value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
      // The type context is built with START_ARRAY as the value's shape, and this path never
      // checks the single-element unwrap setting.
      TypeIdContext typeIdContext = typeSer.a(value, JsonToken.START_ARRAY);
      typeIdContext = typeSer.a(gen, typeIdContext);
      gen.b(value);
      writeElements(value, gen, provider);
      typeSer.b(gen, typeIdContext);
   }

   private final void writeElements(Collection<String> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
      // Incremented only after an element is written, so a failure on the third element reports
      // index 2.
      int i = 0;

      try {
         Iterator<String> iterator = value.iterator();

         while(iterator.hasNext()) {
            String str = iterator.next();
            if(str == null) {
               provider.a(gen);
            } else {
               gen.i(str);
            }

            ++i;
         }
      } catch (Exception e) {
         wrapAndThrow(provider, e, value, i);
      }

   }
}
