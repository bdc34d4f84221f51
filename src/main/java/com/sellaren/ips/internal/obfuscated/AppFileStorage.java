/*
 * Keeps SDK files in a fixed subdirectory of the app's internal files directory, which the
 * constructor creates and getRootDirectory returns. exists, getFile and listNames all resolve
 * names against that same subdirectory.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppFileStorage implements FileStore {

    private final File dir;
    private final File subDir;
    private static final String SUB_DIR_NAME = "SLIndoorLocationSDK_files";
    private final Context context;

    public static final PrivateConstructorToken companion = new PrivateConstructorToken(null);

    @Override
    public File getRootDirectory() {
        return this.dir;
    }

    @Override
    public boolean exists(String file) {
        Preconditions.checkParameterNotNull(file, "file");
        return new File(subDir, file).exists();
    }

    @Override
    public File getFile(String fileName) {
        Preconditions.checkParameterNotNull(fileName, "fileName");
        return new File(subDir, fileName);
    }

    @Override
    public String[] listNames() {
        String[] view = this.subDir.list();
        // File.list returns null when the directory is missing or cannot be read, and this check
        // rejects that case instead of handing null to callers.
        Preconditions.checkValueNotNull(view, "sellarenSubDir.list()");
        return view;
    }

    public AppFileStorage(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        this.context = context;
        File filesDir = context.getFilesDir();
        this.subDir = new File(filesDir, SUB_DIR_NAME);
        // mkdirs returns false when the directory already exists; that result is not checked.
        this.subDir.mkdirs();
        this.dir = subDir;
    }

    public static final class PrivateConstructorToken {
        /**
         * The marker argument is ignored; this constructor only delegates to the private
         * no-argument one.
         */
        public PrivateConstructorToken(DefaultConstructorMarker marker) {
            this();
        }

        private PrivateConstructorToken() {

        }
    }

}
