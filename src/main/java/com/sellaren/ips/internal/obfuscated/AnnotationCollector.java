/*
 * Collects annotations keyed by annotation type in a builder that changes form as distinct types
 * arrive: an empty stage, then a single-slot stage, then a HashMap stage. Callers must keep the
 * collector that addAnnotation returns, because the first two stages hand back a new object when
 * they outgrow themselves. build() turns what was collected into an AnnotationHolder sized to fit:
 * none, one, two, or a map-backed bundle. toMap() produces an AnnotationBundle instead. Adding an
 * annotation whose type is already present replaces the earlier one.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Internal mutable class used to collect annotations. Has an optimized implementations for one- and
 * two-annotation cases, as well as generic Map-backed implementation for case with more than
 * 2 annotations.
 */
public abstract class AnnotationCollector
{
    /**
     * Shared holder for the no-annotation case, returned by emptyAnnotations() and by the empty
     * stage's build().
     */
    protected final static AnnotationHolder EMPTY = new NoAnnotations();
    
    /**
     * Reference to "owner" of the annotations.
     */
    protected final Object source;

    protected AnnotationCollector(Object src) { source = src; }

    public static AnnotationHolder emptyAnnotations() {
        return EMPTY;
    }
    
    /**
     * The shared empty collector is never changed, because its addAnnotation builds a new
     * collector. Its source is null, so collectors grown from it also carry a null source.
     */
    public static AnnotationCollector emptyCollector() {
        return EmptyAnnotationCollector.INSTANCE;
    }
    
    /**
     * Returns the collector to keep using, which is either this one or a new collector of the next
     * stage; dropping the return value loses the annotation whenever the stage changes.
     */
    public abstract AnnotationCollector addAnnotation(Annotation ann);
    
    public abstract AnnotationHolder build();

    /**
     * Method for constructing {@link AnnotationBundle} of the collected annotations.
     */
    public abstract AnnotationBundle toMap();
    
    /**
     * Matches on annotation type only, not on the annotation's member values.
     */
    public abstract boolean has(Annotation ann);
    
    /*
    /**********************************************************************
    /* Implementations
    /**********************************************************************
     */
    
    /**
     * This is the empty implementation, used before any annotation has been added.
     */
    static class EmptyAnnotationCollector extends AnnotationCollector
    {
        public final static EmptyAnnotationCollector INSTANCE = new EmptyAnnotationCollector(null);
    
        EmptyAnnotationCollector(Object src) { super(src); }
    
        @Override
        public AnnotationCollector addAnnotation(Annotation ann) {
            // The first annotation moves to the single-slot stage, taking its type from
            // annotationType() and keeping this collector's source.
            return new SingleAnnotationCollector(source, ann.annotationType(), ann);
        }
        
        @Override
        public AnnotationHolder build() {
            return EMPTY;
        }
        
        @Override
        public AnnotationBundle toMap() {
            // Builds a fresh empty bundle on each call.
            return new AnnotationBundle();
        }
        @Override
        public boolean has(Annotation ann) { return false; }
    }

    /**
     * Initial implementation used when adding first annotation.
     */
    static class SingleAnnotationCollector extends AnnotationCollector
    {
        private Class<?> type;
        private Annotation annotation;
    
        public SingleAnnotationCollector(Object src, Class<?> t, Annotation ann)
        {
            super(src);
            type = t;
            annotation = ann;
        }
        
        @Override
        public AnnotationCollector addAnnotation(Annotation ann)
        {
            Class<?> type2 = ann.annotationType();
            // Same type again replaces the value in place: adding two annotations of type A leaves
            // one slot holding the newer A. A different type moves to the map stage, which holds
            // both annotations.
            if (type == type2) {
                annotation = ann;
                return this;
            }
            return new ManyAnnotations(source, type, annotation, type2, ann);
        }
        
        @Override
        public AnnotationHolder build() {
            // Builds a new OneAnnotation on each call; later additions to this collector do not
            // change holders built earlier.
            return new OneAnnotation(type, annotation);
        }
        
        @Override
        public AnnotationBundle toMap() {
            return AnnotationBundle.of(type, annotation);
        }
        
        @Override
        public boolean has(Annotation ann) {
            return (ann.annotationType() == type);
        }
    }
    
    /**
     * {@link Map}-backed implementation used once two distinct annotation
     * types have been added.
     */
    static class ManyAnnotations extends AnnotationCollector
    {
        /**
         * Keyed by annotation type, so it holds at most one annotation per type and a later put
         * overwrites the earlier one.
         */
        protected final HashMap<Class<?>,Annotation> annotations;
        
