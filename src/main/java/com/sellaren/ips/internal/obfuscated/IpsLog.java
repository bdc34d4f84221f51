/*
 * Process-wide logging settings kept in static fields behind a single INSTANCE: a numeric log
 * level, a fixed tag, a printer function taking level, tag and message, and a set of priority
 * numbers. The static initializer sets the tag, uses DefaultPrinter as the printer and fills
 * priorities with 6, 5, 4, 3 and 2, from error down to verbose. logLevel starts at 0. The setters
 * replace the shared values for every caller and reject a null printer or null priorities.
 */
package com.sellaren.ips.internal.obfuscated;

public final class IpsLog {

    /**
     * Immutable set of numeric priorities, one per severity, compared and hashed by all five
     * values.
     */
    public static final class Priorities {
        private final int error;
        private final int warning;
        private final int info;
        private final int debug;
        private final int verbose;

        public Priorities(int error, int warning, int info, int debug, int verbose) {
            this.error = error;
            this.warning = warning;
            this.info = info;
            this.debug = debug;
            this.verbose = verbose;
        }

        public final int getDebug() {
            return this.debug;
        }

        public final int getError() {
            return this.error;
        }

        public final int getInfo() {
            return this.info;
        }

        public final int getWarning() {
            return this.warning;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Priorities)) {
                return false;
            }
            Priorities that = (Priorities) obj;
            if (error != that.error)
                return false;
            if (warning != that.warning)
                return false;
            if (info != that.info)
                return false;
            if (debug != that.debug)
                return false;
            if (verbose != that.verbose)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier chain over the same five fields that equals compares, so
            // equal objects hash equally.
            int result = Integer.hashCode(this.error);
            result = result * 31 + Integer.hashCode(warning);
            result = result * 31 + Integer.hashCode(info);
            result = result * 31 + Integer.hashCode(debug);
            result = result * 31 + Integer.hashCode(verbose);
            return result;
        }

        @Override
        public String toString() {
            return "Priorities(error=" + this.error + ", warning=" + this.warning + ", info=" + this.info + ", debug=" + this.debug
                    + ", verbose=" + this.verbose + ")";
        }

    }

    public static final IpsLog INSTANCE;

    /**
     * Never initialized, so it starts at 0 until setLogLevel is called; no range is enforced.
     */
    private static int logLevel;
    private final static String tag;
    /**
     * Shared by every user of IpsLog; replacing it through setPrinter changes the output
     * everywhere at once.
     */
    private static TriFunction<? super Integer, ? super String, ? super String, EmptyResult> printer;
    private static Priorities priorities;
    public final int getLogLevel() {
        return logLevel;
    }

    public final void setLogLevel(int value) {
        logLevel = value;
    }

    public final void setPriorities(Priorities value) {
        Preconditions.checkNotNull(value, "<set-?>");
        priorities = value;
    }

    public final void setPrinter(TriFunction<? super Integer, ? super String, ? super String, EmptyResult> value) {
        Preconditions.checkNotNull(value, "<set-?>");
        printer = value;
    }

    private IpsLog() {
    }

    public final TriFunction<Integer, String, String, EmptyResult> getPrinter() {
        // The stored printer is typed with wildcards; the raw cast hands it back under the
        // narrower declared type without a check.
        return (TriFunction) printer;
    }

    public final Priorities getPriorities() {
        return priorities;
    }

    public final String getTag() {
        return tag;
    }

    static {
        INSTANCE = new IpsLog();
        tag = "Example Positioning";
        printer = DefaultPrinter.INSTANCE;
        // The order is error, warning, info, debug, verbose, matching the constructor parameters.
        priorities = new Priorities(6, 5, 4, 3, 2);

    }
}
