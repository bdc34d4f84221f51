package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The path of a sub path map: its links in the order the path runs through them. Written as the
 * fields of an object, {"linkIds": [..]}.
 */
public final class NetworkPath {
    private final List<LinkId> linkIds;

    public NetworkPath(List<LinkId> linkIds) {
        this.linkIds = linkIds;
    }

    public List<LinkId> getLinkIds() {
        return linkIds;
    }

    /**
     * Reads the object the parser stands on.
     */
    public static NetworkPath read(JsonParser parser) throws IOException, SdkException {
        List<LinkId> linkIds = null;
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String key = parser.getCurrentName();
            parser.nextToken();
            if ("linkIds".equals(key)) {
                linkIds = new ArrayList<>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    linkIds.add(new LinkId(parser.getIntValue()));
                }
            } else {
                parser.skipChildren();
            }
        }
        if (linkIds == null) {
            throw new MissingFieldException("linkIds field is missing");
        }
        return new NetworkPath(linkIds);
    }

    public void write(JsonGenerator generator) throws IOException {
        generator.writeArrayFieldStart("linkIds");
        for (LinkId linkId : linkIds) {
            generator.writeNumber(linkId.getValue());
        }
        generator.writeEndArray();
    }

    /**
     * Drops the links the path holds.
     */
    public void release() {
        linkIds.clear();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NetworkPath && linkIds.equals(((NetworkPath) other).linkIds);
    }

    @Override
    public int hashCode() {
        return linkIds.hashCode();
    }

    @Override
    public String toString() {
        return "NetworkPath" + linkIds;
    }
}
