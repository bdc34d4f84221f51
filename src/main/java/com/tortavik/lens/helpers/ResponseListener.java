package com.tortavik.lens.helpers;

import network.NetworkResponse;
import org.json.JSONObject;

/**
 * Callback handed a JSON object together with its NetworkResponse.
 */
public interface ResponseListener {
    void onResponse(JSONObject response, NetworkResponse networkResponse);
}
