/*
 * Declares a typed key-value store with two parallel sets of put and get methods, plain and
 * common, plus deletion by key. Getters for primitives cannot return null, so when a value is
 * absent or unreadable they return the sentinel constants below, or false for booleans.
 */
package com.brabevel.core.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KeyValueStore {

    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number;
     * getters return it as the no-value marker.
     */
    double INVALID_DOUBLE = Double.MIN_VALUE;

    /**
     * Long.MIN_VALUE, which is -2^63, marks a missing or unparsable long.
     */
    long INVALID_LONG = Long.MIN_VALUE;

    void putString(@NonNull String key, @NonNull String value);

    void putDouble(@NonNull String key, double value);

    void putLong(@NonNull String key, long value);

    void putBoolean(@NonNull String key, boolean value);

    <T> void putObject(@NonNull String key, @NonNull T value, @NonNull Class<T> mClass);

    @Nullable
    String getString(@NonNull final String key);

    double getDouble(@NonNull final String key);

    long getLong(@NonNull final String key);

    boolean getBoolean(@NonNull final String key);

    @Nullable
    <T> T getObject(@NonNull String key, Class<T> mClass);

    void putCommonString(@NonNull String key, @NonNull String value);

    void putCommonDouble(@NonNull String key, double value);

    void putCommonLong(@NonNull String key, long value);

    void putCommonBoolean(@NonNull String key, boolean value);

    <T> void putCommonObject(@NonNull String key, @NonNull T value, @NonNull Class<T> mClass);

    @Nullable
    String getCommonString(@NonNull String key);

    double getCommonDouble(@NonNull String key);

    long getCommonLong(@NonNull String key);

    boolean getCommonBoolean(@NonNull String key);

    @Nullable
    <T> T getCommonObject(@NonNull String key, Class<T> mClass);

    void deleteValue(@NonNull String key);
}
