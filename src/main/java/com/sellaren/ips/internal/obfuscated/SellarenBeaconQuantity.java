/*
 * Immutable beacon measurement that pairs a beacon id with the reporting device's model,
 * manufacturer and platform. The nested adapter collects fields through readField, checks required
 * ones in validate and constructs the value in build. writeTo and the adapter's write emit the id
 * as a nested object followed by the device fields. equals and hashCode cover all four fields.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class SellarenBeaconQuantity implements BeaconDataFormat {

  private final SellarenBeaconId sellarenBeaconId;

  private final String deviceModel;

  private final String deviceManufacturer;

  private final DevicePlatform deviceOs;

  /**
   * Holds parsed state across readField calls, so createNew returns a fresh instance. The expected
   * order is readField per field, then validate, then build.
   */
  public static final class SellarenBeaconQuantityAdapter extends JsonAdapter<SellarenBeaconQuantity> {
    private SellarenBeaconId sellarenBeaconId;

    private final DeviceInfoAdapter extraFieldAdapter = new DeviceInfoAdapter();

    @Override
    public JsonAdapter<SellarenBeaconQuantity> createNew() {
      return new SellarenBeaconQuantityAdapter();
    }

    /**
     * Returns true when the field was consumed. Fields other than sellarenBeaconId go to the
     * device-info adapter.
     */
    @Override
    public boolean readField(String namefield0, JsonParser jp) throws SdkException, IOException {
      Intrinsics.checkNotNullParameter(namefield0, "namefield0");
      Intrinsics.checkNotNullParameter(jp, "jp");
      // The key match is exact and case-sensitive. A repeated key overwrites the earlier id.
      if (Intrinsics.areEqual((Object) "sellarenBeaconId", (Object) namefield0)) {
        this.sellarenBeaconId = new SellarenBeaconId.SellarenBeaconIdAdapter().read(jp);
        return true;
      }
      // Unrecognized names go to the device-info adapter, and its result decides whether the field
      // counts as consumed.
      return this.extraFieldAdapter.readField(namefield0, jp);
    }

    @Override
    public void validate() throws MissingFieldException {
      // Only the id is checked here; the device fields are validated by the delegate.
      if (this.sellarenBeaconId == null) {
        throw new MissingFieldException("sellarenBeaconId field is missing");
      }
      this.extraFieldAdapter.validate();
    }

    @Override
    public SellarenBeaconQuantity build() {
      SellarenBeaconId beaconId = this.sellarenBeaconId;
      // build relies on validate having passed. A missing field makes checkNotNull throw instead
      // of producing a partial object.
      Intrinsics.checkNotNull(beaconId);
      String model = this.extraFieldAdapter.getDeviceModel();
      Intrinsics.checkNotNull((Object) model);
      String manufacturer = this.extraFieldAdapter.getDeviceManufacturer();
      Intrinsics.checkNotNull((Object) manufacturer);
      DevicePlatform platform = this.extraFieldAdapter.getDeviceOs();
      Intrinsics.checkNotNull(platform);
      return new SellarenBeaconQuantity(beaconId, model, manufacturer, platform);
    }

    @Override
    public void write(JsonGenerator generator, SellarenBeaconQuantity obj) throws IOException {
      Intrinsics.checkNotNullParameter(generator, "jg");
      Intrinsics.checkNotNullParameter(obj, "obj");
      // The id is written as a nested object under the same key readField matches. The device
      // fields follow at the same level as that key.
      generator.writeObjectFieldStart("sellarenBeaconId");
      new SellarenBeaconId.SellarenBeaconIdAdapter().write(generator, obj.getSellarenBeaconId());
      generator.writeEndObject();
      this.extraFieldAdapter.write(generator, obj);
    }
  }

  @Override
  public QuantityWrapper toQuantity(BeaconContext converter) {
    // Conversion is shared logic in BeaconDataFormat.Converter; this type only supplies itself.
    return BeaconDataFormat.Converter.toQuantity(this, converter);
  }

  @Override
  public RadioKind getRadioType() {
    return BeaconDataFormat.Converter.toSerializable(this);
  }

  @Override
  public void writeTo(JsonGenerator jg) throws IOException {
    Intrinsics.checkNotNullParameter(jg, "jg");
    // Writing uses no adapter state, so a fresh adapter per call is enough.
    new SellarenBeaconQuantityAdapter().write(jg, this);
  }

  public final SellarenBeaconId getSellarenBeaconId() {
    return this.sellarenBeaconId;
  }

  @Override
  public String getDeviceModel() {
    return this.deviceModel;
  }

  @Override
  public String getDeviceManufacturer() {
    return this.deviceManufacturer;
  }

  @Override
  public DevicePlatform getDeviceOs() {
    return this.deviceOs;
  }

  public SellarenBeaconQuantity(SellarenBeaconId sellarenBeaconId, String deviceModel, String deviceManufacturer, DevicePlatform deviceOs) {
    Intrinsics.checkNotNullParameter(sellarenBeaconId, "sellarenBeaconId");
    Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
    Intrinsics.checkNotNullParameter(deviceManufacturer, "deviceManufacturer");
    Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
    this.sellarenBeaconId = sellarenBeaconId;
    this.deviceModel = deviceModel;
    this.deviceManufacturer = deviceManufacturer;
    this.deviceOs = deviceOs;
  }

  @Override
  public RadioId getRadioId() {
    // The beacon id doubles as the radio id, so measurements of one beacon from different devices
    // share a radio id but are not equal.
    return this.sellarenBeaconId;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SellarenBeaconQuantity)) {
      return false;
    }
    SellarenBeaconQuantity sellarenBeaconQuantity = (SellarenBeaconQuantity) obj;
    if (!Intrinsics.areEqual(this.sellarenBeaconId, sellarenBeaconQuantity.sellarenBeaconId)) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) getDeviceModel(), (Object) sellarenBeaconQuantity.getDeviceModel())) {
      return false;
    }
    // The device platform is compared with ==, the other fields with equality.
    return Intrinsics.areEqual((Object) getDeviceManufacturer(), (Object) sellarenBeaconQuantity.getDeviceManufacturer()) && getDeviceOs() == sellarenBeaconQuantity.getDeviceOs();
  }

  @Override
  public int hashCode() {
    // Combines the same four fields as equals with the multiplier 31, keeping hashCode consistent
    // with it.
    return (((((this.sellarenBeaconId.hashCode() * 31) + getDeviceModel().hashCode()) * 31) + getDeviceManufacturer().hashCode()) * 31) + getDeviceOs().hashCode();
  }

  @Override
  public String toString() {
    SellarenBeaconId beaconId = this.sellarenBeaconId;
    String deviceModel = getDeviceModel();
    String deviceManufacturer = getDeviceManufacturer();
    DevicePlatform deviceOs = getDeviceOs();
    return "SellarenBeaconQuantity(sellarenBeaconId=" + beaconId + ", deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer + ", deviceOs=" + deviceOs + ")";
  }
}
