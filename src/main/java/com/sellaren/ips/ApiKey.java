/*
 * Wraps one string set at construction and returns it unchanged from getValue.
 */
package com.sellaren.ips;

import androidx.annotation.NonNull;

public class ApiKey {

    @NonNull
    private final String value;

    public ApiKey(@NonNull String apiKey) {
        this.value = apiKey;
    }

    @NonNull
    public final String getValue() {
        return value;
    }
}
