package com.sellaren.ips.internal.obfuscated;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * Reads a file block by block and hands each block with its byte count to the action, for
 * FileUtils.writeFile.
 */
class FileWriterImpl {
    static void write(File file, Block block) {
        FilesKt.forEachBlock(file, block);
    }
}
