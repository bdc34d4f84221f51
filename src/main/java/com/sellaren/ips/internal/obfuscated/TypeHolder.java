package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns Java reflection types into resolved types (Jackson's type factory): type variables are
 * looked up in the given bindings, wildcards stand for their upper bound, and the arguments of a
 * parameterized type become the bindings of its raw class.
 */
public class TypeHolder {
    private static final TypeHolder DEFAULT = new TypeHolder();
    private static final Annotations UNKNOWN = new Annotations(Object.class);

    protected TypeHolder() { }

    public static TypeHolder defaultInstance() {
        return DEFAULT;
    }

    /** The type used when nothing is known: Object. */
    public static Annotations unknownType() {
        return UNKNOWN;
    }

    public Annotations constructType(Type type) {
        return resolveType(type, ContextHolder.defaultContext());
    }

    public Annotations resolveType(Type type, ContextHolder bindings) {
        if (type instanceof Class<?>) {
            return (type == Object.class) ? UNKNOWN : new Annotations((Class<?>) type);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = pt.getActualTypeArguments();
            List<String> names = new ArrayList<>(args.length);
            List<Annotations> types = new ArrayList<>(args.length);
            for (int i = 0; i < args.length && i < vars.length; ++i) {
                names.add(vars[i].getName());
                types.add(resolveType(args[i], bindings));
            }
            return Annotations.construct(raw, ContextHolder.create(names, types));
        }
        if (type instanceof TypeVariable<?>) {
            Annotations bound = (bindings == null) ? null : bindings.findBoundType(((TypeVariable<?>) type).getName());
            if (bound != null) {
                return bound;
            }
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            // The variable stands for Object within its own bound, so T extends Comparable<T> ends.
            return (bounds.length == 0) ? UNKNOWN : resolveType(bounds[0], ((bindings == null) ? ContextHolder.defaultContext() : bindings).withUnboundVariable(((TypeVariable<?>) type).getName()));
        }
        if (type instanceof WildcardType) {
            return resolveType(((WildcardType) type).getUpperBounds()[0], bindings);
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = resolveType(((GenericArrayType) type).getGenericComponentType(), bindings).getRawClass();
            return new Annotations(java.lang.reflect.Array.newInstance(component, 0).getClass());
        }
        throw new IllegalArgumentException("Unrecognized Type: " + ((type == null) ? "[null]" : type.toString()));
    }
}
