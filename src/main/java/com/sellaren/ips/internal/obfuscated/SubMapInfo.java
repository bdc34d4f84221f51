/*
 * Describes a sub map by id, name, enabled flag, path type and optional creation and update times.
 * Sorting uses the name alone, while equals and hashCode use all six fields. The nested JSON
 * adapter gathers values through repeated readField calls, then validate checks the required ones,
 * then build creates the SubMapInfo. write emits the same keys, and it skips the two times when
 * they are null.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;

public class SubMapInfo implements Comparable<SubMapInfo>, Internable {

    protected final StringId id;
    protected String name;
    protected Boolean enabled;
    protected PathType type;
    /**
     * Both times may be null; validate does not require them.
     */
    protected Long creationTime, updateTime;

    public SubMapInfo(StringId id, String name, Boolean enabled, PathType type, Long creationTime, Long updateTime) {
        super();
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.type = type;
        this.creationTime = creationTime;
        this.updateTime = updateTime;
    }

    // Named sub maps sort before unnamed ones.
    public int compareNames(SubMapInfo objY) {
        // When both names are present, a fresh Collator decides the order.
        if (name != null && objY.name != null) {
            Collator c = new Collator();
            return c.compare(name, objY.name);
        } else {
            // Two unnamed sub maps compare as 0. A name such as "alpha" against null gives -1.
            if (name != null)
                return -1;
            else if (objY.name != null)
                return 1;
            else
                return 0;
        }
    }


    /**
     * Copies each field reference as-is; id stays final in the copy.
     */
    public SubMapInfo(SubMapInfo obj) {
        this.id = obj.id;
        this.name = obj.name;
        this.enabled = obj.enabled;
        this.type = obj.type;
        this.creationTime = obj.creationTime;
        this.updateTime = obj.updateTime;
    }


    public StringId getId() {
        return id;
    }


    @Override
    public int compareTo(SubMapInfo other) {
        // Two sub maps with the same name but different ids compare as 0 here, yet equals returns
        // false for them.
        return compareNames(other);
    }


    public String getName() {
        return name;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the check uses getClass, an instance of a subclass is never equal to a plain
        // SubMapInfo.
        if (getClass() != obj.getClass())
            return false;
        SubMapInfo other = (SubMapInfo) obj;
        if (creationTime == null) {
            if (other.creationTime != null)
                return false;
        } else if (!creationTime.equals(other.creationTime))
            return false;
        if (enabled == null) {
            if (other.enabled != null)
                return false;
        } else if (!enabled.equals(other.enabled))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        // type is compared by reference, not with equals.
        if (type != other.type)
            return false;
        if (updateTime == null) {
            if (other.updateTime != null)
                return false;
        } else if (!updateTime.equals(other.updateTime))
            return false;
        return true;
    }

    public PathType getType() {
        return type;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines the same six fields as equals, with each null counting as 0. When all six are
        // null the result is 31 to the sixth power, 887503681.
        result = prime * result + ((creationTime == null) ? 0 : creationTime.hashCode());
        result = prime * result + ((enabled == null) ? 0 : enabled.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((updateTime == null) ? 0 : updateTime.hashCode());
        return result;
    }


    @Override
    public String toString() {
        return "SubMapInfo [id=" + id + ", name=" + name + ", enabled=" + enabled + ", type=" + type + ", creationTime=" + creationTime + ", updateTime=" + updateTime + "]";
    }


    public static class SubMapInfoJsonAdapter extends JsonAdapter<SubMapInfo> {

        /**
         * Holds the values parsed so far. Each field starts null, so any key that never arrives
         * stays null.
         */
        StringId id = null;
        String name = null;
        Boolean enabled = null;
        PathType type = null;
        Long creationTime = null, updateTime = null;

        @Override
        public void write(JsonGenerator gen, SubMapInfo obj) throws JsonWriteException, IOException {
            // id, name, enabled and type are written without a null check; these are exactly the
            // four fields validate requires.
            gen.writeStringField("id", obj.id.toString());
            gen.writeStringField("name", obj.name);
            gen.writeBooleanField("enabled", obj.enabled.booleanValue());
            gen.writeStringField("type", obj.type.name());

            // A time is written only when present, so a null time produces no key.
            if (obj.updateTime != null) {
                gen.writeNumberField("updateTime", obj.updateTime.longValue());
            }

            if (obj.creationTime != null) {
                gen.writeNumberField("creationTime", obj.creationTime.longValue());
            }

        }


        @Override
        public boolean readField(String key, JsonParser parser) throws PositioningException, IOException, SdkException {
            // Returns true when the key is one of the six known names and its value has been read.
            // For any other key it returns false and reads nothing from the parser.
            if ("id".equals(key)) {
                id = new StringId(parser.readString());
            } else if ("name".equals(key)) {
                name = parser.readString();
            } else if ("enabled".equals(key)) {
                enabled = parser.readBoolean();
            } else if ("type".equals(key)) {
                type = PathType.fromLabel(parser.readString());
            } else if ("updateTime".equals(key)) {
                updateTime = parser.readLong();
            } else if ("creationTime".equals(key)) {
                creationTime = parser.readLong();
            } else {
                return false;
            }
            return true;
        }


        @Override
        public void validate() throws MissingFieldException {
            // Only the first missing required field is reported; creationTime and updateTime may
            // stay null.
            if (id == null)
                throw new MissingFieldException("id object is missing");
            if (name == null)
                throw new MissingFieldException("name object is missing");
            if (enabled == null)
                throw new MissingFieldException("enabled object is missing");
            if (type == null)
                throw new MissingFieldException("type object is missing");
        }


        @Override
        public SubMapInfo build() {
            // Passes the fields as they stand, so validate must run first for the required ones to
            // be non-null.
            SubMapInfo submapInfo = new SubMapInfo(id, name, enabled, type, creationTime, updateTime);
            return submapInfo;
        }


        @Override
        public SubMapInfoJsonAdapter createNew() {
            // The returned adapter has all fields null, so values from one read never carry into
            // another.
            return new SubMapInfoJsonAdapter();
        }

    }

}
