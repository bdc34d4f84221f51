/*
 * Collects beacon data formats by radio id. Registering a known id again replaces its format but
 * keeps its first place in iteration order, and snapshot wraps the result of MapHelpers.toMapCopy
 * in a new Quantities.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QuantityRegistry {
  private final Map<RadioId,BeaconDataFormat> quantities = new LinkedHashMap<RadioId,BeaconDataFormat>();

  public final Quantities snapshot() {
    return new Quantities(MapHelpers.toMapCopy(quantities));
  }

  public final void register(BeaconDataFormat p) {
    Preconditions.checkParameterIsNotNull((Object)p, "p");
    quantities.put(p.getRadioId(), p);
  }
}
