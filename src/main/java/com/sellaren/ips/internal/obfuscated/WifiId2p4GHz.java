/*
 * Identifies a 2.4 GHz Wi-Fi access point by its BSSID and passes that radio kind to WifiId. It is
 * neither a local beacon nor a named beacon, so both conversions return null. The nested Adapter
 * reads and writes the single bssid field and builds an interned instance.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class WifiId2p4GHz extends WifiId {

    public WifiId2p4GHz(String bssid) throws SdkException {
        super(bssid, RadioKind.WIFI_2p4GHz);
    }

    @Override
    public RadioKind getType() {
        // Returns the source field inherited from WifiId.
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
        return "Wifi2p4GHzId [bssid=" + bssid + "]";
    }

    public static class Adapter extends JsonAdapter<WifiId2p4GHz> {

        private String bssid = null;

        @Override
        public void write(JsonGenerator generator, WifiId2p4GHz value) throws JsonWriteException, IOException {
            generator.writeStringField("bssid", value.bssid);
        }

        @Override
        public boolean readField(String key, JsonParser parser)
                throws PositioningException, IOException, SdkException {
            // Only "bssid" is consumed; any other key returns false.
            if ("bssid".equals(key)) {
                bssid = parser.getText();
                return true;
            }

            return false;
        }

        @Override
        public void validate() throws MissingFieldException {
            // Catches a missing bssid before build passes it to the constructor, which can throw
            // SdkException.
            if (bssid == null) {
                throw new MissingFieldException("bssid field is missing");
            }

        }

        @Override
        public com.sellaren.ips.internal.obfuscated.JsonAdapter<WifiId2p4GHz> createNew() {
            return new Adapter();
        }

        @Override
        public WifiId2p4GHz build() throws SdkException {
            // ObjectInterner may hand back an existing equal instance instead of the new one.
            return ObjectInterner.intern(new WifiId2p4GHz(bssid));
        }

    }

}
