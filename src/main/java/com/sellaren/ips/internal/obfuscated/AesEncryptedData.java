/*
 * Pairs an encrypted byte payload with its key byte array, and compares and hashes both by array
 * contents rather than by identity.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public final class AesEncryptedData
{
  private final byte[] encryptedData;
  private final byte[] secureKey;
  
  public AesEncryptedData(byte[] encryptedData, byte[] secureKey)
  {
    // Both arrays are null-checked and then stored by reference, not copied.
    Preconditions.checkParameterNotNull(encryptedData, "encryptedData");Preconditions.checkParameterNotNull(secureKey, "secureKey");this.encryptedData = encryptedData;this.secureKey = secureKey;
  }
  
  public final byte[] getEncryptedData()
  {
    // Returns the stored array itself, so writing into it changes later equals and hashCode
    // results.
    return encryptedData;
  }
  
  public final byte[] getSecureKey()
  {
    return secureKey;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // Identical references skip the content checks and fall through to true.
    if (this != obj)
    {
      if (!(obj instanceof AesEncryptedData)) {
        return false;
      }
      AesEncryptedData other = (AesEncryptedData)obj;
      if (!Arrays.equals(encryptedData, other.encryptedData)) {
        return false;
      }
      if (!Arrays.equals(secureKey, other.secureKey)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Combines both content hashes, so arrays that are equal under equals always hash alike.
    return Arrays.hashCode(encryptedData) * 31 + Arrays.hashCode(secureKey);
  }
  
  @Override
  public String toString()
  {
    return "AesEncryptedData(encryptedData=" + Arrays.toString(encryptedData) + ", secureKey=" + Arrays.toString(secureKey) + ")";
  }
}
