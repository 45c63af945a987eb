package ua.com.belsadex.readaloudapp.preffered

import android.content.Context
import androidx.room.Room

fun provideLocaleUsageDao(context: Context): LocaleUsageDao {
    // The application context keeps the database from holding a shorter-lived context.
    val db = Room.databaseBuilder(context.applicationContext, LocaleUsageDatabase::class.java,
            "locale-usage")
                .build()
    return db.localeUsageDao()
}
