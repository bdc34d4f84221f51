/*
 * Wi-Fi radio id of kind WIFI_GENERIC, identified only by its bssid, with no local radio id or
 * beacon name. The nested adapter writes and reads a single "bssid" string field and builds the id
 * through the throwing constructor. tryCreate turns that SdkException into a null result.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class WifiGenericId extends WifiId {

    public WifiGenericId(String bssid) throws SdkException {
        // Any SdkException here comes from the WifiId constructor.
        super(bssid, RadioKind.WIFI_GENERIC);
    }

    // Returns null when the bssid is rejected.
    public static WifiGenericId tryCreate(String bssid) {
        WifiGenericId ret = null;
        try {
            ret = new WifiGenericId(bssid);
        } catch (SdkException e) {
        }
        return ret;
    }

    @Override
    public LocalRadioId toLocalRadioId() {
        // Always null for this id kind; toBeaconName returns null in the same way.
        return null;
    }

	@Override
	public RadioKind getType() { return source; }

    @Override
    public SLBeaconName toBeaconName() {
        return null;
    }

    @Override
    public String toString() {
        return "WifiGenericId [bssid=" + bssid + "]";
    }

    public static class WifiGenericIdAdapter extends JsonAdapter<WifiGenericId> {
        private String bssid = null;

        @Override
        public void write(JsonGenerator generator, WifiGenericId obj) throws JsonWriteException, IOException {
            generator.writeStringField("bssid", obj.bssid);
        }

        @Override
        public boolean readField(String fieldName, JsonParser parser)
                throws PositioningException, IOException, SdkException {
            boolean ret = true;
            if ("bssid".equals(fieldName)) {
                // getText returns the current token's text, so a repeated bssid field keeps the
                // last value.
                bssid = parser.getText();
            } else {
                ret = false;
            }
            return ret;
        }

        @Override
        public void validate() throws MissingFieldException {
            // Only a missing field fails here. Any check on the bssid's content happens when build
            // calls the constructor.
            if (bssid == null) {
                throw new MissingFieldException("bssid field is missing");
            }
        }

        @Override
        public JsonAdapter<WifiGenericId> createNew() {
            return new WifiGenericIdAdapter();
        }

        @Override
        public WifiGenericId build() throws SdkException {
            return new WifiGenericId(bssid);
        }
    }

}
