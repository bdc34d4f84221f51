/*
 * Represents a non-container type: a raw class plus its type-variable bindings and two handler
 * slots, passed up to JavaType. Every with-method compares by identity and returns this when
 * nothing changes; otherwise it builds a new instance, so an instance is never changed after
 * construction. The content-type operations always throw, since such a type has no content. The
 * signature methods write the JVM descriptor of the raw class and, when there are bindings, a
 * generic form built recursively from each bound type.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * A resolved Java type as the JSON binding sees it: the raw class, the types bound to its type
 * variables, and the handlers attached to it (Jackson's simple type, under the SDK's name).
 */
public class Annotations extends JavaType {
    protected final ContextHolder bindings;

    public Annotations(Class<?> raw) {
        // A class with no type arguments gets the default context as its bindings.
        this(raw, ContextHolder.defaultContext(), null, null, false);
    }

    protected Annotations(Class<?> raw, ContextHolder bindings, Object valueHandler, Object typeHandler, boolean asStatic) {
        // The hash passed up is taken from the bindings alone, so two types with equal bindings
        // but different raw classes share it.
        super(raw, bindings.hashCode(), valueHandler, typeHandler, asStatic);
        this.bindings = bindings;
    }

    public static Annotations construct(Class<?> raw, ContextHolder bindings) {
        // A null bindings argument is replaced with the default context, so the bindings field is
        // never null when built through this path.
        return new Annotations(raw, (bindings == null) ? ContextHolder.defaultContext() : bindings, null, null, false);
    }

    /** The types bound to the type variables of the raw class. */
    public ContextHolder getTypeContext() {
        return bindings;
    }

    /** The raw class, as the target a value of this type converts to. */
    public Class<?> getTargetType() {
        return rawClass;
    }

    public Class<?> getRawType() {
        return rawClass;
    }

    /** True if the raw class is the given class or one of its subtypes. */
    public boolean isTypeOrSubTypeOf(Class<?> cls) {
        return isSubtypeOf(cls);
    }

    @Override
    public JavaType withStaticTyping() {
        // Returns this when already static; otherwise it returns a copy that keeps both handlers.
        return asStatic ? this : new Annotations(rawClass, bindings, valueHandler, typeHandler, true);
    }

    @Override
    public JavaType withTypeHandler(Object handler) {
        return (handler == typeHandler) ? this : new Annotations(rawClass, bindings, valueHandler, handler, asStatic);
    }

    @Override
    public JavaType withValueHandler(Object handler) {
        return (handler == valueHandler) ? this : new Annotations(rawClass, bindings, handler, typeHandler, asStatic);
    }

    @Override
    public JavaType withContentTypeHandler(Object handler) {
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentTypeHandler() for " + this);
    }

    @Override
    public JavaType withContentValueHandler(Object handler) {
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentValueHandler() for " + this);
    }

    @Override
    public JavaType withContentType(JavaType contentType) {
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentType() for " + this);
    }

    @Override
    public JavaType withClass(Class<?> cls) {
        return (cls == rawClass) ? this : new Annotations(cls, bindings, valueHandler, typeHandler, asStatic);
    }

    /**
     * Always returns null, whatever arguments it is given.
     */
    @Override
    public JavaType withClassAndBindings(Class<?> cls, ContextHolder newBindings, JavaType superClass, JavaType[] superInterfaces) {
        return null;
    }

    @Override
    public JavaType getContainedType(int index) {
        // Asks the bindings for the type at that index.
        return bindings.getBoundType(index);
    }

    @Override
    public int containedTypeCount() {
        return bindings.size();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<JavaType> containedTypes() {
        // Raw cast of the bindings' parameter list to a list of JavaType.
        return (List) bindings.getTypeParameters();
    }

    @Override
    public ContextHolder getBindings() {
        return bindings;
    }

    @Override
    public StringBuilder appendErasedSignature(StringBuilder sb) {
        // Primitives become one letter, for example int becomes "I".
        if (rawClass.isPrimitive()) {
            return sb.append(primitiveCode(rawClass));
        }
        // An array's getName is already in descriptor form with dots, so only the dots change. For
        // example, String[] gives "[Ljava.lang.String;", which becomes "[Ljava/lang/String;".
        if (rawClass.isArray()) {
            return sb.append(rawClass.getName().replace('.', '/'));
        }
        // For example, java.lang.String becomes "Ljava/lang/String;".
        return sb.append('L').append(rawClass.getName().replace('.', '/')).append(';');
    }

    @Override
    public StringBuilder appendGenericSignature(StringBuilder sb) {
        appendErasedSignature(sb);
        // Only signatures that end in ';' can take type arguments, so primitives never get them.
        // The ';' is dropped, the arguments go in, and ";" is put back after '>'. For example,
        // List bound to String gives "Ljava/util/List<Ljava/lang/String;>;".
        if (!bindings.isEmpty() && sb.charAt(sb.length() - 1) == ';') {
            sb.setLength(sb.length() - 1);
            sb.append('<');
            for (int i = 0; i < bindings.size(); ++i) {
                bindings.getBoundType(i).appendGenericSignature(sb);
            }
            sb.append(">;");
        }
        return sb;
    }

    private static char primitiveCode(Class<?> cls) {
        if (cls == Boolean.TYPE) return 'Z';
        if (cls == Byte.TYPE) return 'B';
        if (cls == Short.TYPE) return 'S';
        if (cls == Character.TYPE) return 'C';
        if (cls == Integer.TYPE) return 'I';
        if (cls == Long.TYPE) return 'J';
        if (cls == Float.TYPE) return 'F';
        if (cls == Double.TYPE) return 'D';
        // The only primitive class left after the eight checks is void.class, whose code is V.
        return 'V';
    }

    /**
     * Trivial means there are no bound type arguments.
     */
    @Override
    public boolean isTrivial() {
        return bindings.isEmpty();
    }

    @Override
    public JavaType getCanonicalType() {
        return this;
    }

    @Override
    public String getLabel() {
        return rawClass.getName();
    }

    @Override
    public String toString() {
        return "[simple type, class " + rawClass.getName() + (bindings.isEmpty() ? "" : bindings.toString()) + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Requires exactly the same runtime class, so a subclass instance is never equal to this
        // one. Raw classes are compared by identity and bindings with equals; the handlers and the
        // static flag are ignored.
        if (o == null || o.getClass() != getClass()) return false;
        Annotations other = (Annotations) o;
        return other.rawClass == rawClass && other.bindings.equals(bindings);
    }
}
