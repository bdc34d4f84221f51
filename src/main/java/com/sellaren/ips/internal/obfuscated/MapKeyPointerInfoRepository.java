/*
 * Fetches the pointer info for one map key over HTTP as a JSON DTO. Each call builds a fresh
 * request client with the given timeout, the API key as an access-token header and an
 * accepted-status range, then wraps any failure in a LogRequest carrying a download-error event
 * code.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.MapKeyPointerInfoWithUrlsDTO;

import java.util.Iterator;
import kotlin.collections.IntIterator;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MapKeyPointerInfoRepository implements PointerInfoSource {
    private static final class MapKeyPointerInfoRequest extends HttpJsonClient {
        public static final Companion Companion = new Companion(null);

        public MapKeyPointerInfoRequest(String apiKey, int timeout) {
            super(SdkConfig.getSipsUrl(), timeout);
            Preconditions.checkNotNullParameter(apiKey, "apiKey");
            // Accept status codes 201 through 299
            Iterator itr = new IntRange(201, 299).iterator();

            // IntRange is inclusive at both ends, so 99 codes are added to whatever acceptedCodes
            // already holds.
            while(itr.hasNext()) {
                int it = ((IntIterator)itr).nextInt();
                this.acceptedCodes.add(it);
            }

            Map extraHeaders = this.headers;
            Preconditions.checkNotNullExpressionValue(extraHeaders, "extraHeaders");
            extraHeaders.put("Sdk-Access-Token", apiKey);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }

    @Override
    public MapKeyPointerInfoWithUrlsDTO fetchPointerInfo(String apiKey, String mapKey, int timeout) throws LogRequest {
        Preconditions.checkNotNullParameter(apiKey, "apiKey");
        Preconditions.checkNotNullParameter(mapKey, "mapKey");

        try {
            String path = "/api/v1/map-keys/" + mapKey + "/map-key-pointer-info";
            // A new client per call keeps the apiKey and timeout scoped to this request.
            Object responseJsonObject = new MapKeyPointerInfoRequest(apiKey, timeout).getJson(path, MapKeyPointerInfoWithUrlsDTO.class);
            Preconditions.checkNotNullExpressionValue(responseJsonObject, "client.getObject(request…oWithUrlsDTO::class.java)");
            return (MapKeyPointerInfoWithUrlsDTO)responseJsonObject;

        } catch (Exception exception) {
            // Every exception, including a failed null-response check, becomes a LogRequest with
            // the cause attached.
            throw new LogRequest(LogEventCode.MAP_DOWNLOAD_SERVICE_CLIENT_LOCATION_MANAGER__ERROR_WHILE_DOWNLOADING_MKP_INFO,
                    exception);
        }
    }
}
