/*
 * Offers a single zone key and matches lookups case-insensitively, so "utc" also yields
 * DateTimeZone.UTC, while any other key, including null, yields null.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeZone;

import java.util.Collections;
import java.util.Set;

/**
 * Resolves only the "UTC" zone id, ignoring case.
 */
public final class TimeZoneRegistry implements MapKeyRegistry {

  private static final Set<String> zoneIds = Collections.singleton("UTC");

  @Override
  public DateTimeZone getMapByKey(String mapKey) {
    return "UTC".equalsIgnoreCase(mapKey) ? DateTimeZone.UTC : null;
  }

  @Override
  public Set<String> getMapKeys() {
    return zoneIds;
  }
}
