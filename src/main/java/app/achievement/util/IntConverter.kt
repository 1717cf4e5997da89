package app.achievement.util

/**
 * Reads a number that may come as Int, Double (Gson's numbers), a String such as "10001" or
 * "10001.0", or null (0).
 */
object IntConverter {
    fun toInt(value: Any?): Int = toDouble(value).toInt()

    fun toDouble(value: Any?): Double = when (value) {
        null -> 0.0
        is Number -> value.toDouble()
        else -> value.toString().trim().toDoubleOrNull() ?: 0.0
    }
}

fun String.toIntValue(): Int = IntConverter.toInt(this)
