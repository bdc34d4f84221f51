/*
 * Single-method interface for objects that can be told to refresh.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Refreshable {

    void refresh();
}
