/*
 * Default log printer: a three-argument function that writes level, tag and message to standard
 * output as one comma-separated line, for example 4, Tag, hi.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DefaultPrinter extends Lambda implements TriFunction {

    public static final DefaultPrinter INSTANCE;

    public final void print(int level, String tag, String message) {
        Preconditions.checkNotNull(tag, "tag");
        Preconditions.checkNotNull(message, "message");
        String msg = level + ", " + tag + ", " + message;
        System.out.println(msg);
    }

    @Override
    public Object apply(Object p1, Object p2, Object p3) {
        // The arguments must be a Number and two Strings; any other types fail the casts with
        // ClassCastException before anything is printed.
        print(((Number) p1).intValue(), (String) p2, (String) p3);
        return EmptyResult.INSTANCE;
    }

    DefaultPrinter() {
        super(3);
    }

    static {
        DefaultPrinter defaultPrinter = new DefaultPrinter();
        INSTANCE = defaultPrinter;
    }
}
