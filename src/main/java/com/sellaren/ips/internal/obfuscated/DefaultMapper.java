/*
 * Jackson ObjectMapper whose no-argument form builds its own JsonGeneratorFactory, while the other
 * form takes a given one.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.ObjectMapper;
public class DefaultMapper extends ObjectMapper
{
    public DefaultMapper() { this(new JsonGeneratorFactory()); }

    public DefaultMapper(JsonGeneratorFactory jf) { super(jf); }
}
