/*
 * Builds five typed settings: gyro use, SL heading, a gyro-bias flag for each platform, and the
 * gyro bias value itself. Each Setting gets a key, a default, a value class, the
 * PositioningFeature values it applies to, a serializer and deserializer pair, a null argument and
 * a list of legacy entries. All five fields are fixed in the constructor, and the getters only
 * return them. Only the two per-platform flags carry a LegacySetting; both name the older shared
 * key "useGyroBias", a Boolean parser and the version from AllSettings.SdkVersions.
 */
package com.sellaren.ips.internal.obfuscated;

public final class FeatureSettings extends SettingGroup {
  private final Setting<Boolean> useGyroSetting;
  private final Setting<Boolean> useGyroBiasAndroidSetting;
  private final Setting<Boolean> useGyroBiasIosSetting;
  private final Setting<Boolean> useSlHeadingSetting;
  private final Setting<GyroBias> gyroBiasSetting;

  public FeatureSettings() {
    Boolean enabled = Boolean.TRUE;
    PositioningFeature android = PositioningFeature.ANDROID;
    PositioningFeature heading = PositioningFeature.HEADING;
    PositioningFeature ios = PositioningFeature.IOS;
    // useGyro and useSLHeading both default to true, list all three features and have no legacy
    // entries.
    useGyroSetting = new Setting<>("useGyro", enabled, Boolean.class,
        CollectionUtils.listOf(new PositioningFeature[]{android, heading, ios}),
        SimpleSerializer.INSTANCE, BooleanDeserializer.INSTANCE, null, CollectionUtils.emptyList());
    useSlHeadingSetting = new Setting<>("useSLHeading", enabled, Boolean.class,
        CollectionUtils.listOf(new PositioningFeature[]{android, heading, ios}),
        SimpleSerializer2.INSTANCE, BooleanDeserializer2.INSTANCE, null, CollectionUtils.emptyList());
    AllSettings.SdkVersions versions = AllSettings.SdkVersions.INSTANCE;
    // The Android flag defaults to false and lists android and heading, while the iOS flag
    // defaults to true and lists ios and heading.
    useGyroBiasAndroidSetting = new Setting<>("useGyroBias_android", Boolean.FALSE, Boolean.class,
        CollectionUtils.listOf(new PositioningFeature[]{android, heading}),
        SimpleSerializer3.INSTANCE, BooleanDeserializer3.INSTANCE, null,
        CollectionUtils.singletonList(new LegacySetting("useGyroBias", versions.legacyVersion(), BooleanParser.INSTANCE)));
    useGyroBiasIosSetting = new Setting<>("useGyroBias_ios", enabled, Boolean.class,
        CollectionUtils.listOf(new PositioningFeature[]{ios, heading}),
        SimpleSerializer4.INSTANCE, BooleanDeserializer4.INSTANCE, null,
        CollectionUtils.singletonList(new LegacySetting("useGyroBias", versions.legacyVersion(), BooleanParser2.INSTANCE)));
    // A default GyroBias is fetched once for each FeatureSettings instance built; gyroBias lists
    // android and heading only.
    GyroBias defaultBias = GyroBias.Companion.getDefault();
    Transform serializer = GyroBiasWriter.INSTANCE;
    Transform deserializer = GyroBiasReader.INSTANCE;
    // Falls back to the generic converters when no dedicated ones are set.
    gyroBiasSetting = new Setting<>("gyroBias", defaultBias, GyroBias.class,
        CollectionUtils.listOf(new PositioningFeature[]{android, heading}),
        serializer == null ? SimpleSerializer5.INSTANCE : serializer,
        deserializer == null ? DefaultDeserializer.INSTANCE : deserializer,
        null, CollectionUtils.emptyList());
  }

  public final Setting<GyroBias> getGyroBiasSetting() {
    return this.gyroBiasSetting;
  }

  public final Setting<Boolean> getUseGyroBiasAndroidSetting() {
    return this.useGyroBiasAndroidSetting;
  }

  public final Setting<Boolean> getUseGyroSetting() {
    return this.useGyroSetting;
  }

  public final Setting<Boolean> getUseGyroBiasIosSetting() {
    return this.useGyroBiasIosSetting;
  }

  public final Setting<Boolean> getUseSlHeadingSetting() {
    return this.useSlHeadingSetting;
  }
}
