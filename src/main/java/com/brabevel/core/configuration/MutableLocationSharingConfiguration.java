package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable location sharing section. Setters write directly to the native section.
 */
public class MutableLocationSharingConfiguration extends LocationSharingConfiguration {
    protected MutableLocationSharingConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }
}
