package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

/**
 * The JDK's Unsafe and the offsets the primitive hash collections use to read an int key inside
 * a long[] slot: ARRAY_BASE_OFFSET is where a long[]'s elements start, INT_OFFSET where the low
 * int lies within an 8-byte slot on this machine's byte order.
 */
public interface UnsafeUtil {
    Unsafe UNSAFE = Holder.unsafe();
    long ARRAY_BASE_OFFSET = UNSAFE.arrayBaseOffset(long[].class);
    long INT_OFFSET = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? 0L : 4L;

    final class Holder {
        private Holder() {
        }

        static Unsafe unsafe() {
            try {
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                return (Unsafe) field.get(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
