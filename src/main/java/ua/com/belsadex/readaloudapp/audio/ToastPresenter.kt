/*
 * Shows a long toast for a string resource id, using the context given at construction.
 */
package ua.com.belsadex.readaloudapp.audio

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class ToastPresenter(private val context: Context) {
    fun showToast(@StringRes messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }
}
