/*
 * Converts between Class objects and ClassInfo type references, turning primitive classes into
 * their wrapper classes on the way back.
 */
package com.sellaren.ips.internal.obfuscated;

public final class TypeMappingKt {
    public static final <T> ClassInfo<T> toTypeReference(Class<T> $this$toTypeReference) {
        Preconditions.checkNotNullParameter($this$toTypeReference, "<this>");
        return MetadataRegistry.getTypeInfo($this$toTypeReference);
    }

    public static final <T> Class<T> toJavaClass(ClassInfo<T> $this$toJavaClass) {
        Preconditions.checkNotNullParameter($this$toJavaClass, "<this>");
        // Requires the ClassInfo to also be a ClassSource; the cast throws otherwise.
        Class c = ((ClassSource) $this$toJavaClass).getType();
        // Reference types, arrays included, return unchanged; primitives map by name to wrapper
        // classes, e.g. int.class gives Integer.class and void.class gives Void.class.
        if (!c.isPrimitive()) return c;
        switch (c.getName()) {
            case "int":
                return (Class) Integer.class;
            case "double":
                return (Class) Double.class;
            case "short":
                return (Class) Short.class;
            case "long":
                return (Class) Long.class;
            case "byte":
                return (Class) Byte.class;
            case "boolean":
                return (Class) Boolean.class;
            case "char":
                return (Class) Character.class;
            case "void":
                return (Class) Void.class;
            case "float":
                return (Class) Float.class;
            default:
        }
        return c;
    }
}
