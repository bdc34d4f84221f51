package com.sellaren.ips.internal.obfuscated;

/**
 * What the SDK keeps on the device between runs: its version, the device id, and the beacon
 * message keys (stored encrypted).
 */
public interface SdkStorage {
    Version getSdkVersion();

    void saveSdkVersion(Version version);

    String getDeviceId();

    String getSecureKey();

    void saveSecureKey(String secureKey);

    String getKeyStoreJson();

    void saveKeyStoreJson(String keyStoreJson);
}
