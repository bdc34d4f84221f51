package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Writable path manager section. Setters write directly to the native section.
 */
public class MutablePathManagerConfiguration extends PathManagerConfiguration {
    protected MutablePathManagerConfiguration(CppSharedPtr cppSection) {
        super(cppSection);
    }
}
