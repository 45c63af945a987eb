/*
 * A Room row that counts how often each language code was chosen, with one row per language.
 */
package ua.com.belsadex.readaloudapp.preffered

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocaleUsage(@PrimaryKey val localeLanguage: String,
                       val usage: Long)
