/*
 * Records chosen languages and returns the two most-used ones as Locales. Every DAO call runs on
 * the IO dispatcher, and the results come back as Deferred values for callers to await.
 */
package ua.com.belsadex.readaloudapp.preffered

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import tools.log.logD
import java.util.Locale

class PreferredLocaleManager(private val localeUsageDao: LocaleUsageDao) {
    companion object {
        private var INSTANCE: PreferredLocaleManager? = null
        private val scope = CoroutineScope(GlobalScope.coroutineContext + Dispatchers.IO)
        /**
         * The first call's context builds the database; later calls reuse that instance and ignore
         * their own context.
         */
        fun getInstance(context: Context): PreferredLocaleManager {
            if (INSTANCE == null) {
                INSTANCE = PreferredLocaleManager(provideLocaleUsageDao(context))
            }
            return INSTANCE!!
        }
    }

    /**
     * Counts are keyed by Locale.language only, so en-US and en-GB add to the same "en" row.
     */
    fun languageSelected(locale: Locale) = scope.async{
        localeUsageDao.incrementUsage(locale.language)
    }

    fun getPreferredLanguages() = scope.async{
        // Each stored code becomes a Locale through forLanguageTag; for example, "en" gives an
        // English Locale with no region.
        localeUsageDao.getTopLocales(2).also { logD("getPreferredLanguages() = $it") }
                .map { Locale.forLanguageTag(it.localeLanguage) }
    }
}
