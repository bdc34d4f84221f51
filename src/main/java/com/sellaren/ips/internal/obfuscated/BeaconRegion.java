/*
 * Identifies a beacon region by UUID and optional major and minor numbers, with null-aware
 * ordering and equality. A nested adapter converts regions to and from JSON. The hash is computed
 * once at construction from the same concatenated string used as the sort key. While parsing, the
 * adapter collects fields one at a time, then validate and build turn them into a region.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * A beacon region identified by a UUID and optional major and minor values.
 */
public class BeaconRegion implements Comparable<BeaconRegion>, Internable {
	private final Uuid uuid;
	private final Integer major;
	private final Integer minor;
	private final int hash;

	static Uuid getUuid(BeaconRegion region) {
		return region.uuid;
	}

	/**
	 * Concatenates the UUID string with major and minor, where null parts become the text "null".
	 * For example, UUID value u with major 1 and no minor hashes "u1null".
	 */
	private int computeHash() {
		return (this.uuid.getValue() + this.major + this.minor).hashCode();
	}

	public BeaconRegion(Uuid uuid, Integer major, Integer minor) {
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
		this.hash = this.computeHash();
	}

	static Integer getMajor(BeaconRegion region) {
		return region.major;
	}

	static Integer getMinor(BeaconRegion region) {
		return region.minor;
	}

	@Override
	public int compareTo(BeaconRegion other) {
		// Orders by UUID text, then major, then minor, with a null major or minor sorting before
		// any number.
		int result = String.valueOf(this.uuid.getValue()).compareTo(String.valueOf(other.uuid.getValue()));
		if (result != 0) {
			return result;
		}
		result = compareNullable(this.major, other.major);
		if (result != 0) {
			return result;
		}
		return compareNullable(this.minor, other.minor);
	}

	private static int compareNullable(Integer a, Integer b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareTo(b);
	}

	public String toSortKey() {
		return this.uuid.getValue() + this.major + this.minor;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BeaconRegion) {
			BeaconRegion other = (BeaconRegion) o;
			if (this.uuid.equals(other.uuid)) {
				// Two regions are equal when their UUIDs match and major and minor each match,
				// where null matches only null.
				if (this.major == null && other.major == null && compareNullable(this.minor, other.minor) == 0) {
					return true;
				}
				if (this.major != null && this.major.equals(other.major)) {
					if (this.minor == null && other.minor == null) {
						return true;
					}
					if (this.minor != null && this.minor.equals(other.minor)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.hash;
	}

	@Override
	public String toString() {
		return "BeaconRegion{uuid=" + this.uuid + ", major=" + this.major + ", minor=" + this.minor + "}";
	}


	public static class BeaconRegionBuilder extends JsonAdapter<BeaconRegion> {
		private Uuid uuid = null;
		private Integer major = null;
		private Integer minor = null;

		@Override
		public void write(JsonGenerator gen, BeaconRegion value) throws IOException {
			// The UUID is always written lowercased; a null major or minor is left out of the
			// output rather than written as null.
			gen.writeStringField("uuid", BeaconRegion.getUuid(value).toUuidString().toLowerCase());
			Integer major = BeaconRegion.getMajor(value);
			if (major != null) {
				gen.writeNumberField("major", major.intValue());
			}

			Integer minor = BeaconRegion.getMinor(value);
			if (minor != null) {
				gen.writeNumberField("minor", minor.intValue());
			}

		}

		@Override
		public boolean readField(String field, JsonParser parser) throws IOException, DescriptiveException {
			// Returns true when the field was consumed and false for unknown names; a malformed
			// UUID is rethrown as a DescriptiveException.
			if ("uuid".equals(field)) {
				try {
					this.uuid = new Uuid(parser.getValueAsString());
				} catch (IllegalArgumentException e) {
					throw new DescriptiveException("BeaconRegion: uuid could not be parsed!");
				}

				return true;
			} else if ("major".equals(field)) {
				this.major = parser.getIntValue();
				return true;
			} else if ("minor".equals(field)) {
				this.minor = parser.getIntValue();
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void validate() throws MissingFieldException {
			if (this.uuid == null) {
				throw new MissingFieldException("uuid field is missing");
			}
		}

		@Override
		public JsonAdapter<BeaconRegion> createNew() {
			return new BeaconRegion.BeaconRegionBuilder();
		}

		@Override
		public BeaconRegion build() throws SdkException {
			return new BeaconRegion(this.uuid, this.major, this.minor);
		}
	}
}
