/*
 * Gathers the instance fields of a type and its ancestors into AnnotatedMethod entries keyed by
 * field name. fieldsOf creates a collector and calls collectFields, which starts the recursion
 * with no map. The recursion descends to the top of the supertype chain, then adds each level's
 * fields on the way back down. Optionally it copies annotations declared on the fields and merges
 * annotations from same-named fields in classes found through superclassResolver. The resulting
 * map's insertion order becomes the order of the returned list.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FieldCollector extends MemberCollectorBase
{
    /**
     * Supplies the naming strategy used to build the type resolver for each ancestor level.
     */
    private final TypeHolder namingStrategy;
    /**
     * Null whenever no introspector was given, which turns off the annotation merging step.
     */
    private final AdapterFactory.ClassResolver superclassResolver;
    /**
     * Controls only whether a field's own declared annotations are copied; the merge step does not
     * check it.
     */
    private final boolean collectAnnotations;

    public static List<AnnotatedMethod> fieldsOf(AnnotationIntrospector ai,
            TypeResolver typeResolver,
            AdapterFactory.ClassResolver superclassResolver,
            TypeHolder namingStrategy,
            Annotations classAnnotations,
            boolean collectAnnotations    
    )
    {
        return new FieldCollector(ai, namingStrategy, superclassResolver, collectAnnotations)
                    .collectFields(typeResolver, classAnnotations);
    }

    FieldCollector(AnnotationIntrospector ai,
            TypeHolder namingStrategy,
            AdapterFactory.ClassResolver superclassResolver,
            boolean collectAnnotations
    )
    {
        super(ai);
        this.namingStrategy = namingStrategy;
        // With a null introspector the resolver is dropped, so collectFieldsRecursive never calls
        // mergeInheritedAnnotations.
        this.superclassResolver = (ai == null) ? null : superclassResolver;
        this.collectAnnotations = collectAnnotations;
    }

    List<AnnotatedMethod> collectFields(TypeResolver typeResolver, Annotations classAnnotations)
    {
        Map<String, FieldBinding> bindings =
            collectFieldsRecursive(typeResolver, classAnnotations, null);
        // A null map means no level produced a collectable field, and an empty list is returned
        // instead.
        if (bindings == null)
            return Collections.emptyList();
        else
        {
            // Values come out in LinkedHashMap insertion order, which puts ancestors' fields
            // first.
            List<AnnotatedMethod> properties = new ArrayList<AnnotatedMethod>(bindings.size());
            for (FieldBinding bindingResult: bindings.values())
            {
                AnnotatedMethod property = bindingResult.toProperty();
                properties.add(property);
            }
            return properties;
        }
    }

    private Map<String, FieldBinding> collectFieldsRecursive(
    	TypeResolver typeResolver,
        Annotations c,
        Map<String, FieldBinding> fields
    )
    {
        // A type with no supertype contributes no fields of its own. For C extends B, where B's
        // supertype has none, that top type adds nothing, B's fields are added next and C's fields
        // last.
        Annotations sc = c.getSuperType();
        if (sc == null)
            return fields;
        else
        {
            // This is the raw class of c itself, whose declared fields are read below; it is not
            // the raw class of sc.
            Class<?> superclass = c.getRawClass();

            // fields of the super types are collected first, so fields declared further down replace them
            TypeResolver superclassResolver = new TypeResolver.DefaultTypeResolver(this.namingStrategy, sc.getTypeBindings());
            fields = collectFieldsRecursive(superclassResolver, sc, fields);

            for (Field field: superclass.getDeclaredFields())
            {
                if (isCollectableField(field))
                {
                    // The map is created lazily, so it stays null until some level has a
                    // collectable field.
                    if (fields == null)
                        fields = new LinkedHashMap<String, FieldBinding>();
                    // Each field is bound to the resolver for the level that declares it. The
                    // caller's resolver serves the starting type, and ancestors get the
                    // DefaultTypeResolver built for them.
                    FieldBinding bindingResult = new FieldBinding(typeResolver, field);
                    if (this.collectAnnotations)
                    {
                        bindingResult.annotations =
                            addAnnotations(bindingResult.annotations, field.getDeclaredAnnotations());
                    }
                    // If a name is already present, put replaces the binding but keeps the earlier
                    // position. A field x declared in both B and C therefore binds to C's Field
                    // and stays in B's slot.
                    fields.put(field.getName(), bindingResult);
                }
            }

            if (fields != null)
            {
                if (this.superclassResolver != null)
                {
                    // The resolver may return null, in which case no annotations are merged for
                    // this level.
                    Class<?> nextAncestor = this.superclassResolver.resolve(superclass);
                    if (nextAncestor != null)
                        mergeInheritedAnnotations(nextAncestor, superclass, fields);
                }
            }
            return fields;
        }
    }

    private void mergeInheritedAnnotations(
        Class<?> ancestor, Class<?> base,
        Map<String,FieldBinding> fields)
    {
        // Walks each class returned by AnnotationUtils.findSuperClasses for this ancestor and base
        // pair.
        for (Class<?> c: AnnotationUtils.findSuperClasses(ancestor, base, true))
        {
            for (Field field: c.getDeclaredFields())
            {
                if (isCollectableField(field))
                {
                    // Only fields already in the map receive annotations here; a name seen only in
                    // these classes is never added.
                    FieldBinding bindingResult = fields.get(field.getName());
                    if (bindingResult != null)
                    {
                        bindingResult.annotations =
                            addAnnotations(bindingResult.annotations, field.getDeclaredAnnotations());
                    }
                }
            }
        }
    }

    private boolean isCollectableField(Field field)
    {
        // Static and synthetic fields are excluded; private, final and transient instance fields
        // are all kept.
        if (field.isSynthetic())
            return false;
        int flags = field.getModifiers();
        return !(Modifier.isStatic(flags));
    }

    private static final class FieldBinding
    {
        public final TypeResolver descriptor;
        public final Field field;
        /**
         * Mutable so that the collection steps can replace it with an extended collector; it
         * starts from the empty collector.
         */
        public AnnotationCollector annotations;

        public FieldBinding(TypeResolver descriptor, Field field)
        {
            this.descriptor = descriptor;
            this.field = field;
            this.annotations = AnnotationCollector.emptyCollector();
        }

        /**
         * The annotations are converted with toMap only at this point, after all merging is done.
         */
        public AnnotatedMethod toProperty()
        { return new AnnotatedMethod(this.descriptor, this.field, this.annotations.toMap()); }
    }
}
