/*
 * Wi-Fi identifier for the 5 GHz band, built from a BSSID, with a JSON adapter that reads and
 * writes only the bssid field. It has no local radio id or beacon name and returns null for both.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class Wifi5GHzId extends WifiId {
    public Wifi5GHzId(String bssid) throws SdkException {
        super(bssid, RadioKind.WIFI_5GHz);
    }

    @Override
    public RadioKind getType() {
        return source;
    }

    @Override
    public BeaconId toLocalRadioId() {
        return null;
    }

    @Override
    public SLBeaconName toBeaconName() {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Wifi5GHzId [");
        builder.append("bssid=").append(bssid);
        builder.append("]");
        return builder.toString();
    }

    public static class Wifi5GHzIdAdapter extends JsonAdapter<Wifi5GHzId> {
        /**
         * Holds the parsed value between readField and build; one adapter instance carries one
         * object's state, which is why createNew returns a fresh adapter.
         */
        private String bssid = null;

        @Override
        public void write(final JsonGenerator gen, final Wifi5GHzId value) throws JsonWriteException, IOException {
            gen.writeStringField("bssid", value.bssid);
        }

        @Override
        public boolean readField(final String name, final JsonParser jp) throws PositioningException, IOException, SdkException {
            if ("bssid".equals(name)) {
                bssid = jp.getText();
                // Returning true marks the field as consumed; any other name returns false and is
                // left to the caller.
                return true;
            }
            return false;
        }

        @Override
        public void validate() throws MissingFieldException {
            if (bssid == null) {
                throw new MissingFieldException("bssid field is missing");
            }
        }

        @Override
        public JsonAdapter<Wifi5GHzId> createNew() {
            return new Wifi5GHzIdAdapter();
        }

        @Override
        public Wifi5GHzId build() throws SdkException {
            // Meant to follow validate, which throws MissingFieldException when no bssid was read;
            // the new id is passed through ObjectInterner.intern and that call's result is
            // returned.
            return ObjectInterner.intern(new Wifi5GHzId(bssid));
        }
    }
}
