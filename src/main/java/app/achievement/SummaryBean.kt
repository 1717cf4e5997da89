/*
 * Holds a summary entry's min, judge text, grade and an optional, changeable desc.
 */
package app.achievement

data class SummaryBean(
    val min: Int,
    val judge: String,
    val grade: Int,
    var desc: String? = null
)
