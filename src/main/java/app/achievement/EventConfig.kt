package app.achievement

import androidx.fragment.app.Fragment
import app.achievement.util.GsonManager
import app.achievement.util.IntConverter
import app.restart.achievement.FragmentListener
import com.calsalix.lib_restart.LifeViewModel
import com.google.gson.internal.LinkedTreeMap

/**
 * The game's engine, one for the app (EventConfig.instance; from Java EventConfig.Companion.getInstance()):
 * syncAll() loads the four data maps shipped in assets/restart into the managers, and nextAge() runs
 * one year of the life that setupProperties() started.
 */
class EventConfig {
    private val propertyManager = PropertyManager()
    private val eventManager = EventManager()
    private val talentManager = TalentManager()
    private val achievementManager = AchievementManager()

    // The four starting values of the property screen, keys 0..3 = CHR, INT, STR, MNY
    private val restartValues = HashMap<Int, Int>()

    // How often each talent has fired in this life
    private val triggers = HashMap<Int, Int>()

    /**
     * The host: hears each game screen shown, and is asked before a restart.
     */
    var listener: FragmentListener? = null

    /**
     * True when the host takes the restart over: it posts RestartEvent itself, after its ad.
     */
    val isFinished: Boolean
        get() = listener?.onShowAdRequested() == true

    fun getPropertyManager() = propertyManager

    fun getEventManager() = eventManager

    fun getTalentManager() = talentManager

    fun getAchievementManager() = achievementManager

    fun restartValues(): MutableMap<Int, Int> = restartValues

    fun register(fragment: Fragment) {
        listener?.onFragmentShown(fragment)
    }

    fun release() {
        listener = null
    }

    fun syncAll() {
        propertyManager.initAge(load("ages"))
        eventManager.initEvents(load("events"))
        talentManager.loadTalents(load("talents"))
        achievementManager.init(load("achievements"))
    }

    private fun load(name: String): LinkedTreeMap<String, Any> {
        LifeViewModel.sContext.assets.open("restart/$name.json").reader().use {
            @Suppress("UNCHECKED_CAST")
            return GsonManager.instance.fromJson(it, Any::class.java) as LinkedTreeMap<String, Any>
        }
    }

    /**
     * Starts a life from these values (CHR, INT, STR, MNY and TLT, the chosen talents' ids).
     */
    fun setupProperties(data: HashMap<String, Any>) {
        triggers.clear()
        propertyManager.restart(data)
        propertyManager.resetMaxMin()
    }

    /**
     * One year: the age goes up, the talents whose condition holds fire (each at most maxTriggers
     * times a life), then one event of the age is drawn by weight among those available, and its
     * branches are followed; isEnd when the life is over.
     */
    @Suppress("UNCHECKED_CAST")
    fun nextAge(): AgeContent {
        val snapshot = propertyManager.getSnapshot()
        val content = ArrayList<Any>()
        for (id in propertyManager.getValue("TLT") as List<*>) {
            val talent = talentManager.getAvailableTalent(IntConverter.toInt(id), propertyManager) ?: continue
            val count = triggers[talent.id] ?: 0
            if (count >= talent.maxTriggers) {
                continue
            }
            triggers[talent.id] = count + 1
            propertyManager.applyEffect(talent.effect)
            content.add(GradedContent("TLT", talent.name, talent.grade, talent.desc))
        }
        var next = pickEvent(snapshot["event"] as List<List<Double>>)
        while (next != null) {
            val result = eventManager.resolveEffect(next, propertyManager)
            propertyManager.applyEffect(result["effect"] as LinkedTreeMap<Any, Any>)
            propertyManager.addValue("EVT", next)
            content.add(EventContent("EVT", result["desc"] as String, result["postEvent"] as String?))
            next = result["next"] as Int?
        }
        return AgeContent(snapshot["age"] as Int, content, propertyManager.isDead())
    }

    // Each entry is [event id, weight]
    private fun pickEvent(events: List<List<Double>>): Int? {
        val available = events.filter { eventManager.isEventAvailable(it[0].toInt(), propertyManager) }
        var roll = Math.random() * available.sumOf { it[1] }
        for (event in available) {
            roll -= event[1]
            if (roll < 0) {
                return event[0].toInt()
            }
        }
        return available.lastOrNull()?.get(0)?.toInt()
    }

    companion object {
        val instance = EventConfig()

        /**
         * Field readers for a data entry (a map): the list, the text ("" when absent) or the value.
         */
        @Suppress("UNCHECKED_CAST")
        fun getList(key: String, entry: Any?): ArrayList<Any> = (entry as? Map<*, *>)?.get(key) as? ArrayList<Any> ?: ArrayList()

        fun getString(key: String, entry: Any): String = (entry as? Map<*, *>)?.get(key)?.toString() ?: ""

        fun getValue(key: String, entry: Any): Any? = (entry as? Map<*, *>)?.get(key)
    }
}
