/*
 * Tags log entries with the client they come from; each constant's string value equals its own
 * name.
 */
package com.sellaren.ips.internal.obfuscated;

public enum LogSource {
    LOGAPP("LOGAPP"),
    SDK("SDK"),
    OFFICEAPP("OFFICEAPP");

    private final String value;

    LogSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
