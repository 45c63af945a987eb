/*
 * Contract for requesting audio focus with a listener and giving it back.
 */
package ua.com.belsadex.readaloudapp.audio

import android.media.AudioManager

interface AudioFocusHelper {
    fun acquireFocus(newListener: AudioManager.OnAudioFocusChangeListener): Boolean
    fun releaseFocus()
}
