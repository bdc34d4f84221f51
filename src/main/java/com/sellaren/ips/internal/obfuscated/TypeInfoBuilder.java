/*
 * Builds an AnnotatedClass for a type or a raw class by collecting its supertypes and merging
 * class annotations from them and from classes found through a ClassResolver. create and
 * createForType return a bare AnnotatedClass when the type is simple, or an array, and the config
 * has no default override for it. Otherwise they make a builder and run build or buildEmpty.
 * resolveAnnotations adds sources in a fixed order and skips an annotation the collector already
 * has, so sources added earlier win. Annotation bundles are expanded recursively into their
 * meta-annotations, except Target and Retention.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TypeInfoBuilder
{
    /**
     * Shared result when no annotations are gathered.
     */
    private static final AnnotationHolder EMPTY_ANNOTATIONS = AnnotationCollector.emptyAnnotations();

    /**
     * Compared by identity in collectSupertypes and collectTypes.
     */
    private final static Class<?> OBJECT_CLASS = Object.class;
    private final static Class<?> ENUM_CLASS = Enum.class;
    private final static Class<?> LIST_CLASS = List.class;
    private final static Class<?> MAP_CLASS = Map.class;

    private final BaseConfig<?> registry;
    private final Annotations typeNode;
    private final ContextHolder context;
    private final AnnotationIntrospector recursionPolicy;
    private final AdapterFactory.ClassResolver resolver;
    private final Class<?> rawClass;
    private final Class<?> resolvedClass;
    private final boolean includeMetaAnnotations;

    TypeInfoBuilder(BaseConfig<?> config, Annotations type, AdapterFactory.ClassResolver resolver)
    {
        this.registry = config;
        typeNode = type;
        Class<?> cls = type.getRawClass();
        rawClass = cls;
        this.resolver = resolver;
        context = type.getContext();
        // Null when the config has annotations turned off; a null value makes resolveAnnotations
        // return EMPTY_ANNOTATIONS.
        recursionPolicy = config.hasAnnotations() ? config.getAnnotationIntrospector() : null;
        // The class whose annotations are merged in for the target itself, or null when there is
        // no resolver.
        resolvedClass = (resolver == null) ? null : resolver.resolve(cls);
        // Own annotations are read only when there is an introspector, and for JDK types only when
        // the type disallows mix-ins. For example, a JDK class that allows mix-ins skips its own
        // annotations.
        includeMetaAnnotations = recursionPolicy != null
                && (!AnnotationUtils.isJdkType(cls) || !type.isMixInAllowed());
    }

    AnnotatedClass build()
    {
        ArrayList<Annotations> interesting = new ArrayList<>(8);

        // Object gets an empty supertype list.
        if(!typeNode.isType(Object.class))
        {
            // Recursive types walk interfaces only, while other types walk superclasses as well.
            // In both cases the root is not added, since bypassCheck is false.
            if((typeNode.isRecursive()))
            {
                collectTypes(typeNode, interesting, false);
            }
            else
            {
                collectSupertypes(typeNode, interesting, false);
            }
        }

        // The supertype list given to resolveAnnotations is the same list handed to
        // AnnotatedClass.
        return new AnnotatedClass(typeNode, rawClass, interesting, resolvedClass,
                resolveAnnotations(interesting), context, recursionPolicy, resolver,
                registry.getTypeFactory(), includeMetaAnnotations);
    }

    /**
     * With no supertypes, only the class's own annotations, its merged class and Object's merged
     * class contribute.
     */
    AnnotatedClass buildEmpty()
    {
        List<Annotations> empty = Collections.emptyList();
        return new AnnotatedClass(null, rawClass, empty, resolvedClass,
                resolveAnnotations(empty), context, recursionPolicy, resolver,
                registry.getTypeFactory(), includeMetaAnnotations);
    }

    TypeInfoBuilder(BaseConfig<?> config, Class<?> cls, AdapterFactory.ClassResolver resolver)
    {
        registry = config;
        // No type node exists when starting from a raw class.
        typeNode = null;
        rawClass = cls;
        this.resolver = resolver;
        context = ContextHolder.defaultContext();
        // A null config leaves annotation gathering off.
        if(config == null)
        {
            recursionPolicy = null;
            resolvedClass = null;
        }
        else
        {
            recursionPolicy = config.hasAnnotations() ? config.getAnnotationIntrospector() : null;
            resolvedClass = (resolver == null) ? null : resolver.resolve(cls);
        }
        // Unlike the type-based constructor, this one does not exclude JDK classes.
        includeMetaAnnotations = (recursionPolicy != null);
    }

    public static AnnotatedClass create(BaseConfig<?> config, Annotations type, AdapterFactory.ClassResolver resolver)
    {
        // Simple types without a default override, or without a config, skip annotation gathering.
        if(type.isSimpleType() && isNotRegistered(config, type.getRawClass()))
        {
            return fromRegistryClass(config, type.getRawClass());
        }
        return new TypeInfoBuilder(config, type, resolver).build();
    }

    public static AnnotatedClass createForClass(BaseConfig<?> config, Class<?> cls)
    {
        // The config also serves as the ClassResolver.
        return createForType(config, cls, config);
    }

    static AnnotatedClass fromRegistryClass(BaseConfig<?> config, Class<?> cls)
    {
        return new AnnotatedClass(cls);
    }

    public static AnnotatedClass createForType(BaseConfig<?> config, Class<?> cls,
        AdapterFactory.ClassResolver resolver)
    {
        // Arrays without a default override get a bare AnnotatedClass.
        if(cls.isArray() && isNotRegistered(config, cls))
        {
            return fromRegistryClass(config, cls);
        }
        return new TypeInfoBuilder(config, cls, resolver).buildEmpty();
    }

    static AnnotatedClass fromClass(Class<?> cls)
    {
        return new AnnotatedClass(cls);
    }

    private AnnotationCollector addClassAnnotations(AnnotationCollector annotations,
        Class<?> subject, Class<?> mixIn)
    {
        // Without a merged class nothing is added. Otherwise its own annotations come first, then
        // those of the types AnnotationUtils.getSupertypes returns for it and subject.
        if(mixIn != null)
        {
            annotations = addAnnotations(
                    annotations, AnnotationUtils.getAnnotations(mixIn));

            for(Class<?> type : AnnotationUtils.getSupertypes(mixIn, subject, false))
            {
                annotations = addAnnotations(annotations, AnnotationUtils.getAnnotations(type));
            }
        }
        return annotations;
    }

    private AnnotationCollector addMetaAnnotations(AnnotationCollector collector,
        Annotation holding)
    {

        for(Annotation metaAnnotation : AnnotationUtils.getAnnotations(holding.annotationType()))
        {
            // Target and Retention describe the annotation type itself, so they are not copied.
            if(!(metaAnnotation instanceof Target)
                    && !(metaAnnotation instanceof Retention)
                    && !collector.has(metaAnnotation))
            {
                collector = collector.addAnnotation(metaAnnotation);
                // recursionPolicy is non-null here because resolveAnnotations returns early when
                // it is null.
                if(recursionPolicy.isAnnotationBundle(metaAnnotation))
                {
                    // Recursion only enters annotations that were just added, which ends cycles
                    // such as an annotation that is annotated with itself.
                    collector = addMetaAnnotations(collector, metaAnnotation);
                }
            }

        }
        return collector;
    }

    private AnnotationCollector addAnnotations(AnnotationCollector annotations,
        Annotation[] ann)
    {
        // A null array adds nothing.
        if(ann != null)
        {
            for(Annotation metaAnnotation : ann)
            {
                if(!annotations.has(metaAnnotation))
                {
                    annotations = annotations.addAnnotation(metaAnnotation);
                    if(recursionPolicy.isAnnotationBundle(metaAnnotation))
                    {
                        annotations = addMetaAnnotations(annotations, metaAnnotation);
                    }
                }
            }
        }
        return annotations;
    }

    private AnnotationHolder resolveAnnotations(List<Annotations> superTypes)
    {
        if(recursionPolicy == null)
        {
            return EMPTY_ANNOTATIONS;
        }

        // Merged classes are read when there is a resolver, unless it is a MappedTypeResolver with
        // no mappings.
        boolean collectFromMixIns = resolver != null && (!(resolver instanceof MappedTypeResolver)
                || ((MappedTypeResolver) resolver).hasMappings());
        // With neither source active, no collector is built.
        if(!collectFromMixIns && !includeMetaAnnotations)
        {
            return EMPTY_ANNOTATIONS;
        }

        AnnotationCollector collector = AnnotationCollector.emptyCollector();

        // The order is: the target's merged class, then its own annotations, then each supertype's
        // merged class and own annotations in list order, and Object's merged class last.
        if(resolvedClass != null)
        {
            collector = addClassAnnotations(collector, rawClass, resolvedClass);
        }

        if(includeMetaAnnotations)
        {
            collector = addAnnotations(collector, AnnotationUtils.getAnnotations(rawClass));
        }

        for(Annotations superType : superTypes)
        {
            if(collectFromMixIns)
            {
                final Class<?> datatype = superType.getRawClass();
                collector = addClassAnnotations(collector, datatype, resolver.resolve(datatype));
            }
            if(includeMetaAnnotations)
            {
                collector = addAnnotations(collector,
                        AnnotationUtils.getAnnotations(superType.getRawClass()));
            }
        }

        if(collectFromMixIns)
        {
            Class<?> object = Object.class;
            // Object never enters the supertype list, so its merged class is added here.
            collector = addClassAnnotations(collector, object, resolver.resolve(object));
        }

        return collector.build();
    }

    private static void collectSupertypes(Annotations type, List<Annotations> types, boolean bypassCheck)
    {
        Class<?> cls = type.getRawClass();
        // Stops at Object and Enum, so neither they nor their supertypes are listed.
        if(cls == OBJECT_CLASS || cls == ENUM_CLASS)
        {
            return;
        }

        // The root call passes false, so the starting type is walked but not added.
        if(bypassCheck)
        {
            if(containsType(types, cls))
            {
                return;
            }
            types.add(type);
        }

        // Interfaces are added before the superclass, through collectTypes, which follows
        // interfaces only.
        for(Annotations iType : type.getInterfaces())
        {
            collectTypes(iType, types, true);
        }

        Annotations sClass = type.getSuperclass();
        if(sClass != null)
        {
            collectSupertypes(sClass, types, true);
        }
    }

    private static void collectTypes(Annotations type, List<Annotations> types, boolean bypassCheck)
    {
        Class<?> cls = type.getRawClass();

        // A raw class already in the list ends this branch, so an interface reached by two paths
        // is listed once.
        if(bypassCheck)
        {
            if(containsType(types, cls))
            {
                return;
            }
            types.add(type);
            // List and Map are listed, but their superinterfaces are not walked.
            if(cls == LIST_CLASS || cls == MAP_CLASS)
            {
                return;
            }
        }

        for(Annotations iType : type.getInterfaces())
        {
            collectTypes(iType, types, true);
        }
    }

    private static boolean containsType(List<Annotations> types, Class<?> cls)
    {
        // Linear scan comparing raw classes by identity.
        for(int i = 0, len = types.size(); i < len; i++)
        {
            if(types.get(i).getRawClass() == cls)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isNotRegistered(BaseConfig<?> config, Class<?> cls)
    {
        // True when there is no config, or when the config has no default override for cls.
        return config == null || config.findDefaultOverride(cls) == null;
    }
}
