/*
 * Base activity that joins the screen's text and language spinner to a SpeechController. onCreate
 * binds the views, builds the controller and takes the text from saved state or from a plain-text
 * share. It then awaits the user's preferred languages on the main thread. The first spinner
 * selection needs two independent events, the engine reporting its languages and the preferences
 * loading, and whichever comes last sets it, once. Later spinner reports count as user picks. The
 * engine's start and finish callbacks flip the speaking flag, and that flag decides whether a
 * button click speaks or stops.
 */
package ua.com.belsadex.readaloudapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.common.reporting.ErrorReporter
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider
import ua.com.belsadex.readaloudapp.audio.SpeechController
import ua.com.belsadex.readaloudapp.preffered.PreferredLocaleManager
import java.util.Locale

/**
 * The speaking half of a screen: the language choice, the Speak/Stop button and the current text.
 * A subclass sets the layout, which holds language_spinner, speak_button and text_view, before
 * calling onCreate.
 */
abstract class SpeechActivity : AppCompatActivity(), SpeechController.Listener {

    /**
     * Not private, so subclasses can reach it. It exists from onCreate on, and onDestroy shuts it
     * down.
     */
    lateinit var speechController: SpeechController
    private lateinit var languageSpinner: Spinner
    private lateinit var speakButton: Button
    private lateinit var textView: TextView
    private val languageAdapter = LanguageAdapter()
    /**
     * Replaced when the preferred languages arrive. Its loaded flag is one of the two gates in
     * selectFirstLanguage.
     */
    private var preferredLanguages = PreferredLanguagesResult()
    /**
     * Set by onEngineReady. This is the other gate of selectFirstLanguage.
     */
    private var engineReady = false
    /**
     * Makes the first choice happen only once, even if both gates are passed again later.
     */
    private var firstLanguageShown = false
    // The language the screen selected by itself; the spinner may report that selection more
    // than once, and none of those reports is a pick by the user.
    private var screenLanguage: Locale? = null
    /**
     * The controller reads this through currentText() when it speaks, so speech always uses the
     * latest shown text. It is saved across recreation under KEY_TEXT.
     */
    private var currentText = ""
    /**
     * Written on the engine's thread by the speech callbacks and read on the UI thread by the
     * button's click listener.
     */
    @Volatile
    private var speaking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        languageSpinner = findViewById(R.id.language_spinner)
        speakButton = findViewById(R.id.speak_button)
        textView = findViewById(R.id.text_view)
        // The lambda defers reading the text until speak time; at construction the text may still
        // be empty.
        speechController = SpeechController(this, { currentText() }, this)

        // The action follows the speaking flag, not the button's label, which is updated later
        // through runOnUiThread.
        speakButton.setOnClickListener { if (speaking) onStopSpeaking() else onSpeak() }
        languageSpinner.adapter = languageAdapter
        languageSpinner.onItemSelectedListener = LanguageSelectionListener()

        // Saved state wins, so a rotation does not re-read the shared text. A launch that is not a
        // share shows nothing. A share of any MIME type other than text/plain is reported, not
        // shown.
        when {
            savedInstanceState != null -> displayText(savedInstanceState.getString(KEY_TEXT).orEmpty())
            intent.action != Intent.ACTION_SEND -> Unit
            intent.type == "text/plain" -> displayText(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
            else -> ErrorReporter.log(UnknownIntentTypeError(intent.type))
        }

        // The deferred result is awaited in a main-thread coroutine, so the adapter and the
        // spinner are only touched on the UI thread.
        val preferredLanguagesLoading = PreferredLocaleManager.getInstance(this).getPreferredLanguages()
        GlobalScope.launch(Dispatchers.Main) {
            preferredLanguages = PreferredLanguagesResult(loaded = true, locales = preferredLanguagesLoading.await())
            languageAdapter.setPreferredLanguages(preferredLanguages.locales)
            selectFirstLanguage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TEXT, currentText)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the engine and any audio focus together with the screen.
        speechController.shutdown()
    }

    /**
     * Keeps the text as the one to speak and shows it in the read-only text_view.
     */
    open fun displayText(text: String) {
        currentText = text
        textView.text = text
    }

    fun currentText() = currentText

    /**
     * Called once the engine has initialised. It may arrive before or after the preferred
     * languages.
     */
    override fun onEngineReady(languages: List<Locale>) {
        engineReady = true
        languageAdapter.setLanguages(languages)
        selectFirstLanguage()
    }

    /**
     * Once both lists are in: the most used language, else the device's language if the engine
     * has it, else the first one, which the spinner shows anyway.
     */
    private fun selectFirstLanguage() {
        if (!engineReady || !preferredLanguages.loaded || firstLanguageShown) {
            return
        }
        firstLanguageShown = true
        // Example: with preferred [uk, de], position 0 is the top preferred language, uk. With
        // none and a device language of fr among en, de, fr, uk, the position is 2. With no match,
        // it is 0.
        val deviceLanguage = Locale.getDefault().language
        val position = if (preferredLanguages.locales.isNotEmpty()) 0
        else (0 until languageAdapter.count).firstOrNull { languageAdapter.getItem(it).locale.language == deviceLanguage } ?: 0
        // With an empty adapter the count is 0, so position 0 is past the end and nothing is
        // selected.
        if (position >= languageAdapter.count) {
            return
        }
        val locale = languageAdapter.getItem(position).locale
        // Recorded before setSelection, so the spinner's report of this selection is not taken for
        // a user pick.
        screenLanguage = locale
        speechController.setLanguage(locale)
        languageSpinner.setSelection(position)
    }

    /**
     * Sets the engine first, then counts the language in the usage store and logs it with the
     * subclass's ad placement.
     */
    private fun onLanguagePicked(locale: Locale) {
        speechController.setLanguage(locale)
        PreferredLocaleManager.getInstance(this).languageSelected(locale)
        AnalyticsProvider.delegate.languageSelected(getAdPlacement(), locale)
    }

    /**
     * Called from the engine's thread.
     */
    override fun onSpeechStarted() {
        // Set before the label change is posted, so a click that comes right after already sees
        // speech running.
        speaking = true
        runOnUiThread { speakButton.setText(R.string.stop) }
    }

    /**
     * Called from the engine's thread, or from stop.
     */
    override fun onSpeechFinished() {
        speaking = false
        runOnUiThread { speakButton.setText(R.string.speak) }
    }

    abstract fun onSpeak()

    abstract fun onStopSpeaking()

    abstract fun getAdPlacement(): String

    private inner class LanguageSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val locale = languageAdapter.getItem(position).locale
            // Reports made before the first choice, or reports of the screen's own choice, are
            // ignored. Example: the screen chose en and the spinner reports en twice; both reports
            // are skipped.
            if (firstLanguageShown && locale != screenLanguage) {
                // Cleared at the first real pick, so every later selection counts, even one back
                // to the screen's own language.
                screenLanguage = null
                onLanguagePicked(locale)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    private companion object {
        /**
         * Bundle key under which the shown text survives recreation.
         */
        const val KEY_TEXT = "current_text"
    }
}
