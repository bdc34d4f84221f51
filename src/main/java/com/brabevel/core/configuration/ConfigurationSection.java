/*
 * Base for every typed configuration section: it holds a native section handle and turns each
 * typed get or set call into a JNI call keyed by a string name. Subclasses supply only the key
 * names and public typed accessors. The native library is loaded when the class initializes,
 * before any native method can run.
 */
package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

import java.util.List;

@SuppressWarnings("unused")
class ConfigurationSection {
    static {
        // Runs once per class initialization. Without it, the first native call would fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("multiplatform");
    }

    /**
     * Handle to the native section. Every accessor passes it to native code, and it is fixed for
     * the object's lifetime.
     */
    private final CppSharedPtr cppConfigurationSection;

    public ConfigurationSection(CppSharedPtr cppConfigurationSection) {
        this.cppConfigurationSection = cppConfigurationSection;
    }

    /**
     * Each native method takes the handle explicitly instead of reading the field from native
     * code.
     */
    private native boolean getBoolean0(CppSharedPtr cppConfigurationSection, String key);

    /**
     * Floats come back from native code as double. setFloat0, by contrast, sends a float.
     */
    private native double getFloat0(CppSharedPtr cppConfigurationSection, String key);

    private native int getInteger0(CppSharedPtr cppConfigurationSection, String key);

    private native String getString0(CppSharedPtr cppConfigurationSection, String key);

    private native List<String> getStringList0(CppSharedPtr cppConfigurationSection, String key);

    private native void setBoolean0(CppSharedPtr cppConfigurationSection, String key, boolean value);

    private native void setFloat0(CppSharedPtr cppConfigurationSection, String key, float value);

    private native void setInteger0(CppSharedPtr cppConfigurationSection, String key, int value);

    private native void setString0(CppSharedPtr cppConfigurationSection, String key, String value);

    private native void setStringList0(CppSharedPtr cppConfigurationSection, String key, List<String> value);

    protected boolean getBoolean(String key) {
        return getBoolean0(cppConfigurationSection, key);
    }

    /**
     * Narrows the native double to float, so precision can be lost. For example, the double 0.1
     * becomes the nearest float, about 0.100000001.
     */
    protected float getFloat(String key) {
        return (float) getFloat0(cppConfigurationSection, key);
    }

    protected int getInteger(String key) {
        return getInteger0(cppConfigurationSection, key);
    }

    protected String getString(String key) {
        return getString0(cppConfigurationSection, key);
    }

    protected List<String> getStringList(String key) {
        return getStringList0(cppConfigurationSection, key);
    }

    /**
     * This base class reports every section as valid and performs no checks.
     */
    public boolean isValid() {
        return true;
    }

    protected void setBoolean(String key, boolean value) {
        setBoolean0(cppConfigurationSection, key, value);
    }

    protected void setFloat(String key, float value) {
        setFloat0(cppConfigurationSection, key, value);
    }

    protected void setInteger(String key, int value) {
        setInteger0(cppConfigurationSection, key, value);
    }

    protected void setString(String key, String value) {
        setString0(cppConfigurationSection, key, value);
    }

    protected void setStringList(String key, List<String> value) {
        setStringList0(cppConfigurationSection, key, value);
    }
}
