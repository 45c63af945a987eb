/*
 * Room database holding only the LocaleUsage table, at schema version 2, with no schema export.
 */
package ua.com.belsadex.readaloudapp.preffered

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [LocaleUsage::class], version = 2, exportSchema = false)
abstract class LocaleUsageDatabase : RoomDatabase() {
    abstract fun localeUsageDao(): LocaleUsageDao
}
