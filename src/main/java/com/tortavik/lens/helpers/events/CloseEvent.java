/*
 * Builds a fresh JSONObject for a close status message on each call. It combines two fixed
 * framework string fields with the current upload queue size and the session scan count, both read
 * from TortavikLensHelper at call time.
 */
package com.tortavik.lens.helpers.events;

import com.tortavik.lens.helpers.TortavikLensHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloseEvent {
    public final JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", "close");
        json.put("framework-version", "2.0.0.11");
        json.put("framework-build", "945");
        json.put("queue_count", TortavikLensHelper.getUploadingProcessHelper().getProcessDataList().size());
        json.put("session_scan_count", TortavikLensHelper.getSessionScanCount());
        return json;
    }
}
