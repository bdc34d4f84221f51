/*
 * Stateless singleton marker; INSTANCE is the sole object and prints as Active.
 */
package com.sellaren.ips.internal.obfuscated;

final class ActiveState implements Tagged {

    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
        // hide me
    }

    public String toString() {
        return "Active";
    }
}
