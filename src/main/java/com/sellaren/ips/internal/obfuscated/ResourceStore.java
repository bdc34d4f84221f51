/*
 * Declares lookup of an entry for a radio scan, and fetch and store of text per sub-map id with
 * its radio ids.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

public abstract interface ResourceStore {
  public abstract ResourceEntry lookup(RadioScanData paramRadioScanData);
  
  public abstract String fetch(String paramSubMapId);
  
  public abstract void store(String paramSubMapId, String paramString, Set<? extends RadioId> paramSet);

}
