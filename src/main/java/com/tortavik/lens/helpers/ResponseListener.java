/*
 * Callback that receives a parsed JSON response together with the raw Volley NetworkResponse.
 */
package com.tortavik.lens.helpers;

import com.android.volley.NetworkResponse;
import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject response, NetworkResponse networkResponse);
}
