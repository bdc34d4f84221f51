package com.sellaren.ips.internal.obfuscated;

public class DefaultMapper extends ObjectMapper
{
    /**
     * The no-argument constructor gives each mapper a new JsonGeneratorFactory.
     */
    public DefaultMapper() { this(new JsonGeneratorFactory()); }

    public DefaultMapper(JsonGeneratorFactory jf) { super(jf); }
}
