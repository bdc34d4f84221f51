/*
 * Jackson data holder for an error response's numeric code and message; both are boxed, so either
 * may be absent.
 */
package com.sellaren.ips.internal.lib.dto;

import com.sellaren.ips.internal.obfuscated.Internable;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorDTO implements Internable {
    @JsonProperty("errorCode")
    public Long errorCode;
    @JsonProperty("errorMessage")
    public String errorMessage;
}
