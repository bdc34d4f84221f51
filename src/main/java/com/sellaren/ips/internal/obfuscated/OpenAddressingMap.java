/*
 * Keeps map values in an array parallel to the inherited int key table, using the same slot
 * indexes. A slot is empty when its key equals freeKey. Inserts hash the key and then probe
 * downward with wraparound until they reach the key or an empty slot. Value lookups scan the slots
 * from the highest index down and throw ConcurrentModificationException if the modification count
 * changed during the scan.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.ConcurrentModificationException;

public abstract class OpenAddressingMap<V> extends AbstractIntSet2 implements IntValueMap<V>, ValueHolder<V> {
   /**
    * Slot i holds the value for keys[i]. allocateTable creates this array with the capacity it is
    * given, and clear nulls it.
    */
   V[] values;

   /**
    * Removes only the highest-index slot whose value matches, so equal values in other slots stay.
    */
   boolean removeValue(Object value) {
      int index = this.indexOfValue(value);
      if (index < 0) {
         return false;
      } else {
         this.removeAt(index);
         return true;
      }
   }

   // Returns the slot already holding key, or inserts key and value and returns -1.
   int insertSlot(int key, V value) {
      int free;
      // freeKey cannot also be a stored key, so inserting a key equal to it first makes
      // changeFreeKey supply a new free marker, and that marker is used for the probe.
      if (key == this.freeKey) {
         free = this.changeFreeKey();
      } else {
         free = this.freeKey;
      }

      int[] keyTable = this.keys;
      // Masking with length - 1 reaches every slot only when the table length is a power of two.
      int mask = keyTable.length - 1;
      int index = IntHashing.mix(key) & mask;
      int current = keyTable[index];
      if (current != free) {
         // A key that is already present returns its slot and leaves the stored value unchanged.
         if (current == key) {
            return index;
         }

         do {
            // Subtraction binds tighter than &, so the step wraps around: from index 0 with mask
            // 15 it goes to 15. The loop ends only on an empty slot or the key, so the table needs
            // at least one empty slot.
            index = index - 1 & mask;
            current = keyTable[index];
         } while(current != free && current != key);

         if (current == key) {
            return index;
         }
      }

      // The modification count is raised before the write, so a scan that checks the count
      // afterwards sees the insert.
      this.incrementModCount();
      keyTable[index] = key;
      this.values[index] = value;
      this.afterInsert();
      return -1;
   }

   boolean valuesEqual(V first, V second) {
      // Two nulls are equal. A null first value against a non-null second is unequal without
      // calling valueEquals.
      return first == second || first != null && this.valueEquals(first, second);
   }

   int hashOf(V value) {
      return value.hashCode();
   }

   @Override
   void allocateTable(int capacity) {
      super.allocateTable(capacity);
      this.values = (V[])(new Object[capacity]);
   }

   boolean valueEquals(V first, V second) {
      return first.equals(second);
   }

   /**
    * Returns the highest index of an occupied slot whose value is null, or -1 when there is none
    * or the map is empty. indexOfValue uses it for null lookups.
    */
   private int findLastFreeIndex() {
      if (this.isEmpty()) {
         return -1;
      } else {
         int expectedModCount = this.modificationCount();
         int free = this.freeKey;
         int[] keyTable = this.keys;
         Object[] valueTable = this.values;
         int index = keyTable.length - 1;
         int found = -1;

         label46: {
            while(true) {
               if (index < 0) {
                  break label46;
               }

               if (keyTable[index] != free && valueTable[index] == null) {
                  break;
               }

               --index;
            }

            found = index;
         }

         if (expectedModCount != this.modificationCount()) {
            throw new ConcurrentModificationException();
         } else {
            return found;
         }
      }
   }

   int nullSafeHash(V value) {
      int hash;
      if (value != null) {
         hash = this.hashOf(value);
      } else {
         hash = 0;
      }

      return hash;
   }

   public void clear() {
      super.clear();
      // Nulls every value slot so that cleared entries keep no references.
      Arrays.fill(this.values, (Object)null);
   }

   public boolean containsValue(Object value) {
      boolean contains;
      if (this.indexOfValue(value) >= 0) {
         contains = true;
      } else {
         contains = false;
      }

      return contains;
   }

   int indexOfValue(Object value) {
      if (value == null) {
         return this.findLastFreeIndex();
      } else if (this.isEmpty()) {
         return -1;
      } else {
         int expectedModCount = this.modificationCount();
         int free = this.freeKey;
         int[] keyTable = this.keys;
         V[] valueTable = this.values;
         int index = keyTable.length - 1;
         int found = -1;

         label46: {
            while(true) {
               if (index < 0) {
                  break label46;
               }

               // valueEquals calls value.equals on the slot's value, so the searched value's
               // equals decides the match, and a null slot value reaches it as the argument.
               if (keyTable[index] != free && this.valueEquals((V)value, valueTable[index])) {
                  break;
               }

               --index;
            }

            found = index;
         }

         if (expectedModCount != this.modificationCount()) {
            throw new ConcurrentModificationException();
         } else {
            return found;
         }
      }
   }
}
