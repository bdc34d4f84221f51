/*
 * Holds category and property-handling flag masks in one lazily created shared instance, built by
 * OR-ing the bits of every set constant of Category and of NullPropertyHandling. matches picks the
 * mask by the item's index, 0 for the category mask and 1 for the other, and lets the item test
 * that mask.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public class IndexFlags implements Serializable {
	private final int categoryFlags;
	private final int categoryExtraFlags;
	private final int flags;
	private final int extraFlags;

	public static IndexFlags getInstance() {
		return Holder.instance();
	}

	public boolean matches(IndexedItem indexedItem) {
		switch (indexedItem.getIndex()) {
		case 0:
			return indexedItem.accepts(this.categoryFlags);

		case 1:
			return indexedItem.accepts(this.flags);
		}

		// Any other index reaches Diagnostics.fail; if that returns, the item counts as not
		// matching.
		Diagnostics.fail();
		return false;
	}

	protected IndexFlags(int catFlags, int unused1, int flags, int unused2) {
		categoryFlags = catFlags;
		categoryExtraFlags = unused1;
		this.flags = flags;
		extraFlags = unused2;
	}

	/**
	 * The nested holder is initialized on the first getInstance call, and JVM class initialization
	 * runs it once even with concurrent callers.
	 */
	private static class Holder {
		private static final IndexFlags INSTANCE = new IndexFlags(combine(Category.values()), 0,
				combine(NullPropertyHandling.values()), 0);

		// ORs together the bits of all flags that are set
		private static <F extends Enum<F> & Flag> int combine(F[] arr) {
			int result = 0;
			for (Flag f : arr) {
				// Example: constants with bits 1 and 4 set and one with bit 2 unset give 1 | 4 =
				// 5.
				if (f.isSet()) {
					result |= f.getBit();
				}
			}
			return result;
		}

		public static IndexFlags instance() {
			return INSTANCE;
		}
	}

}
