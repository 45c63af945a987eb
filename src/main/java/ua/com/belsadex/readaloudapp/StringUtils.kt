/*
 * Turns a null string into an empty one and leaves any other string unchanged.
 */
package ua.com.belsadex.readaloudapp

object StringUtils {
    fun notNullString(text: String?) = text ?: ""
}
