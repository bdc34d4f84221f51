/*
 * Infers bindings for a generic method's own type variables from a resolved return type, by
 * matching the parameters of the method's declared return type against that type's arguments.
 * resolveReturn calls buildTypeArgs and wraps any bindings found in a new TypeResolver, otherwise
 * returning the fallback. Bindings are kept only when the candidate type satisfies every declared
 * bound of its variable, and boundsMatch checks this recursively through parameterized bounds. For
 * a method <T> List<T> m() and a return type List<String>, T is bound to String.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Objects;

final class TypeArgResolver {
  /**
   * Returns null when nothing can be bound: no method type parameters, an empty type context, a
   * non-parameterized generic return type, or differing raw classes.
   */
  static ContextHolder buildTypeArgs(final Method paramMethod,
                                     Annotations returnType,
                                     TypeResolver typeResolver) {
    TypeVariable<Method>[] typeVariables;
    Type[] actualArguments;
    ArrayList<String> names;
    ArrayList<Annotations> annotations;
    ContextHolder ctx;
    String name;
    boolean good;
    int ix, size;
    if (((typeVariables = paramMethod.getTypeParameters()).length == 0) || returnType.getTypeContext().isEmpty()) {
      return null;
    }
    Type genericReturnType = paramMethod.getGenericReturnType();
    if (!(genericReturnType instanceof ParameterizedType)) {
      return null;
    }
    ParameterizedType parameterizedReturnType = (ParameterizedType) genericReturnType;
    if (!Objects.equals(returnType.getRawClass(), parameterizedReturnType.getRawType())) {
      return null;
    }
    actualArguments = parameterizedReturnType.getActualTypeArguments();
    names = new ArrayList<String>(typeVariables.length);
    annotations = new ArrayList<Annotations>(typeVariables.length);
    // Arguments that are not type variables, or wildcards with one upper bound leading to one, are
    // skipped. The same index ix picks the matching bound from the resolved type.
    for (ix = 0; ix < actualArguments.length; ++ix) {
      TypeVariable<?> sub = TypeArgResolver.typeVariableOf(actualArguments[ix]);
      if (sub == null) {
        continue;
      }
      name = sub.getName();
      if (name == null) {
        return null;
      }
      Annotations bound = returnType.getTypeContext().getBoundType(ix);
      if (bound == null) {
        return null;
      }
      // A variable not declared by the method itself, such as a class-level one, aborts the whole
      // inference.
      if ((sub = TypeArgResolver.findTypeVariable(typeVariables, name)) == null) {
        return null;
      }
      // A candidate that fails its declared bounds is skipped; it does not abort.
      if (!TypeArgResolver.allBoundsMatch(typeResolver, bound, sub.getBounds())) continue;
      // A repeated name keeps the more specific binding: an existing Number and a new Integer give
      // good false and newIsSubtype true, so Integer replaces it. Unrelated classes return null,
      // and equal raw classes keep the existing binding.
      if ((size = names.indexOf(name)) != -1) {
        Annotations existing = annotations.get(size);
        if (!bound.equals(existing)) {
          // keep the more specific of two bindings for the same name
          good = existing.isTypeOrSubTypeOf(bound.getRawClass());
          boolean newIsSubtype = bound.isTypeOrSubTypeOf(existing.getRawClass());
          if (!good && !newIsSubtype) {
            return null;
          }
          if ((good ^ newIsSubtype) && newIsSubtype) {
            annotations.set(size, bound);
          }
        }
        continue;
      }
      names.add(name);
      annotations.add(bound);
    }
    if (names.isEmpty()) {
      return null;
    }
    ctx = ContextHolder.create(names, annotations);
    return ctx;
  }

  /**
   * Builds the bindings with fallback as the resolver for bound checks, and returns fallback
   * unchanged when none are found.
   */
  public static TypeResolver resolveReturn(
      final Method method,
      final Annotations returnType,
      final TypeHolder typeHolder,
      TypeResolver fallback) {
    final ContextHolder extraTypeContext = TypeArgResolver.buildTypeArgs(method, returnType, fallback);
    if (extraTypeContext != null) {
      return new TypeResolver.DefaultTypeResolver(typeHolder, extraTypeContext);
    }
    return fallback;
  }

  /**
   * Unwraps a wildcard with a single upper bound to that bound, recursively. Wildcards with a
   * lower bound or several upper bounds give null.
   */
  private static ParameterizedType parameterizedUpperBound(final Type type) {
    if (type instanceof ParameterizedType) {
      return (ParameterizedType) type;
    }
    if (type instanceof WildcardType) {
      final WildcardType wildcard = ((WildcardType) type);
      // ignore wildcards with a lower bound
      if (wildcard.getLowerBounds().length != 0) {
        return null;
      }
      final Type[] upperBounds = wildcard.getUpperBounds();
      if (upperBounds.length == 1) {
        return TypeArgResolver.parameterizedUpperBound(upperBounds[0]);
      }
    }
    return null;
  }

  private static TypeVariable<?> findTypeVariable(final TypeVariable<?>[] typeVariables,
                                                  final String name) {
    if (typeVariables != null && name != null) {
      for (final TypeVariable<?> typeVariable : typeVariables) {
        if (name.equals(typeVariable.getName())) {
          return typeVariable;
        }
      }
    }
    return null;
  }

  /**
   * The candidate must be of or below the bound's resolved raw class. When the bound is
   * parameterized on the same raw class, each type argument is checked against the bound's
   * argument at the same index, and differing counts fail.
   */
  private static boolean boundsMatch(final TypeResolver typeResolver,
                                     final Annotations returnType,
                                     final Type bound) {
    if (!returnType.isTypeOrSubTypeOf(typeResolver.resolve(bound).getRawClass())) {
      return false;
    }
    final ParameterizedType parameterizedBound = TypeArgResolver.parameterizedUpperBound(bound);
    if (parameterizedBound != null && Objects.equals(returnType.getRawClass(), parameterizedBound.getRawType())) {
      final Type[] boundActualTypeArguments = parameterizedBound.getActualTypeArguments();
      final ContextHolder typeContext = returnType.getTypeContext();
      if (typeContext.size() != boundActualTypeArguments.length) {
        return false;
      }
      for (int i = 0; i < typeContext.size(); ++i) {
        if (!TypeArgResolver.boundsMatch(typeResolver, typeContext.getBoundType(i), boundActualTypeArguments[i])) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean allBoundsMatch(final TypeResolver typeResolver,
                                        final Annotations returnType,
                                        final Type[] bounds) {
    for (final Type bound : bounds) {
      if (!TypeArgResolver.boundsMatch(typeResolver, returnType, bound)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Uses the same wildcard unwrapping as parameterizedUpperBound, but looks for a type variable.
   */
  private static TypeVariable<?> typeVariableOf(final Type type) {
    if (type instanceof TypeVariable) {
      return (TypeVariable<?>) type;
    }
    if (type instanceof WildcardType) {
      final WildcardType wildcard = ((WildcardType) type);
      // ignore wildcards with a lower bound
      if (wildcard.getLowerBounds().length != 0) {
        return null;
      }
      final Type[] upperBounds = wildcard.getUpperBounds();
      if (upperBounds.length == 1) {
        return TypeArgResolver.typeVariableOf(upperBounds[0]);
      }
    }
    return null;
  }
}
