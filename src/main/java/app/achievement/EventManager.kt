/*
 * Keeps parsed events in insertion order and uses ConditionParser to decide whether an event may
 * be chosen and where it leads. initEvents must run first: it fills eventMap from a Gson tree and
 * turns each "condition:target" branch string into a [condition, Int] pair. isEventAvailable
 * checks the NoRandom, exclude and include fields, and resolveEffect picks the first branch whose
 * condition holds against the PropertyManager's values. getEvent throws when an id was never
 * loaded.
 */
package app.achievement

import android.util.Log

import com.google.gson.internal.LinkedTreeMap

import app.achievement.util.IntConverter

class EventManager {
    /**
     * Keyed by the outer map key read in initEvents, not by the entry's own id field.
     */
    val eventMap = LinkedHashMap<Int, EventEntry>()

    // effect・next(または postEvent)・desc を持つハッシュマップを返却する
    fun resolveEffect(id: Int, propertyManager: PropertyManager): HashMap<String, Any> {
        val event =  getEvent(id)

        // Branches are tried in stored order, and the first passing condition decides the next
        // address.
        event.branch.forEach { branchMap ->
            if (branchMap is ArrayList<*>) {
                val rawCondition = branchMap[0]
                val goNext = branchMap[1]!!

                val condition = rawCondition.toString()
                val nextAddress =
                    IntConverter.toInt(goNext)

                if (ConditionParser.checkCondition(propertyManager, condition)) {
                    return hashMapOf(
                        "effect" to event.effect,
                        "next" to nextAddress,
                        "desc" to event.event
                    )
                }
            }
        }

        // Reached when no branch matched or none exist. The result then carries postEvent instead
        // of next, so callers tell the two cases apart by key.
        return hashMapOf(
            "effect" to event.effect,
            "postEvent" to event.postEvent,
            "desc" to event.event
        )
    }

    fun isEventAvailable(id: Int, propertyManager: PropertyManager): Boolean {
        val event = getEvent(id)
        // A non-empty NoRandom field rules the event out, whatever its conditions say.
        if (event.noRandom.isNotEmpty()) {
            return false
        }

        val include = event.include
        val exclude = event.exclude

        // exclude is checked before include, so an event matching both is unavailable. With both
        // fields empty, the event is available.
        if (exclude.isNotEmpty() && ConditionParser.checkCondition(propertyManager, exclude)) {
            return false
        }

        if (include.isNotEmpty()) {
            return ConditionParser.checkCondition(propertyManager, include)
        }

        return true
    }

    fun getEventCount(): Int {
        return eventMap.keys.toList().size
    }

    fun getEvent(id: Int): EventEntry {
        return eventMap[id]!!
    }

    fun initEvents(data: LinkedTreeMap<String, Any>) {
        Log.d("EventManager::", "initEvent: start init")

        for ((id, event) in data) {
            val branch: ArrayList<Any> = EventConfig.getList("branch", event)

            val newBranch = ArrayList<Any>()
            branch.forEach {
                val childBranch = ArrayList<Any>()

                // For example, "HP<10:5" becomes ["HP<10", 5]. Only the text before the first ':'
                // and the part after it are used, and that second part goes through IntConverter.
                val branchDivide = it.toString().split(":")
                childBranch.add(branchDivide[0])
                childBranch.add(IntConverter.toInt(branchDivide[1]))

                newBranch.add(childBranch)
            }

            // A repeated key overwrites the earlier entry, because eventMap is never cleared here.
            eventMap[IntConverter.toInt(id)] = EventEntry(
                IntConverter.toInt(EventConfig.getString("id", event)),
                EventConfig.getString("event", event),
                EventConfig.getString("include", event),
                EventConfig.getString("exclude", event),
                EventConfig.getString("postEvent", event),
                EventConfig.getString("NoRandom", event),
                EventConfig.getValue("effect", event) as LinkedTreeMap<String, String>,
                newBranch
            )
        }

        Log.d("EventManager::", "initEvent: finish")
    }
}
