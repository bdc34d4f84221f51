/*
 * Suggested beacon placement, a location and a placement id with two version strings and a server
 * update time, plus its JSON adapter. The adapter fills its own fields while reading, checks them
 * in validate and builds the value in build. write emits each field followed by a raw newline.
 * equals and hashCode cover all five fields with null-safe comparisons.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class SuggestedBeaconPlacementInfo implements Internable {
	protected LocationFix location;
	private Long serverUpdateTime;
	private String sliVersionId;
	private String slnrVersionId;
	private String suggestedPlacementId;

	/**
	 * Static accessors read private fields of a given instance so the nested adapter can serialize
	 * them.
	 */
	static Long getServerUpdateTime(SuggestedBeaconPlacementInfo value)
	{
		return value.serverUpdateTime;
	}

	public String getSuggestedPlacementId() {
		return this.suggestedPlacementId;
	}

	public SuggestedBeaconPlacementInfo(
		LocationFix location, Long serverUpdateTime,
		String sliVersionId, String slnrVersionId,
		String suggestedPlacementId)
	{
		this.location = location;
		this.serverUpdateTime = serverUpdateTime;
		this.sliVersionId = sliVersionId;
		this.slnrVersionId = slnrVersionId;
		this.suggestedPlacementId = suggestedPlacementId;
	}

	static String getSliVersionId(SuggestedBeaconPlacementInfo value)
	{
		return value.sliVersionId;
	}

	static String getSlnrVersionId(SuggestedBeaconPlacementInfo value)
	{
		return value.slnrVersionId;
	}

	static String getSuggestedPlacementIdOf(SuggestedBeaconPlacementInfo value)
	{
		return value.suggestedPlacementId;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance is never equal to a base
	 * instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (this.getClass() != obj.getClass()) {
			return false;
		} else {
			SuggestedBeaconPlacementInfo other = (SuggestedBeaconPlacementInfo)obj;
			if (this.location == null) {
				if (other.location != null) {
					return false;
				}
			} else {
				if (!this.location.equals(other.location)) {
					return false;
				}
			}

			if (this.serverUpdateTime == null) {
				if (other.serverUpdateTime != null) {
					return false;
				}
			} else {
				if (!this.serverUpdateTime.equals(other.serverUpdateTime)) {
					return false;
				}
			}

			if (this.sliVersionId == null) {
				if (other.sliVersionId != null) {
					return false;
				}
			} else {
				if (!this.sliVersionId.equals(other.sliVersionId)) {
					return false;
				}
			}

			if (this.slnrVersionId == null) {
				if (other.slnrVersionId != null) {
					return false;
				}
			} else {
				if (!this.slnrVersionId.equals(other.slnrVersionId)) {
					return false;
				}
			}

			if (this.suggestedPlacementId == null) {
				if (other.suggestedPlacementId != null) {
					return false;
				}
			} else {
				if (!this.suggestedPlacementId.equals(other.suggestedPlacementId)) {
					return false;
				}
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier fold over the five fields, with null fields adding 0.
		int result = 1;
		result = 31 * result + (this.location == null ? 0 : this.location.hashCode());
		result = 31 * result + (this.serverUpdateTime == null ? 0 : this.serverUpdateTime.hashCode());
		result = 31 * result + (this.sliVersionId == null ? 0 : this.sliVersionId.hashCode());
		result = 31 * result + (this.slnrVersionId == null ? 0 : this.slnrVersionId.hashCode());
		result = 31 * result + (this.suggestedPlacementId == null ? 0 : this.suggestedPlacementId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "SuggestedBeaconPlacementInfo [location=" + this.location + ", serverUpdateTime=" + this.serverUpdateTime + ", sliVersionId=" + this.sliVersionId + ", slnrVersionId=" + this.slnrVersionId + ", suggestedPlacementId=" + this.suggestedPlacementId + "]";
	}

	/**
	 * Parse state lives in the instance fields: values are collected as names arrive, checked by
	 * validate(), then built by build().
	 */
	public static class SuggestedBeaconPlacementInfoSerializer extends JsonAdapter<SuggestedBeaconPlacementInfo> {
		/**
		 * The same names are used when reading in readField and when writing in write, so input
		 * and output stay consistent.
		 */
		private static String locationKey = "location";
		private static String serverUpdateTimeKey = "serverUpdateTime";
		private static String sliVersionIdKey = "sliVersionId";
		private static String slnrVersionIdKey = "slnrVersionId";
		private static String suggestedPlacementIdKey = "suggestedPlacementId";
		/**
		 * Parse state for one object; because of it, a single adapter instance must not parse two
		 * objects at once.
		 */
		private LocationFix location = null;
		private Long serverUpdateTime = null;
		private String sliVersionId = null;
		private String slnrVersionId = null;
		private String suggestedPlacementId = null;

		@Override
		public SuggestedBeaconPlacementInfoSerializer createNew() {
			// Returns an adapter with all fields null, so no state is shared with this one.
			return new SuggestedBeaconPlacementInfoSerializer();
		}

		@Override
		public boolean readField(String fieldName, JsonParser parser) throws PositioningException, IOException, SdkException {
			// Each recognized name reads its value from the parser's current token and stores it,
			// and a repeated name overwrites the earlier value. Names not listed return false and
			// leave the state unchanged.
			if (locationKey.equals(fieldName)) {
				this.location = LocationFix.readFrom(parser);
			} else if (serverUpdateTimeKey.equals(fieldName)) {
				// Read as a primitive long and boxed; the field stays null until this name is
				// seen.
				this.serverUpdateTime = parser.getLongValue();
			} else if (sliVersionIdKey.equals(fieldName)) {
				this.sliVersionId = parser.getText();
			} else if (slnrVersionIdKey.equals(fieldName)) {
				this.slnrVersionId = parser.getText();
			} else {
				if (!suggestedPlacementIdKey.equals(fieldName)) {
					return false;
				}

				this.suggestedPlacementId = parser.getText();
			}

			return true;
		}

		@Override
		public void validate() throws MissingFieldException {
			// Checks fields in declaration order and reports only the first missing one, e.g. with
			// location and serverUpdateTime both absent, only the location message is thrown.
			if (this.location == null) {
				throw new MissingFieldException("location field is missing");
			} else if (this.serverUpdateTime == null) {
				throw new MissingFieldException("serverUpdateTime field is missing");
			} else if (this.sliVersionId == null) {
				throw new MissingFieldException("sliVersionId field is missing");
			} else if (this.slnrVersionId == null) {
				throw new MissingFieldException("slnrVersionId field is missing");
			} else if (this.suggestedPlacementId == null) {
				throw new MissingFieldException("suggestedPlacementId field is missing");
			}
		}

		@Override
		public SuggestedBeaconPlacementInfo build() throws SdkException {
			// Copies the collected values as they are and does not call validate itself, so
			// missing fields stay null unless validate ran first.
			return new SuggestedBeaconPlacementInfo(this.location, this.serverUpdateTime,
				this.sliVersionId, this.slnrVersionId, this.suggestedPlacementId);
		}

		@Override
		public void write(JsonGenerator jsonGen, SuggestedBeaconPlacementInfo value) throws JsonWriteException, IOException {
			jsonGen.writeFieldName(locationKey);
			// The location's own writer emits its contents right after the "location" name.
			value.location.writeFields(jsonGen);
			jsonGen.writeStartObject();
			jsonGen.writeRaw("\n");
			Long updateTime = SuggestedBeaconPlacementInfo.getServerUpdateTime(value);
			// A null update time is written as -1, so a value read back holds -1 rather than null.
			if (updateTime == null) {
				jsonGen.writeNumberField(serverUpdateTimeKey, -1);
			} else {
				jsonGen.writeNumberField(serverUpdateTimeKey, updateTime.longValue());
			}

			jsonGen.writeRaw("\n");
			String str = SuggestedBeaconPlacementInfo.getSliVersionId(value);
			// A null id is written as an empty string, which validate then treats as present.
			if (str == null) {
				jsonGen.writeStringField(sliVersionIdKey, "");
			} else {
				jsonGen.writeStringField(sliVersionIdKey, str);
			}

			jsonGen.writeRaw("\n");
			// Both branches of the first conditional give the same key; the value is the slnr id
			// or "" when null.
			jsonGen.writeStringField(SuggestedBeaconPlacementInfo.getSliVersionId(value) == null
				? slnrVersionIdKey
				: slnrVersionIdKey, SuggestedBeaconPlacementInfo.getSlnrVersionId(value)==null
				? ""
				: SuggestedBeaconPlacementInfo.getSlnrVersionId(value));
			jsonGen.writeRaw("\n");
			// Written without a null substitute, unlike the two version ids above.
			jsonGen.writeStringField(suggestedPlacementIdKey, SuggestedBeaconPlacementInfo.getSuggestedPlacementIdOf(value));
			jsonGen.writeRaw("\n");
		}
		public SuggestedBeaconPlacementInfoSerializer() {
		}
	}
}
