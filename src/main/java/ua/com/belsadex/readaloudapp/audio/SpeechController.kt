/*
 * TextToSpeech initialises asynchronously. On success the controller registers itself for
 * utterance progress and hands the listener the languages the engine can speak. speak takes audio
 * focus at most once per utterance and flushes queued speech with the current text. Done, error,
 * stop and focus loss all end through finish, which releases focus and tells the listener.
 * shutdown releases focus without telling the listener.
 */
package ua.com.belsadex.readaloudapp.audio

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import ua.com.belsadex.readaloudapp.R
import java.util.Locale

/**
 * Wraps Android's TextToSpeech. Speech starts only while audio focus is held, and focus is given
 * back when the utterance ends or fails, when stop is called, or when focus is lost.
 */
class SpeechController(
        context: Context,
        private val currentText: () -> String,
        private val listener: Listener
) : UtteranceProgressListener(), AudioManager.OnAudioFocusChangeListener {

    interface Listener {
        /**
         * The engine is ready; languages are those it can speak, by language alone, sorted by
         * display name.
         */
        fun onEngineReady(languages: List<Locale>)

        fun onSpeechStarted()
        fun onSpeechFinished()
    }

    private val audioFocusHelper = AudioFocusHelperDelegate(context)
    private val toastPresenter = ToastPresenter(context)
    private val textToSpeech = TextToSpeech(context) { status -> onEngineInit(status) }

    // Tells whether acquireFocus was called without a releaseFocus since, so focus is released once.
    @Volatile
    private var holdsFocus = false

    private fun onEngineInit(status: Int) {
        // On failure no progress listener is registered and onEngineReady is never called, so the
        // screen never makes its first language choice.
        if (status != TextToSpeech.SUCCESS) {
            toastPresenter.showToast(R.string.speech_engine_failed)
            return
        }
        textToSpeech.setOnUtteranceProgressListener(this)
        // Each language code is kept once, without its country, and only if the engine speaks it;
        // for example, en_US and en_GB both become en.
        val languages = Locale.getAvailableLocales().map { it.language }.distinct().map { Locale(it) }
                .filter { isAvailable(it) }
                .sortedBy { it.displayName }
        listener.onEngineReady(languages)
    }

    private fun isAvailable(locale: Locale) =
            textToSpeech.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE

    /**
     * A language the engine cannot speak is not set, and the user is told.
     */
    fun setLanguage(locale: Locale) {
        if (isAvailable(locale)) {
            textToSpeech.language = locale
        } else {
            toastPresenter.showToast(R.string.language_not_available)
        }
    }

    fun speak() {
        // The flag is set before the request so that a refused request can go through
        // releaseFocus. A speak call made while focus is already held skips the request.
        if (!holdsFocus) {
            holdsFocus = true
            if (!audioFocusHelper.acquireFocus(this)) {
                releaseFocus()
                return
            }
        }
        // QUEUE_FLUSH drops whatever is still playing, so a repeated speak restarts with the
        // current text.
        textToSpeech.speak(currentText(), TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID)
    }

    fun stop() {
        textToSpeech.stop()
        // Runs finish directly, so focus is released and the listener is told without waiting for
        // an engine callback.
        finish()
    }

    fun shutdown() {
        textToSpeech.shutdown()
        // Unlike stop, this does not call onSpeechFinished; the screen calls it from onDestroy.
        releaseFocus()
    }

    private fun finish() {
        releaseFocus()
        listener.onSpeechFinished()
    }

    @Synchronized
    private fun releaseFocus() {
        if (holdsFocus) {
            holdsFocus = false
            audioFocusHelper.releaseFocus()
        }
    }

    /**
     * Engine-thread callbacks. The id is ignored because only UTTERANCE_ID is ever spoken.
     */
    override fun onStart(utteranceId: String?) = listener.onSpeechStarted()

    override fun onDone(utteranceId: String?) = finish()

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = finish()

    /**
     * Any loss of focus, even a transient one, stops speech.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // The loss codes are negative: -1 for loss, -2 for transient loss and -3 for transient
        // loss that may duck. Gains are positive and are ignored.
        if (focusChange < 0) {
            stop()
        }
    }

    private companion object {
        const val UTTERANCE_ID = "read_aloud"
    }
}
