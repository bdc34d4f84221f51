/*
 * Single-method supplier that returns a ScanState on each call to provide.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ScanStateProvider2
{
    ScanState provide();
}
