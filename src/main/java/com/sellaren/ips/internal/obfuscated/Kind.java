/*
 * Supplies a count through one shared instance, built once when the class loads.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public abstract class Kind {

    public static final Default Companion = new Default(null);
    /**
     * Static initialization makes the provider run on first use of this class.
     */
    private static final Kind INSTANCE = KindProvider.INSTANCE.createStrategy();

    public static final Kind getInstance() {
        return INSTANCE;
    }

    public static final class Default extends Kind implements Serializable {

        private Default() {
        }

        public Default(ConstructorMarker marker) {
            this();
        }

        @Override
        public int getCount() {
            // Every call is forwarded to the shared instance.
            return Kind.getInstance().getCount();
        }
    }

    public abstract int getCount();
}
