/*
 * A settings entry that, when tapped, logs an analytics event and opens an EasyFeedback screen
 * addressed to the app's feedback email, with system information attached. A new builder is set up
 * and started on each click, so nothing is kept between taps.
 */
package ua.com.belsadex.readaloudapp.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.preference.Preference
import com.webianks.easy_feedback.EasyFeedback
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider

class SendFeedbackPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.preferenceStyle,
        defStyleRes: Int = 0
) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {


    override fun onClick() {


        AnalyticsProvider.delegate.openSendFeedbackPreference()
        EasyFeedback.Builder(context).apply {
            withEmail(context.getString(R.string.send_feedback_email))
            withSystemInfo()
        }.build().start()
    }
}
