package com.sellaren.ips.internal.obfuscated;

/**
 * Messages of the sensor filters, printed through IpsLog at the level each method names: under
 * IpsLog's tag, or under the tag given.
 */
public final class SdkLogger {
    public static final SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger() {
    }

    public void debug(String tag, String message) {
        print(IpsLog.INSTANCE.getPriorities().getDebug(), tag, message);
    }

    public void info(String tag, String message) {
        print(IpsLog.INSTANCE.getPriorities().getInfo(), tag, message);
    }

    public void warn(String message) {
        print(IpsLog.INSTANCE.getPriorities().getWarning(), IpsLog.INSTANCE.getTag(), message);
    }

    private void print(int priority, String tag, String message) {
        IpsLog ipsLog = IpsLog.INSTANCE;
        if (priority >= ipsLog.getLogLevel() && ipsLog.getLogLevel() != 0) {
            ipsLog.getPrinter().apply(priority, tag, message);
        }
    }
}
