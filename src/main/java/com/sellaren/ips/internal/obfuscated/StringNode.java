/*
 * Holds a string as a JSON tree value node. It reports the string node type and token, writes
 * itself as a JSON string, and compares and hashes by its text.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class StringNode extends ValueNode {
   /**
    * Shared by fromString for every empty input, so empty strings reuse one node.
    */
   static final StringNode EMPTY = new StringNode("");
   protected final String value;

   public StringNode(String v) {
      this.value = v;
   }

   public static StringNode fromString(String string) {
      // Null input yields null rather than a node; "" yields the shared EMPTY.
      return string == null?null:(string.isEmpty()?EMPTY:new StringNode(string));
   }

   @Override
   public final void serialize(JsonGenerator jgen, SerializerProvider provider) throws IOException {
      // Only a node built directly with null text reaches this branch and writes a JSON null.
      if(this.value == null) {
         jgen.writeNull();
      } else {
         jgen.writeString(this.value);
      }

   }

   @Override
   public JsonNodeType getNodeType() {
      return JsonNodeType.STRING;
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(o == null) {
         return false;
      } else if(!(o instanceof StringNode)) {
         return false;
      } else {
         StringNode other = (StringNode)o;
         // Any StringNode subclass passes the instanceof test, so equality compares the text
         // alone.
         return other.value.equals(this.value);
      }
   }

   @Override
   public JsonToken asToken() {
      return JsonToken.VALUE_STRING;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
}
