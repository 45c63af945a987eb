/*
 * launch registers the fake engine's languages, builds and sets up the activity, then initialises
 * the engine. Tests then drive the screen through pick and wait through settle, both of which
 * advance the main looper in small steps.
 */
package ua.com.belsadex.readaloudapp

import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.Spinner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

/**
 * The phone's part, for the start and the tests alike: its speech engine offers a few languages
 * and reports itself initialised, and its main looper runs while the app's background work
 * (database, billing, channels, animations) settles.
 */
object Phone {
    val languages = listOf("en", "de", "fr", "uk").map { Locale(it) }

    fun launch(intent: Intent? = null): ActivityController<ReadAloudActivity> {
        // Must come before the engine is asked which languages it can speak.
        languages.forEach { ShadowTextToSpeech.addLanguageAvailability(it) }
        return Robolectric.buildActivity(ReadAloudActivity::class.java, intent).setup().also { initEngine() }
    }

    /** Reports the engine initialised, then waits until the screen has set its first language. */
    fun initEngine() {
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Calling the captured init listener with SUCCESS runs the controller's onEngineInit.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, because the first language is set only after the preferred
        // languages load in the background.
        while (engine.currentLanguage == null && System.currentTimeMillis() < end) step()
        settle()
    }

    fun share(text: String, type: String = "text/plain"): Intent =
            Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text)

    /** The user picks the language of that display name from the spinner's list. */
    fun pick(activity: ReadAloudActivity, displayName: String) {
        val spinner = activity.findViewById<Spinner>(R.id.language_spinner)
        // last takes the final match: a preferred language is listed twice, and its later row is
        // in the full list. Example: with German preferred, rows 1 and 4 match and row 4 is used.
        val position = (0 until spinner.count).last { (spinner.adapter as LanguageAdapter).getItem(it).locale.displayName == displayName }
        // Calls the selection listener directly, as a user's choice would, without moving the
        // spinner's own selection.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
    }

    /**
     * Runs 20 steps of 10 ms real sleep and 50 ms of looper time each, about 200 ms of real
     * waiting and 1 s of posted work.
     */
    fun settle() = repeat(20) { step() }

    private fun step() {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
}
