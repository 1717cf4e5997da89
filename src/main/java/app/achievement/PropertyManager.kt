/*
 * Keeps one run's stats, talents and events in memory, together with the lowest and highest value
 * each stat has reached. It also persists talent, event and achievement records and a retry count
 * through MMKV. After construction, initAge must load the per-age event tables before getSnapshot
 * or getAge is used. restart refills the stats, applyEffect and addValue change them, and getValue
 * reads stats, extremes, record counts or derived totals. Extremes are kept by updateMaxMin on
 * each numeric change, and getValue also compares them with the current value.
 */
package app.achievement

import android.util.Log
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import app.achievement.util.GsonManager
import app.achievement.util.IntConverter
import kotlin.math.floor

class PropertyManager {
    /**
     * Holds the numeric stats as Int, TLT and EVT as lists of id strings, and L/H keys for each
     * stat's lowest and highest value.
     */
    val properties: HashMap<String, Any> = HashMap()
    /**
     * Filled only by initAge and keyed by the age string; getAge throws for any age not loaded
     * here.
     */
    private val events: HashMap<String, AgeEvents> = HashMap()

    companion object {
        // The key RDM maps to five stats, and resolveRandom picks one of them.
        private val randomList = hashMapOf(
            Pair(
                "RDM",
                arrayListOf(
                    "CHR",
                    "INT",
                    "STR",
                    "MNY",
                    "SPR"
                )
            )
        )

        // Copies nested ArrayLists and HashMaps recursively and returns other values as they are;
        // a null element or value throws at the !! call.
        fun deepCopy(any: Any): Any {
            if (any is ArrayList<*>) {
                return any.map { deepCopy(it!!) }
            }
            if (any is HashMap<*, *>) {
                val copy = HashMap<Any, Any>()
                any.entries.forEach {
                    copy[it.key!!] = deepCopy(it.value!!)
                }
                return copy
            }
            return any
        }
    }

    init {
        reset()
    }

    /**
     * Each event entry is split on "*" into numbers, for example "10010*0.5" gives [10010.0, 0.5],
     * and a bare "10010" gets a default weight, giving [10010.0, 1.0].
     */
    fun initAge(data: LinkedTreeMap<String, Any>) {
        Log.d("PropertyManager::", "initAge: start init")
        for (key in data.keys) {
            val events: ArrayList<ArrayList<Double>> = arrayListOf()
            for (v in EventConfig.getList("event", data[key])) {
                val eventProb: ArrayList<Double> = arrayListOf()
                eventProb.addAll(
                    v.toString().split("*")
                        .map { word -> IntConverter.toDouble(word) }
                )
                if (eventProb.size == 1) {
                    eventProb.add(1.0)
                }
                events.add(eventProb)
            }
            this.events[key] = AgeEvents(IntConverter.toInt(key), events)
        }
        Log.d("PropertyManager::", "initAge: end init!")
    }

    /**
     * Maps an L/H extreme key to its stat and a count key to its stored record list; unknown keys
     * give "", which getValue turns into 0.
     */
    private fun resolveKey(key: String): String {
        when (key) {
            //max value
            "HCHR" -> return "CHR"
            "HSTR" -> return "STR"
            "HINT" -> return "INT"
            "HMNY" -> return "MNY"
            "HSPR" -> return "SPR"
            "HAGE" -> return "AGE"
            //min value
            "LCHR" -> return "CHR"
            "LSTR" -> return "STR"
            "LINT" -> return "INT"
            "LMNY" -> return "MNY"
            "LSPR" -> return "SPR"
            "LAGE" -> return "AGE"
            //record
            "REVT" -> return "AEVT"
            "RTLT" -> return "ATLT"
            "CACHV" -> return "ACHV"
            else -> return ""
        }
    }

    fun resolveRandom(type: String): String {
        if (type == "RDM") {
            // floor(5 * random) is always an index from 0 to 4, because Math.random() is below 1.
            return randomList[type]!![Math.floor(randomList[type]!!.size * Math.random()).toInt()]
        }
        return type
    }

    /**
     * A list value is applied one element at a time; numeric values must parse as integers,
     * because toString().toInt() is used.
     */
    fun addValue(type: String, value: Any) {
        if (value is ArrayList<*>) {
            value.forEach {
                addValue(type, it)
            }
            return
        }
        when (type) {
            "STR", "INT", "CHR", "SPR", "MNY", "LIF", "AGE" -> {
                properties[type] = properties[type] as Int + value.toString().toInt()
                updateMaxMin(type, properties[type] as Int)
            }
            "TLT", "EVT" -> {
                //remove talent
                val curValue = properties[type]!!
                // For TLT and EVT, a negative Int removes an id: -1002 removes "1002" if it is
                // present and records nothing.
                if (value is Int && value < 0) {
                    if (curValue is ArrayList<*>) {
                        val index = curValue.indexOf((-value).toString())
                        if (index != -1) {
                            curValue.removeAt(index)
                        }
                    }
                    return
                }
                if (curValue is ArrayList<*> && !curValue.contains(value.toString())) {
                    (curValue as ArrayList<Any>).add(value.toString())
                }
                // Runs even when the id was already in the list; recordToFile itself skips ids it
                // has already stored.
                recordToFile(type, value.toString())
            }
            "TMS" -> {
                setValue(type, IntConverter.toInt(getValue(type)) + value.toString().toInt())
            }
            "ACHV" -> recordToFile(type, value.toString())
        }
    }

