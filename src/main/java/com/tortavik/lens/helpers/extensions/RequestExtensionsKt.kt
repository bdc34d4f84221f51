package com.tortavik.lens.helpers.extensions

import e0.DefaultRetryPolicy
import f0.i_2

/**
 * Each call sets a new policy built from the same fixed values: 150000, 1 and 1.0F.
 */
fun i_2.addDefaultRetryPolicy() {
    setRetryPolicy(
        DefaultRetryPolicy(
            150000,
            1,
            1.0F
        )
    )
}
