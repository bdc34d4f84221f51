/*
 * Stream helpers: copyTo moves every byte from an input stream to an output stream through one
 * reusable buffer and returns how many bytes it moved, and readBytes collects a whole stream into
 * a byte array on top of it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtilsKt {
    public static final long copyTo(InputStream inputStream, OutputStream out, int i) throws IOException {
        Preconditions.checkNotNullParameter(inputStream, "<this>");
        Preconditions.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[i];
        int read = inputStream.read(buffer);
        long j = 0;
        // A read of 0 bytes keeps the loop going; only a negative result, the end-of-stream
        // signal, stops the copy.
        while (read >= 0) {
            out.write(buffer, 0, read);
            j += (long) read;
            read = inputStream.read(buffer);
        }
        return j;
    }

    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufSize, int i, Object obj) throws IOException {
        // Bit 2 of the mask means the caller left bufSize out, so 8192 is used; readBytes passes
        // mask 2 for this.
        if ((i & 2) != 0) {
            bufSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufSize);
    }

    public static final byte[] readBytes(InputStream inputStream) {
        try {
            Preconditions.checkNotNullParameter(inputStream, "<this>");
            // The starting capacity is 8192, or more when available() reports a larger number of
            // bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            copyTo$default(inputStream, out, 0, 2, null);
            byte[] byteArray = out.toByteArray();
            Preconditions.checkNotNullExpressionValue(byteArray, "buffer.toByteArray()");
            return byteArray;
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged, so an IOException can escape
            // although the method declares none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
