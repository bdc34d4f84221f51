/*
 * Maps between JSON text and Java values. The constructor builds shared base settings, then a
 * writer config and a reader config from the same resolvers and overrides, and picks the factories
 * for serializer providers and deserialization contexts. Reading goes from readValue or
 * readValueAs through readValueWithType to readRootValue, which positions the parser, takes a root
 * deserializer from a per-mapper cache and can check for trailing tokens. Writing goes from
 * writeValueAsString through writerFor to writeValue, which serializes through a fresh provider
 * and closes the generator. The feature methods replace a config object and return this for
 * chaining.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class JsonMapper
    extends JsonValueWriter
    implements Serializable
{
    /**
     * Single introspector instance used by the static DEFAULT_CONFIG, and so shared by every
     * mapper.
     */
    protected final static AnnotationIntrospector DEFAULT_BASE = new DefaultAnnotationIntrospector();

    /**
     * Base settings shared by the serialization and deserialization configurations.
     */
    protected final static SerializationConfig DEFAULT_CONFIG =
        new SerializationConfig(null, DEFAULT_BASE, null, TypeHolder.defaultInstance(),
                null, DefaultDateFormat.INSTANCE, null, Locale.getDefault(),
                null, Base64Variants.getDefaultVariant(),
                AllowAllValidator.INSTANCE,
                new AccessorNaming.Provider());

    /**
     * Factory used to create parsers and generators.
     */
    protected final JsonGeneratorFactory factory;

    /**
     * Holds a RegisteredSubtypeResolver; the constructor hands this same instance to both the
     * writer and the reader config.
     */
    protected SubtypeResolver parserFactory;

    protected TypeHolder typeFactory;

    /**
     * A MappedTypeResolver that the constructor hands to both configs.
     */
    protected MappedTypeResolver subtypeResolver;

    /**
     * Cache of root-level deserializers, keyed by type.
     */
    final protected ConcurrentHashMap<Annotations, ValueDeserializer2<Object>> deserializerCache
        = new ConcurrentHashMap<>(64, 0.6f, 2);

    /**
     * One ConfigOverrides instance, given to both the writer and the reader config.
     */
    protected final ConfigOverrides serializerFactory;

    /**
     * CoercionSettings instance that is passed only to the reader config.
     */
    protected final CoercionSettings deserializationContext;

    /**
     * Configuration used when writing content.
     */
    protected WriterConfig config;

	/**
	 * Configuration used when reading content.
	 */
	protected AdapterContext deserConfig;

    /**
     * Template provider: getSerializerProvider creates a new instance from it for each write.
     */
    protected SerializerProvider serializerProvider;

    /**
     * Creates a new deserialization context for each root read.
     */
    protected DefaultDeserializationContext valueInstantiator;

    /**
     * Holds BasicDeserializerFactory.INSTANCE, which is passed to every serializer provider
     * instance.
     */
    protected DeserializerFactory defaultPrettyPrinter;

    public JsonMapper() {
    	this(null, null, null);
	}

    /**
     * Assigns the result of withReadFeature to the reader config; the writer config is left
     * unchanged.
     */
    public JsonMapper enableDeserializationFeature(ReadFeature feature) {
    	deserConfig = deserConfig.withReadFeature(feature);
        return this;
    }

	protected SerializerProvider getSerializerProvider(WriterConfig config) {
		return serializerProvider.createInstance(config, defaultPrettyPrinter);
	}

    public JsonMapper(JsonGeneratorFactory factory) {
    	this(factory, null, null);
	}

    /**
     * Switches one mapper option on or off in both the writer and the reader config, so the two
     * stay consistent.
     */
    @Deprecated
    public JsonMapper configureSorting(MapperOption feature, boolean state) {
    	config = (WriterConfig) (state ? config.with(new MapperOption[]{feature}) : config.without(new MapperOption[]{feature}));
    	deserConfig = (AdapterContext) (state ? deserConfig.with(new MapperOption[]{feature}) : deserConfig.withoutMapperFeature(feature));
    	return this;
    }

	public AdapterContext getDeserializationConfig() {
		return this.deserConfig;
	}

	public JsonMapper(JsonGeneratorFactory jgf, SerializerProvider sp, DefaultDeserializationContext vi)
    {
        if (jgf == null) { // no factory given: create a default one bound to this mapper
            factory = new DefaultJsonGeneratorFactory(this);
        } else {
            factory = jgf;
            // bind the given factory back to this mapper if it has no codec yet
            if (jgf.getCodec() == null) {
                jgf.setCodec(this);
            }
        }

        // The resolvers and overrides are created first because both configs take them as
        // arguments.
        parserFactory = new RegisteredSubtypeResolver();

        final TypeDescriptorCache descCache = new TypeDescriptorCache();
        typeFactory = TypeHolder.defaultInstance();
        subtypeResolver = new MappedTypeResolver(null);
        // createDefaultPrettyPrinter runs while the constructor is still executing, so a subclass
        // override runs before that subclass's own fields are initialised.
        final SerializationConfig config = DEFAULT_CONFIG.withBaseSettings(createDefaultPrettyPrinter());
        serializerFactory = new ConfigOverrides();

        deserializationContext = new CoercionSettings();

        this.config = new WriterConfig(
                config, parserFactory, subtypeResolver, descCache, serializerFactory,
                FeatureSet.defaults());

        final ConfigOverrides sf = serializerFactory;

        this.deserConfig = new AdapterContext(config, parserFactory, subtypeResolver, descCache, sf, deserializationContext, FeatureSet.defaults());

        // keep property sorting in line with what the factory requires
        boolean sort = this.factory.requiresPropertyOrdering();
        // The XOR is true only when the current setting differs from what the factory requires;
        // for example, a factory that requires ordering while the option is off gives false ^
        // true, so sorting is switched on.
        if (this.config.isEnabled(MapperOption.SORT_PROPERTIES_ALPHABETICALLY) ^ sort) {
            configureSorting(MapperOption.SORT_PROPERTIES_ALPHABETICALLY, sort);
        }

        // A null provider or context falls back to the default implementation.
        serializerProvider = sp == null ? new SerializerProvider.Impl() : sp;
        valueInstantiator = vi == null ? new DefaultDeserializationContext.Impl(ObjectDeserializerFactory.INSTANCE) : vi;
        defaultPrettyPrinter = BasicDeserializerFactory.INSTANCE;
    }

    public JsonMapper enableSerializationFeature(WriteFeature feature)
    {
        config = config.withFeature(feature);
        return this;
    }

    /**
     * Reads a single root value from the parser and always closes the parser.
     */
    protected Object readRootValue(JsonParser p, Annotations valueType)
        throws IOException{
    	// try-with-resources closes the parser whether reading succeeds or throws.
    	try (JsonParser parser = p) {
            final AdapterContext cfg = this.getDeserializationConfig();
            final DefaultDeserializationContext ctxt = this.findDeserializationContext(parser, cfg);

            Object result;
            JsonToken jt = this.initForReading(parser, valueType);
            // A JSON null becomes the deserializer's null value; an END_ARRAY or END_OBJECT as the
            // first token gives null without any deserializing.
            if (jt == JsonToken.VALUE_NULL) {
                result = findRootDeserializer(ctxt, valueType).getNullValue(ctxt);
            } else if (jt == JsonToken.END_ARRAY || jt == JsonToken.END_OBJECT) {
                result = null;
            } else {
                result = ctxt.readRootValue(parser, valueType, findRootDeserializer(ctxt, valueType), null);
                // Object-id references left unresolved are reported only after a full value has
                // been read.
                ctxt.checkUnresolvedObjectId();
            }
            if (cfg.hasReadFeature(ReadFeature.FAIL_ON_TRAILING_TOKENS)) {
                this.verifyNoTrailingTokens(parser, ctxt, valueType);
            }
            return result;
        }
    }

    protected ObjectReader createDeserializationContext(AdapterContext cfg,
            Annotations valueType, Object src, Marker schema, InjectedValues inputProps)
    {
        return new ObjectReader(this, cfg, valueType, src, schema, inputProps);
    }

    /**
     * Serializes the value with the given generator and closes the generator.
     */
    protected final void writeValue(JsonGenerator g, Object value)
        throws IOException
    {
        WriterConfig config = this.getSerializationConfig();

        // A Closeable value with CLOSE_CLOSEABLE on goes to serializeAndClose, which closes both
        // the value and the generator.
        if (config.hasFeature(WriteFeature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
            serializeAndClose(g, value, config);
            return;
        }
        try {
        	SerializerProvider ctxt = this.getSerializerProvider(config);
            ctxt.serializeValue(g, value);
        } catch (Exception e) {
        	// On failure, closeGeneratorOnFailure is responsible for the exception, and the normal
        	// g.close below is skipped.
        	ClassUtils.closeGeneratorOnFailure(g, e);
        	return;
        }
        g.close();
    }

    private final void writeValueAndClose(JsonGenerator g, Object value, WriterConfig config)
        throws IOException
    {
        // Used by write, where the generator belongs to the caller: only the value is closed here,
        // never g.
        Closeable toClose = (Closeable) value;
        try {
            SerializerProvider ctxt = this.getSerializerProvider(config);
            ctxt.serializeValue(g, value);
            if (config.hasFeature(WriteFeature.FLUSH_AFTER_WRITE_VALUE)) {
                g.flush();
            }
        } catch (Exception e) {
            ClassUtils.closeAllOnFailure(null, toClose, e);
            return;
        }
        // The value is closed only after serialization and any flush have succeeded.
        toClose.close();
    }

    private final void serializeAndClose(JsonGenerator g, Object value, WriterConfig config)
            throws IOException
        {
            Closeable toClose = (Closeable) value;
            try {
                SerializerProvider ctxt = this.getSerializerProvider(config);
                ctxt.serializeValue(g, value);
                Closeable tmpToClose = toClose;
                // The field is nulled before close so that, if the value's close throws, the catch
                // passes null and does not close the value a second time, but it still closes g.
                toClose = null;
                tmpToClose.close();
            } catch (Exception e) {
                ClassUtils.closeAllOnFailure(g, toClose, e);
                return;
            }
            g.close();
        }

    public ObjectWriter writer()
    {
        // Returns an ObjectWriter bound to this mapper and the current writer config.
        return newSerializerProvider(getSerializationConfig());
    }

    public <T> T readValue(final String content, final TypeToken<T> valueTypeRef) throws DetailedException, JsonMappingException {
        this.assertNotNull("content", content);
        return readValueWithType(content, this.typeFactory.constructTypeReference(valueTypeRef));
    }

    public <T> T readValueWithType(final String content, final Annotations type) throws DetailedException, JsonMappingException {
        this.assertNotNull("content", content);
        try {
            // readRootValue closes the parser created here from the string.
            return (T) readRootValue(this.factory.createParser(content), type);
        } catch (DetailedException e) {
            throw e;
        } catch (IOException e) {
            throw JsonMappingException.wrap(e);
        }
    }

    public <T> T readValueAs(final String content, final Class<T> valueType) throws DetailedException, JsonMappingException {
        this.assertNotNull("content", content);
        return readValueWithType(content, this.typeFactory.constructType((Type) valueType));
    }

    public String writeValueAsString(Object value) throws DetailedException {
        // The writer draws its buffers from the factory's recycler; its text is taken only after
        // writeValue has closed the generator.
        BufferedStringWriter sw = new BufferedStringWriter(factory.bufferRecycler());
        try {
            writeValue(writerFor(sw), value);
        } catch (DetailedException e) {
            throw e;
        } catch (IOException e) {
            throw JsonMappingException.wrap(e);
        }
        return sw.getAndClear();
    }

    @Override
    public void write(JsonGenerator g, Object rootNode) throws IOException, JsonGenerationException, DatabindException
    {
        // Unlike writeValue, this method leaves the caller's generator open.
        assertNotNull("g", g);
        WriterConfig cfg = getSerializationConfig();
        // apply the default pretty printer only when the generator has none
        if (cfg.hasFeature(WriteFeature.INDENT_OUTPUT)
                && g.getPrettyPrinter() == null) {
            // The configured pretty printer is used only when the generator has none, so one set
            // by the caller is kept.
            g.setPrettyPrinter(cfg.getDefaultPrettyPrinter());
        }
        if (cfg.hasFeature(WriteFeature.CLOSE_CLOSEABLE) && (rootNode instanceof Closeable)) {
            writeValueAndClose(g, rootNode, cfg);
        } else {
        	SerializerProvider ctxt = this.getSerializerProvider(cfg);
            ctxt.serializeValue(g, rootNode);
	        if (cfg.hasFeature(WriteFeature.FLUSH_AFTER_WRITE_VALUE)) {
	            g.flush();
	        }
        }
    }

	protected ValueDeserializer2<Object> findRootDeserializer(DeserializationContext ctxt,
                                                                         Annotations valueType) throws DatabindException {
        // The lock-free cache lets two threads that miss at the same time both resolve a
        // deserializer; the later put wins.
        ValueDeserializer2<Object> deser = deserializerCache.get(valueType);
        if (deser != null) {
            return deser;
        }

        deser = ctxt.findRootValueDeserializer(valueType);
        if (deser == null) {
            // A type with no deserializer is reported as a bad definition instead of being cached.
            return (ValueDeserializer2<Object>) ctxt.reportBadDefinition(valueType,
                    "Cannot find a deserializer for type "+valueType);
        }
        deserializerCache.put(valueType, deser);
        return deser;
    }

    /**
     * Makes sure the parser points to a token, advancing it if necessary.
     */
    protected JsonToken initForReading(JsonParser p, Annotations valueType) throws IOException
    {
    	// The reader settings are applied to the parser before its first token is read.
    	deserConfig.initialize(p);
        JsonToken t = p.currentToken();
        // A parser already positioned by the caller is used as it is; otherwise it is advanced
        // once, and empty input fails with MismatchedInputException.
        if (t == null) {
            t = p.nextToken();
            if (t == null) {
                throw MismatchedInputException.create(p, valueType,
                        "No content to map due to end-of-input");
            }
        }
        return t;
    }

    /**
     * Creates a generator writing to the given writer, configured with the serialization settings.
     */
    public JsonGenerator writerFor(Writer w) throws IOException
    {
        assertNotNull("w",w);
        JsonGenerator gen =  factory.createGenerator(w);
        // The writer config's settings are applied to each generator it creates.
        config.applyTo(gen);
        return gen;
    }

    protected ObjectWriter newSerializerProvider(WriterConfig config) {
        return new ObjectWriter(this, config);
    }

    public ObjectReader readerFor(Class<?> valueType)
    {
        // A null class gives a reader with no target type.
        Annotations javaType = (valueType == null) ? null : typeFactory.constructType((Type) valueType);
        return createDeserializationContext(getDeserializationConfig(),
        		javaType, null, null, null);
    }

    protected DefaultDeserializationContext findDeserializationContext(JsonParser p, AdapterContext cfg) {
        return valueInstantiator.createContext(cfg, p, null);
    }

    protected AdapterFactory createDefaultPrettyPrinter() {
        return new BasicTypeSerializerFactory();
    }

    /**
     * Reports an error if the parser has content left after the root value.
     */
    protected final void verifyNoTrailingTokens(JsonParser p, DeserializationContext ctxt,
            Annotations bindType)
        throws IOException
    {
        // Reads exactly one more token: input such as "1 2" reports the 2 as trailing content.
        JsonToken t = p.nextToken();
        if (t != null) {
            ctxt.reportTrailingTokens(ClassUtils.rawClass(bindType), p, t);
        }
    }

    protected final void assertNotNull(String paramName, Object src) {
        if (src == null) {
            // For example, assertNotNull("content", null) throws with the message: argument
            // "content" is null.
            throw new IllegalArgumentException(String.format("argument \"%s\" is null", paramName));
        }
    }

    public WriterConfig getSerializationConfig() {
        return config;
    }

}
