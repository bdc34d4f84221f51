/*
 * Client for the start, refresh and end device-session endpoints of the positioning service. Each
 * call stamps a DTO with the current time, serializes it with the shared JSON mapper, and posts it
 * through a new ApiClient built from the stored key. Start and refresh return the parsed response,
 * and end returns nothing. Any exception in these steps is caught and logged, so start and refresh
 * return null on failure and end fails with only a log line.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.internal.lib.dto.EndDeviceSessionDTO;
import com.sellaren.ips.internal.lib.dto.PositioningDTO;
import com.sellaren.ips.internal.lib.dto.RefreshDeviceSessionDTO;
import com.sellaren.ips.internal.lib.dto.RefreshDeviceSessionResponseDTO;
import com.sellaren.ips.internal.lib.dto.StartDeviceSessionDTO;
import com.sellaren.ips.internal.lib.dto.StartDeviceSessionResponseDTO;

import java.util.UUID;

public final class DeviceSessionClient {
    /**
     * This key is handed to a new ApiClient on every request, so calls share no client state.
     */
    private final String apiKey;

    public DeviceSessionClient(String apiKey) {
        Checks.checkParameter(apiKey, "apiKey");
        this.apiKey = apiKey;
    }

    public final RefreshDeviceSessionResponseDTO refreshDeviceSession(UUID deviceSessionId, PositioningDTO positioning) {
        Checks.checkParameter(deviceSessionId, "deviceSessionId");
        Checks.checkParameter(positioning, "positioning");
        try {
            SdkLog.INSTANCE.log("Upload refresh device session " + positioning);
            // The configured address is only checked here; the request below uses a relative path,
            // and this value is not passed on.
            String sipsServiceAddress = SdkConfig.getSipsUrl();
            Checks.checkValue(sipsServiceAddress, "getSellarenIpsServiceAddress()");
            HttpJsonClient httpJsonClient = new ApiClient(this.apiKey);
            Timestamp sessionContextCurrentContext = Timestamp.now();
            String string = deviceSessionId.toString();
            Checks.checkValue(string, "deviceSessionId.toString()");
            // The same current time is passed for both timestamp arguments of the refresh DTO.
            RefreshDeviceSessionDTO refreshDeviceSessionDTO = new RefreshDeviceSessionDTO(string, positioning, sessionContextCurrentContext.getTime(), sessionContextCurrentContext.getTime());
            String strA = JsonMapperHolder.getMapper().writeValueAsString(refreshDeviceSessionDTO);
            // The session id appears twice: once in the URL path and once as the string id inside
            // the JSON body.
            RefreshDeviceSessionResponseDTO responseDTO = httpJsonClient.postJson("/api/v1/device-session/" + deviceSessionId + "/refresh", strA, RefreshDeviceSessionResponseDTO.class);
            return responseDTO;
        } catch (Exception ex) {
            SdkLog.INSTANCE.log("Error in refreshDeviceSession");
            return null;
        }
    }

    public final StartDeviceSessionResponseDTO startDeviceSession(StartDeviceSessionDTO.DeviceInfoDTO deviceInfo, UUID customerId, Timestamp createDeviceTime) {
        Checks.checkParameter(deviceInfo, "deviceInfo");
        Checks.checkParameter(customerId, "customerId");
        Checks.checkParameter(createDeviceTime, "createDeviceTime");
        try {
            SdkLog.INSTANCE.log("Upload start device session");
            String sipsServiceAddress = SdkConfig.getSipsUrl();
            Checks.checkValue(sipsServiceAddress, "getSellarenIpsServiceAddress()");
            HttpJsonClient httpJsonClient = new ApiClient(this.apiKey);
            Timestamp sessionContextCurrentContext = Timestamp.now();
            String string = customerId.toString();
            Checks.checkValue(string, "toString()");
            // Unlike refresh and end, start sends two different times: the current time and the
            // device creation time supplied by the caller.
            StartDeviceSessionDTO startDeviceSessionDTO = new StartDeviceSessionDTO(string, deviceInfo, sessionContextCurrentContext.getTime(), createDeviceTime.getTime());
            String strA = JsonMapperHolder.getMapper().writeValueAsString(startDeviceSessionDTO);
            // Start posts to a fixed path because no session id exists yet for the URL.
            StartDeviceSessionResponseDTO responseDTO = httpJsonClient.postJson("/api/v1/device-session/start", strA, StartDeviceSessionResponseDTO.class);
            return responseDTO;
        } catch (Exception ex) {
            // Only this handler includes the exception in its log line.
            SdkLog.INSTANCE.log("Error in startDeviceSession: " + ex);
            return null;
        }
    }

    public final void endDeviceSession(UUID deviceSessionId, PositioningDTO positioning) {
        Checks.checkParameter(deviceSessionId, "deviceSessionId");
        Checks.checkParameter(positioning, "positioning");
        try {
            SdkLog.INSTANCE.log("Upload end device session");
            String sipsServiceAddress = SdkConfig.getSipsUrl();
            Checks.checkValue(sipsServiceAddress, "getSellarenIpsServiceAddress()");
            HttpJsonClient httpJsonClient = new ApiClient(this.apiKey);
            Timestamp sessionContextCurrentContext = Timestamp.now();
            String string = deviceSessionId.toString();
            Checks.checkValue(string, "deviceSessionId.toString()");
            EndDeviceSessionDTO endDeviceSessionDTO = new EndDeviceSessionDTO(string, positioning, sessionContextCurrentContext.getTime(), sessionContextCurrentContext.getTime());
            String strA = JsonMapperHolder.getMapper().writeValueAsString(endDeviceSessionDTO);
            // This call uses post with no response type, and the method returns void, so no server
            // reply reaches the caller.
            httpJsonClient.post("/api/v1/device-session/" + deviceSessionId + "/end", strA);
        } catch (Exception ex) {
            SdkLog.INSTANCE.log("Error in endDeviceSession");
        }
    }
}
