/*
 * A JSON numeric node that wraps an arbitrary-precision integer. It writes the value through the
 * generator, reports itself as an integer token, and bases equality and hashing on the wrapped
 * BigInteger alone. Static BigInteger bounds for the int and long ranges are built once when the
 * class loads.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerValueNode extends AbstractNumericValue {
   /**
    * Stored as given. hashCode dereferences it, so a node built with null throws there.
    */
   protected final BigInteger value;
   /**
    * The int and long range limits as BigIntegers, assigned in the static block.
    */
   private static final BigInteger INT_MIN;
   private static final BigInteger INT_MAX;
   private static final BigInteger LONG_MIN;
   private static final BigInteger LONG_MAX;

   public static BigIntegerValueNode of(BigInteger v) {
      return new BigIntegerValueNode(v);
   }

   @Override
   public final void serialize(JsonGenerator jg, SerializerProvider provider) throws IOException {
      jg.writeNumber(this.value);
   }

   public BigIntegerValueNode(BigInteger v) {
      super();
      this.value = v;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o == null) {
         return false;
      } else if (o instanceof BigIntegerValueNode) {
         BigInteger other = ((BigIntegerValueNode)o).value;
         return other.equals(this.value);
      } else {
         return false;
      }
   }

   @Override
   public JsonToken asToken() {
      return JsonToken.VALUE_NUMBER_INT;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   static {
      // The int limits are widened to long before conversion; for example, Integer.MIN_VALUE
      // becomes the BigInteger -2147483648.
      BigInteger bound = BigInteger.valueOf((long)Integer.MIN_VALUE);
      INT_MIN = bound;
      bound = BigInteger.valueOf((long)Integer.MAX_VALUE);
      INT_MAX = bound;
      bound = BigInteger.valueOf(Long.MIN_VALUE);
      LONG_MIN = bound;
      bound = BigInteger.valueOf(Long.MAX_VALUE);
      LONG_MAX = bound;
   }
}
