/*
 * Pairs a key equivalence and a value equivalence into one value object. The constructor rejects a
 * null for either part. equals, hashCode and toString are all derived from the two parts.
 */
package com.sellaren.ips.internal.obfuscated;

final class EntryEquivalence<K, V> extends Equivalence.PairEquivalence<K, V>
{
      private final Equivalence<K> keyEquivalence;
      private final Equivalence<V> valueEquivalence;

      /**
       * equals reads these accessors on the other object, so the parts are reachable from any
       * PairEquivalence.
       */
      @Override
      Equivalence<K> keyEquivalence() { return this.keyEquivalence; }

      @Override
      Equivalence<V> valueEquivalence() { return this.valueEquivalence; }

      EntryEquivalence(Equivalence<K> keyEquivalence, Equivalence<V> valueEquivalence)
      {
            // The key is checked first, so when both arguments are null the exception message
            // names keyEquivalence.
            if (keyEquivalence == null) {
                  throw new NullPointerException("Null keyEquivalence");
            } else {
                  this.keyEquivalence = keyEquivalence;
                  if (valueEquivalence == null) {
                        throw new NullPointerException("Null valueEquivalence");
                  } else {
                        this.valueEquivalence = valueEquivalence;
                  }
            }
      }

      @Override
      public boolean equals(Object o)
      {
            if (o == this) {
                  return true;
            } else if (o instanceof Equivalence.PairEquivalence<?, ?>) {
                  Equivalence.PairEquivalence<?, ?> that = (Equivalence.PairEquivalence<?, ?>) o;
                  return this.keyEquivalence.equals(that.keyEquivalence()) && this.valueEquivalence.equals(that.valueEquivalence());
            } else {
                  return false;
            }
      }

      @Override
      public int hashCode()
      {
            // Starts from 1, then multiplies by the prime 1000003 and XORs in each part's hash.
            // For part hashes k and v the result is ((1 * 1000003) ^ k) * 1000003 ^ v, with int
            // overflow wrapping.
            int h = 1;
            h *= 1000003;
            h ^= keyEquivalence.hashCode();
            h *= 1000003;
            h ^= valueEquivalence.hashCode();
            return h;
      }

      @Override
      public String toString()
      {
            return "EntryEquivalence{keyEquivalence=" + keyEquivalence + ", valueEquivalence=" + valueEquivalence + "}";
      }
}
