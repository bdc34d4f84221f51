/*
 * Identifies an iBeacon-style radio by uuid, major and minor, and converts between that triple and
 * the text form "minor_major_uuid", where minor and major are hex of at least four digits.
 * Instances come from the constructors, from tryParse or from the nested JSON adapter, and the
 * last two pass results through ObjectInterner. The hash is computed once, because every field is
 * final. toBeaconName gives a name only to beacons with the fixed SLBeaconName uuid.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class BeaconId extends LocalRadioId {
    public static final RadioKind RADIO_TYPE = RadioKind.BLE_IBEACON;

    private final Uuid uuid;
    private final Integer major;
    private final Integer minor;
    /**
     * Cached result of computeHash; it stays valid because uuid, major and minor never change
     * after construction.
     */
    private final int hash;

    public BeaconId(Uuid uuid, Integer major, Integer minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.hash = computeHash();

        // Both numbers are required, so getMajor and getMinor can unbox them without a null check.
        if (major == null || minor == null) {
            throw new IllegalArgumentException("major/minor in BeaconId cannot be null");
        }
    }

    /**
     * Example: 10 becomes "a", is formatted to "   a" and then becomes "000a". Values above 0xffff
     * keep all their digits (70000 gives "11170"), negative values give eight digits from
     * Integer.toHexString, and null becomes "XXXX".
     */
    public static String toHex(Integer x) {
        if (x == null) {
            return "XXXX";
        }
        return String.format("%4s", Integer.toHexString(x.intValue())).replace(" ", "0");
    }

    /**
     * Returns null instead of throwing for any malformed string; a parsed id is interned, so
     * repeated parses of equal ids can share one instance.
     */
    public static BeaconId tryParse(String id) {
      try {
        return ObjectInterner.intern(new BeaconId(id));
      } catch (Exception e) {
        return null;
      }
    }

    static Integer majorOf(BeaconId of) {
      return of.major;
    }

    static Integer minorOf(BeaconId of) {
      return of.minor;
    }

    /**
     * Expects "minor_major_uuid" with minor first, both in hex; "000a_0001_<uuid>" gives minor 10
     * and major 1. Segments after the third are ignored. Any failure, including a null id, becomes
     * SdkException.
     */
    public BeaconId(String id) throws SdkException {
        try {
          String[] idStrings = id.split("_");
          minor = Integer.parseInt(idStrings[0], 16);
          major = Integer.parseInt(idStrings[1], 16);
          uuid = new Uuid(idStrings[2]);
          hash = computeHash();
        } catch (Exception e) {
          throw new SdkException("Cannon create BeaconId, invalid id string " + id);
        }
    }

    /**
     * Puts minor before major, the order the string constructor reads them in, and lowercases the
     * uuid. Example: uuid "AB", major 1 and minor 10 give "000a_0001_ab".
     */
    public static String formatId(String uuid, Integer major, Integer minor) {
        return toHex(minor) + "_" + toHex(major) + "_" + uuid.toLowerCase();
    }


    /**
     * Joins the uuid id string with the decimal major and minor, so major 1 with minor 23 and
     * major 12 with minor 3 give the same text and hash; equals still tells them apart.
     */
    private int computeHash() {
      return (uuid.toIdString() + major + minor).hashCode();
    }

    @Override
    protected String getSortKey() {
      // The key starts with the hex minor, then the hex major, then the lowercase uuid, with no
      // separators.
      return BeaconId.toHex(minor) + BeaconId.toHex(major) + uuid.toUuidString().toLowerCase();
    }

    public int getMajor() {
        return major;
    }

    public BeaconId(String uuid, Integer major, Integer minor) {
        this(new Uuid(uuid), major, minor);
    }

    public int getMinor() {
        return minor;
    }

    static Uuid uuidOf(BeaconId of) {
      return of.uuid;
    }

    @Override
    public RadioKind getType() {
        return RADIO_TYPE;
    }

    @Override
    public String getName() {
        // Uses the uuid's id-string form, whereas toString and getSortKey use its uuid-string
        // form.
        return formatId(uuid.toIdString(), major, minor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeaconId)) {
            return false;
        }
        BeaconId otherBeacon = (BeaconId) obj;
        if (!uuid.equals(otherBeacon.uuid)) {
            return false;
        }
        if (!major.equals(otherBeacon.major)) {
            return false;
        }
        return minor.equals(otherBeacon.minor);
    }

    @Override
    public BeaconId toLocalRadioId() {
        return this;
    }

    @Override
    public SLBeaconName toBeaconName() {
        // Any other uuid has no beacon name and yields null.
        if (!uuid.equals(SLBeaconName.BEACON_UUID) ) {
            return null;
        }
        return ObjectInterner.intern(new SLBeaconName(major.intValue(), minor.intValue()));
    }


    @Override
    public int hashCode() {
        return hash;
    }

    public String getUuidString() {
        return this.uuid.toUuidString().toLowerCase();
    }

    @Override
    public String toString() {
        return "BeaconId [uuid=" + this.uuid.toUuidString().toLowerCase() + ", major=" + major + ", minor=" + minor + "]";
    }

    /**
     * Collects fields as readField sees them, and then validate and build turn them into an
     * interned BeaconId. createNew hands out a fresh adapter, so these fields are not reused
     * across reads.
     */
    public static class Adapter extends com.sellaren.ips.internal.obfuscated.JsonAdapter<BeaconId> {

        private Uuid uuid = null;
        private Integer major = null;
        private Integer minor = null;


        @Override
        public void write(JsonGenerator generator, BeaconId beaconId) throws JsonWriteException, IOException {
            // Writes the uuid as lowercase text and major and minor as JSON numbers.
            generator.writeStringField("uuid", BeaconId.uuidOf(beaconId).toUuidString().toLowerCase());
            generator.writeNumberField("major", BeaconId.majorOf(beaconId).intValue());
            generator.writeNumberField("minor", BeaconId.minorOf(beaconId).intValue());
        }

        @Override
        public boolean readField(String key, JsonParser parser) throws IOException, DescriptiveException {

            if ("uuid".equals(key)) {
                try {
                    // A malformed uuid surfaces as DescriptiveException; unknown keys return
                    // false.
                    uuid = new Uuid(parser.getText());
                } catch (IllegalArgumentException e) {
                    throw new DescriptiveException("BeaconId: uuid could not be parsed!");
                }
            } else if ("major".equals(key)) {
                major = parser.getIntValue();
            } else if ("minor".equals(key)) {
                minor = parser.getIntValue();
            } else {
                return false;
            }
            return true;
        }

        /**
         * Must pass before build, because the constructor cannot take missing values.
         */
        @Override
        public void validate() throws MissingFieldException {
            if (uuid == null) {
                throw new MissingFieldException("uuid field is missing");
            }

            if (major == null) {
                throw new MissingFieldException("major field is missing");
            }

            if (minor == null) {
                throw new MissingFieldException("minor field is missing");
            }
        }

        @Override
        public com.sellaren.ips.internal.obfuscated.JsonAdapter<BeaconId> createNew() {
            return new Adapter();
        }

        @Override
        public BeaconId build() throws SdkException {
            return ObjectInterner.intern(new BeaconId(this.uuid, this.major, this.minor));
        }

    }

}
