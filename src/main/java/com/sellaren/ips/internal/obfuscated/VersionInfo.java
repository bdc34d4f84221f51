package com.sellaren.ips.internal.obfuscated;

/**
 * The SDK's version text, as SdkConfig gives it.
 */
public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    private VersionInfo() {
    }

    public String getVersion() {
        return SdkConfig.getVersion();
    }
}
