/*
 * Holds the immutable settings shared by mapper configurations: resolvers, introspection caches,
 * per-type config overrides, coercion settings and a feature bitmask. with and without change the
 * bitmask and return the same instance when nothing changes; otherwise they ask the subclass for a
 * copy. The lookup methods combine a per-type ConfigOverride with global defaults and, where an
 * annotation introspector is present, with what it finds on the annotated class. Per-type settings
 * are applied last, so they take precedence.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonIncludeProperties;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.PropertyName;

/**
 * Intermediate base class that holds the immutable settings shared by
 * mapper configurations.
 *<p>
 * Type parameter TC ("This config") must be specific sub-type of {@link MapperConfigBase}
 * (that is, TC is "self-referential").
 * 
 * @param <CFG> Configuration feature type (sub-type of {@link ConfigFeature})
 * @param <TC> Self-reference type 
 */
public abstract class MapperConfigBase<CFG extends ConfigFeature,
    TC extends MapperConfigBase<CFG,TC>>
    extends BaseConfig<TC>
{
    /*
    /**********************************************************
    /* Shared default settings
    /**********************************************************
     */

    /**
     * Override settings used when no per-class override is registered
     */
    protected final static ConfigOverride DEFAULT_OVERRIDES = ConfigOverride.empty();

    /**
     * Starting feature mask for configurations made by the fresh-instance constructor.
     */
    private final static long DEFAULT_MAPPER_FEATURES = MapperFeature.collectDefaults();

    /**
     * Combines the five auto-detect feature bits. getDefaultVisibilityChecker compares against it
     * so it can skip the five per-kind checks when all of them are enabled.
     */
    private final static long AUTO_DETECT_MASK =
      MapperFeature.AUTO_DETECT_FIELDS.getMask()
      | MapperFeature.AUTO_DETECT_GETTERS.getMask()
      | MapperFeature.AUTO_DETECT_IS_GETTERS.getMask()
      | MapperFeature.AUTO_DETECT_SETTERS.getMask()
      | MapperFeature.AUTO_DETECT_CREATORS.getMask();
    
    /*
    /**********************************************************
    /* Immutable config settings
    /**********************************************************
     */

    /**
     * Resolver used to look up mix-in classes.
     */
    protected final MappedTypeResolver subtypeResolver;

    /**
     * Holder passed in as mixins. It is carried over by copies and returned as is by
     * getMixInHandler.
     */
    protected final ConfigHolder mixInHandler;

    /**
     * Used to look up attributes for types and classes when no fixed
     * attributes are set.
     */
    protected final TypeDescriptorCache classIntrospector;

    /*
    /**********************************************************
    /* Other configuration
    /**********************************************************
     */
    
    /**
     * Fixed attributes returned instead of looked-up ones, if set.
     */
    protected final PropertyName contextAttributes;

    /**
     * Currently active view, if any
     */
    protected final Class<?> activeView;

    /**
     * Fresh instances start with RootNameLookup.empty(). Copies share the source's instance.
     */
    protected final RootNameLookup rootNames;

    /*
    /**********************************************************
    /* Immutable instances, shared
    /**********************************************************
     */

    protected final ConfigOverrides configOverrides;

    /**
     * Passed in by the fresh-instance constructor and shared by every copy made from it.
     */
    protected final CoercionConfigs coercionConfigs;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    protected MapperConfigBase(MapperConfigBase<CFG,TC> src, long mapperFeatures)
    {
        // Every field is taken from src. Only the feature mask passed to super differs.
        super(src, mapperFeatures);
        subtypeResolver = src.subtypeResolver;
        mixInHandler = src.mixInHandler;
        classIntrospector = src.classIntrospector;
        contextAttributes = src.contextAttributes;
        activeView = src.activeView;
        rootNames = src.rootNames;
        configOverrides = src.configOverrides;
        coercionConfigs = src.coercionConfigs;
    }

    /*
    /**********************************************************
    /* Life-cycle, virtual factory methods
    /**********************************************************
     */

    /**
     * Returns a configuration with the given features enabled.
     */
    public final TC with(MapperFeature... features) {
        // ORs each feature's mask into the current set. If every bit was already set, or no
        // features are given, the same instance comes back and withFeatures is not called. For
        // example, with(AUTO_DETECT_FIELDS) on a config that already has that bit returns this.
        long newSet = _mapperFeatures;
        for (MapperFeature f : features) {
            newSet |= f.getMask();
        }
        return (newSet == _mapperFeatures) ? (TC)this : withFeatures(newSet);
    }

    /**
     * Returns a configuration with the given features disabled.
     */
    public final TC without(MapperFeature... features) {
        // Clears each feature's bit. As with with, an unchanged mask returns this.
        long newSet = _mapperFeatures;
        for (MapperFeature f : features) {
            newSet &= ~f.getMask();
        }
        return (newSet == _mapperFeatures) ? (TC)this : withFeatures(newSet);
    }
    
    /**
     * Method for constructing and returning new mapper configuration
     * with specified feature bitmask.
     */
    protected abstract TC withFeatures(long mapperFeatures);

    /**
     * Constructor for a fresh instance with the default mapper features.
     */
    protected MapperConfigBase(SerializationConfig base,
            ConfigHolder mixins,
            MappedTypeResolver str, TypeDescriptorCache ci,
            ConfigOverrides configOverrides, CoercionConfigs coercionConfigs)
    {
        // A fresh instance starts with the default features, no context attributes, no active view
        // and an empty root-name lookup.
        super(base, DEFAULT_MAPPER_FEATURES);
        subtypeResolver = str;
        mixInHandler = mixins;
        classIntrospector = ci;
        contextAttributes = null;
        activeView = null;
        rootNames = RootNameLookup.empty();
        this.configOverrides = configOverrides;
        this.coercionConfigs = coercionConfigs;
    }
    
    /*
    /**********************************************************
    /* Access to (partial) introspection configuration, defaults
    /**********************************************************
     */
    
    @SuppressWarnings("unchecked")
    @Override
    public final VisibilityChecker<?> findSerializerAnnotation(Class<?> forType, AnnotatedClass q) {
        VisibilityChecker<?> vc;
        if (ClassUtils.isJdkClass(forType)) {
            // JDK classes only get the public-only checker
            vc = VisibilityChecker.Standard.getPublicOnly();
        } else {
            vc = getDefaultVisibilityChecker();
        }
        // The annotation introspector, if present, may adjust the checker for the annotated class
        // q. The per-type override is applied after it, so config overrides win over annotations.
        AnnotationIntrospector intr = getAnnotationIntrospector();
        if (intr != null) {
            vc = intr.findAutoDetectVisibility(q, vc);
        }
        ConfigOverride overrides = configOverrides.getOverride(forType);
        if (overrides != null) {
            vc = vc.withVisibility(overrides.getVisibility());
        }
        return (VisibilityChecker<?>) vc;
    }

    public final JsonIgnoreProperties.Value ignorePropertiesFor(Class<?> forType, AnnotatedClass q) {
        AnnotationIntrospector intr = getAnnotationIntrospector();
        // Annotation ignorals are null when there is no introspector. The per-type config ignorals
        // go in as the overriding argument of the merge.
        JsonIgnoreProperties.Value v1 = (intr == null) ? null : intr.findPropertyIgnorals(this, q);
        JsonIgnoreProperties.Value v2 = findIgnoredProperties(forType);
        return JsonIgnoreProperties.Value.merge(v1, v2);
    }

    public final JsonIncludeProperties.Value includePropertiesFor(Class<?> forType, AnnotatedClass q) {
        AnnotationIntrospector intr = getAnnotationIntrospector();
        // Uses annotations only. With no introspector this returns null.
        return (intr == null) ? null : intr.findPropertyIncludes(this, q);
    }

    @Override
    public final JsonSetter.Value getDefaultSetterInfo() {
        return configOverrides.getSetterOverride();
    }

    @Override
    public final JsonInclude.Value findPropertyInclusion(Class<?> baseType, Class<?> propertyType)
    {
        // The property type's include override is layered on the base type's inclusion default. If
        // the base has no default, the property override is returned alone and may be null.
        JsonInclude.Value propertyOverride = findConfigOverride(propertyType).getIncludeOverride();
        JsonInclude.Value baseDefault = findInclusionDefault(baseType);
        if (baseDefault == null) {
            return propertyOverride;
        }
        return baseDefault.withOverrides(propertyOverride);
    }

    @Override
    public final Class<?> findMixInClass(Class<?> cls) {
        return subtypeResolver.resolve(cls);
    }
    
    /*
    /**********************************************************
    /* Access to introspection support objects
    /**********************************************************
     */

    @Override
    public final ConfigOverride findConfigOverride(Class<?> cls) {
        // Never returns null. Types without an override get the shared empty DEFAULT_OVERRIDES,
        // which lets callers chain getters directly on the result.
        ConfigOverride override = configOverrides.getOverride(cls);
        return (override == null) ? DEFAULT_OVERRIDES : override;
    }

    @Override
    public final JsonFormat.Value findFormat(Class<?> baseType) {
        return configOverrides.getFormat(baseType);
    }

    /**
     * The per-type default overrides the global include default. With no global default, the
     * per-type value is returned as is.
     */
    @Override
    public final JsonInclude.Value findInclusionDefault(Class<?> baseType) {
        // Global baseline:
        JsonInclude.Value baseOverride = findConfigOverride(baseType).getDefault();

        // And possibly global dynamic default
        JsonInclude.Value dynamicOverride = getDefaultInclusionOverrides();

        if (dynamicOverride == null) {
            return baseOverride;
        }
        return dynamicOverride.withOverrides(baseOverride);
    }

    @Override
    public Boolean getDefaultMergeable() { return configOverrides.getDefaultLeniency(); }

    /**
     * A per-type value wins only when it is non-null. Otherwise the global default is returned,
     * which may itself be null.
     */
    public Boolean findMergeable(Class<?> forType) {
        ConfigOverride cfg = configOverrides.getOverride(forType);
        if (cfg != null) {
            Boolean b = cfg.getMergeable();
            if (b != null) {
                return b;
            }
        }
        return getDefaultMergeable();
    }
    
    /**
     * Consults only per-type config overrides, not annotations. It returns null when none are set.
     */
    public final JsonIgnoreProperties.Value findIgnoredProperties(Class<?> forType) {
        ConfigOverride cfg = configOverrides.getOverride(forType);
        if (cfg != null) {
            JsonIgnoreProperties.Value v = cfg.getIgnorals();
            if (v != null) {
                return v;
            }
        }
        return null;
    }
    
    /*
    /**********************************************************
    /* Accessors for simple flags, settings
    /**********************************************************
     */
    
    public final Class<?> getActiveView() { return activeView; }

    public final RootNameLookup getRootNames() { return rootNames; }

    public final JsonInclude.Value getDefaultInclusionOverrides() {
        return configOverrides.getIncludeOverride();
    }

    /**
     * Starts from the checker held by the config overrides. If any auto-detect bit is off, each
     * disabled kind is set to NONE. For example, with only AUTO_DETECT_GETTERS disabled, the
     * masked value differs from AUTO_DETECT_MASK, so getter visibility becomes NONE while the
     * other four kinds keep their settings.
     */
    public final VisibilityChecker<?> getDefaultVisibilityChecker()
    {
        VisibilityChecker<?> vchecker = configOverrides.getMerge();

        if ((_mapperFeatures & AUTO_DETECT_MASK) != AUTO_DETECT_MASK) {
            if (!isEnabled(MapperFeature.AUTO_DETECT_FIELDS)) {
                vchecker = vchecker.withFieldVisibility(JsonAutoDetect.Visibility.NONE);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_GETTERS)) {
                vchecker = vchecker.withGetterVisibility(JsonAutoDetect.Visibility.NONE);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_IS_GETTERS)) {
                vchecker = vchecker.withIsGetterVisibility(JsonAutoDetect.Visibility.NONE);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_SETTERS)) {
                vchecker = vchecker.withSetterVisibility(JsonAutoDetect.Visibility.NONE);
            }
            if (!isEnabled(MapperFeature.AUTO_DETECT_CREATORS)) {
                vchecker = vchecker.withCreatorVisibility(JsonAutoDetect.Visibility.NONE);
            }
        }
        return vchecker;
    }

    /*
    /**********************************************************
    /* Other accesors
    /**********************************************************
     */

    public final PropertyName attributesForAnnotated(Annotations required) {
        // Fixed context attributes, when set, replace the lookup through classIntrospector.
        if (contextAttributes != null) {
            return contextAttributes;
        }
        return classIntrospector.findDescriptor(required, this);
    }

    public final PropertyName attributesForClass(Class<?> exampleClass) {
        if (contextAttributes != null) {
            return contextAttributes;
        }
        return classIntrospector.findDescriptor(exampleClass, this);
    }

    public final PropertyName getContextAttributes2() { return contextAttributes; }

    public final ConfigHolder getMixInHandler() { return mixInHandler; }
}
