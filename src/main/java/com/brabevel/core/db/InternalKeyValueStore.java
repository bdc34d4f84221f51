/*
 * Stores key-value pairs in a native store reached through a shared native pointer, using two
 * separate sets of methods. The plain put methods turn every value into text: numbers through
 * String.valueOf, booleans through Boolean.toString and objects through Gson JSON. The plain
 * getters read that text back and parse it, so a value must be read with the type it was written
 * with. The common methods keep strings and objects as text but send longs, booleans and doubles
 * to native code as doubles. Read failures are logged and returned as null, INVALID_DOUBLE,
 * INVALID_LONG or false instead of being thrown.
 */
package com.brabevel.core.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.util.CppSharedPtr;

public final class InternalKeyValueStore implements KeyValueStore {

    static {
        // Loads the native library when the class is initialized, so the native methods below are
        // bound before any instance calls them.
        System.loadLibrary("multiplatform");
    }

    /**
     * Handle to the native store; every native call receives it, and this class never replaces it.
     */
    private final CppSharedPtr nativePtr;
    /**
     * One Gson instance serves both the plain and the common object paths, so objects round-trip
     * through the same Gson defaults.
     */
    private final Gson gson;

    public InternalKeyValueStore(CppSharedPtr nativePtr) {
        this.nativePtr = nativePtr;
        this.gson = new Gson();
    }

    @Override
    public final void putString(@NonNull String key, @NonNull String value) {
        putValue0(nativePtr, key, value);
    }

    @Override
    public final void putDouble(@NonNull String key, double value) {
        // Stored as decimal text, for example 2.5 becomes "2.5", which getDouble parses back with
        // Double.parseDouble.
        putValue0(nativePtr, key, String.valueOf(value));
    }

    @Override
    public final void putLong(@NonNull String key, long value) {
        putValue0(nativePtr, key, String.valueOf(value));
    }

    @Override
    public final void putBoolean(@NonNull String key, boolean value) {
        putValue0(nativePtr, key, Boolean.toString(value));
    }

    @Override
    public final <T> void putObject(@NonNull String key, @NonNull T value, @NonNull Class<T> mClass) {
        // Serializes using the declared class rather than the runtime type, and stores the JSON
        // text in the plain string slot.
        putValue0(nativePtr, key, gson.toJson(value, mClass));
    }

    @Override
    public final String getString(@NonNull String key) {
        // Catching Error as well as Exception also covers failures that come out of the native
        // call; the key is logged and null is returned.
        try {
            return getValue0(nativePtr, key);
        } catch (final Error | Exception e) {
            Plog.w("Error retrieving value with key = " + key +
                    " \n Error =  " + e.getMessage());
            return null;
        }
    }

    @Override
    public final double getDouble(@NonNull String key) {
        String value = getString(key);
        // A missing value, a failed read and stored text that is not a number all end in
        // INVALID_DOUBLE, so the caller cannot tell them apart.
        if (value == null) {
            return INVALID_DOUBLE;
        } else {
            try {
                return Double.parseDouble(value);
            } catch (final NumberFormatException ignored) {
                Plog.w("Can not parse stored double");
                return INVALID_DOUBLE;
            }
        }
    }

    @Override
    public final long getLong(@NonNull String key) {
        String value = getString(key);
        // Text such as "12.0", which putDouble writes, fails Long.parseLong and yields
        // INVALID_LONG, so a value written as a double cannot be read back as a long.
        if (value == null) {
            return INVALID_LONG;
        } else {
            try {
                return Long.parseLong(value);
            } catch (final NumberFormatException ignored) {
                Plog.w("Can not parse stored long");
                return INVALID_LONG;
            }
        }
    }

    @Override
    public final boolean getBoolean(@NonNull String key) {
        String value = getString(key);
        if (value == null) {
            return false;
        } else {
            try {
                // Boolean.parseBoolean returns true only for "true" in any letter case and false
                // for any other text, so only a value written by putBoolean with true reads as
                // true.
                return Boolean.parseBoolean(value);
            } catch (final NumberFormatException ignored) {
                Plog.w("Can not parse stored boolean");
                return false;
            }
        }
    }

    @Nullable
    @Override
    public final <T> T getObject(@NonNull String key, Class<T> mClass) {
        // getString yields null for a missing value or a failed read, and Gson's fromJson returns
        // null for a null string, so that case reaches the caller as null without an exception.
        String json = getString(key);
        try {
            return gson.fromJson(json, mClass);
        } catch (final JsonSyntaxException exception) {
            Plog.w("Could not parse persisted object. Error message: " + exception.getMessage());
            return null;
        }
    }

