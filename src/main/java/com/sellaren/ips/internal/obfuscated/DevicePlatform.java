/*
 * Platform kinds, each paired with a string value; fromValue maps a string back to its constant by
 * a case-insensitive match on those values.
 */
package com.sellaren.ips.internal.obfuscated;

public enum DevicePlatform {
    UNDEFINED("UNDEFINED"),
    ANDROID("ANDROID"),
    /**
     * The value uses a hyphen, so fromValue needs "asset-tag", not the constant name.
     */
    ASSET_TAG("ASSET-TAG"),
    IOS("IOS");

    private final String value;

    DevicePlatform(String str) {
        this.value = str;
    }

    public final boolean isAndroid() {
        return equals(ANDROID);
    }

    public final boolean isIos() {
        return equals(IOS);
    }

    public final String getValue() {
        return this.value;
    }

    public static DevicePlatform fromValue(String str) {
        for (DevicePlatform devicePlatform : values()) {
            if (devicePlatform.getValue().equalsIgnoreCase(str)) {
                return devicePlatform;
            }
        }
        // A string matching no value, null included, ends here with an IllegalArgumentException
        // that carries no message.
        throw new IllegalArgumentException();
    }
}
