/*
 * Every debug line goes out under the single tag ReadAloud, so filtering the log by that tag shows
 * all of them.
 */
package tools.log

import android.util.Log
import lib.common.reporting.logging.LoggingConfig

/**
 * Writes a debug line to the Android log, unless LoggingConfig has logging switched off.
 */
fun logD(message: String) {
    if (LoggingConfig.isEnabled()) {
        Log.d("ReadAloud", message)
    }
}
