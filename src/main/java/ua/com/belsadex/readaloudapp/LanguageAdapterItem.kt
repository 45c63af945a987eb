/*
 * Spinner row model: a locale plus preferred and divider flags.
 */
package ua.com.belsadex.readaloudapp

import java.util.Locale

data class LanguageAdapterItem(
        val locale: Locale,
        val isPreferred: Boolean = false,
        val isUnderlined: Boolean = false
)
