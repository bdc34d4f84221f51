/*
 * Opens the SQLite file SLIndoorLocationSDK_mapversions.db at schema version 1. On first creation
 * it builds a single map_version table whose rows hold map key, version id, file name and map type
 * as text. No column is unique, so the schema allows repeated map keys.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MapVersionDatabaseHelper extends SQLiteOpenHelper {
    public MapVersionDatabaseHelper(Context context) {
        super(context, "SLIndoorLocationSDK_mapversions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE map_version ( _id INTEGER PRIMARY KEY AUTOINCREMENT, map_key TEXT, version_id TEXT, file_name TEXT, map_type TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
