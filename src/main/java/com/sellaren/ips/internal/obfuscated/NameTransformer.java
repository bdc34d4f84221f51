package com.sellaren.ips.internal.obfuscated;

/**
 * Renames properties, e.g. with a prefix or suffix for an unwrapped value:
 * jackson-databind's NameTransformer, under the SDK's name.
 */
public abstract class NameTransformer extends com.fasterxml.jackson.databind.util.NameTransformer {
    protected NameTransformer() { }
}
