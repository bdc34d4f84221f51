/*
 * Opens the logfiles.db SQLite database at schema version 5. A new database gets one logfiles
 * table recording each log file with map name, file name, navigation result, comment, start time,
 * upload flag, submap id and map id.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogFilesDbHelper extends SQLiteOpenHelper {

    public LogFilesDbHelper(Context context) {
        super(context, "logfiles.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE logfiles( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " mapname TEXT," + " filename TEXT,"
                + " navresult INTEGER," + " comment TEXT,"
                + " starttime INTEGER," + " uploaded INTEGER,"
                + " submapid TEXT," + " mapid TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 adds all four later columns and breaks. From 2, 3 or 4 the cases fall through:
        // version 2 adds uploaded, submapid and mapid, version 3 adds the last two, and version 4
        // adds only mapid.
        switch (oldVersion) {
            case 1: {
                db.execSQL("ALTER TABLE logfiles ADD `starttime` INTEGER;");
                db.execSQL("ALTER TABLE logfiles ADD `uploaded` INTEGER;");
                db.execSQL("ALTER TABLE logfiles ADD `submapid` TEXT;");
                db.execSQL("ALTER TABLE logfiles ADD `mapid` TEXT;");
                break;
            }
            case 2:
                db.execSQL("ALTER TABLE logfiles ADD `uploaded` INTEGER;");
            case 3:
                db.execSQL("ALTER TABLE logfiles ADD `submapid` TEXT;");
            case 4:
                db.execSQL("ALTER TABLE logfiles ADD `mapid` TEXT;");
            default:
                break;
        }
    }

}
