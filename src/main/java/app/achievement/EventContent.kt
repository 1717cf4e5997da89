/*
 * Immutable value type whose postEvent may be null.
 */
package app.achievement

data class EventContent(
    val type: String,
    val desc: String,
    val postEvent: String?
)
