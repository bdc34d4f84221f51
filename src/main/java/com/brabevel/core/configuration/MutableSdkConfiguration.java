package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable SDK section; nothing in the app writes its keys.
 */
public class MutableSdkConfiguration extends SdkConfiguration {
    protected MutableSdkConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }
}
