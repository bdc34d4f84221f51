package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.util.List;

/**
 * A list of values as JSON text (an array of objects); JsonAdapter implements it.
 */
public interface ListCodec<T> {
    String toJson(List<T> values) throws IOException;

    List<T> fromJson(String json) throws IOException, SdkException;
}
