/*
 * Holds default settings together with an optional per-class map of ConfigOverride entries.
 * getFormat resolves a JsonFormat.Value for a class from that class's override format, filling in
 * the shared leniency when the override leaves leniency unset. Without an override format, it
 * falls back to a format carrying only the shared leniency, or to an empty format. The no-argument
 * constructor starts with no per-type map, empty include and setter values, the standard default
 * visibility checker and no leniency settings.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.cfg.ConfigOverride;

import java.io.Serializable;
import java.util.Map;

/**
 * Container object that contains per-type configuration overrides
 * along with default settings.
 */
public class ConfigOverrides implements Serializable
{
    /**
     * Entries are cast to ConfigOverride on lookup, so any other value type would throw
     * ClassCastException there. Null means no per-type overrides exist.
     */
    protected Map<Class<?>,Object> perType;
    
    /**
     * Override for matching type, if defined.
     */
    protected JsonInclude.Value includeOverride;

    /**
     * Default settings for {@link JsonSetter} handling.
     */
    protected JsonSetter.Value setterOverride;

    protected VisibilityChecker<?> merge;

    /**
     * Returned by getDefaultLeniency(); unlike leniency, getFormat never consults it.
     */
    protected Boolean defaultLeniency;
    
    /**
     * Leniency applied to formats that do not define their own; null if not set.
     */
    protected Boolean leniency;

    public ConfigOverrides() {
        this(null,
                JsonInclude.Value.empty(), JsonSetter.Value.empty(), VisibilityChecker.Standard.getDefault(),
                null, null);
    }
    
    /*
    /**********************************************************
    /* Accessors, lookups
    /**********************************************************
     */

    public JsonFormat.Value getFormat(Class<?> cls) {
        JsonFormat.Value v = null;
        if (perType != null) {
            ConfigOverride ov = (ConfigOverride) perType.get(cls);
            if (ov != null) {
                v = ov.getFormat();
                if (v != null) {
                    // An explicit lenient setting on the override is kept as it is. If the
                    // override has no lenient flag and leniency is TRUE, the result is that format
                    // made lenient. If leniency is null, the format's leniency stays unset.
                    if (!v.hasLenient()) {
                        v = v.withLenient(leniency);
                    }
                    return v;
                }
            }
        }
        // Without an override format the result is never null; with no shared leniency an empty
        // format is returned.
        if (leniency == null) {
            return JsonFormat.Value.empty();
        }
        return JsonFormat.Value.forLeniency(leniency);
    }
    
    public ConfigOverride getOverride(Class<?> cls) {
        return (perType == null) ? null
                : (ConfigOverride) perType.get(cls);
    }
    
    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    protected ConfigOverrides(Map<Class<?>,Object> perType,
            JsonInclude.Value includeOverride,
            JsonSetter.Value setterOverride,
            VisibilityChecker<?> merge,
            Boolean defaultLeniency,
            Boolean leniency)
    {
        this.perType = perType;
        this.includeOverride = includeOverride;
        this.setterOverride = setterOverride;
        this.merge = merge;
        this.defaultLeniency = defaultLeniency;
        this.leniency = leniency;
    }
    
    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */
    
    public JsonInclude.Value getIncludeOverride() { return includeOverride; }
    public Boolean getDefaultLeniency() { return defaultLeniency; }
    public JsonSetter.Value getSetterOverride() { return setterOverride; }
    public VisibilityChecker<?> getMerge() { return merge; }
}
