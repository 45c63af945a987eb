/*
 * A settings entry that reads a url attribute from its XML declaration once, when it is built.
 * When tapped, it records an analytics event and then opens that address with a view intent.
 */
package ua.com.belsadex.readaloudapp.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.preference.Preference
import ua.com.belsadex.readaloudapp.R
import ua.com.belsadex.readaloudapp.analytics.AnalyticsProvider

class OpenUrlPreference @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = R.attr.preferenceStyle,
        defStyleRes: Int = 0
) :
        Preference(context, attrs, defStyleAttr, defStyleRes) {

    private val url: Uri


    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OpenUrlPreference, defStyleAttr, defStyleRes)
        url = a.getString(R.styleable.OpenUrlPreference_url).let { Uri.parse(it) }
        // The typed array is recycled only after the value has been read, because it must not be
        // read after recycling.
        a.recycle()
    }

    override fun onClick() {
        // The event is logged before startActivity, so it is recorded even when launching the
        // intent fails.
        AnalyticsProvider.delegate.openPrivacyPolicy()
        Intent(Intent.ACTION_VIEW, url).also {
            context.startActivity(it)
        }
    }
}
