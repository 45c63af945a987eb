/*
 * Walks down a context's chain of theme-wrapper base contexts until it reaches an activity, and
 * returns null as soon as some other kind of context appears.
 */
package ua.com.belsadex.readaloudapp.settings

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper

class ActivityLookup {

    companion object ActivityFinder {
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextThemeWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
