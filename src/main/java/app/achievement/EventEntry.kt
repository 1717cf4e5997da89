/*
 * Parsed event record; branch holds [condition, Int target] pairs built by
 * EventManager.initEvents.
 */
package app.achievement

import com.google.gson.internal.LinkedTreeMap

class EventEntry (
    val id: Int,
    val event: String,
    val include: String,
    val exclude: String,
    val postEvent: String,
    val noRandom: String,
    val effect: LinkedTreeMap<String, String>,
    val branch: ArrayList<Any>
    )
