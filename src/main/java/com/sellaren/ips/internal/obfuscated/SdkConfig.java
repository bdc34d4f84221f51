package com.sellaren.ips.internal.obfuscated;

/**
 * Static SDK configuration: version, service URLs and log source.
 */
public class SdkConfig {
    /**
     * The version for this SDK.
     */
    public static Version VERSION = new Version("7.1.0");

    private static String IAS_URL = "https://ias.vendor.example";
    private static String SIPS_URL = "https://sips.vendor.example";

    private static Environment environment = Environment.Production;

    /**
     * LogSource for logs.
     */
    public static LogSource PRODUCT = LogSource.SDK;

    /**
     * VERSION is public and not final, so this reflects any reassignment of it.
     */
    public static String getVersion() {
        return VERSION.toString();
    }

    /**
     * The system property sellaren.sips.url, when set, replaces the placeholder service URL.
     */
    public static String getSipsUrl() {
        return System.getProperty("sellaren.sips.url", SIPS_URL);
    }
}
