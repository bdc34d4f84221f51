/*
 * Holds an immutable set of writer options: feature bits, a pretty printer, and bit/mask pairs for
 * standard and format-specific generator features. Changes produce copies through the private
 * constructor, and withFeature returns the same instance when nothing changes. applyTo copies the
 * stored state onto a JsonGenerator: it installs a printer when indenting is on, applies the
 * standard-feature override, and then applies the format override. The public constructor starts
 * from the default feature set, the shared default printer, and zero bits and masks, so no
 * generator feature is overridden until those fields are set.
 */
package com.sellaren.ips.internal.obfuscated;

public final class WriterConfig extends MapperConfigBase<WriterFeature, WriterConfig>
{
    private static final int defaultFeatures = BaseConfig.featureMask(WriterFeature.class);

    protected final int features;

    protected final PrettyPrinter prettyPrinter;

    protected final int featureBits;

    protected final int formatBits;

    protected final int featureMask;

    protected final int formatMask;

    protected static final PrettyPrinter defaultPrettyPrinter = new DefaultPrettyPrinter();

    public WriterConfig(SerializationConfig serializationConfig, ConfigHolder watchdog, MappedTypeResolver introspector, TypeDescriptorCache collector, ConfigOverrides _configOverrides, MixInResolver inject) {
        super(serializationConfig, watchdog, introspector, collector, _configOverrides, inject);
        // The default features are computed once per class load from WriterFeature.
        this.features = defaultFeatures;
        this.prettyPrinter = defaultPrettyPrinter;
        this.featureBits = 0;
        this.featureMask = 0;
        this.formatBits = 0;
        this.formatMask = 0;
    }

    @Override
    protected final WriterConfig withFeatures(long flags) {
        // Only the inherited flags change. Features, printer and both bit/mask pairs are carried
        // over from this instance.
        return new WriterConfig(this, flags, features, featureBits, featureMask, formatBits, formatMask);
    }

    private WriterConfig(WriterConfig base, long flags, int features, int featureBits, int featureMask, int formatBits,
        int formatMask) {
        super(base, flags);
        this.features = features;
        base.getClass();
        this.prettyPrinter = base.prettyPrinter;
        this.featureBits = featureBits;
        this.featureMask = featureMask;
        this.formatBits = formatBits;
        this.formatMask = formatMask;
    }

    public void applyTo(JsonGenerator g) {
        PrettyPrinter pp;
        // A printer already set on the generator is kept. getPrettyPrinter is used rather than the
        // raw field, so a provider's product gets installed.
        if (WriterFeature.INDENT_OUTPUT.isEnabledIn(features) && g.getPrettyPrinter() == null) {
            if ((pp = getPrettyPrinter()) != null) {
                g.setPrettyPrinter(pp);
            }
        }

        boolean useBigDecimalAsPlain = WriterFeature.WRITE_BIGDECIMAL_AS_PLAIN.isEnabledIn(features);
        int fm = featureMask;
        // When WRITE_BIGDECIMAL_AS_PLAIN is on, its mask is forced into both the bits and the
        // mask. With featureMask 0 and that feature mask f, the generator receives bits f and mask
        // f, so only that feature is set.
        if (fm != 0 || useBigDecimalAsPlain) {
            int fb = featureBits;
            if (useBigDecimalAsPlain) {
                int f = JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN.getMask();
                fb |= f;
                fm |= f;
            }
            g.overrideStdFeatures(fb, fm);
        }
        // and finally, format-specific
        fm = formatMask;
        // A zero format mask means no format-specific override is applied.
        if (fm != 0) {
            g.overrideFormatFeatures(formatBits, fm);
        }
    }

    public WriterConfig withFeature(WriterFeature f) {
        int newSet = this.features | f.getMask();
        // The features are merged by OR. If the bit is already present, this returns the same
        // object, which keeps identity and avoids a copy.
        return (newSet == this.features) ? this : new WriterConfig(this, this.featureFlags, newSet, this.featureBits,
            this.featureMask, this.formatBits, this.formatMask);
    }

    public final boolean isEnabled(final IndexedItem f)
    {
        return coercionConfigs.isEnabled(f);
    }

    public final boolean hasFeature(WriterFeature f)
    {
        // True when any bit of the feature's mask is set in features.
        return (features & f.getMask()) != 0;
    }

    public Adapter createContext(Annotations valueType)
    {
        return getSchemaMapper().createAdapter(this, valueType, this);
    }

    public PrettyPrinter getPrettyPrinter() {
        PrettyPrinter pp = prettyPrinter;
        // A provider is unwrapped on every call, so each caller gets whatever get() returns.
        // getRawPrettyPrinter returns the stored object without unwrapping it.
        if (pp instanceof PrettyPrinterProvider) {
            pp = (PrettyPrinter) ((PrettyPrinterProvider) pp).get();
        }
        return pp;
    }

    public PrettyPrinter getRawPrettyPrinter() {
        return prettyPrinter;
    }

    public Schema getSchema()
    {
        // Always null for this config.
        return null;
    }
}
