package com.sellaren.ips.internal.obfuscated;

/**
 * Declares a value transform plus encoder and decoder factories keyed by a TypeHolder.
 */
public interface Converter<IN, OUT>
{
    Annotations createEncoder(TypeHolder type);
    abstract class ConverterBase implements Converter<Object, Object> {
        public ConverterBase() { }
    }
    OUT transform(IN value);
    Annotations createDecoder(TypeHolder type);

}
