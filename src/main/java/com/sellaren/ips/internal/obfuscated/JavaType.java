/*
 * Abstract description of a Java type built around its raw class, plus optional value and type
 * handler objects and a static-typing flag. Subclasses supply contained types, bindings,
 * signatures, equality and the with* copy methods, while this class answers class-level questions
 * such as subtype, primitive, enum, abstract and final directly from the raw class. The hash is
 * fixed at construction and hashCode is final, so a subclass's equals has to agree with that fixed
 * value.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public abstract class JavaType extends ChainNode implements Serializable, Type {
	protected final Class<?> rawClass;
	protected final int hash;
	protected final Object valueHandler;
	protected final Object typeHandler;
	protected final boolean asStatic;

	protected JavaType(Class<?> raw, int extraHash, Object valueHandler, Object typeHandler, boolean asStatic) {
		this.rawClass = raw;
		// Mixes the raw class name into the hash so types over different classes tend to differ;
		// extraHash lets subclasses fold in their own parts. A null raw class throws
		// NullPointerException here.
		this.hash = raw.getName().hashCode() + extraHash;
		this.valueHandler = valueHandler;
		this.typeHandler = typeHandler;
		this.asStatic = asStatic;
	}

	/**
	 * Falls back to the shared unknown type when getContainedType gives null for the index, so
	 * callers need no null check.
	 */
	public JavaType containedTypeOrUnknown(int index) {
		JavaType t = this.getContainedType(index);
		if (t == null) {
			return TypeHolder.unknownType();
		}
		return t;
	}

	public abstract JavaType withStaticTyping();

	public abstract JavaType withTypeHandler(Object handler);

	public abstract JavaType withContentTypeHandler(Object handler);

	public abstract JavaType withValueHandler(Object handler);

	public abstract JavaType withContentValueHandler(Object handler);

	public abstract JavaType withContentType(JavaType contentType);

	public abstract JavaType withClass(Class<?> cls);

	public abstract JavaType withClassAndBindings(Class<?> cls, ContextHolder bindings, JavaType superClass,
			JavaType[] superInterfaces);

	public abstract JavaType getContainedType(int index);

	public abstract int containedTypeCount();

	public abstract List<JavaType> containedTypes();

	public abstract ContextHolder getBindings();

	public abstract StringBuilder appendErasedSignature(StringBuilder sb);

	public abstract StringBuilder appendGenericSignature(StringBuilder sb);

	public JavaType getSuperClass() {
		return null;
	}

	public JavaType getSuperInterface() {
		return null;
	}

	/**
	 * Copies a handler only when it differs by reference from this type's own; when both already
	 * match, this same instance is returned. The value handler step works on the result of the
	 * type handler step, so both changes are kept.
	 */
	public JavaType withBindingsFrom(JavaType source) {
		JavaType result = this;
		Object h = source.getTypeHandler();
		if (h != this.typeHandler) {
			result = result.withTypeHandler(h);
		}
		h = source.getValueHandler();
		if (h != this.valueHandler) {
			result = result.withValueHandler(h);
		}
		return result;
	}

	public final boolean hasRawClass(Class<?> cls) {
		return this.rawClass == cls;
	}

	/**
	 * True when cls is the raw class itself or a superclass or interface of it.
	 */
	public final boolean isSubtypeOf(Class<?> cls) {
		Class<?> curr = this.rawClass;
		return curr == cls || cls.isAssignableFrom(curr);
	}

	/**
	 * True when the raw class equals cls or cls can be assigned to it.
	 */
	public final boolean isSupertypeOf(Class<?> cls) {
		Class<?> curr = this.rawClass;
		return curr == cls || curr.isAssignableFrom(cls);
	}

	public final boolean isJavaLangObject() {
		return this.rawClass == Object.class;
	}

	public boolean isArrayType() {
		return false;
	}

	public final boolean isPrimitive() {
		return this.rawClass.isPrimitive();
	}

	public final boolean isWrapperType() {
		return AnnotationUtils.isWrapperType(this.rawClass);
	}

	public abstract boolean isTrivial();

	@Override
	public abstract String toString();

	public boolean isContainerType() {
		return false;
	}

	public boolean isReferenceType() {
		return false;
	}

	/**
	 * Presence of content is defined by a positive containedTypeCount, so overriding that count
	 * also changes this answer.
	 */
	public boolean hasContentType() {
		return this.containedTypeCount() > 0;
	}

	public boolean isThrowable() {
		return Throwable.class.isAssignableFrom(this.rawClass);
	}

	/**
	 * Same test as isEnumType, but false when the raw class is Enum itself.
	 */
	public final boolean isRealEnumType() {
		return AnnotationUtils.isEnumClass(this.rawClass) && this.rawClass != Enum.class;
	}

	public final boolean isEnumType() {
		return AnnotationUtils.isEnumClass(this.rawClass);
	}

	public final Class<?> getRawClass() {
		return this.rawClass;
	}

	public final boolean isInterface() {
		return this.rawClass.isInterface();
	}

	public final boolean isFinal() {
		return Modifier.isFinal(this.rawClass.getModifiers());
	}

	public final boolean isAsStatic() {
		return this.asStatic;
	}

	public boolean isAbstract() {
		return Modifier.isAbstract(this.rawClass.getModifiers());
	}

	public boolean isConcrete() {
		int mod = this.rawClass.getModifiers();
		// A raw class with none of the mask's modifier bits is concrete; otherwise only a
		// primitive class still counts as concrete.
		if ((mod & 1536) == 0) {
			return true;
		}
		return this.rawClass.isPrimitive();
	}

	public boolean isResolved() {
		return true;
	}

	public boolean hasHandlers() {
		return this.typeHandler != null || this.valueHandler != null;
	}

	@Override
	public JavaType getParent() {
		return null;
	}

	public abstract JavaType getCanonicalType();

	public String toCanonical() {
		// 40 is only the starting capacity; the builder grows for longer signatures.
		StringBuilder sb = new StringBuilder(40);
		this.appendGenericSignature(sb);
		return sb.toString();
	}

	/**
	 * Unchecked cast to whatever T the caller expects; a wrong T fails with ClassCastException
	 * only where the returned value is used as T.
	 */
	public <T> T getTypeHandler() {
		return (T) this.typeHandler;
	}

	public <T> T getValueHandler() {
		return (T) this.valueHandler;
	}

	@Override
	public final int hashCode() {
		return this.hash;
	}

	@Override
	public abstract boolean equals(Object other);
}
