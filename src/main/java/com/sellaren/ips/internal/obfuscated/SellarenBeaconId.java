/*
 * Identifies a beacon by the id string it broadcasts: the sort key, the name, equality and the
 * hash all use that one string, and the nested adapter writes the id as the JSON field "id" and
 * reads it back from that field.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

/**
 * The radio id of a Sellaren beacon: the id the beacon broadcasts, kept as given.
 */
public final class SellarenBeaconId extends RadioId {
    private final String id;

    public SellarenBeaconId(String id) {
        // Rejects a null id, so equals and hashCode never meet one.
        Preconditions.checkParameterIsNotNull(id, "id");
        this.id = id;
    }

    @Override
    protected String getSortKey() {
        return id;
    }

    @Override
    public RadioKind getType() {
        return RadioKind.BLE_SENIONBEACON;
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public LocalRadioId toLocalRadioId() {
        return null;
    }

    @Override
    public SLBeaconName toBeaconName() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        // Exact string comparison: "A1" and "a1" are different beacons, which matches hashCode.
        return other instanceof SellarenBeaconId && id.equals(((SellarenBeaconId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /** Reads and writes the id as the field "id". */
    public static final class SellarenBeaconIdAdapter extends JsonAdapter<SellarenBeaconId> {
        /**
         * Read state; createNew gives each object read a fresh adapter with id unset.
         */
        private String id;

        @Override
        public void write(JsonGenerator jg, SellarenBeaconId obj) throws IOException {
            jg.writeStringField("id", obj.id);
        }

        @Override
        public boolean readField(String name, JsonParser jp) throws IOException {
            if (!"id".equals(name)) {
                return false;
            }
            // A repeated "id" field overwrites the earlier value, so the last one wins.
            id = jp.getText();
            return true;
        }

        @Override
        public void validate() throws MissingFieldException {
            // Checked before build, which with a null id would fail in the constructor instead.
            if (id == null) {
                throw new MissingFieldException("id field is missing");
            }
        }

        @Override
        public SellarenBeaconId build() {
            return new SellarenBeaconId(id);
        }

        @Override
        public JsonAdapter<SellarenBeaconId> createNew() {
            return new SellarenBeaconIdAdapter();
        }
    }
}
