/*
 * Enumerates measurement source kinds, each labeled with its own constant name. fromLabel matches
 * case-insensitively, so "ble" gives BLE, and it falls back to UNDEFINED for unknown or null
 * labels.
 */
package com.sellaren.ips.internal.obfuscated;

public enum SourceType {
  STEP("STEP"),
  NATIVE_STEP_COUNTER("NATIVE_STEP_COUNTER"),
  PRESSURE("PRESSURE"),
  STEP_AND_PRESSURE("STEP_AND_PRESSURE"),
  BLE("BLE"),
  WIFI("WIFI"),
  MANUAL("MANUAL"),
  UNDEFINED("UNDEFINED");
  
  private final String label;
  
  SourceType(String label) {
    this.label = label;
  }
  
  public static SourceType fromLabel(String label) {
    for (SourceType sourceType : values()) {
      if (sourceType.getLabel().equalsIgnoreCase(label)) {
        return sourceType;
      }
    }
    SourceType sourceType2 = UNDEFINED;
    return sourceType2;
  }
  
  public String getLabel() {
    return this.label;
  }
}
