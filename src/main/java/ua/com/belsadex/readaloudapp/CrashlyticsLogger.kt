/*
 * Sends each reported error event to Crashlytics, passing only its throwable.
 */
package ua.com.belsadex.readaloudapp

import com.crashlytics.android.Crashlytics
import lib.common.reporting.ErrorEvent
import lib.common.reporting.ErrorLogger

internal object CrashlyticsLogger : ErrorLogger {
    override fun log(event: ErrorEvent) {
        Crashlytics.logException(event.throwable)
    }
}
