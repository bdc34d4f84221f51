package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;
import com.fasterxml.jackson.annotation.SimpleObjectIdResolver;
import com.fasterxml.jackson.databind.PropertyName;

/**
 * Immutable value class used for containing information about Object Identity,
 * as defined by {@link ObjectIdGenerator} sub-class and {@link ObjectIdResolver} (resolver class).
 */
public class ObjectIdInfo
{ 
    /**
     * Pre-constructed default definition.
     */
    private final static ObjectIdInfo DEFAULT = new ObjectIdInfo(PropertyName.NO_NAME,
            Object.class, null, false, null);

    /**
     * Name of the Object Id property.
     */
    protected final PropertyName propertyName;

    /**
     * Class within which Id values are to be unique.
     */
    protected final Class<?> scope;

    /**
     * Class to use for generating Object Identifiers; may be null.
     */
    protected final Class<? extends ObjectIdGenerator<?>> generatorType;

    /**
     * Class of {@link ObjectIdResolver} to use; {@link SimpleObjectIdResolver}
     * when none is given.
     */
    protected final Class<? extends ObjectIdResolver> resolverType;

    /**
     * Whether the object should always be represented by its id.
     */
    protected final boolean alwaysAsId;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */
    
    public ObjectIdInfo(PropertyName prop,
            Class<?> scope, Class<? extends ObjectIdGenerator<?>> gen,
            Class<? extends ObjectIdResolver> resolver)
    { 
        // alwaysAsId defaults to false.
        this(prop, scope, gen, false, resolver);
    }

    /**
     * Shared instance with no property name, Object scope, no generator, alwaysAsId false and the
     * simple resolver.
     */
    public static ObjectIdInfo getDefault() { return DEFAULT; }
    
    /**
     * A null resolver is replaced by SimpleObjectIdResolver.class. This is the only place the
     * field is set, so getResolverType never returns null.
     */
    protected ObjectIdInfo(PropertyName prop,
            Class<?> scope, Class<? extends ObjectIdGenerator<?>> gen, boolean alwaysAsId,
            Class<? extends ObjectIdResolver> resolver)
    {
        propertyName = prop;
        this.scope = scope;
        generatorType = gen;
        this.alwaysAsId = alwaysAsId;
        if (resolver == null) {
            resolver = SimpleObjectIdResolver.class;
        }
        resolverType = resolver;
    }

    /*
    /**********************************************************************
    /* Mutators
    /**********************************************************************
     */

    /**
     * Method for constructing and returning instance that has specified
     * setting for {@link #alwaysAsId}; or this instance if the setting
     * is unchanged.
     */
    public ObjectIdInfo withAlwaysAsId(boolean newState)
    {
        // All fields are final, so handing back this same instance when the flag is unchanged
        // cannot be told apart from a copy.
        if (alwaysAsId == newState) {
            return this;
        }
        return new ObjectIdInfo(propertyName, scope, generatorType, newState,
                resolverType);
    }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    public boolean getAlwaysAsId() {
        return alwaysAsId;
    }

    /**
     * May be null when no generator class was given.
     */
    public Class<? extends ObjectIdGenerator<?>> getGeneratorType() {
        return generatorType;
    }

    public PropertyName getPropertyName() {
        return propertyName;
    }

    /**
     * Accessor for class of resolver to use.
     */
    public Class<? extends ObjectIdResolver> getResolverType() {
        return resolverType;
    }

    public Class<?> getScope() {
        return scope;
    }

    @Override
    public String toString() {
        // resolverType is not included in the text.
        return "ObjectIdInfo: propName=" + propertyName
                +", scope="+AnnotationUtils.nameOf(scope)
                +", generatorType="+AnnotationUtils.nameOf(generatorType)
                +", alwaysAsId="+alwaysAsId
                ;
    }
}
