package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * A map archive's settings.json: one object of setting values by setting name, as the "settings"
 * object of a map file (BuildingMap). Names no setting has are skipped.
 */
public final class Settings {
    private final AllSettings settings;

    private Settings(AllSettings settings) {
        this.settings = settings;
    }

    /** The map's settings. */
    public AllSettings getDimensions() {
        return settings;
    }

    /** How many radios' levels a radio map keeps at once (radioMapCacheSize_android). */
    public int getLevelCacheSize() {
        return (Integer) settings.getSettingMap().get("radioMapCacheSize_android").getValue();
    }

    public static final class Factory {
        private Factory() {
        }

        public static Settings fromJson(String json) throws IOException, SdkException {
            AllSettings settings = new AllSettings();
            try (JsonParser jp = new JsonGeneratorFactory().createParser(json)) {
                if (jp.nextToken() != JsonToken.START_OBJECT) {
                    throw new DeserializeException("Expected a settings object, found " + jp.currentToken());
                }
                while (jp.nextToken() == JsonToken.FIELD_NAME) {
                    Setting<Object> setting = settings.getSettingMap().get(jp.getCurrentName());
                    jp.nextToken();
                    if (setting != null) {
                        setting.setFromJson(jp.getText());
                    } else {
                        jp.skipChildren();
                    }
                }
            }
            return new Settings(settings);
        }
    }
}
