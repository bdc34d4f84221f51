/*
 * Abstract radio identifier that orders by a subclass-supplied sort key and prints as its name.
 * fromString tries each known id parser in turn and returns the first non-null result, or null
 * when none accepts the string.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class RadioId implements Internable, Comparable<RadioId> {
	protected abstract String getSortKey();

	@Deprecated
	public static RadioId fromString(String id) {
		// Order matters: a string that several parsers accept becomes the type of the first one
		// tried, starting with WifiGenericId.
		RadioId radioId = WifiGenericId.tryCreate(id);
		if (radioId != null) {
			return radioId;
		}
		radioId = NetworkRadioId.parse(id);
		if (radioId != null) {
			return radioId;
		}
		radioId = LocalRadioId.parse(id);
		if (radioId != null) {
			return radioId;
		}
		radioId = SLBeaconName.parse(id);
		if (radioId != null) {
			return radioId;
		}
		radioId = BeaconName.createBeaconName(id);
		if (radioId != null) {
			return radioId;
		}
		return null;
	}

	@Override
	public int compareTo(RadioId other) {
		// Ids of different kinds still compare, purely by their sort key strings.
		return this.getSortKey().compareTo(other.getSortKey());
	}

	public abstract RadioKind getType();

	public abstract String getName();

	public abstract LocalRadioId toLocalRadioId();

	public abstract SLBeaconName toBeaconName();

	@Override
	public abstract boolean equals(Object other);

	@Override
	public abstract int hashCode();

	@Override
	public String toString() {
		return this.getName();
	}
}
