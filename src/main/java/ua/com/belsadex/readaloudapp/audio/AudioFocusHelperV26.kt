/*
 * Requests and abandons transient audio focus on API 26 and later through an AudioFocusRequest.
 * The request is kept between the two calls because abandoning focus needs the same request
 * object.
 */
package ua.com.belsadex.readaloudapp.audio

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import lib.common.reporting.ErrorReporter

@RequiresApi(Build.VERSION_CODES.O)
class AudioFocusHelperV26(private val audioManager: AudioManager) : AudioFocusHelper {
    /**
     * Non-null from acquireFocus until releaseFocus, whether or not the request was granted.
     */
    private var focusRequest: AudioFocusRequest? = null

    override fun acquireFocus(newListener: AudioManager.OnAudioFocusChangeListener): Boolean {
        // A repeated acquire is reported, then the earlier request is abandoned so its focus is
        // not left held with no way to release it.
        if (focusRequest != null) {
            ErrorReporter.log(IllegalStateException("AudioFocusHelperV26 acquireFocus called twice"))
            releaseFocus()
        }
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(newListener).build()
        // The field was set on the line above; the method returns true only when the system
        // answers AUDIOFOCUS_REQUEST_GRANTED.
        return audioManager.requestAudioFocus(focusRequest!!) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun releaseFocus() {
        // Abandons exactly the request built in acquireFocus; with nothing held, it only reports
        // the misuse.
        focusRequest?.also {
            audioManager.abandonAudioFocusRequest(it)
            focusRequest = null
        } ?: run { ErrorReporter.log(IllegalStateException("AudioFocusHelperV26 releaseFocus called twice")) }
    }
}
