/*
 * Abstract base whose three constructors hand ConfiguredBase a property config directly, another
 * wrapper, or the config taken from a PropertyConfigSource.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class BaseWrapper extends ConfiguredBase {
    protected BaseWrapper(PropertyConfig propertyConfig) {
        super(propertyConfig);
    }

    protected BaseWrapper(BaseWrapper baseWrapper) {
        super(baseWrapper);
    }

    protected BaseWrapper(PropertyConfigSource configSource) {
        super(configSource.getPropertyConfig());
    }
}
