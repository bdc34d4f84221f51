/*
 * Room access for upload rows: insert, update, upsert, read all and delete.
 */
package com.tortavik.lens.helpers.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UploadEntityDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: DatabaseUploadEntity): Long

    @Update
    fun update(obj: DatabaseUploadEntity)

    @Transaction
    fun upsert(obj: DatabaseUploadEntity) {
        if (insert(obj) == -1L) {
            update(obj)
        }
    }

    @Query("SELECT * FROM databaseuploadentity")
    fun getAll(): List<DatabaseUploadEntity>

    @Delete
    fun delete(obj: DatabaseUploadEntity)
}
