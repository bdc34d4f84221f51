/*
 * Opens a LogFilesDbHelper from an Android Context and keeps the column names used for recording
 * rows.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

public class RecordingStore implements RecordingRepository {
    private String[] columns = { "_id", "mapname", "filename",
                                    "navresult", "comment", "starttime",
                                    "uploaded", "submapid" };

    private LogFilesDbHelper store;

    public RecordingStore(Context context) {
        store = new LogFilesDbHelper(context);
    }

}
