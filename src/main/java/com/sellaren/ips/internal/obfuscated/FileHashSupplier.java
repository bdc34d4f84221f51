package com.sellaren.ips.internal.obfuscated;

import java.io.File;

final class FileHashSupplier extends ArityFunction<String> implements Initializer<String> {
    final File file;

    FileHashSupplier(File file) {
        this.file = file;
        super(0);
    }

    @Override
    public final String get() {
        return Md5Hasher.INSTANCE.hexDigestOf(this.file);
    }
}
