/*
 * Sets a Volley request to time out after 150,000 ms and retry once.
 */
package com.tortavik.lens.helpers.extensions

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest

fun addDefaultRetryPolicy(request: JsonObjectRequest) {
    request.setRetryPolicy(
        DefaultRetryPolicy(
            150000,
            1,
            1.0F
        )
    )
}