    @Override
    public final void putCommonString(@NonNull String key, @NonNull String value) {
        // Paired with getCommonString; putCommonObject also writes its JSON through this same
        // native call.
        putCommonStringValue0(nativePtr, key, value);
    }

    @Override
    public final void putCommonDouble(@NonNull String key, double value) {
        putCommonDoubleValue0(nativePtr, key, value);
    }

    @Override
    public final void putCommonLong(@NonNull String key, long value) {
        // The long widens to a double here, so magnitudes above 2^53 are rounded to the nearest
        // representable double; getCommonLong casts the value back.
        putCommonDoubleValue0(nativePtr, key, value);
    }

    @Override
    public final void putCommonBoolean(@NonNull String key, boolean value) {
        double doubleVal;
        // Booleans are stored as 1 or 0, and getCommonBoolean treats only exactly 1.0 as true.
        if (value) {
            doubleVal = 1;
        } else {
            doubleVal = 0;
        }
        putCommonDoubleValue0(nativePtr, key, doubleVal);
    }

    @Override
    public final <T> void putCommonObject(@NonNull String key, @NonNull T value, @NonNull Class<T> mClass) {
        putCommonStringValue0(nativePtr, key, gson.toJson(value, mClass));
    }

    @Override
    @Nullable
    public final String getCommonString(@NonNull String key) {
        try {
            return getCommonStringValue0(nativePtr, key);
        } catch (final Error | Exception e) {
            Plog.w("Error retrieving common value with key = " + key +
                    " \n Error =  " + e.getMessage());
            return null;
        }
    }

    @Override
    public final double getCommonDouble(@NonNull String key) {
        try {
            // INVALID_DOUBLE is handed to native code as the default for the lookup, and an
            // exception also yields it.
            return getCommonDoubleValue0(nativePtr, key, INVALID_DOUBLE);
        } catch (final Error | Exception e) {
            Plog.w("Error retrieving common value with key = " + key +
                    " \n Error =  " + e.getMessage());
            return INVALID_DOUBLE;
        }
    }

    @Override
    public final long getCommonLong(@NonNull String key) {
        try {
            // INVALID_LONG widens to exactly -2^63 as a double, and casting that back gives
            // Long.MIN_VALUE again; any other double is truncated toward zero, so a stored 3.9
            // reads as 3.
            double doubleVal = getCommonDoubleValue0(nativePtr, key, INVALID_LONG);
            return (long) doubleVal;
        } catch (final Error | Exception e) {
            Plog.w("Error retrieving common value with key = " + key +
                    " \n Error =  " + e.getMessage());
            return INVALID_LONG;
        }
    }

    @Override
    public final boolean getCommonBoolean(@NonNull String key) {
        try {
            // The default 0.0 is not equal to 1.0, so the default and any stored number other than
            // 1.0 give false.
            double doubleVal = getCommonDoubleValue0(nativePtr, key, 0.0);
            return doubleVal == 1.0;
        } catch (final Error | Exception e) {
            Plog.w("Error retrieving common value with key = " + key +
                    " \n Error =  " + e.getMessage());
            return false;
        }
    }

    @Nullable
    @Override
    public final <T> T getCommonObject(@NonNull String key, Class<T> mClass) {
        // Reads the common string slot that putCommonObject fills with JSON; a null result again
        // parses to null.
        String json = getCommonString(key);
        try {
            return gson.fromJson(json, mClass);
        } catch (final JsonSyntaxException exception) {
            Plog.w("Could not parse persisted object. Error message: " + exception.getMessage());
            return null;
        }
    }

    @Override
    public final void deleteValue(@NonNull String key) {
        deleteValue0(nativePtr, key);
    }

    /**
     * Native entry points; each takes the shared pointer as an explicit argument instead of
     * reading the field.
     */
    private native void putValue0(CppSharedPtr ptr, @NonNull String key, @Nullable String value);

    private native void putCommonStringValue0(CppSharedPtr ptr, @NonNull String key, @Nullable String value);

    private native void putCommonDoubleValue0(CppSharedPtr ptr, @NonNull String key, double value);

    private native String getValue0(CppSharedPtr ptr, @NonNull String key);

    private native String getCommonStringValue0(CppSharedPtr ptr, @NonNull String key);

    private native double getCommonDoubleValue0(CppSharedPtr ptr, @NonNull String key, double defaultValue);

    private native void deleteValue0(CppSharedPtr ptr, @NonNull String key);
}
