/*
 * Adapts a MessageDigest to a two-argument callback: each call feeds the first count bytes of a
 * buffer into the digest, so data can be hashed chunk by chunk.
 */
package com.sellaren.ips.internal.obfuscated;

import java.security.MessageDigest;

final class DigestUpdater extends ArityFunction implements Block {
    final MessageDigest digest;

    DigestUpdater(MessageDigest messageDigest) {
        super(2);
        this.digest = messageDigest;
    }

    @Override
    public Object invoke(Object buffer, Object count) {
        // Arguments arrive as Objects; a buffer that is not a byte array or a count that is not a
        // Number fails with ClassCastException.
        update((byte[])buffer, ((Number)count).intValue());
        return EmptyResult.INSTANCE;
    }

    public final void update(byte[] buffer, int count) {
        Preconditions.checkParameterNotNull(buffer, "buffer");
        this.digest.update(buffer, 0, count);
    }
}
