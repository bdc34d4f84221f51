/*
 * Callback that receives a ReportingFrequency through onResult.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ScanListener {
  public abstract void onResult(ReportingFrequency frequency);
}
