/*
 * Factory that picks a channel implementation from a capacity value and a buffer-overflow policy,
 * passing the optional transform through to whichever channel it builds. The $default variant
 * fills omitted arguments from a bitmask before delegating to Channel.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ChannelKt {
    public static /* synthetic */ Channel Channel$default(int i, BufferOverflowPolicy bufferOverflowPolicy, Transform transform, int i2, Object obj) {
        // Bit 1 defaults capacity to 0, bit 2 defaults the policy to SUSPEND and bit 4 defaults
        // the transform to null; for example mask 3 gives Channel(0, SUSPEND, transform), which
        // returns a RendezvousChannel.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            bufferOverflowPolicy = BufferOverflowPolicy.SUSPEND;
        }
        if ((i2 & 4) != 0) {
            transform = null;
        }
        return Channel(i, bufferOverflowPolicy, transform);
    }

    public static final <E> Channel<E> Channel(int i, BufferOverflowPolicy bufferOverflowPolicy, Transform<? super E, EmptyResult> transform) {
        AbstractChannel conflatedChannel;
        // Capacity -2 uses the companion's default buffer size under SUSPEND, but a buffer of 1
        // under any other policy.
        if (i == -2) {
            return new BufferedChannel(bufferOverflowPolicy == BufferOverflowPolicy.SUSPEND ? Channel.COMPANION.getDefaultBuffer() : 1, bufferOverflowPolicy, transform);
        }
        // Capacity -1 always yields a conflated channel and is accepted only with SUSPEND; any
        // other policy throws.
        if (i == -1) {
            if (bufferOverflowPolicy == BufferOverflowPolicy.SUSPEND) {
                return new ConflatedChannel(transform);
            }
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
        } else if (i == 0) {
            return bufferOverflowPolicy == BufferOverflowPolicy.SUSPEND ? new RendezvousChannel(transform) : new BufferedChannel(1, bufferOverflowPolicy, transform);
        } else {
            if (i != Integer.MAX_VALUE) {
                // Capacity 1 with DROP_OLDEST behaves as a conflated channel; every other finite
                // capacity becomes a buffered channel of exactly that size.
                if (i != 1 || bufferOverflowPolicy != BufferOverflowPolicy.DROP_OLDEST) {
                    conflatedChannel = new BufferedChannel(i, bufferOverflowPolicy, transform);
                } else {
                    conflatedChannel = new ConflatedChannel(transform);
                }
                return conflatedChannel;
            }
            // Integer.MAX_VALUE, whatever the policy, yields an unbounded channel.
            return new UnlimitedChannel(transform);
        }
    }

}
