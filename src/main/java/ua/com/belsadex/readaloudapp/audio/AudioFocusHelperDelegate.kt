/*
 * Picks one focus implementation at construction from the device's API level, then forwards both
 * calls to it unchanged.
 */
package ua.com.belsadex.readaloudapp.audio

import android.content.Context
import android.media.AudioManager
import android.os.Build

class AudioFocusHelperDelegate(context: Context) : AudioFocusHelper {
    private val delegate: AudioFocusHelper

    init {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // API 26 and later use AudioFocusRequest objects. Older devices fall back to the
        // listener-based AudioManager calls, which are deprecated from API 26.
        delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusHelperV26(audioManager)
        } else {
            AudioFocusHelperV1(audioManager)
        }
    }

    override fun acquireFocus(newListener: AudioManager.OnAudioFocusChangeListener) = delegate.acquireFocus(newListener)
    override fun releaseFocus() = delegate.releaseFocus()
}
