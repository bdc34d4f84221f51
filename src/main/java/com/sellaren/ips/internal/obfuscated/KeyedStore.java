/*
 * Store of positioning map data indexed by keys of type TKey. Radio scan data is added through a
 * direct call. Keys, key-and-data entries and load-failure messages are read as RxJava
 * Observables. KeyAndData pairs a key, which may be null, with data that must not be null, and
 * gives the pair value equality.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.Observable;

public interface KeyedStore<TKey> {
    Observable<TKey> keys();

    Observable<String> observeLoadFailures();

    void add(final RadioScanData radioScanData);

    Observable<KeyAndData<TKey>> entries();

    final class KeyAndData<TKey> {
        private final TKey key;
        private final PositioningMapData data;

        public KeyAndData(final TKey key, final PositioningMapData data) {
            // Data must not be null, because hashCode calls data.hashCode() directly. The key may
            // be null; equals and hashCode both allow for that.
            Preconditions.checkNotNull(data, "data");
            this.key = key;
            this.data = data;
        }

        public final TKey getKey() {
            return this.key;
        }

        public final PositioningMapData getData() {
            return this.data;
        }

        /**
         * Returns the same field as getKey().
         */
        public final TKey key() {
            return this.key;
        }

        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof KeyAndData)) {
                return false;
            }
            KeyAndData that = (KeyAndData) o;
            // Key and data are compared null-tolerantly through Preconditions.areEqual.
            if (!Preconditions.areEqual(this.key, that.key)) {
                return false;
            }
            if (!Preconditions.areEqual(this.data, that.data)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            TKey key = this.key;
            // A null key hashes as 0. For example, key hash 2 and data hash 5 give 2*31+5 = 67.
            return ((key == null) ? 0 : key.hashCode()) * 31 + this.data.hashCode();
        }

        public String toString() {
            TKey key = this.key;
            PositioningMapData data = this.data;
            return (new StringBuilder()).append("KeyAndPositioningMapData(key=").append(key).append(", data=").append(data).append(")").toString();
        }
    }
}
