/*
 * Sends a batch of beacon observations for one map to the backend. It serializes the DTO to JSON
 * with the shared mapper and posts it through an ApiClient built from the API key. It reports
 * success as a boolean instead of throwing.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.BeaconObservationsDTO;

public final class BeaconObservationUploader {
    public final boolean upload(String apiKey, String mapId, BeaconObservationsDTO listDTO) {
        Preconditions.checkNotNullParameter(apiKey, "apiKey");
        Preconditions.checkNotNullParameter(mapId, "mapId");
        Preconditions.checkNotNullParameter(listDTO, "listDTO");

        // Serialization, client creation and the post itself all sit inside this try, so any
        // exception is logged and turned into false.
        try {
            String serviceAddress = SdkConfig.getSipsUrl();
            Preconditions.checkNotNullExpressionValue(serviceAddress, "getSellarenIpsServiceAddress()");
            HttpJsonClient jsonClient = new ApiClient(apiKey);
            String jsonRequest = JsonMapperHolder.getMapper().writeValueAsString(listDTO);
            // mapId is inserted into the path as-is. For example, "m1" becomes
            // "/api/v1/beacons/m1/observations".
            String path = "/api/v1/beacons/" + mapId + "/observations";
            jsonClient.post(path, jsonRequest);
            return true;
        } catch (Exception e) {
            SdkLog.INSTANCE.log("Error in uploadBeaconObservationData: " + e);
            return false;
        }
    }
}
