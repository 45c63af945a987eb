/*
 * Stores and reads per-language usage counts in Room. An increment is a read followed by a
 * replacing write, done in one transaction, and the most-used languages come back ordered by
 * count.
 */
package ua.com.belsadex.readaloudapp.preffered

import android.content.Context
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.Transaction

@Dao
interface LocaleUsageDao {

    @Query("SELECT * FROM LocaleUsage WHERE localeLanguage = :localeLanguage")
    fun findByLanguage(localeLanguage: String): LocaleUsage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsages(vararg usages: LocaleUsage)

    /**
     * Rows with equal usage come back in no set order, and fewer than count rows return when fewer
     * languages are stored.
     */
    @Query("SELECT * FROM LocaleUsage ORDER BY usage DESC LIMIT :count")
    fun getTopLocales(count: Int): List<LocaleUsage>

    // Stores the locale with its usage count raised by one, starting at 1 for a new locale.
    @Transaction
    fun incrementUsage(localeLanguage: String) {
        // Example: a stored usage of 4 for "en" is written back as 5, and the REPLACE conflict
        // strategy overwrites the old row keyed by that language.
        val existingUsage = findByLanguage(localeLanguage)?.usage ?: 0L
        insertUsages(LocaleUsage(localeLanguage, existingUsage + 1))
    }
}

/**
 * Each call builds a new database instance named "locale-usage" from the application context.
 */
fun provideLocaleUsageDao(context: Context): LocaleUsageDao {
    val db = Room.databaseBuilder(context.applicationContext, LocaleUsageDatabase::class.java,
            "locale-usage")
                .build()
    return db.localeUsageDao()
}
