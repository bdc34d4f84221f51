/*
 * Holds two parallel arrays, position i of names pairing with position i of types. Holders are
 * never changed after construction: create copies the lists into arrays and withUnboundVariable
 * builds a new holder one entry longer. Lookups go by index or by the first matching name, while
 * equals and hashCode look only at the types, so holders with the same types under different names
 * are equal.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collections;
import java.util.List;

/**
 * The type variables of a generic type and the types bound to them, by position and by name
 * (Jackson's type bindings).
 */
public final class ContextHolder {
    /**
     * Shared instance returned whenever there are no names.
     */
    private static final ContextHolder EMPTY = new ContextHolder(new String[0], new Annotations[0]);

    private final String[] names;
    private final Annotations[] types;

    private ContextHolder(String[] names, Annotations[] types) {
        this.names = names;
        this.types = types;
    }

    public static ContextHolder defaultContext() {
        return EMPTY;
    }

    public static ContextHolder create(List<String> names, List<Annotations> types) {
        // With null or empty names, EMPTY is returned and the types list is not looked at.
        if (names == null || names.isEmpty()) {
            return EMPTY;
        }
        // Names [T] with types [] throw here.
        if (names.size() != types.size()) {
            throw new IllegalArgumentException("Mismatching names (" + names.size() + ") and types (" + types.size() + ")");
        }
        return new ContextHolder(names.toArray(new String[0]), types.toArray(new Annotations[0]));
    }

    /** These bindings with the given variable bound to Object, while its own bound is resolved. */
    public ContextHolder withUnboundVariable(String name) {
        // Example: names [K, V] with "E" added give [K, V, E], and E's slot holds
        // TypeHolder.unknownType().
        String[] n = java.util.Arrays.copyOf(names, names.length + 1);
        Annotations[] t = java.util.Arrays.copyOf(types, types.length + 1);
        n[names.length] = name;
        t[types.length] = TypeHolder.unknownType();
        return new ContextHolder(n, t);
    }

    public Annotations getBoundType(int index) {
        // An out-of-range index gives null rather than an exception.
        return (index < 0 || index >= types.length) ? null : types[index];
    }

    public Annotations findBoundType(String name) {
        // The first matching name wins; a null name matches nothing and gives null.
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(name)) {
                return types[i];
            }
        }
        return null;
    }

    public List<Annotations> getTypeParameters() {
        // Arrays.asList gives a fixed-size list backed by the types array itself.
        return (types.length == 0) ? Collections.<Annotations>emptyList() : java.util.Arrays.asList(types);
    }

    public int size() {
        return types.length;
    }

    public boolean isEmpty() {
        return types.length == 0;
    }

    @Override
    public boolean equals(Object o) {
        return (o == this) || ((o instanceof ContextHolder) && java.util.Arrays.equals(types, ((ContextHolder) o).types));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(types);
    }

    @Override
    public String toString() {
        if (types.length == 0) {
            return "<>";
        }
        // Types are joined with commas and no spaces, each written in its toCanonical form.
        StringBuilder sb = new StringBuilder("<");
        for (int i = 0; i < types.length; ++i) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(types[i].toCanonical());
        }
        return sb.append('>').toString();
    }
}
