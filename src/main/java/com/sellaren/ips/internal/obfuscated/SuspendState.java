/*
 * Three named states with no data or behaviour attached.
 */
package com.sellaren.ips.internal.obfuscated;

public enum SuspendState {
    COROUTINE_SUSPENDED, UNDECIDED, RESUMED;
}
