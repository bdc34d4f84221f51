/*
 * Downloads a URL into a target file within a timeout, returning the File and reporting progress
 * and completion through a listener.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.File;
import java.io.IOException;

public interface FileFetcher {
    File fetch(String url, File targetFile, int timeoutMs, ProgressListener callback) throws IOException, SdkException;

    interface ProgressListener {
        void onComplete();

        void onProgress(int currentProgress, int total);
    }
}
