/*
 * Immutable beacon data record tying an Eddystone UID identifier to the model, manufacturer and OS
 * of the device that saw it. The same identifier object also serves as the radio id, while
 * toQuantity and getRadioType delegate to BeaconDataFormat.Converter. JSON goes through
 * EddystoneQuantityAdapter. Writing nests the id under one key and then lets DeviceInfoAdapter add
 * the device fields. Reading feeds each field to readField, then calls validate, then build.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * Eddystone quantity
 */
public final class EddystoneQuantity implements BeaconDataFormat {
	private final EddystoneUidId eddystoneUidQuantityId;
	private final String deviceModel;
	private final String deviceManufacturer;
	private final DevicePlatform deviceOs;
	/**
	 * Holds the same object as eddystoneUidQuantityId, typed as RadioId for getRadioId; equals and
	 * hashCode use only the typed field.
	 */
	private final RadioId wifiId;

	public EddystoneQuantity(EddystoneUidId eddystoneUidQuantityId, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
		Preconditions.checkParameterIsNotNull(eddystoneUidQuantityId, "eddystoneUidQuantityId");
		Preconditions.checkParameterIsNotNull(deviceModel, "deviceModel");
		Preconditions.checkParameterIsNotNull(deviceManufacturer, "deviceManufacturer");
		Preconditions.checkParameterIsNotNull(deviceOs, "deviceOs");
		this.eddystoneUidQuantityId = eddystoneUidQuantityId;
		this.deviceModel = deviceModel;
		this.deviceManufacturer = deviceManufacturer;
		this.deviceOs = deviceOs;
		// Assigned from the same argument, so getRadioId and getEddystoneUidQuantityId always
		// return one object.
		this.wifiId = eddystoneUidQuantityId;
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
		// A fresh adapter is made on each call; writing needs only its fixed key and device
		// adapter.
		new EddystoneQuantityAdapter().write(jg, this);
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

		if (!(o instanceof EddystoneQuantity)) return false;

		EddystoneQuantity other = (EddystoneQuantity) o;

		if (!Preconditions.areEqual(this.eddystoneUidQuantityId, other.eddystoneUidQuantityId)) return false;
		if (!Preconditions.areEqual(this.getDeviceModel(), other.getDeviceModel())) return false;
		if (!Preconditions.areEqual(this.getDeviceManufacturer(), other.getDeviceManufacturer())) return false;

		// Device OS is compared by identity.
		if (this.getDeviceOs() != other.getDeviceOs()) return false;

		// accept
		return true;
	}

	@Override
	public int hashCode() {
		// The constructor checks rule out null fields, so hashCode is called on each of them
		// directly.
		int hash = (this.eddystoneUidQuantityId).hashCode();
		hash = hash * 31 + (this.getDeviceModel()).hashCode();
		hash = hash * 31 + (this.getDeviceManufacturer()).hashCode();
		hash = hash * 31 + (this.getDeviceOs()).hashCode();
		return hash;
	}

	@Override
	public String toString() {
		return "EddystoneQuantity(eddystoneUidQuantityId=" + this.eddystoneUidQuantityId + ", deviceModel=" + this.getDeviceModel() + ", deviceManufacturer=" + this.getDeviceManufacturer() + ", deviceOs=" + this.getDeviceOs() + ")";
	}

	public final EddystoneUidId getEddystoneUidQuantityId() {
		return this.eddystoneUidQuantityId;
	}

	public static final class EddystoneQuantityAdapter extends JsonAdapter<EddystoneQuantity> {
		/**
		 * Filled by readField and null until the id field is read; validate rejects a missing id.
		 */
		private EddystoneUidId eddystoneUidQuantityId;
		/**
		 * Key for the nested id object, set to eddystoneUidQuantityId in the constructor and
		 * shared by write, readField and the message built in validate.
		 */
		private final String fieldName;
		private final DeviceInfoAdapter deviceInfo;

		@Override
		public EddystoneQuantityAdapter createNew() {
			return new EddystoneQuantityAdapter();
		}

		@Override
		public EddystoneQuantity build() {
			EddystoneUidId eddystoneUidQuantityId = this.eddystoneUidQuantityId;
			// build relies on validate having run first; it does not itself throw
			// MissingFieldException.
			Preconditions.checkNotNull(eddystoneUidQuantityId);
			String deviceModel = this.deviceInfo.getDeviceModel();
			Preconditions.checkNotNull(deviceModel);
			String deviceManufacturer = this.deviceInfo.getDeviceManufacturer();
			Preconditions.checkNotNull(deviceManufacturer);
			DevicePlatform deviceOs = this.deviceInfo.getDeviceOs();
			Preconditions.checkNotNull(deviceOs);
			return new EddystoneQuantity(eddystoneUidQuantityId, deviceModel, deviceManufacturer, deviceOs);
		}

		@Override
		public void write(JsonGenerator jg, EddystoneQuantity obj) throws IOException {
			Preconditions.checkParameterIsNotNull(jg, "jg");
			Preconditions.checkParameterIsNotNull(obj, "obj");

			// The id is written under the key name, then the device fields.
			jg.writeObjectFieldStart(this.fieldName);
			new EddystoneUidId.EddystoneUidIdAdapter().write(jg, obj.getEddystoneUidQuantityId());
			jg.writeEndObject();
			// Runs after writeEndObject, so whatever DeviceInfoAdapter writes falls outside the id
			// object.
			this.deviceInfo.write(jg, obj);
		}

		@Override
		public boolean readField(String fieldName, JsonParser parser) throws DeserializeException, SdkException, IOException {
			Preconditions.checkParameterIsNotNull(fieldName, "namefield");
			Preconditions.checkParameterIsNotNull(parser, "jp");

			boolean isKnownName = true;
			// Example: the field eddystoneUidQuantityId is parsed into the id and returns true.
			// Any other name goes to DeviceInfoAdapter, whose answer tells the caller whether the
			// name was known.
			if (Preconditions.areEqual(this.fieldName, fieldName)) {
				this.eddystoneUidQuantityId = new EddystoneUidId.EddystoneUidIdAdapter().read(parser);
			}
			else
				isKnownName = this.deviceInfo.readField(fieldName, parser);

			return isKnownName;
		}

		@Override
		public void validate() throws MissingFieldException {
			if (this.eddystoneUidQuantityId == null)
				throw new MissingFieldException("field " + this.fieldName + " is missing");

			// The id is checked before the device fields, so a record missing both reports the id
			// first.
			this.deviceInfo.validate();
		}

		public EddystoneQuantityAdapter() {
			this.fieldName = "eddystoneUidQuantityId";
			this.deviceInfo = new DeviceInfoAdapter();
		}
	}
}
