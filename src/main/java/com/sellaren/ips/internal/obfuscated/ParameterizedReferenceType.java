/*
 * Immutable type descriptor for a class that wraps one element type, built on TypeBase. Every with
 * method except withClassAndArgs compares the new value by reference and returns this when nothing
 * changes; otherwise it builds a copy with that one value replaced and all other fields carried
 * over. Equality looks only at the runtime class, the raw class and the element type. A missing
 * owner makes the instance its own owner.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Objects;

public class ParameterizedReferenceType extends TypeBase {
   protected final Annotations ownerType;
   protected final Annotations elementType;

   @Override
   public ParameterizedReferenceType withNullability() {
      // Making a copy nullable also makes its element type nullable; an instance that is already
      // nullable is returned as is.
      return this.nullable ? this : new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, this.elementType.withNullability(), this.ownerType, this.lowerBound, this.annotation, true);
   }

   @Override
   public Annotations getBoundType() {
      // Same value as getElementType.
      return this.elementType;
   }

   @Override
   public Annotations getElementType() {
      return this.elementType;
   }

   @Override
   public ParameterizedReferenceType withLowerBound(Object lb) {
      // Reference comparison, not equals, decides whether a copy is needed.
      if (lb == this.lowerBound) {
         return this;
      }

      return new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, this.elementType, this.ownerType, lb, this.annotation, this.nullable);
   }

   @Override
   public Annotations withElementType(Annotations elementType) {
      return this.elementType == elementType ? this : new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, elementType, this.ownerType, this.lowerBound, this.annotation, this.nullable);
   }

   @Override
   public ParameterizedReferenceType withTypeArg(Object a) {
      return a == this.elementType.getTypeArg() ? this : new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, this.elementType.withAnnotation(a), this.ownerType, this.lowerBound, this.annotation, this.nullable);
   }

   @Override
   public ParameterizedReferenceType withWildcard(Object a) {
      // The new value is applied to the element type, and the outer type is copied around the
      // result.
      if (a == this.elementType.getWildcard()) {
         return this;
      }
      Annotations element = this.elementType.withLowerBound(a);
      return new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, element, this.ownerType, this.lowerBound, this.annotation, this.nullable);
   }

   @Override
   public ParameterizedReferenceType withAnnotation(Object a) {
      return a == this.annotation ? this : new ParameterizedReferenceType(this.rawClass, this.context, this.superType, this.typeArgs, this.elementType, this.ownerType, this.lowerBound, a, this.nullable);
   }

   @Override
   public Annotations withClassAndArgs(Class<?> cls, ContextHolder ctxt, Annotations superClass, Annotations[] typeArgs) {
      // Always builds a new instance, replacing raw class, supertype and type arguments while
      // keeping element type, owner, bound, annotation and nullability.
      return new ParameterizedReferenceType(cls, this.context, superClass, typeArgs, this.elementType, this.ownerType, this.lowerBound, this.annotation, this.nullable);
   }

   @Override
   public boolean isReferenceType() {
      return true;
   }

   @Override
   public boolean isObjectType() {
      return true;
   }

   @Override
   protected String buildName() {
      StringBuilder sb = new StringBuilder();
      sb.append(this.rawClass.getName());
      // Without an element type, or when hasTypeArgs(1) fails, the name is just the raw class
      // name.
      if (this.elementType != null && this.hasTypeArgs(1)) {
         sb.append('<');
         sb.append(this.elementType.getName());
         sb.append('>');
      }

      return sb.toString();
   }

   @Override
   public StringBuilder appendErasure(StringBuilder sb) {
      // Erasure is the raw class alone, with no element type.
      return TypeSignatures.appendClass(this.rawClass, sb, true);
   }

   @Override
   public StringBuilder appendSignature(StringBuilder sb) {
      TypeSignatures.appendClass(this.rawClass, sb, false);
      sb.append('<');
      return this.elementType.appendSignature(sb).append(">;");
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o == null) {
         return false;
      } else if (o.getClass() != this.getClass()) {
         return false;
      } else {
         ParameterizedReferenceType other = (ParameterizedReferenceType)o;
         if (other.rawClass != this.rawClass) {
            return false;
         } else {
            // Context, supertype, type arguments, owner, bound, annotation and nullability take no
            // part in equality.
            return this.elementType.equals(other.elementType);
         }
      }
   }

   @Override
   public String toString() {

      return "[reference type, class " + this.buildName() + '<' + this.elementType + '>' + ']';
   }

   public static ParameterizedReferenceType create(Class<?> cls, ContextHolder bindings, Annotations superClass, Annotations[] typeParams, Annotations elementType) {
      // Starts with no owner, which makes the instance its own owner, no bound, no annotation, and
      // not nullable.
      return new ParameterizedReferenceType(cls, bindings, superClass, typeParams, elementType, null, null, null, false);
   }

   protected ParameterizedReferenceType(Class<?> cls, ContextHolder bindings, Annotations superClass, Annotations[] typeParams, Annotations elemType, Annotations valueHandler, Object typeHandler, Object valueTypeHandler, boolean containedType) {
      super(cls, bindings, superClass, typeParams, Objects.hashCode(elemType), typeHandler, valueTypeHandler, containedType);
      this.elementType = elemType;
      this.ownerType = valueHandler == null ? this : valueHandler;
   }
}
