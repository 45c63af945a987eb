/*
 * Covers the language flow on the screen: the engine's list, user picks and their counting. It
 * also tests the controller's refusal of a language the engine cannot speak, the adapter's
 * ordering and flags, and the usage DAO against an in-memory database.
 */
package ua.com.belsadex.readaloudapp

import android.widget.Spinner
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import ua.com.belsadex.readaloudapp.audio.SpeechController
import ua.com.belsadex.readaloudapp.preffered.LocaleUsage
import ua.com.belsadex.readaloudapp.preffered.LocaleUsageDatabase
import ua.com.belsadex.readaloudapp.preffered.provideLocaleUsageDao
import java.util.Locale

/**
 * Only the first test launches the screen: the locale usage database is the app's singleton.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * The language last set on the most recently created engine, which is null until one is set.
     */
    private val engineLanguage get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentLanguage

    @Test
    fun picksAreSetOnTheEngineLoggedAndCounted() {
        val activity = Phone.launch().get()
        val spinner = activity.findViewById<Spinner>(R.id.language_spinner)
        val adapter = spinner.adapter as LanguageAdapter
        val names = (0 until adapter.count).map { adapter.getItem(it).locale.displayName }
        // These are the four languages Phone's engine offers, sorted by display name. With no
        // usage yet, index 0 is selected and set.
        assertEquals(listOf("English", "French", "German", "Ukrainian"), names)
        assertEquals(0, spinner.selectedItemPosition)
        assertEquals(Locale("en"), engineLanguage)

        for (name in listOf("German", "Ukrainian", "Ukrainian")) {
            // Each pick must reach the engine at once, before any settling.
            Phone.pick(activity, name)
            assertEquals(name, engineLanguage.displayName)
        }
        // Lets the background counting and logging finish before they are checked.
        Phone.settle()

        assertEquals(listOf("de", "uk", "uk").map { "logCustom LanguageSelected {place=full_screen, locale=$it}" },
                Phone.logs("Answers").filter { "LanguageSelected" in it })
        val dao = provideLocaleUsageDao(activity)
        // Highest count first: uk with 2, then de with 1. The query runs on an IO thread because
        // Room refuses main-thread queries unless they are allowed.
        assertEquals(listOf(LocaleUsage("uk", 2), LocaleUsage("de", 1)), runBlocking(Dispatchers.IO) { dao.getTopLocales(5) })
    }

    @Test
    fun languageTheEngineCannotSpeakIsNotSetAndTheUserIsTold() {
        // The engine offers en but not ja.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        // A bare controller with a no-op listener tests setLanguage without a screen;
        // engineLanguage then reads this controller's engine.
        val controller = SpeechController(RuntimeEnvironment.getApplication(), { "" }, object : SpeechController.Listener {
            override fun onEngineReady(languages: List<Locale>) {}
            override fun onSpeechStarted() {}
            override fun onSpeechFinished() {}
        })

        controller.setLanguage(Locale("ja"))

        assertNull(engineLanguage)
        assertEquals("The speech engine cannot speak this language", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adapterListsPreferredFirstAndUnderlinesOnlyTheLastPreferred() {
        val adapter = LanguageAdapter()
        // Example: preferred en and uk come first, even though uk is not among the engine's
        // languages. The engine's en, de and fr follow in the order given, and only uk, the last
        // preferred, is underlined.
        adapter.setLanguages(listOf("en", "de", "fr").map { Locale(it) })
        adapter.setPreferredLanguages(listOf("en", "uk").map { Locale(it) })

        val items = (0 until adapter.count).map { adapter.getItem(it) }
        assertEquals(listOf("en", "uk", "en", "de", "fr"), items.map { it.locale.language })
        assertEquals(listOf(true, true, false, false, false), items.map { it.isPreferred })
        assertEquals(listOf(false, true, false, false, false), items.map { it.isUnderlined })
    }

    @Test
    fun daoCountsUsageAndListsTheTopLocales() {
        // A private in-memory database keeps this test apart from the app's singleton. Main-thread
        // queries are allowed so the DAO can be called directly.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocaleUsageDatabase::class.java)
                .allowMainThreadQueries().build()
        val dao = database.localeUsageDao()

        // Counts: uk starts at 1 through incrementUsage, and de goes from 3 to 4. The top 2 are
        // then de with 4 and fr with 2, and asking for 5 returns all 3 rows.
        dao.incrementUsage("uk")
        dao.insertUsages(LocaleUsage("de", 3), LocaleUsage("fr", 2))
        dao.incrementUsage("de")

        assertEquals(LocaleUsage("uk", 1), dao.findByLanguage("uk"))
        assertEquals(listOf(LocaleUsage("de", 4), LocaleUsage("fr", 2)), dao.getTopLocales(2))
        assertEquals(3, dao.getTopLocales(5).size)
    }
}
