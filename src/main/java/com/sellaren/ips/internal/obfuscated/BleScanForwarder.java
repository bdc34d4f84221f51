/*
 * Receives each BLE scan as a sample listener and passes it unchanged to the keyed string store
 * given at construction, after rejecting a null store or scan.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Forwards BLE scans to the positioning map data selector.
 */
public final class BleScanForwarder implements SampleListener {

  private final KeyedStore<String> selector;

  public BleScanForwarder(KeyedStore<String> positioningMapDataSelector) {
    Preconditions.checkParameterIsNotNull(positioningMapDataSelector, "positioningMapDataSelector");
    this.selector = positioningMapDataSelector;
  }

  @Override
  public void onSample(BleScan bleScan) {
    Preconditions.checkParameterIsNotNull(bleScan, "bleScan");
    selector.add(bleScan);
  }

}
