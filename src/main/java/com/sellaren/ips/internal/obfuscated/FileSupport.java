package com.sellaren.ips.internal.obfuscated;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Reads a whole file as text, for FileUtils.
 */
class FileSupport {
    static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