        public ManyAnnotations(Object src, Class<?> t1, Annotation ann1,
                Class<?> t2, Annotation ann2)
        {
            super(src);
            annotations = new HashMap<Class<?>,Annotation>();
            annotations.put(t1, ann1);
            annotations.put(t2, ann2);
        }
        
        @Override
        public AnnotationCollector addAnnotation(Annotation ann)
        {
            // Overwrites any annotation of the same type; this stage returns itself and never
            // changes form again.
            annotations.put(ann.annotationType(), ann);
            return this;
        }
        
        @Override
        public AnnotationHolder build() {
            // With exactly two entries the compact two-slot holder is used. Which entry becomes
            // "first" follows HashMap iteration order, which does not affect lookups.
            if (annotations.size() == 2) {
                Iterator<Map.Entry<Class<?>, Annotation>> it = annotations.entrySet().iterator();
                Map.Entry<Class<?>, Annotation> en1 = it.next();
                Map.Entry<Class<?>, Annotation> en2 = it.next();
                return new TwoAnnotations(en1.getKey(), en1.getValue(),
                        en2.getKey(), en2.getValue());
            }
            // Any other size passes the backing map itself to AnnotationBundle.
            return new AnnotationBundle(annotations);
        }
    
        @Override
        public AnnotationBundle toMap() {
            // Unlike build(), this adds each stored annotation one by one into a new bundle.
            AnnotationBundle bundles = new AnnotationBundle();
            for (Annotation ann : annotations.values()) {
                bundles.add(ann);
            }
            return bundles;
        }
    
        @Override
        public boolean has(Annotation ann) {
            // Checks by type only, using the map's keys.
            return annotations.containsKey(ann.annotationType());
        }
    }

    /**
     * Implementation used for holding exactly one annotation,
     * so that we need not use the {@link java.util.HashMap} for access
     */
    public static class OneAnnotation implements AnnotationHolder, Serializable
    {
        private final Class<?> type;
        private final Annotation annotation;

        public OneAnnotation(Class<?> t, Annotation ann) {
            type = t;
            annotation = ann;
        }

        @Override
        public boolean isAnnotationPresent(Class<?> cls) {
            // Class objects are compared by identity, so a subtype of the stored type does not
            // match.
            return (type == cls);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <A extends Annotation> A getAnnotation(Class<A> acls) {
            // The unchecked cast is reached only when the stored type is the requested class; any
            // other class gets null.
            if (type == acls) { return (A) annotation; }
            return null;
        }

        @Override
        public int size() { return 1; }

        @Override
        public boolean hasAnnotations(Class<? extends Annotation>[] types) {
            // Returns true as soon as any requested type matches; an empty array yields false.
            for (Class<? extends Annotation> type2 : types) {
                if (type2 == this.type) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Implementation used for holding exactly two annotations
     */
    public static class TwoAnnotations implements AnnotationHolder, Serializable
    {
        private final Class<?> firstType;
        private final Annotation firstAnnotation;
        private final Class<?> secondType;
        private final Annotation secondAnnotation;

        public TwoAnnotations(Class<?> t1, Annotation ann1,
                Class<?> t2, Annotation ann2)
        {
            firstType = t1;
            firstAnnotation = ann1;
            secondType = t2;
            secondAnnotation = ann2;
        }

        @Override
        public boolean isAnnotationPresent(Class<?> cls) {
            // Both slots are checked by Class identity.
            return (firstType == cls) || (secondType == cls);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <A extends Annotation> A getAnnotation(Class<A> cls) {
            // The first slot is checked first, so if both slots held the same type, the first
            // annotation would be returned.
            if (firstType == cls) { return (A) firstAnnotation; }
            if (secondType == cls) { return (A) secondAnnotation; }
            return null;
        }

        @Override
        public int size() { return 2; }

        @Override
        public boolean hasAnnotations(Class<? extends Annotation>[] types) {
            // Returns true on the first requested type that matches either slot; an empty array
            // yields false.
            for (Class<? extends Annotation> type : types) {
                if (type == this.firstType || type == this.secondType) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * For cases where no annotations exist at all.
     */
    public static class NoAnnotations implements AnnotationHolder,
            Serializable
    {
        /**
         * The package-private constructor means code outside the package gets this case only
         * through emptyAnnotations().
         */
        NoAnnotations() { }

        @Override
        public boolean isAnnotationPresent(Class<?> cls) { return false; }

        @Override
        public <A extends Annotation> A getAnnotation(Class<A> cls) { return null; }

        @Override
        public int size() { return 0; }

        @Override
        public boolean hasAnnotations(Class<? extends Annotation>[] types) {
            return false;
        }
    }
}
