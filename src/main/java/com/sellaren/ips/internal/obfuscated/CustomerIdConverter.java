/*
 * Turns an ApiKey value into a UUID string. A value that already parses as a UUID is returned in
 * canonical form. Otherwise it is Base64-decoded, combined with the bytes of a fixed constant
 * string through LocationUtilsKt.xor, and the result is parsed as a UUID. Any failure along the
 * way returns null.
 */
package com.sellaren.ips.internal.obfuscated;

import android.util.Base64;

import com.sellaren.ips.ApiKey;

import java.nio.charset.Charset;
import java.util.UUID;

public final class CustomerIdConverter {

  public static final String toCustomerId(ApiKey key) {
    He.b(key, "<this>");
    try {
      return UUID.fromString(key.getValue()).toString();
    } catch (Exception unused) {
      try {
        byte[] bytes = "legacy-customer-id------------------".getBytes(I5.b);
        He.a(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] decoded = LocationUtilsKt.xor(Base64.decode(key.getValue(), 0), bytes);
        Charset charset = I5.f;
        return UUID.fromString(new String(decoded, charset)).toString();
      } catch (Exception unused2) {
        return null;
      }
    }
  }
}
