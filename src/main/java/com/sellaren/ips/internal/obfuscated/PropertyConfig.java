/*
 * Bundles property metadata: an enabled flag, a name, an index, a description, a reference setting
 * and null-handling modes. create returns one of three shared instances when only the flag is
 * given. Each with method returns a new copy with one part replaced and leaves this instance
 * unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.Nulls;

import java.io.Serializable;

public class PropertyConfig implements Serializable
{

    public final static PropertyConfig TRUE_CONFIG = new PropertyConfig(Boolean.TRUE, null, null, null, null, null, null);

    public final static PropertyConfig FALSE_CONFIG = new PropertyConfig(Boolean.FALSE, null,
            null, null, null, null, null);
    public final static PropertyConfig EMPTY_CONFIG = new PropertyConfig(null, null, null, null, null, null, null);

    /**
     * Pairs an annotated member with a required flag; required sets it to true, while optional and
     * nonMerging both set it to false.
     */
    public static final class ReferenceConfig
    {

        public final AnnotatedMember type;

        public final boolean required;

        protected ReferenceConfig(AnnotatedMember type, boolean required)
        {
            this.type = type;
            this.required = required;
        }

        public static ReferenceConfig required(AnnotatedMember type) {
            return new ReferenceConfig(type, true);
        }

        public static ReferenceConfig optional(AnnotatedMember type) {
            return new ReferenceConfig(type, false);
        }

        public static ReferenceConfig nonMerging(AnnotatedMember type) {
            return new ReferenceConfig(type, false);
        }
    }

    protected final Boolean enabled;

    protected final String name;

    protected final Integer index;

    protected final String description;

    /**
     * Transient, so the reference setting is dropped when the config is serialized.
     */
    protected final transient ReferenceConfig reference;

    protected Nulls nullsValue;

    protected Nulls nullsContent;

    protected PropertyConfig(Boolean enabled, String name, Integer index,
                             String description, ReferenceConfig reference, Nulls nullsValue, Nulls nullsContent)
    {
        this.enabled = enabled;
        this.name = name;
        this.index = index;
        // An empty description is stored as null, so later checks see no description either way.
        this.description = (description == null || description.isEmpty()) ? null : description;
        this.reference = reference;
        this.nullsValue = nullsValue;
        this.nullsContent = nullsContent;
    }

    public static PropertyConfig create(Boolean enabled, String name, Integer index, String description)
    {
        // The shared constants are used only when name, index and description are all null: a null
        // flag gives EMPTY_CONFIG, true gives TRUE_CONFIG and false gives FALSE_CONFIG.
        if ((name == null) && (index == null) && (description == null)) {
            if (enabled == null) {
                return EMPTY_CONFIG;
            }
            return enabled ? TRUE_CONFIG : FALSE_CONFIG;
        }
        return new PropertyConfig(enabled, name, index, description, null,
                null, null);
    }

    /**
     * A null flag counts as disabled.
     */
    public boolean isEnabled() {
        return (enabled != null) && enabled.booleanValue();
    }

    /**
     * Keeps all other fields, including the reference and the null modes.
     */
    public PropertyConfig withName(String n)
    {
        return new PropertyConfig(enabled, n, index,
                description, reference, nullsValue, nullsContent);
    }

    public PropertyConfig withReference(ReferenceConfig rc)
    {
        return new PropertyConfig(enabled, name, index,
                description, rc, nullsValue, nullsContent);
    }

    /**
     * Both modes are replaced together, so pass the current value to keep one of them.
     */
    public PropertyConfig withNulls(Nulls valueNulls,
                                    Nulls contentNulls)
    {
        return new PropertyConfig(enabled, name, index,
                description, reference, valueNulls, contentNulls);
    }

    public Integer getIndex() { return index; }

    public boolean hasIndex() { return index != null; }

    public ReferenceConfig getReference() {
        return reference;
    }

    public Nulls getValueNulls() {
        return nullsValue;
    }

    public Nulls getContentNulls() {
        return nullsContent;
    }
}
