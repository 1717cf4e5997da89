/*
 * Holds one talent's parsed fields, keeping effect as the raw Gson map, and formats its display
 * name as name plus desc in full-width parentheses.
 */
package app.achievement

import com.google.gson.internal.LinkedTreeMap

class Talent(
        val id: Int,
        val grade: Int,
        val name: String,
        val desc: String,
        val condition: String,
        val effect: LinkedTreeMap<Any, Any>,
        val maxTriggers: Int,
        val status: Int
) {

    fun getDisplayName(): String {
        return "$name（$desc）"
    }
}
