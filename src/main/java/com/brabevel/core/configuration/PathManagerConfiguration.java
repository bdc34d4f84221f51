package com.brabevel.core.configuration;

import com.brabevel.core.util.CppSharedPtr;

/**
 * Read-only path manager section; the SDK reads its keys natively.
 */
public class PathManagerConfiguration extends ConfigurationSection {
    protected PathManagerConfiguration(CppSharedPtr cppInstance) {
        super(cppInstance);
    }
}
