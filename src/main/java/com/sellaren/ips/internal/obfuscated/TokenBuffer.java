package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.ObjectCodec;

/**
 * JSON tokens kept in memory to be read again later (jackson-databind's TokenBuffer), read back
 * through the SDK's parser.
 */
public class TokenBuffer extends com.fasterxml.jackson.databind.util.TokenBuffer {
    public TokenBuffer(ObjectCodec codec, boolean hasNativeIds) {
        super(codec, hasNativeIds);
    }

    @Override
    public JsonParser asParser() {
        return new JsonParser(super.asParser());
    }
}
