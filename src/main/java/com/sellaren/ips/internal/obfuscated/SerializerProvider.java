package com.sellaren.ips.internal.obfuscated;

/**
 * What a value is serialized under (settings, serializer lookup, null and default handling):
 * jackson-databind's SerializerProvider, under the SDK's name.
 */
public abstract class SerializerProvider extends com.fasterxml.jackson.databind.SerializerProvider {
    protected SerializerProvider() {
        super();
    }

    /** Whether a tree-node feature is on; this provider keeps none set, so each has its default. */
    public boolean isEnabled(Item feature) {
        return feature.isEnabled();
    }
}
