/*
 * Maps annotation types to annotation instances for one member. The map is made only when needed,
 * and a null map counts as empty in get, has, hasOneOf, size and toString. add creates the map on
 * first use. The AnnotationHolder methods just forward to get, has and hasOneOf.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Annotations of a class member, by annotation type; the collectors build it once they hold
 * three or more types, or on request.
 */
public final class AnnotationBundle implements AnnotationHolder {
    /**
     * Null until a map is given to the constructor or add runs. A map passed in is used directly,
     * so the caller's map and this bundle stay in step.
     */
    protected HashMap<Class<?>, Annotation> annotations;

    public AnnotationBundle() { }

    public AnnotationBundle(HashMap<Class<?>, Annotation> a) {
        annotations = a;
    }

    /**
     * Starts with a small map of capacity 4, since a bundle holds few annotations.
     */
    public static AnnotationBundle of(Class<?> type, Annotation value) {
        HashMap<Class<?>, Annotation> ann = new HashMap<>(4);
        ann.put(type, value);
        return new AnnotationBundle(ann);
    }

    /**
     * Null when there is no map or no annotation of that type.
     */
    @SuppressWarnings("unchecked")
    public <A extends Annotation> A get(Class<A> cls) {
        return (annotations == null) ? null : (A) annotations.get(cls);
    }

    public boolean has(Class<?> cls) {
        return (annotations != null) && annotations.containsKey(cls);
    }

    /**
     * Checks the types in array order and stops at the first one present. An empty array gives
     * false.
     */
    public boolean hasOneOf(Class<? extends Annotation>[] annoClasses) {
        if (annotations != null) {
            for (Class<? extends Annotation> cls : annoClasses) {
                if (annotations.containsKey(cls)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Adds the annotation, replacing one of the same type; true if that changed the bundle. */
    public boolean add(Annotation ann) {
        // The map is made here on first use.
        if (annotations == null) {
            annotations = new HashMap<>();
        }
        // The key is the annotation's own type, so a second annotation of the same type replaces
        // the first. For example, adding the same annotation twice returns true the first time and
        // false the second.
        Annotation previous = annotations.put(ann.annotationType(), ann);
        return (previous == null) || !previous.equals(ann);
    }

    @Override
    public <A extends Annotation> A getAnnotation(Class<A> clazz) {
        return get(clazz);
    }

    @Override
    public boolean hasAnnotations(Class<? extends Annotation>[] annotationTypes) {
        return hasOneOf(annotationTypes);
    }

    @Override
    public boolean isAnnotationPresent(Class<?> type) {
        return has(type);
    }

    @Override
    public int size() {
        return (annotations == null) ? 0 : annotations.size();
    }

    /**
     * "[null]" shows that no map exists yet, while a map that exists but is empty prints as "{}".
     */
    @Override
    public String toString() {
        return (annotations == null) ? "[null]" : annotations.toString();
    }
}
