/*
 * Position on a navigation network, given as a link id and a distance along it, with JSON reading
 * and writing and value equality. fromJson expects the parser to yield field names until the end
 * of an object. writeJson writes the two fields into an object that the caller opens and closes.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

public class NetworkPosition {
    private LinkId linkId;
    private double distance;

    /**
     * Copies share the same LinkId object; only the reference is copied, here and in clone.
     */
    public NetworkPosition(NetworkPosition other) {
        linkId = other.linkId;
        distance = other.distance;
    }

    @Override
    public NetworkPosition clone() {
        return new NetworkPosition(linkId, distance);
    }

    public NetworkPosition(LinkId linkId, double distance) {
        this.linkId = linkId;
        this.distance = distance;
    }

    public static NetworkPosition fromJson(JsonParser jp) throws IOException, DescriptiveException {
        LinkId linkId = null;
        Double distance = null;


        int iteration = 0;

        // At most 1000 fields are read. Reaching the 1001st makes fromJson throw rather than keep
        // reading malformed input.
        int iterationThreshold = 1000;
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            if (iteration++ >= iterationThreshold) {
                throw new DescriptiveException("Hit the iteration threshold, parsing failed.");
            }

            String fieldName = jp.getCurrentName();
            // Moves from the field name onto its value, so the branches below read the value
            // token.
            jp.nextToken();

            if ("linkId".equals(fieldName)) {
                linkId = new LinkId(jp.getIntValue());
            } else if ("distance".equals(fieldName)) {
                distance = jp.getDoubleValue();
            } else {
                // Unknown fields are skipped, and skipChildren passes over a nested object or
                // array in one step.
                if (jp.currentToken() != null) {
                    jp.skipChildren();
                }
            }
        }

        // Both fields are required. A field may appear more than once, and its last value wins.
        if (linkId == null) {
            throw new MissingFieldException("linkId object is missing");
        }

        if (distance == null) {
            throw new MissingFieldException("distance field is missing");
        }

        return new NetworkPosition(linkId, distance);
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }


    public void writeJson(JsonGenerator jw) throws JsonWriteException, IOException {
        // Writes only the two fields and no start or end of object, so the caller must already be
        // inside an object.
        jw.writeNumberField("linkId", linkId.getValue());
        jw.writeField("distance", distance);
    }

    public void setLinkId(LinkId linkId) {
        this.linkId = linkId;
    }

    public double getDistance() {
        return this.distance;
    }

    public LinkId getLinkId() {
        return this.linkId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        NetworkPosition other = (NetworkPosition) obj;
        // Any difference in the raw bit patterns is at least 1, far above 1e-13, so distances
        // match only when their bits are identical. As a result 0.0 and -0.0 differ, and a NaN
        // equals the same NaN. This agrees with hashCode, which also hashes the raw bits.
        if (Math.abs((double) (Double.doubleToLongBits(distance)
                - Double.doubleToLongBits(other.distance))) >= 1e-13) {
            return false;
        }

        if (linkId == null) {
            if (other.linkId != null) {
                return false;
            }
        } else if (!linkId.equals(other.linkId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp = Double.doubleToLongBits(distance);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((linkId == null) ? 0 : linkId.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "NetPos: linkId = " + linkId + ", distance = " + distance;
    }
}
