/*
 * Persists the SDK version, the device id and key material as strings in one private
 * SharedPreferences file. getInstance shares a single instance per application context and
 * rebuilds it when the application context differs from the cached one. Every save uses commit,
 * which writes synchronously before returning.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Android implementation of {@code SdkStorage}
 * backed by the shared preferences of the application.
 */
public class PreferencesStorage implements SdkStorage {

    /**
     * These static fields are read and replaced only inside the synchronized getInstance.
     */
    private static SdkStorage instance = null;
    private static Context appContext = null;
    private SharedPreferences prefs = null;

    public static synchronized SdkStorage getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Comparing application contexts lets activity and service contexts of the same app share
        // one instance.
        if (instance == null || !applicationContext.equals(appContext)) {
            appContext = applicationContext;
            instance = new PreferencesStorage(applicationContext);
        }
        return instance;
    }

    private PreferencesStorage(Context context) {
        prefs = context.getSharedPreferences("SLIndoorLocationSDK_shared_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public Version getSdkVersion() {
        Version version = null;
        // Returns null when no version has been saved yet, so a first run can be told apart from
        // an upgrade.
        if (prefs.contains("SLSdkVersion")) {
            String str = prefs.getString("SLSdkVersion", null);
            if (str != null) {
                version = new Version(str);
            }
        }
        return version;
    }

    @Override
    public String getDeviceId() {
        String uuid;
        // The first call generates a random UUID and stores it, so later calls return the same id
        // until the preferences are cleared.
        if (prefs.contains("deviceId")) {
            uuid = prefs.getString("deviceId", null);
        } else {
            uuid = UUID.randomUUID().toString();
            saveDeviceId(uuid);
        }
        return uuid;
    }

    @Override
    public String getSecureKey() {
        // A missing key returns the empty string, not null; getKeyStoreJson below does the same.
        return prefs.getString("sellarenBeaconMessageEncryptedSecureKey", "");
    }

    @Override
    public String getKeyStoreJson() {
        return prefs.getString("sellarenBeaconMessageEncryptionKeyStoreJson", "");
    }

    @Override
    public void saveKeyStoreJson(String keyStoreJson) {
        prefs.edit().putString("sellarenBeaconMessageEncryptionKeyStoreJson", keyStoreJson).commit();
    }

    public void saveDeviceId(String uuid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceId", uuid);
        editor.commit();
    }

    @Override
    public void saveSdkVersion(Version version) {
        SharedPreferences.Editor editor = prefs.edit();
        // getSdkVersion later rebuilds a Version from this string, and version must be non-null
        // here.
        editor.putString("SLSdkVersion", version.toString());
        editor.commit();
    }

    @Override
    public void saveSecureKey(String secureKey) {
        prefs.edit().putString("sellarenBeaconMessageEncryptedSecureKey", secureKey).commit();
    }
}
