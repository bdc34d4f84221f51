/*
 * Lists transmit power levels. Each level carries a numeric code and a label that spells out its
 * constant name. fromCode maps a code back to its level and falls back to UNDEFINED.
 */
package com.sellaren.ips.internal.obfuscated;

public enum TxPowerLevel {
  /**
   * UNDEFINED has code -1, outside the 0 to 12 range used by the defined levels.
   */
  UNDEFINED("UNDEFINED", -1),
  TX_POWER_MINUS_21_DBM("TX_POWER_MINUS_21_DBM", 0),
  TX_POWER_MINUS_18_DBM("TX_POWER_MINUS_18_DBM", 1),
  TX_POWER_MINUS_15_DBM("TX_POWER_MINUS_15_DBM", 2),
  TX_POWER_MINUS_12_DBM("TX_POWER_MINUS_12_DBM", 3),
  TX_POWER_MINUS_9_DBM("TX_POWER_MINUS_9_DBM", 4),
  TX_POWER_MINUS_6_DBM("TX_POWER_MINUS_6_DBM", 5),
  TX_POWER_MINUS_3_DBM("TX_POWER_MINUS_3_DBM", 6),
  TX_POWER_0_DBM("TX_POWER_0_DBM", 7),
  TX_POWER_1_DBM("TX_POWER_1_DBM", 8),
  TX_POWER_2_DBM("TX_POWER_2_DBM", 9),
  TX_POWER_3_DBM("TX_POWER_3_DBM", 10),
  TX_POWER_4_DBM("TX_POWER_4_DBM", 11),
  TX_POWER_5_DBM("TX_POWER_5_DBM", 12);

  private int code;
  private String label;

  TxPowerLevel(String label, int code) {
    this.label = label;
    this.code = code;
  }

  /** Search for a TxPowerLevel with a given code. */
  public static TxPowerLevel fromCode(int c) {
    // Scans values() in declaration order. An unknown code such as 13 or -5 ends the loop and
    // returns UNDEFINED, which is also the match for -1.
    for (TxPowerLevel d : TxPowerLevel.values()) {
      if (d.getCode() == c) {
        return d;
      }
    }
    return UNDEFINED;
  }

  public int getCode() {
    return code;
  }

  public String getLabel() {
    return label;
  }
}
