package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only location sharing section; the SDK reads its keys natively.
 */
public class LocationSharingConfiguration extends ConfigurationSection {
    protected LocationSharingConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }
}
