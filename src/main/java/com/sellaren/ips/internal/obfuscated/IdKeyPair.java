/*
 * JSON-bound pair of an integer id and a string key.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdKeyPair {
    @JsonProperty("id")
    public int id;
    @JsonProperty("key")
    public String key;
}
