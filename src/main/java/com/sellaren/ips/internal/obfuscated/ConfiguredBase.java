package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;

/**
 * A property with its settings (required, index, description, merge and null handling): the
 * settings are kept here, the name, type and member come from the subclass.
 */
public abstract class ConfiguredBase {
    protected final PropertyConfig config;

    protected ConfiguredBase(PropertyConfig config) {
        this.config = (config == null) ? PropertyConfig.EMPTY_CONFIG : config;
    }

    protected ConfiguredBase(ConfiguredBase src) {
        this.config = src.config;
    }

    public PropertyConfig getConfig() {
        return config;
    }

    public abstract String getName();

    public abstract PropertyName getPropertyName();

    public abstract Annotations getType();

    public abstract AnnotatedMember getMetadata();
}
