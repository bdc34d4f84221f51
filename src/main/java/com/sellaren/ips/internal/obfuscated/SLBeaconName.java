/*
 * Identifies a beacon by minor and major numbers under one fixed UUID. Its text form is hex minor,
 * dot, hex major, dot, then a fixed suffix. Instances come from the numeric constructor, from
 * parse or the string constructor, or from the nested JSON adapter. The parse and build paths
 * return interned instances. Equality and hashing use only minor and major.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class SLBeaconName extends BeaconNameBase {
    public static final Uuid BEACON_UUID = new Uuid("6E42F68AD0D1467BA23E9D11FA746E43");
    public static final RadioKind TECHNOLOGY = RadioKind.BLE_SLGENERIC;
    private final int major;
    private final int minor;

    /**
     * Collects uuid, major and minor while fields are read. validate has to pass first, because
     * build unboxes major and minor and would throw NullPointerException on a missing one.
     */
    public static class BeaconNameAdapter extends JsonAdapter<SLBeaconName> {
        private Integer major = null;
        private Integer minor = null;
        private String uuid = null;

        @Override
        public void write(JsonGenerator jsonGenerator, SLBeaconName beaconName) throws JsonWriteException, IOException {
            // Writes the same fixed suffix that validate requires when reading.
            jsonGenerator.writeField("uuid", "6e42f68ad0d1467ba23");
            jsonGenerator.writeField("major", SLBeaconName.getMajor(beaconName));
            jsonGenerator.writeField("minor", SLBeaconName.getMinor(beaconName));
        }

        @Override
        public boolean readField(String str, JsonParser jsonParser) throws PositioningException, IOException, SdkException {
            if ("uuid".equals(str)) {
                this.uuid = jsonParser.readString();
            } else if ("major".equals(str)) {
                this.major = jsonParser.readInteger();
            } else if ("minor".equals(str)) {
                this.minor = jsonParser.readInteger();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws MissingFieldException {
            String str = this.uuid;
            if (str == null) {
                throw new MissingFieldException("uuid field is missing");
            } else if (!str.equals("6e42f68ad0d1467ba23")) {
                throw new MissingFieldException("uuid is wrong");
            } else if (this.major == null) {
                throw new MissingFieldException("major field is missing");
            } else if (this.minor == null) {
                throw new MissingFieldException("minor field is missing");
            }
        }

        @Override
        public JsonAdapter<SLBeaconName> createNew() {
            // Returns a fresh adapter with all three fields null, because this one holds parsing
            // state.
            return new BeaconNameAdapter();
        }

        @Override
        public SLBeaconName build() throws SdkException {
            return (SLBeaconName) ObjectInterner.intern(new SLBeaconName(this.major.intValue(), this.minor.intValue()));
        }
    }

    public SLBeaconName(int i, int i2) {
        this.major = i;
        this.minor = i2;
    }

    public static SLBeaconName parse(String str) {
        try {
            // Returns null instead of throwing when the text has the wrong shape or the string
            // constructor rejects it.
            return isWellFormed(str) ? (SLBeaconName) ObjectInterner.intern(new SLBeaconName(str)) : null;
        } catch (SdkException unused) {
            return null;
        }
    }

    @Override
    public RadioKind getType() {
        return TECHNOLOGY;
    }

    public SLBeaconName(String str) throws SdkException {
        try {
            // The string is the reverse of getName: minor first, then major, both parsed as hex.
            // For example, "000a.0003." plus the suffix gives minor 10 and major 3. Any failure
            // inside, including a missing part or bad hex, becomes the same SdkException.
            String[] split = str.split("\\.");
            this.minor = Integer.parseInt(split[0], 16);
            this.major = Integer.parseInt(split[1], 16);
            if (!split[2].equals("6e42f68ad0d1467ba23")) {
                throw new SdkException("Cannon create SLBeaconName, invalid beaconName " + str);
            }
        } catch (Exception unused) {
            throw new SdkException("Cannon create SLBeaconName, invalid beaconName " + str);
        }
    }

    private static boolean isWellFormed(String str) {
        // Checks only the shape: 29 characters with dots at indexes 4 and 9, which leaves 4, 4 and
        // 19 characters, the length of the fixed suffix. The hex content is left to the
        // constructor.
        return str.length() == 29 && str.charAt(4) == '.' && str.charAt(9) == '.';
    }

    @Override
    protected String getSortKey() {
        // The sort key is the name with its dots removed.
        return getName().replace(".", "");
    }

    static int getMinor(SLBeaconName beaconName) {
        return beaconName.minor;
    }

    static int getMajor(SLBeaconName beaconName) {
        return beaconName.major;
    }

    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder();
        sb.append(BeaconId.toHex(Integer.valueOf(this.minor)));
        sb.append('.');
        sb.append(BeaconId.toHex(Integer.valueOf(this.major)));
        sb.append(".6e42f68ad0d1467ba23");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SLBeaconName)) {
            return false;
        }
        SLBeaconName other = (SLBeaconName) obj;
        if (this.minor != other.minor) {
            return false;
        }
        if (this.major != other.major) {
            return false;
        }
        return true;
    }

    @Override
    public BeaconId toLocalRadioId() {
        // The BeaconId receives major before minor.
        return ObjectInterner.intern(new BeaconId(BEACON_UUID, Integer.valueOf(this.major), Integer.valueOf(this.minor)));
    }

    @Override
    public SLBeaconName toBeaconName() {
        return this;
    }

    @Override
    public int hashCode() {
        // Equals 31 × minor + major; for example, minor 2 and major 3 give 65.
        return (this.minor << 5) - this.minor + this.major;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SLBeaconName [beaconName=");
        sb.append(getName());
        sb.append(", minor=");
        sb.append(this.minor);
        sb.append(", major=");
        sb.append(this.major);
        sb.append(']');
        return sb.toString();
    }
}
