/*
 * Checks that language usage counted in one launch reorders the spinner in the next one: the
 * picked languages come first by count, followed by the full list.
 */
package ua.com.belsadex.readaloudapp

import android.view.View
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * Its own class: the locale usage database is the app's singleton.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageRestartTest {

    @Test
    fun mostUsedLanguagesComeFirstOnTheNextStart() {
        val first = Phone.launch()
        listOf("German", "Ukrainian", "Ukrainian").forEach { Phone.pick(first.get(), it) }
        Phone.settle()
        // The first screen is ended before the second launch reads the counts.
        first.pause().stop().destroy()

        val spinner = Phone.launch().get().findViewById<Spinner>(R.id.language_spinner)
        val adapter = spinner.adapter as LanguageAdapter
        val names = (0 until adapter.count).map { adapter.getItem(it).locale.displayName }
        // Ukrainian, picked twice, comes before German, picked once; the engine's four languages
        // follow in order.
        assertEquals(listOf("Ukrainian", "German", "English", "French", "German", "Ukrainian"), names)
        val dividers = (0 until 3).map {
            adapter.getDropDownView(it, null, spinner).findViewById<View>(R.id.custom_spinner_divider).visibility
        }
        // Only the last preferred row, index 1, shows the divider that separates preferred
        // languages from the full list.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), dividers)
        assertEquals(0, spinner.selectedItemPosition)
        // On start, the top preferred language is both selected and set on the engine.
        assertEquals(Locale("uk"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentLanguage)
    }
}
