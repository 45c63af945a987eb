package ua.com.belsadex.readaloudapp.settings

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.preference.Preference
import com.webianks.easy_feedback.a_2.a_3
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider

class SendFeedbackPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.preferenceStyle,
        defStyleRes: Int = 0
) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {


    override fun onClick() {


        // The click is logged first, so it is counted whether or not the steps below complete.
        AnalyticsProvider.get().logSendFeedbackClick()
        a_3(context).apply {
            a(context.getString(R.string.send_feedback_email))
            b()
        }.a().a()
    }
}
