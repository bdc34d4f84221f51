/*
 * HTTP JSON client that targets the SIPS URL from SdkConfig. It adds status codes 201 through 299
 * to the inherited accepted set and puts the API key into the inherited header map under
 * Sdk-Access-Token.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import java.util.Map;
import kotlin.collections.IntIterator;

public final class ApiClient extends HttpJsonClient {
    public static final Factory FACTORY = new Factory(null);

    public ApiClient(String apiKey) {
        super(SdkConfig.getSipsUrl());
        Preconditions.checkNotNull(apiKey, "apiKey");
        // IntRange includes both ends, so the loop adds the 99 codes 201 to 299 and does not add
        // 200.
        Iterator iterator = new IntRange(201, 299).iterator();

        while (iterator.hasNext()) {
            int code = ((IntIterator) iterator).nextInt();
            this.acceptedCodes.add(code);
        }

        Map<String, String> headers = this.headers;
        Preconditions.checkNotNullValue(headers, "extraHeaders");
        headers.put("Sdk-Access-Token", apiKey);
    }

    public static final class Factory {
        public Factory(ConstructorMarker marker) {
            this();
        }

        private Factory() {
        }
    }
}
