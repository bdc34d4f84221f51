package com.sellaren.ips.internal.obfuscated;

/**
 * A mapping failure, as the short name some of the SDK's JSON callbacks declare.
 */
public class Lf extends JsonMappingException {
    public Lf(JsonParser p, String msg) {
        super(p, msg);
    }
}
