/*
 * A generic Room DAO base. Inserts and updates ignore conflicting rows, so a single insert returns
 * -1 when its row is skipped. Update and delete return affected row counts. reset empties a table
 * through a raw query and then clears its sqlite_sequence entry.
 */
package sas.sipremcol.co.utils.data.local

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

interface RoomDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(data: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(list: List<T>)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(data: T): Int

    @Delete
    suspend fun delete(data: T): Int

    @RawQuery
    fun clearTable(supportSQLiteQuery: SupportSQLiteQuery): Int

    @Query("DELETE FROM sqlite_sequence WHERE name = :name")
    fun resetAutoincrement(name: String)

    /**
     * The sequence row is deleted after the rows, so AUTOINCREMENT ids restart from 1 on the next
     * insert.
     */
    fun reset(name: String) {
        clearTable(SimpleSQLiteQuery(
            "DELETE FROM '$name'"
        ))
        resetAutoincrement(name)
    }
}
