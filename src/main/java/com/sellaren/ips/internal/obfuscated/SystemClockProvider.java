/*
 * Reads wall-clock epoch milliseconds from the system and creates a new ReceiveTime on each
 * createState call.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SystemClockProvider implements TimeProvider {

  @Override
  public ReceiveTime createState() {
    return new ReceiveTime();
  }

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
