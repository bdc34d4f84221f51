/*
 * Pairs a PrivateKey with its PublicKey, requiring both to be non-null. Equality and hashing use
 * both keys.
 */
package com.sellaren.ips.internal.obfuscated;

import java.security.PrivateKey;
import java.security.PublicKey;

public final class KeyPairHolder {
   private final PrivateKey privateKey;
   private final PublicKey publicKey;

   public KeyPairHolder(PrivateKey privateKey, PublicKey publicKey) {
      Preconditions.checkNotNull(privateKey, "privateKey");
      Preconditions.checkNotNull(publicKey, "publicKey");
      this.privateKey = privateKey;
      this.publicKey = publicKey;
   }

   public final PrivateKey getPrivateKey() {
      return this.privateKey;
   }

   public final PublicKey getPublicKey() {
      return this.publicKey;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof KeyPairHolder)) {
            return false;
         }

         KeyPairHolder that = (KeyPairHolder)other;
         // Both keys must match through Preconditions.areEqual for two holders to be equal.
         if (!Preconditions.areEqual(this.privateKey, that.privateKey)) {
            return false;
         }

         if (!Preconditions.areEqual(this.publicKey, that.publicKey)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return this.privateKey.hashCode() * 31 + this.publicKey.hashCode();
   }

   @Override
   public String toString() {
      // The output includes each key's own toString result.
      return "AndroidKeyStore(privateKey=" + this.privateKey + ", publicKey=" + this.publicKey + ")";
   }
}
