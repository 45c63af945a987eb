/*
 * Builds an IllegalStateException naming the received intent type, which may be null.
 */
package ua.com.belsadex.readaloudapp

import lib.common.reporting.ErrorFactory

internal class UnknownIntentTypeError(private val intentType: String?) : ErrorFactory {
    override fun createError(): IllegalStateException =
            IllegalStateException("Intent type is not plain/text, it is: $intentType")
}
