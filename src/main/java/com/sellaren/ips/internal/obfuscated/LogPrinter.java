/*
 * Singleton three-argument function that prints one log line through android.util.Log.println.
 * SellarenIPSManagerImpl installs it as IpsLog's printer.
 */
package com.sellaren.ips.internal.obfuscated;

import android.util.Log;
import kotlin.jvm.internal.Lambda;

final class LogPrinter extends Lambda implements TriFunction {
    public static final LogPrinter INSTANCE = new LogPrinter();

    LogPrinter() {
        // Declares an arity of 3, matching the level, tag and message taken by apply.
        super(3);
    }

    @Override
    public Object apply(Object logLevel, Object tag, Object message) {
        // Unboxes the level from any Number and casts tag and message to String. A wrong argument
        // type fails with ClassCastException before anything is printed.
        this.printLog(((Number) logLevel).intValue(), (String) tag, (String) message);
        return EmptyResult.INSTANCE;
    }

    public final void printLog(int logLevel, String tag, String message) {
        Preconditions.checkNotNullParameter(tag, "tag");
        Preconditions.checkNotNullParameter(message, "message");
        Log.println(logLevel, tag, message);
    }
}
