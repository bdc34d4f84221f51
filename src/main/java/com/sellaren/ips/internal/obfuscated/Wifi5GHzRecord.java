/*
 * Immutable beacon data record tying a 5 GHz Wi-Fi identifier to the model, manufacturer and OS of
 * the observing device. getRadioId returns that identifier, and toQuantity and getRadioType
 * delegate to BeaconDataFormat.Converter. Wifi5GHzRecordAdapter handles JSON. Its write nests the
 * identifier as an object under wifiId and then adds the device fields. Reading routes each field
 * through readField, checks completeness in validate and creates the record in build.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public final class Wifi5GHzRecord implements BeaconDataFormat {

	private final Wifi5GHzId wifiId;
	private final String deviceModel;
	private final String deviceManufacturer;
	private final DevicePlatform deviceOs;

	public Wifi5GHzRecord(Wifi5GHzId wifiId, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
		Preconditions.checkParameterIsNotNull(wifiId, "wifiId");
		Preconditions.checkParameterIsNotNull(deviceModel, "deviceModel");
		Preconditions.checkParameterIsNotNull(deviceManufacturer, "deviceManufacturer");
		// All four values are required, which lets hashCode call hashCode on each of them without
		// null checks.
		Preconditions.checkParameterIsNotNull(deviceOs, "deviceOs");
		this.wifiId = wifiId;
		this.deviceModel = deviceModel;
		this.deviceManufacturer = deviceManufacturer;
		this.deviceOs = deviceOs;
	}

	@Override
	public String getDeviceModel() {
		return deviceModel;
	}

	@Override
	public QuantityWrapper toQuantity(BeaconContext context) {
		return BeaconDataFormat.Converter.toQuantity(this, context);
	}

	@Override
	public void writeTo(JsonGenerator jg) throws IOException {
		Preconditions.checkParameterIsNotNull(jg, "jg");

		new Wifi5GHzRecordAdapter().write(jg, this);
	}

	@Override
	public RadioKind getRadioType() {
		return BeaconDataFormat.Converter.toSerializable(this);
	}

	@Override
	public RadioId getRadioId() {
		return wifiId;
	}

	@Override
	public DevicePlatform getDeviceOs() {
		return deviceOs;
	}

	@Override
	public String getDeviceManufacturer() {
		return deviceManufacturer;
	}



	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof Wifi5GHzRecord)) return false;

		Wifi5GHzRecord other = (Wifi5GHzRecord) o;

		if (!Preconditions.areEqual(this.wifiId, other.wifiId)) return false;
		if (!Preconditions.areEqual(this.getDeviceModel(), other.getDeviceModel())) return false;
		if (!Preconditions.areEqual(this.getDeviceManufacturer(), other.getDeviceManufacturer())) return false;

		// Device OS is compared by identity.
		if (this.getDeviceOs() != other.getDeviceOs()) return false;

		// accept
		return true;
	}

	@Override
	public int hashCode() {
		// Example of the fold: field hashes a, b, c and d give ((a*31+b)*31+c)*31+d.
		int hash = (this.wifiId).hashCode();
		hash = hash * 31 + (this.getDeviceModel()).hashCode();
		hash = hash * 31 + (this.getDeviceManufacturer()).hashCode();
		hash = hash * 31 + (this.getDeviceOs()).hashCode();
		return hash;
	}

	@Override
	public String toString() {
		return "Wifi5GHz(wifiId=" + this.wifiId + ", deviceModel=" + this.getDeviceModel() + ", deviceManufacturer=" + this.getDeviceManufacturer() + ", deviceOs=" + this.getDeviceOs() + ")";
	}

	public final Wifi5GHzId getWifiId() {
		return this.wifiId;
	}

	public static final class Wifi5GHzRecordAdapter extends JsonAdapter<Wifi5GHzRecord> {

		/**
		 * Null until a wifiId field is read; validate throws MissingFieldException if it is still
		 * null.
		 */
		private Wifi5GHzId wifiId;
		/**
		 * Reads and writes the device model, manufacturer and OS fields that this adapter does not
		 * handle itself.
		 */
		private final DeviceInfoAdapter deviceInfo = new DeviceInfoAdapter();

		@Override
		public JsonAdapter<Wifi5GHzRecord> createNew() {
			// Returns a new adapter with empty state, so each parse starts clean.
			return new Wifi5GHzRecordAdapter();
		}

		@Override
		public Wifi5GHzRecord build() {
			Wifi5GHzId wifiId = this.wifiId;
			// build relies on validate having passed; its own checks do not throw
			// MissingFieldException.
			Preconditions.checkNotNull(wifiId);
			String deviceModel = this.deviceInfo.getDeviceModel();
			Preconditions.checkNotNull(deviceModel);
			String deviceManufacturer = this.deviceInfo.getDeviceManufacturer();
			Preconditions.checkNotNull(deviceManufacturer);
			DevicePlatform deviceOs = this.deviceInfo.getDeviceOs();
			Preconditions.checkNotNull(deviceOs);
			return new Wifi5GHzRecord(wifiId, deviceModel, deviceManufacturer, deviceOs);
		}

		@Override
		public void write(JsonGenerator jg, Wifi5GHzRecord obj) throws IOException {
			Preconditions.checkParameterIsNotNull(jg, "jg");
			Preconditions.checkParameterIsNotNull(obj, "obj");

			jg.writeObjectFieldStart("wifiId");

			new Wifi5GHzId.Wifi5GHzIdAdapter().write(jg, obj.getWifiId());
			// The id object is closed before the device fields are written, so they land outside
			// it.
			jg.writeEndObject();

			this.deviceInfo.write(jg, obj);
		}

		@Override
		public boolean readField(String fieldName, JsonParser parser) throws DeserializeException, SdkException, IOException {
			Preconditions.checkParameterIsNotNull(fieldName, "namefield0");
			Preconditions.checkParameterIsNotNull(parser, "jp");

			boolean isKnownName = true;
			// Example: wifiId is parsed into the identifier and returns true. Any other name goes
			// to DeviceInfoAdapter, whose result says whether the name was recognized.
			if (Preconditions.areEqual("wifiId", fieldName)) {
				this.wifiId = new Wifi5GHzId.Wifi5GHzIdAdapter().read(parser);
			}
			else
				isKnownName = this.deviceInfo.readField(fieldName, parser);

			return isKnownName;
		}

		@Override
		public void validate() throws MissingFieldException {
			if (this.wifiId == null)
				throw new MissingFieldException("wifiId field is missing");

			// The identifier is checked first, so it is the one reported when several fields are
			// missing.
			this.deviceInfo.validate();
		}
	}
}
