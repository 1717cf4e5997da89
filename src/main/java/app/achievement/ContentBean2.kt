package app.achievement

/**
 * Data class, so equality also compares content element by element.
 */
data class ContentBean2(
    val age: Int,
    val content: ArrayList<Any>,
    val isEnd: Boolean
)
