/*
 * Abstract property writer whose value comes from the subclass's getValue. Its null and empty
 * suppression settings are worked out from a JsonInclude.Value in the constructor. Methods a and b
 * share the same steps: fetch the value, resolve a serializer from its runtime class, test
 * suppression through T, check whether the value is the bean itself, then serialize with or
 * without Q. They differ in output. a always writes something, either a null through P or gen.l(),
 * or a call to d for a suppressed value. b writes nothing for null values unless P is set, writes
 * nothing for suppressed values, and calls gen.b(F) only just before writing the value.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonInclude;

public abstract class NullSuppressingPropertyWriter extends j4_2 {
   protected NullSuppressingPropertyWriter() {
   }

   protected NullSuppressingPropertyWriter(h4_2 base, f2_2 contextAnnotations, gf declaredType, ig<?> serializer, Xx typeSerializer, gf serializationType, JsonInclude.Value inclusion, Class<?>[] views) {
      // Passes the flag from isNullSuppressed and the marker from getNullSuppressionMarker to the
      // superclass, both derived from the same inclusion.
      super(base, base.t(), contextAnnotations, declaredType, serializer, typeSerializer, serializationType, isNullSuppressed(inclusion), getNullSuppressionMarker(inclusion), views);
   }

   public abstract NullSuppressingPropertyWriter withConfig(Xi<?> config, Q1 declaringClass, h4_2 definition, gf type);

   protected abstract Object getValue(Object bean, Ef gen, Bu provider) throws Exception;

   /**
    * For example, NON_NULL or NON_EMPTY gives true, while ALWAYS, USE_DEFAULTS or a null inclusion
    * gives false.
    */
   protected static boolean isNullSuppressed(JsonInclude.Value inclusion) {
      boolean suppressed = false;
      if (inclusion == null) {
         return false;
      } else {
         JsonInclude.Include valueInclusion = inclusion.getValueInclusion();
         if (valueInclusion != JsonInclude.Include.ALWAYS && valueInclusion != JsonInclude.Include.USE_DEFAULTS) {
            suppressed = true;
         }

         return suppressed;
      }
   }

   protected static Object getNullSuppressionMarker(JsonInclude.Value inclusion) {
      if (inclusion == null) {
         // A null inclusion yields Boolean false rather than null.
         return false;
      } else {
         JsonInclude.Include valueInclusion = inclusion.getValueInclusion();
         // NON_EMPTY, NON_DEFAULT, NON_ABSENT and CUSTOM yield j4_2.W. ALWAYS, NON_NULL and
         // USE_DEFAULTS yield null.
         return valueInclusion != JsonInclude.Include.ALWAYS && valueInclusion != JsonInclude.Include.NON_NULL && valueInclusion != JsonInclude.Include.USE_DEFAULTS ? j4_2.W : null;
      }
   }

   @Override
   public void a(Object bean, Ef gen, Bu provider) throws Exception {
      Object value = this.getValue(bean, gen, provider);
      if (value == null) {
         ig<Object> nullSerializer = this.P;
         if (nullSerializer != null) {
            nullSerializer.serialize(null, gen, provider);
         } else {
            gen.l();
         }
         return;
      }

      ig<Object> serializer = this.O;
      // Uses O when it is set. Otherwise the value's runtime class is looked up in R, and on a
      // miss this.a(map, cls, provider) resolves a serializer.
      if (serializer == null) {
         Class cls = value.getClass();
         Uo map = this.R;
         serializer = map.a(cls);
         if (serializer == null) {
            serializer = this.a(map, cls, provider);
         }
      }

      // When T is the same object as j4_2.W, the serializer's isEmpty decides. Any other non-null
      // T is compared to the value with equals.
      Object suppressableValue = this.T;
      if (suppressableValue != null) {
         if (j4_2.W == suppressableValue) {
            if (serializer.isEmpty(provider, value)) {
               this.d(bean, gen, provider);
               return;
            }
         } else if (suppressableValue.equals(value)) {
            this.d(bean, gen, provider);
            return;
         }
      }

      // Only a value that is the bean itself reaches this.a; when that returns true, nothing more
      // is written.
      if (value == bean && this.a(bean, gen, provider, serializer)) {
         return;
      }

      Xx typeSerializer = this.Q;
      if (typeSerializer == null) {
         serializer.serialize(value, gen, provider);
      } else {
         serializer.serializeWithType(value, gen, provider, typeSerializer);
      }
   }

   @Override
   public void b(Object bean, Ef gen, Bu provider) throws Exception {
      Object value = this.getValue(bean, gen, provider);
      // With P unset, a null value leaves no output at all, not even gen.b(F).
      if (value == null) {
         if (this.P != null) {
            gen.b(this.F);
            this.P.serialize(null, gen, provider);
         }
         return;
      }

      ig<Object> serializer = this.O;
      if (serializer == null) {
         Class cls = value.getClass();
         Uo map = this.R;
         serializer = map.a(cls);
         if (serializer == null) {
            serializer = this.a(map, cls, provider);
         }
      }

      Object suppressableValue = this.T;
      if (suppressableValue != null) {
         if (j4_2.W == suppressableValue) {
            if (serializer.isEmpty(provider, value)) {
               return;
            }
         } else if (suppressableValue.equals(value)) {
            return;
         }
      }

      if (value == bean && this.a(bean, gen, provider, serializer)) {
         return;
      }

      // Sits after every suppression and self-reference check, so a skipped property writes
      // nothing at all.
      gen.b(this.F);
      Xx typeSerializer = this.Q;
      if (typeSerializer == null) {
         serializer.serialize(value, gen, provider);
      } else {
         serializer.serializeWithType(value, gen, provider, typeSerializer);
      }
   }
}
