package ua.com.belsadex.readaloudapp

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTextToSpeech
import ua.com.belsadex.readaloudapp.audio.AudioFocusHelperV1
import ua.com.belsadex.readaloudapp.audio.AudioFocusHelperV26

@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    private val audioManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    private val engine get() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    private fun ReadAloudActivity.field() = findViewById<EditText>(R.id.edit_text_view)
    private fun ReadAloudActivity.button() = findViewById<Button>(R.id.speak_button)

    /** Types the text and presses Speak; runs the main looper until the utterance has started. */
    private fun speak(activity: ReadAloudActivity, text: String) {
        activity.field().setText(text)
        activity.button().performClick()
        val looper = shadowOf(Looper.getMainLooper())
        while (activity.button().text.toString() != "Stop" && !looper.isIdle) looper.runOneTask()
    }

    @Test
    fun speakReadsTheTypedTextWhileHoldingFocus() {
        val activity = Phone.launch().get()
        speak(activity, "Hello there")

        assertEquals("Hello there", engine.lastSpokenText)
        assertEquals("Hello there", activity.findViewById<TextView>(R.id.text_view).text.toString())
        assertEquals("Stop", activity.button().text.toString())
        assertNotNull(audioManager.lastAudioFocusRequest)
        assertNull(audioManager.lastAbandonedAudioFocusRequest)

        Phone.settle()
        assertEquals(View.VISIBLE, activity.field().visibility)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.text_view).visibility)
        assertEquals("Speak", activity.button().text.toString())
        assertNotNull(audioManager.lastAbandonedAudioFocusRequest)
    }

    @Test
    fun stopWhileSpeakingStopsAndReleasesFocusOnce() {
        val activity = Phone.launch().get()
        speak(activity, "Hello there")

        activity.button().performClick()
        Phone.settle()

        assertTrue(engine.isStopped)
        assertNotNull(audioManager.lastAbandonedAudioFocusRequest)
        assertEquals("Speak", activity.button().text.toString())
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty())
    }

    @Test
    fun clearButtonShowsWithTextAndClearsAndStops() {
        val activity = Phone.launch().get()
        val clearButton = activity.findViewById<View>(R.id.clear_button)
        assertEquals(View.GONE, clearButton.visibility)

        speak(activity, "Hello there")
        Phone.settle()
        assertEquals(View.VISIBLE, clearButton.visibility)

        clearButton.performClick()
        Phone.settle()
        assertEquals("", activity.field().text.toString())
        assertEquals(View.GONE, clearButton.visibility)
        assertTrue(engine.isStopped)
    }

    @Test
    fun fadeInWithoutAnimationAfterAFadeOutShowsTheViewOpaque() {
        val field = Phone.launch().get().field()
        field.fadeOut(animate = true)
        Phone.settle()
        assertEquals(View.GONE, field.visibility)

        field.fadeIn()
        assertEquals(1f, field.alpha)
    }

    @Test
    fun sharedPlainTextFillsTheField() {
        val activity = Phone.launch(Phone.share("Shared words")).get()

        assertEquals("Shared words", activity.field().text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clear_button).visibility)
    }

    @Test
    fun sharedImageIsReportedToCrashlyticsAndTheFieldStaysEmpty() {
        val activity = Phone.launch(Phone.share("Shared words", "image/png")).get()

        assertEquals("", activity.field().text.toString())
        val reported = ShadowLog.getLogsForTag("Crashlytics").single().throwable
        assertTrue(reported is IllegalStateException)
        assertEquals("Intent type is not plain/text, it is: image/png", reported.message)
    }

    @Test
    fun deniedFocusMeansNothingIsSpoken() {
        val activity = Phone.launch().get()
        audioManager.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        speak(activity, "Hello there")

        assertNull(engine.lastSpokenText)
        assertEquals("Speak", activity.button().text.toString())
    }

    @Test
    fun focusHelpersReportAcquiringTwiceAndReleasingTwice() {
        Phone.launch()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        for (helper in listOf(AudioFocusHelperV26(manager), AudioFocusHelperV1(manager))) {
            helper.acquireFocus {}
            helper.acquireFocus {}
            helper.releaseFocus()
            helper.releaseFocus()
        }

        val reported = ShadowLog.getLogsForTag("Crashlytics").map { it.throwable.message }
        assertEquals(4, reported.size)
        assertTrue(reported[0]!!.contains("acquireFocus called twice"))
        assertTrue(reported[1]!!.contains("releaseFocus called twice"))
    }

    @Test
    fun recreationKeepsTheTextAndDoesNotReadTheIntentAgain() {
        val controller = Phone.launch(Phone.share("Shared words"))
        controller.get().displayText("Edited words")

        controller.recreate()
        Phone.initEngine()

        assertEquals("Edited words", controller.get().currentText())
        assertEquals("Edited words", controller.get().field().text.toString())
    }
}
