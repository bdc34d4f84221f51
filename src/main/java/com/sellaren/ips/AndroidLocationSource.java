package com.sellaren.ips;

import androidx.annotation.NonNull;

/**
 * A location from an Android location provider (the fallback when no map covers the device).
 */
public final class AndroidLocationSource implements LocationSource {
    @NonNull
    private final String provider;

    public AndroidLocationSource(@NonNull String provider) {
        this.provider = provider;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "AndroidLocationSource{provider='" + provider + "'}";
    }
}
