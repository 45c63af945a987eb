/*
 * Requests transient audio focus on the voice-call stream with the pre-API-26 listener calls. It
 * keeps the listener because abandoning focus needs that same listener.
 */
package ua.com.belsadex.readaloudapp.audio

import android.media.AudioManager
import lib.common.reporting.ErrorReporter

class AudioFocusHelperV1(private val audioManager: AudioManager) : AudioFocusHelper {
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    override fun acquireFocus(newListener: AudioManager.OnAudioFocusChangeListener): Boolean {
        // A second acquire without a release is reported, and the old focus is given up first, so
        // at most one listener is held at a time.
        if (focusListener != null) {
            ErrorReporter.log(IllegalStateException("AudioFocusHelperV1 acquireFocus called twice"))
            releaseFocus()
        }
        focusListener = newListener
        // Returns true only for AUDIOFOCUS_REQUEST_GRANTED. The listener stays stored even when
        // the request is refused, so releaseFocus is still expected afterwards.
        return audioManager.requestAudioFocus(newListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun releaseFocus() {
        // With nothing held, releasing only reports the misuse.
        focusListener?.also {
            audioManager.abandonAudioFocus(it)
            focusListener = null
        } ?: run { ErrorReporter.log(IllegalStateException("AudioFocusHelperV26 releaseFocus called twice")) }
    }
}
