/*
 * Fetches the pointer information DTO for a pointer URL and application id within a request
 * timeout, throwing LogRequest on failure.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.MapKeyPointerInfoWithUrlsDTO;

public interface PointerInfoSource {
    MapKeyPointerInfoWithUrlsDTO fetchPointerInfo(String pointerUrl, String applicationId,
                                                  int requestTimeout) throws LogRequest;
}
