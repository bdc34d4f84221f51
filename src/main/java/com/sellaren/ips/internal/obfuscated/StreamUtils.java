package com.sellaren.ips.internal.obfuscated;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * Reads the bytes of an input stream into a UTF-8 string.<br>
     * The input stream is not closed by this method.
     */
    public static String readToString(InputStream inputStream) throws IOException {
        // Closing the byte buffer stream has no effect, and the input stream stays open.
        try (ByteArrayOutputStream stringStream = new ByteArrayOutputStream()) {
            StreamUtils.copy(inputStream, stringStream);
            // Bytes that are not valid UTF-8 are replaced rather than raising an error.
            return stringStream.toString("UTF-8");
        }
    }

    /**
     * Copies the bytes from an input stream to an output stream. <br>
     * <em> Neither stream is closed by this method! </em>
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];

        int length;
        // For a non-empty buffer, read returns -1 at end of stream and otherwise at least one
        // byte. The loop therefore ends only at end of stream, blocking while it waits for data.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
    }
}
