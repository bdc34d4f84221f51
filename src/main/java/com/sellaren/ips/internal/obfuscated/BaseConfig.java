/*
 * Holds immutable mapper configuration: one shared settings object plus a long of feature bits,
 * and answers lookups by delegating to the settings or by testing those bits. Both baseSettings
 * and featureFlags are final, so changing a feature means building a new config through one of the
 * two constructors. Annotation lookups go through getAnnotationIntrospector, which turns into a
 * no-op introspector when USE_ANNOTATIONS is off. Class lookups build a JavaType through
 * getTypeFactory and introspect it through getSchemaMapper. Subclasses supply the abstract
 * per-class override and default lookups that findInclusion and mergeInclusion rely on.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class BaseConfig<T extends BaseConfig<T>> implements AdapterFactory.ClassResolver, Serializable {
    protected static final JsonInclude.Value emptyInclude;
    protected static final JsonFormat.Value emptyFormat;

    static {
        emptyInclude = JsonInclude.Value.empty();
        emptyFormat = JsonFormat.Value.empty();
    }

    protected final MapperSettings baseSettings;
    /**
     * Bit set of enabled features; isEnabled asks each feature to test its own bit against it.
     */
    protected final long featureFlags;

    /**
     * Keeps the other config's settings instance but replaces all feature bits with enabled, so
     * the caller must pass the complete mask, not only the bits that change.
     */
    protected BaseConfig(final BaseConfig<T> baseConfig, final long enabled) {
        super();
        this.baseSettings = baseConfig.baseSettings;
        this.featureFlags = enabled;
    }

    // Combines the masks of all features that are enabled by default.
    public static <F extends Enum<F> & ConfigFeature> int featureMask(final Class<F> clazz) {
        // Example: if only two constants are enabled by default, with masks 0x1 and 0x4, the loop
        // ORs them into 0x5; an enum with no default-enabled constant yields 0.
        int mask = 0;
        for (final ConfigFeature feature : clazz.getEnumConstants()) {
            if (feature.enabledByDefault()) {
                mask |= feature.getMask();
            }
        }
        return mask;
    }

    /**
     * Creates the converter reflectively through AnnotationUtils and lets it bypass access
     * modifiers only when CAN_OVERRIDE_ACCESS_MODIFIERS is enabled; the annotated argument is not
     * consulted.
     */
    public ObjectConverter handlerInstance(final Annotated annotated, final Class<? extends ObjectConverter> clazz) {
        this.clearContext();
        return AnnotationUtils.createInstance(clazz, this.canOverrideAccessModifiers());
    }

    public AnnotationIntrospector getAnnotationIntrospector() {
        // With annotations disabled, the shared no-op introspector is returned, so annotation
        // lookups find nothing instead of reading annotations.
        if (this.isEnabled(MapperFeature.USE_ANNOTATIONS)) {
            return this.baseSettings.getSubtypeResolver();
        }
        return NopAnnotationIntrospector.instance;
    }

    public EncodingVariant getClassIntrospector() {
        return this.baseSettings.getHandlerInstantiator();
    }

    public AdapterFactory getSchemaMapper() {
        return this.baseSettings.getBaseSettings();
    }

    public final DateFormat getDateFormat() {
        return this.baseSettings.getDateFormat();
    }

    public Adapter introspectClassAnnotations(final Class<?> clazz) {
        // Builds a JavaType for the class first and then introspects it; TypeDescriptorCache
        // relies on this when it looks up root names.
        return this.introspectTypeAnnotations(this.constructType(clazz));
    }

    protected BaseConfig(final MapperSettings keyManager, final long enabled) {
        super();
        this.baseSettings = keyManager;
        this.featureFlags = enabled;
    }

    public final TypeBuilder<?> getObjectIdResolver(final JavaType type) {
        return this.baseSettings.getTypeResolverBuilder();
    }

    public final AbstractNamer.NamerFactory getAttributeProvider() {
        return this.baseSettings.getMixIns();
    }

    public final JavaType constructType(final Class<?> clazz) {
        return this.getTypeFactory().constructType((Type) clazz);
    }

    public SerializableString toRawValue(final String s) {
        return new EncodedText(s);
    }

    public TypeBuilder<?> objectIdResolverInstance(final Annotated annotated, final Class<? extends TypeBuilder<?>> clazz) {
        this.clearContext();
        return AnnotationUtils.createInstance(clazz, this.canOverrideAccessModifiers());
    }

    public JsonInclude.Value findInclusion(final Class<?> clazz, final JsonInclude.Value value) {
        // A per-class override inclusion wins; the supplied value is used only when the override
        // has none.
        final JsonInclude.Value d = this.findConfigOverride(clazz).getInclude();
        if (d != null) {
            return d;
        }
        return value;
    }

    public Adapter introspectTypeAnnotations(final JavaType type) {
        return this.getSchemaMapper().createAdapter(this, type, this);
    }

    public JsonInclude.Value mergeInclusion(final Class<?> clazz, final Class<?> clazz2, final JsonInclude.Value value) {
        // Jackson's mergeAll applies the values in order, so the class override overrides the
        // given value and the property-type override's property inclusion overrides both.
        return JsonInclude.Value.mergeAll(value, this.findConfigOverride(clazz).getInclude(),
                this.findConfigOverride(clazz2).getIncludeAsProperty());
    }

    public final boolean canOverrideAccessModifiers() {
        return this.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS);
    }

    public final boolean isEnabled(final MapperFeature feature) {
        // Each MapperFeature checks its own bit, so the result depends only on featureFlags.
        return feature.enabledIn(this.featureFlags);
    }

    public abstract VisibilityChecker<?> findSerializerAnnotation(final Class<?> p0, final AnnotatedClass p1);

    public abstract JsonInclude.Value findPropertyInclusion(final Class<?> p0, final Class<?> p1);

    public abstract ConfigOverride findConfigOverride(final Class<?> p0);

    public abstract JsonFormat.Value findFormat(final Class<?> p0);

    public abstract JsonInclude.Value findInclusionDefault(final Class<?> p0);

    public abstract Boolean getDefaultMergeable();

    public abstract JsonSetter.Value getDefaultSetterInfo();

    public final HandlerFactory clearContext() {
        baseSettings.getDefaultPropertyFilter();
        return null;
    }

    public final Locale getLocale() {
        return this.baseSettings.getLocale();
    }

    public SubtypeValidator getPolymorphicValidator() {
        final SubtypeValidator attributes = this.baseSettings.getAttributes();
        // Only the allow-all validator is swapped, and only while
        // BLOCK_UNSAFE_POLYMORPHIC_BASE_TYPES is enabled; a new denylist validator is built on
        // each such call, and any other configured validator is returned unchanged.
        if (attributes == AllowAllValidator.INSTANCE && this.isEnabled(MapperFeature.BLOCK_UNSAFE_POLYMORPHIC_BASE_TYPES)) {
            return new DenylistTypeValidator();
        }
        return attributes;
    }

    public final NamingStrategy getContextAttributes() {
        return this.baseSettings.getNamingStrategy();
    }

    public final TimeZone getTimeZone() {
        return this.baseSettings.getTimeZone();
    }

    public final TypeHolder getTypeFactory() {
        return this.baseSettings.getAnnotationIntrospector();
    }

    public final boolean hasAnnotations() {
        return this.isEnabled(MapperFeature.USE_ANNOTATIONS);
    }

    public final boolean sortsPropertiesAlphabetically() {
        return this.isEnabled(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY);
    }
}
