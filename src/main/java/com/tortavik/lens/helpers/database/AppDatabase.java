package com.tortavik.lens.helpers.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The upload queue's store: one row per package that is waiting for, or failed, its upload.
 */
@Database(entities = {DatabaseUploadEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UploadEntityDao databaseUploadDao();
}
