/*
 * Holds one app-wide switch that logD reads before every write, and logging starts switched on.
 */
package lib.common.reporting.logging

/**
 * Switches debug logging (tools.log.logD) on or off for the whole app; it is on until set.
 */
object LoggingConfig {
    /**
     * Volatile, so a change made on one thread is seen by logD calls on any other thread.
     */
    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled() = enabled
}
