package app.achievement

/**
 * postEvent may be null here, unlike EventEntry.postEvent.
 */
data class ContentBean(
    val type: String,
    val desc: String,
    val postEvent: String?
)
