package app.achievement

/**
 * One year of a life, as EventConfig.nextAge() gives it: the age, its lines (GradedContent for a
 * talent, EventContent for an event) and whether the life ended with it.
 * Data class, so equality also compares content element by element.
 */
data class AgeContent(
    val age: Int,
    val content: ArrayList<Any>,
    val isEnd: Boolean
)
