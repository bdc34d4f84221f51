/*
 * Turns a throwable's printed stack trace into a String. It prints into an in-memory byte stream
 * and decodes the bytes as UTF-8, and closes both streams whether or not printing fails.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public final class StackTraceUtils {

    public static final String stackTraceToString(Throwable throwable) {
        String utf8;
        Preconditions.checkNotNullParameter(throwable, "<this>");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                PrintStream printStream = new PrintStream(out);
                try {
                    throwable.printStackTrace(printStream);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable cause) {
                    // On failure the stream is closed with the cause attached, and the cause is
                    // rethrown.
                    CloseableKt.closeFinally(printStream, cause);
                    throw cause;
                }
                CloseableKt.closeFinally(printStream, null);
                // The print stream is closed first, which flushes anything it still holds into out
                // before decoding.
                utf8 = out.toString("UTF8");
            } catch (Throwable cause) {
                CloseableKt.closeFinally(out, cause);
                throw cause;
            }
            CloseableKt.closeFinally(out, null);
            Preconditions.checkNotNullExpressionValue(utf8, "{\n        ByteArrayOutpu…g(\"UTF8\")\n        }\n    }");
            return utf8;
        } catch (UnsupportedEncodingException e) {
            // Falls back to an empty string if the charset name is rejected.
            return "";
        }
    }
}
