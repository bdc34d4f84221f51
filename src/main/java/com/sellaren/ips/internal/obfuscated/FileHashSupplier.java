/*
 * Computes the lowercase hex MD5 of a file when invoked with no arguments, hashing the file again
 * on each call.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;

final class FileHashSupplier extends ArityFunction<String> implements Initializer<String> {
    final File file;

    FileHashSupplier(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final String invoke() {
        return Md5Hasher.INSTANCE.hexDigestOf(this.file);
    }
}
