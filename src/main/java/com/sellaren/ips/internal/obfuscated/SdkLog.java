package com.sellaren.ips.internal.obfuscated;

/**
 * Debug messages of the SDK's background work (device session uploads), printed through IpsLog
 * under its tag and level.
 */
public final class SdkLog {
    public static final SdkLog INSTANCE = new SdkLog();

    private SdkLog() {
    }

    public final void log(String message) {
        IpsLog ipsLog = IpsLog.INSTANCE;
        int priority = ipsLog.getPriorities().getDebug();
        if (priority >= ipsLog.getLogLevel() && ipsLog.getLogLevel() != 0) {
            ipsLog.getPrinter().apply(priority, ipsLog.getTag(), message);
        }
    }
}