    /**
     * ACHV entries are always appended with a millisecond timestamp, so repeated entries are kept;
     * TLT and EVT ids are stored once each under ATLT and AEVT.
     */
    fun recordToFile(type: String, data: String) {
        var recordKey = ""
        when (type) {
            "ACHV" -> {
                val achv: ArrayList<String> = loadJson("ACHV") //load local achievement
                achv.add("$data, ${System.currentTimeMillis()}")
                saveJson("ACHV", achv)
                return
            }
            "TLT" -> recordKey = "ATLT"
            "EVT" -> recordKey = "AEVT"
            else -> return
        }
        val recordArray: ArrayList<String> = loadJson(recordKey)
        if (!recordArray.contains(data)) {
            recordArray.add(data)
            saveJson(recordKey, recordArray)
        }
    }

    /**
     * A missing key, an empty string or a parse failure all give an empty list, so callers can add
     * to the result without a null check.
     */
    private fun loadJson(key: String): ArrayList<String> {
        try {
            val cachedJSON = MMKV.defaultMMKV().decodeString(key, "") ?: ""
            if (cachedJSON.isNotEmpty()) {
                return GsonManager.instance.fromJson(
                    cachedJSON,
                    TypeToken.getParameterized(List::class.java, String::class.java).type
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayListOf()
    }

    private fun saveJson(key: String, content: Any?) {
        MMKV.defaultMMKV().encode(key, GsonManager.instance.toJson(content))
    }

    /**
     * L keys start at Int.MAX_VALUE and H keys start at Int.MIN_VALUE, so the first update sets
     * both: CHR becoming 3 gives LCHR = 3 and HCHR = 3.
     */
    private fun updateMaxMin(key: String, value: Int) {
        var valueKeys = arrayOf("", "")
        when (key) {
            "AGE" -> {
                valueKeys[0] = "LAGE"
                valueKeys[1] = "HAGE"
            }
            "CHR" -> {
                valueKeys[0] = "LCHR"
                valueKeys[1] = "HCHR"
            }
            "STR" -> {
                valueKeys[0] = "LSTR"
                valueKeys[1] = "HSTR"
            }
            "INT" -> {
                valueKeys[0] = "LINT"
                valueKeys[1] = "HINT"
            }
            "MNY" -> {
                valueKeys[0] = "LMNY"
                valueKeys[1] = "HMNY"
            }
            "SPR" -> {
                valueKeys[0] = "LSPR"
                valueKeys[1] = "HSPR"
            }
            else -> return
        }
        // IntConverter is used because resetMaxMin may store these values as Any.
        properties[valueKeys[0]] = minOf(IntConverter.toInt(properties[valueKeys[0]]!!), value)
        properties[valueKeys[1]] = maxOf(IntConverter.toInt(properties[valueKeys[1]]!!), value)
    }

    /**
     * Stats, TLT and EVT are returned as deep copies, so a caller that changes a returned list
     * does not change the state; unknown types give 0.
     */
    fun getValue(type: String): Any {
        when (type) {
            "STR", "INT", "CHR", "SPR", "MNY", "LIF", "AGE", "EVT", "TLT" -> {
                return deepCopy(properties[type]!!)
            }
            "TMS" -> return MMKV.defaultMMKV().decodeInt("RETRY_COUNT", 0)
            "HSTR", "HINT", "HCHR", "HSPR", "HMNY", "HAGE" -> return maxOf(
                IntConverter.toInt(properties[type]!!),
                IntConverter.toInt(getValue(resolveKey(type)))
            )
            "LSTR", "LINT", "LCHR", "LSPR", "LMNY", "LAGE" -> return minOf(
                IntConverter.toInt(properties[type]!!),
                IntConverter.toInt(getValue(resolveKey(type)))
            )
            "RTLT", "REVT", "CACHV" -> {
                val records = getValue(resolveKey(type))
                return if (records is ArrayList<*>) records.size else 0
            }
            "ATLT", "AEVT", "ACHV" -> return loadJson(type)
            "EXT" -> return getExtentTalent()
            "SUM" -> {
                // Example: HCHR 5, HAGE 80, HINT 4, HSTR 3, HMNY 2 and HSPR 6 give
                // (5+80+4+3+2+6)*2 = 200, plus 80/2 = 40, so the sum is 240.
                val age: Int = IntConverter.toInt(getValue("HAGE")) // max age
                val sum =
                    ((IntConverter.toInt(getValue("HCHR"))
                            + age
                            + IntConverter.toInt(getValue("HINT"))
                            + IntConverter.toInt(getValue("HSTR"))
                            + IntConverter.toInt(getValue("HMNY"))
                            + IntConverter.toInt(getValue("HSPR")))
                            * 2) + (age / 2.0)
                return IntConverter.toInt(floor(sum))
            }
        }
        return 0
    }

    fun setValue(type: String, value: Any) {
        // Only the numeric properties, EXT and TMS can be set; other types are ignored.
        when (type) {
            "STR", "INT", "CHR", "SPR", "MNY", "LIF", "AGE" -> {
                // Assigning a value, unlike addValue, replaces the stat, but the extremes are
                // still updated, so a low value set once stays in the L key.
                properties[type] = IntConverter.toInt(value)
                updateMaxMin(type, IntConverter.toInt(properties[type]!!))
            }
            "EXT" -> saveExtentTalent(value.toString())
            "TMS" -> MMKV.defaultMMKV().encode("RETRY_COUNT", IntConverter.toInt(value))
        }
    }

    /**
     * Only ages loaded by initAge exist; any other age throws at the !!.
     */
    fun getAge(age: String): AgeEvents {
        return events[age]!!;
    }

    /**
     * Each key passes through resolveRandom, so an RDM effect goes to one stat chosen at random;
     * every value is converted to Int first.
     */
    fun applyEffect(effects: LinkedTreeMap<Any, Any>) {
        effects.entries.forEach { v ->
            addValue(resolveRandom(v.key.toString()), IntConverter.toInt(v.value))
        }
    }

    private fun getExtentTalent(): String {
        return MMKV.defaultMMKV().decodeString("extentTalent", "") ?: ""
    }

    private fun saveExtentTalent(value: String) {
        MMKV.defaultMMKV().encode("extentTalent", value)
    }

    private fun reset() {
        // AGE starts at -1, so the first getSnapshot raises it to 0; LIF starts at 1, so isDead is
        // false until life falls below 1.
        properties["AGE"] = -1
        properties["CHR"] = 0
        properties["INT"] = 0
        properties["STR"] = 0
        properties["MNY"] = 0
        properties["SPR"] = 0
        properties["LIF"] = 1
        properties["TLT"] = arrayListOf<Any>()
        properties["EVT"] = arrayListOf<Any>()

        //最小值
        properties["LAGE"] = Int.MAX_VALUE
        properties["LCHR"] = Int.MAX_VALUE
        properties["LINT"] = Int.MAX_VALUE
        properties["LSTR"] = Int.MAX_VALUE
        properties["LSPR"] = Int.MAX_VALUE
        properties["LMNY"] = Int.MAX_VALUE

        //最大值
        properties["HAGE"] = Int.MIN_VALUE
        properties["HCHR"] = Int.MIN_VALUE
        properties["HINT"] = Int.MIN_VALUE
        properties["HSTR"] = Int.MIN_VALUE
        properties["HMNY"] = Int.MIN_VALUE
        properties["HSPR"] = Int.MIN_VALUE
    }

    fun isDead(): Boolean {
        return IntConverter.toInt(getValue("LIF")) < 1
    }

    fun restart(data: Map<String, Any>) {
        Log.d("PropertyManager::", "restart: ${data}")
        reset()
        // The values are added on top of the reset baseline rather than assigned, so AGE 5 becomes
        // 4 and LIF 2 becomes 3.
        data.forEach {
            addValue(it.key, it.value)
        }
    }

    // Starts the min/max records from the current values
    fun resetMaxMin() {
        // Each getValue here returns the stat's current Int, so the lowest and highest value both
        // start equal to it.
        properties["LAGE"] = getValue("AGE")
        properties["LCHR"] = getValue("CHR")
        properties["LINT"] = getValue("INT")
        properties["LSTR"] = getValue("STR")
        properties["LSPR"] = getValue("SPR")
        properties["LMNY"] = getValue("MNY")
        properties["HAGE"] = getValue("AGE")
        properties["HCHR"] = getValue("CHR")
        properties["HINT"] = getValue("INT")
        properties["HSTR"] = getValue("STR")
        properties["HSPR"] = getValue("SPR")
        properties["HMNY"] = getValue("MNY")
    }

    fun getSnapshot(): HashMap<String, Any> {
        // The age is increased before the lookup, so each call moves the run forward one year, and
        // the new age must have events loaded.
        addValue("AGE", 1)
        val currentAge = getAge(getValue("AGE").toString())
        return hashMapOf(
            "age" to currentAge.age,
            "event" to currentAge.events,
            "talent" to arrayListOf<String>()
        )
    }

}
