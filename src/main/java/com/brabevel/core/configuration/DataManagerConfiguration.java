package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only data manager section; the SDK reads its keys natively.
 */
public class DataManagerConfiguration extends ConfigurationSection {
    protected DataManagerConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }
}
