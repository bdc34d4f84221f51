/*
 * Static facade that forwards text reading to FileSupport and block-based writing to
 * FileWriterImpl, adding no logic.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;

public final class FileUtils extends FileSupport {

    public static String readText(File file) {
        return FileSupport.readText(file);
    }

    public static void writeFile(File file, Block block) {
        FileWriterImpl.write(file, block);
    }
}
