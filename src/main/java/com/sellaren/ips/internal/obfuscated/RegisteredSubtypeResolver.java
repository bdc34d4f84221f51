package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subtype resolver that combines annotation-declared subtypes with
 * explicitly registered ones.
 */
public class RegisteredSubtypeResolver extends SubtypeResolver
    implements Serializable
{
    /**
     * Explicitly registered subtypes, in registration order.
     */
    protected LinkedHashSet<NamedType> registeredSubtypes;
    
    /*
    /**********************************************************************
    /* API implementation
    /**********************************************************************
     */    

    @Override
    public Collection<NamedType> collectAndResolveSubtypesByClass(BaseConfig<?> config,
            AnnotatedClass basetype)
    {
        // Registered subtypes go in before the root walk. A class already in the map is not walked
        // again, and a later arrival only replaces it if it brings a name the stored entry lacks.
        AnnotationIntrospector ai = config.getAnnotationIntrospector();
        HashMap<NamedType, NamedType> subtypes = new HashMap<NamedType, NamedType>();
        // Start with registered subtypes that are sub-classes of the class being checked
        if (registeredSubtypes != null) {
            Class<?> cls = basetype.getRawType();
            AnnotatedClass typeInfoBuilder;

            for (NamedType subtype : registeredSubtypes) {
                // Registered types that are not assignable to the base type are ignored.
                if (cls.isAssignableFrom(subtype.getType())) {
                    typeInfoBuilder = TypeInfoBuilder.createForClass(config,
                            subtype.getType());
                    addSubtypesToMap(typeInfoBuilder, subtype, config, ai,
                            subtypes);
                }
            }
        }

        // then the root-level definition itself
        NamedType rootType = new NamedType(basetype.getRawType(), null);
        addSubtypesToMap(basetype, rootType, config, ai, subtypes);
        // Order follows the HashMap, so callers get no defined order.
        List<NamedType> result = new ArrayList<NamedType>(subtypes.values());
        return result;
    }

    @Override
    public Collection<NamedType> collectAndResolveSubtypesByTypeId(
            BaseConfig<?> config, AnnotatedClass basetype)
    {
        // The root is walked first and registered types after. A registered type whose name
        // matches an earlier one replaces its value in byName.
        Class<?> rootType = basetype.getRawType();
        Set<Class<?>> typesHandled = new HashSet<Class<?>>();
        LinkedHashMap<String, NamedType> byName = new LinkedHashMap<String, NamedType>();

        NamedType rootName = new NamedType(rootType, null);
        addSubtypesToSet(basetype, rootName, config, typesHandled, byName);

        // May have statically registered classes too
        if (registeredSubtypes != null) {
            AnnotatedClass tinfo;
            for (NamedType subtype : registeredSubtypes) {
                if (rootType.isAssignableFrom(subtype.getType())) {
                    tinfo = TypeInfoBuilder.createForClass(config,
                            subtype.getType());
                    addSubtypesToSet(tinfo, subtype, config, typesHandled, byName);
                }
            }
        }
        // The typesHandled set is modified by resolveSubtypes.
        return resolveSubtypes(rootType, typesHandled, byName);
    }

    @Override
    public Collection<NamedType> collectAndResolveSubtypesByClass(BaseConfig<?> config,
    		AnnotatedMember property, JavaType baseType)
    {
        AnnotationIntrospector ai = config.getAnnotationIntrospector();
        Class<?> typeClass;
        // A non-null baseType takes priority over the property's raw type. With both null there is
        // nothing to resolve against.
        if (baseType != null) {
            typeClass = baseType.getRawClass();
        } else {
            if (property == null) {
                throw new IllegalArgumentException("Both property and base type are nulls");
            }
            typeClass = property.getRawType();
        }

        HashMap<NamedType, NamedType> subtypes = new HashMap<NamedType, NamedType>();

        // Start with registered subtypes
        AnnotatedClass typeInfoBuilder;
        if (registeredSubtypes != null) {
            for (NamedType subtype : registeredSubtypes) {
                if (typeClass.isAssignableFrom(subtype.getType())) {
                    typeInfoBuilder = TypeInfoBuilder.createForClass(config,
                            subtype.getType());
                    addSubtypesToMap(typeInfoBuilder, subtype,  config, ai, subtypes);
                }
            }
        }
        
        // Then subtypes declared on the property
        if (property != null) {
            // Subtypes declared on the property are added without an assignability check against
            // typeClass.
            Collection<NamedType> st = ai.findSubtypes(property);
            if (st != null) {
                for (NamedType nt : st) {
                    typeInfoBuilder = TypeInfoBuilder.createForClass(config,
                            nt.getType());
                    addSubtypesToMap(typeInfoBuilder, nt, config, ai, subtypes);
                }
            }
        }
        // and then root-level definition
        NamedType rootType = new NamedType(typeClass, null);
        // The root is added last, so any subtype the property or registration already placed keeps
        // its entry.
        typeInfoBuilder = TypeInfoBuilder.createForClass(config, typeClass);
        addSubtypesToMap(typeInfoBuilder, rootType, config, ai, subtypes);
        return new ArrayList<NamedType>(subtypes.values());
    }

    @Override
    public Collection<NamedType> collectAndResolveSubtypesByTypeId(BaseConfig<?> config,
            AnnotatedMember property, JavaType baseType)
    {
        AnnotationIntrospector ai = config.getAnnotationIntrospector();
        // baseType is dereferenced directly, so unlike the by-class variant it must not be null
        // here.
        Class<?> annotatedTypeClass = baseType.getRawClass();

        Set<Class<?>> typesHandled = new HashSet<Class<?>>();
        LinkedHashMap<String, NamedType> byName = new LinkedHashMap<String, NamedType>();

        // First the root type, then subtypes declared on the property
        NamedType rootType = new NamedType(annotatedTypeClass, null);
        AnnotatedClass tinfo = TypeInfoBuilder.createForClass(config,
                annotatedTypeClass);
        addSubtypesToSet(tinfo, rootType, config, typesHandled, byName);
        if (property != null) {
            Collection<NamedType> st = ai.findSubtypes(property);
            if (st != null) {
                for (NamedType nt : st) {
                    tinfo = TypeInfoBuilder.createForClass(config,
                            nt.getType());
                    addSubtypesToSet(tinfo, nt, config, typesHandled, byName);
                }
            }
        }

        // and statically registered classes
        if (registeredSubtypes != null) {
            for (NamedType subtype : registeredSubtypes) {
                if (annotatedTypeClass.isAssignableFrom(subtype.getType())) {
                    tinfo = TypeInfoBuilder.createForClass(config,
                            subtype.getType());
                    addSubtypesToSet(tinfo, subtype, config, typesHandled, byName);
                }
            }
        }
        return resolveSubtypes(annotatedTypeClass, typesHandled, byName);
    }

    /**
     * Named types come first, in insertion order. Unnamed classes follow in HashSet order. The
     * passed typesHandled set is emptied of every class that appears in byName.
     */
    protected Collection<NamedType> resolveSubtypes(Class<?> baseType, Set<Class<?>> typesHandled,
            Map<String, NamedType> byName)
    {
        // by-name entries are ordered first
        List<NamedType> resolved = new ArrayList<NamedType>(byName.values());

        // and then other info in no particular order
        for (NamedType t : byName.values()) {
            // A class stays only in byName, so a named type is never listed twice.
            typesHandled.remove(t.getType()); // remove so won't add dups
        }
        for (Class<?> cls : typesHandled) {
            // skip the base type itself if it is abstract
            if ((cls == baseType) && Modifier.isAbstract(cls.getModifiers())) {
                continue;
            }
            resolved.add(new NamedType(cls));
        }
        
        return resolved;
    }
    
    /*
    /**********************************************************************
    /* Internal methods
    /**********************************************************************
     */    
    
    /**
     * Helper method for adding subtype information for given sub-type.
     * Will recursively try resolving sub-types for subtypes, but avoid
     * cycles.
     */
    protected void addSubtypesToMap(AnnotatedClass typeInfo,
            NamedType type, BaseConfig<?> config, AnnotationIntrospector intr,
            HashMap<NamedType, NamedType> subtypes)
    {
        // First things first: is the type itself indicating particular name?
        if (!type.hasName()) {
            // An existing name is kept, and the annotation name is only a fallback.
            String explicitName = intr.findTypeName(typeInfo);
            if (explicitName != null) {
                type = new NamedType(type.getType(), explicitName);
            }
        }
        /* Make sure the same type is not resolved more than once
         * (to avoid dups, and to protect against cycles).
         */
        NamedType oldType = new NamedType(type.getType());
        // The key is built from the class alone, so it does not depend on the name the type
        // arrived with.
        if (subtypes.containsKey(oldType)) {
            // Is there a name to add?
            if (type.hasName() && !subtypes.get(oldType).hasName()) {
                // Yes, let's update with named variant
                subtypes.put(oldType, type);
            }
            // Returning before recursing stops cycles, and an already visited class's subtypes are
            // not walked twice.
            return;
        }
        // The class is recorded before recursing so a subtype pointing back to it stops here.
        subtypes.put(oldType, type);
        Collection<NamedType> st = intr.findSubtypes(typeInfo);

        if (st != null && !st.isEmpty()) {
            for (NamedType subtype : st) {
                AnnotatedClass subtypeInfo = TypeInfoBuilder.createForClass(
                        config, subtype.getType());
                addSubtypesToMap(subtypeInfo, subtype, config, intr, subtypes);
            }
        }
    }

    protected void addSubtypesToSet(AnnotatedClass typeInfo, NamedType type,
                                    BaseConfig<?> config,
                                    Set<Class<?>> typesHandled,
                                    Map<String, NamedType> byName)
    {
        AnnotationIntrospector intr = config.getAnnotationIntrospector();
        // First things first: is the type itself indicating particular name?
        if (!type.hasName()) {
            String explicitName = intr.findTypeName(typeInfo);
            if (explicitName != null) {
                type = new NamedType(type.getType(), explicitName);
            }
        }

        /* Named types are registered by name; a later entry with the same
         * name replaces the earlier one
         */
        if (type.hasName()) {
            // LinkedHashMap keeps the first position of a name even when a later put replaces its
            // value.
            byName.put(type.getName(), type);
        }
        /* And in any case: no need to do duplicate recursive
         * processing
         */
        if (!typesHandled.add(type.getType())) {
            return; // and, if so, has been covered
        }
        Collection<NamedType> st = intr.findSubtypes(typeInfo);
        if (st != null && !st.isEmpty()) {
            for (NamedType subtype : st) {
                AnnotatedClass subtypeInfo = TypeInfoBuilder.createForClass(
                        config, subtype.getType());
                addSubtypesToSet(subtypeInfo, subtype, config, typesHandled, byName);
            }
        }
    }
}
