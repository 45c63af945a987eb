/*
 * Sends every reported error to one app-wide ErrorLogger. The app installs the logger with
 * setLogger, and each log call wraps the throwable in an ErrorEvent for it. While no logger is
 * set, the error is dropped.
 */
package lib.common.reporting

/**
 * Hands each reported error to the logger that the application set; with none set, errors are
 * dropped.
 */
object ErrorReporter {
    /**
     * Stays null until setLogger runs, so errors logged before that are lost.
     */
    private var logger: ErrorLogger? = null

    fun setLogger(logger: ErrorLogger) {
        this.logger = logger
    }

    fun log(throwable: Throwable) {
        logger?.log(ErrorEvent(throwable))
    }

    /**
     * The factory's error is created only now, when it is reported.
     */
    fun log(errorFactory: ErrorFactory) = log(errorFactory.createError())
}

interface ErrorLogger {
    fun log(event: ErrorEvent)
}

class ErrorEvent(val throwable: Throwable)

interface ErrorFactory {
    fun createError(): Throwable
}
