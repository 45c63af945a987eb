package ua.com.belsadex.readaloudapp

import lib.common.reporting.ErrorFactory

internal class UnknownIntentTypeError(intentType: String?) : ErrorFactory {
    private val intentType = intentType

    override fun createError(): IllegalStateException =
            IllegalStateException("Intent type is not plain/text, it is: $intentType")
}
