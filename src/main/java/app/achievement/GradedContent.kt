/*
 * Immutable value type pairing a type and name with an integer grade.
 */
package app.achievement

data class GradedContent(
    val type: String,
    val name: String,
    val grade: Int,
    val desc: String)
