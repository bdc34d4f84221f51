package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable data manager section. Setters write directly to the native section.
 */
public class MutableDataManagerConfiguration extends DataManagerConfiguration {
    protected MutableDataManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }
}
