package com.sellaren.ips.internal.obfuscated;

/**
 * Input whose shape does not match what the wanted value needs, at the parser's location.
 */
public class JsonInputException extends JsonMappingException {
    public JsonInputException(JsonParser p, String msg) {
        super(p, msg);
    }
}
