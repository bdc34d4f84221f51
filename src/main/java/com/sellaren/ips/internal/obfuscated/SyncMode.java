/*
 * Three named synchronization modes; the enum carries no behaviour of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public enum SyncMode {
   SYNCHRONIZED,
   PUBLICATION,
   NONE
}
