/*
 * Exception base that carries a generator configuration alongside its message; the field is
 * transient, so the configuration is dropped when the exception is serialized.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ConfigurableEntry extends DetailedException {
    protected transient OutputGenerator config;

    protected ConfigurableEntry(String message, OutputGenerator configuration) {
        super(message, null);
        this.config = configuration;
    }
}
