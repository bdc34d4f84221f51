/*
 * Declares one callback, onScan taking a LogRequest, on a ListenerHost of LogListener.
 */
package com.sellaren.ips.internal.obfuscated;

public interface BleScanListener extends ListenerHost<LogListener> {
   void onScan(LogRequest request);
}
