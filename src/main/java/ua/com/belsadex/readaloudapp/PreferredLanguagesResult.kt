/*
 * Preferred locales with a loaded flag; defaults mean not loaded, empty.
 */
package ua.com.belsadex.readaloudapp

import java.util.Locale

data class PreferredLanguagesResult(
        val loaded: Boolean = false,
        val locales: List<Locale> = emptyList()
)
