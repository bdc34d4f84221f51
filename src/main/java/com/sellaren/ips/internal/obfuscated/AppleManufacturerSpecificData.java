/*
 * Wraps raw manufacturer data bytes together with a fixed two-byte company identifier passed to
 * the superclass, and prints the data as hex.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppleManufacturerSpecificData
  extends ManufacturerSpecificData
{
  public static final AppleManufacturerSpecificData.Companion BUILDER = new AppleManufacturerSpecificData.Companion(null);
  private static final byte[] APPLE_COMPANY_ID = { 76, 0 };
  
  public AppleManufacturerSpecificData(byte[] data) {
    // The superclass receives data before the null check runs, because Java requires the super
    // call to come first.
    super(APPLE_COMPANY_ID, data);
    Preconditions.checkParameterNotNull(data, "data");
  }
  
  @Override
  public String toString()
  {
    return "AppleManufacturerSpecificData(data=" + HexUtils.toHexString(getData()) + ")";
  }
  
  public static final byte[] getCompanyId()
  {
    // Returns the shared static array itself, not a copy.
    return APPLE_COMPANY_ID;
  }
  
  public static final class Companion
  {
    /**
     * This public constructor delegates to the private one and ignores the marker argument.
     */
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final byte[] getCompanyId()
    {
      return AppleManufacturerSpecificData.getCompanyId();
    }
    
    private Companion() {}
  }
}
