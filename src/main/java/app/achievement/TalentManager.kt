/*
 * Loads talent definitions, draws ten grade-weighted random talents, and holds the talents
 * currently in slots. loadTalents must run first, since every lookup and draw reads the talents
 * map it fills through TalentFactory.parseTalent. makeRandomTalentList adds AchievementHelper
 * adjustments to base grade rates, groups talents by grade and fills each position through
 * rollGrade.
 */
package app.achievement

import android.util.Log

import app.achievement.util.IntConverter

import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.floor

class TalentManager {
  private var talents: LinkedTreeMap<String, Talent> = LinkedTreeMap()
  private val talentSlots: ArrayList<TalentBean> = ArrayList()

  // Picks a grade from a roll out of 1000 against the per-grade rates, highest grade first
  private fun rollGrade(rateMap: HashMap<Int, Int>): Int {
    val rand: Double = floor(Math.random() * 1000)
    // rand is a whole number from 0 to 999. With rates 2, 11 and 101, values 0 to 1 give grade 3,
    // 2 to 12 grade 2, 13 to 113 grade 1 and the rest grade 0.
    if (rand - rateMap[3]!! < 0) {
      return 3
    }
    if (rand - rateMap[3]!! - rateMap[2]!! < 0) {
      return 2
    }

    return if (rand - rateMap[3]!! - rateMap[2]!! - rateMap[1]!! < 0) {
      1
    } else 0
  }

  fun getAvailableTalent(id: Int, propertyManager: PropertyManager): Talent? {
    // id must be a loaded key, else !! throws; an empty condition makes the talent always
    // available.
    val talent: Talent = talents[id.toString()]!!
    return if (talent.condition.isNotEmpty() && !ConditionParser.checkCondition(propertyManager, talent.condition)) {
      null
    } else talent
  }

  fun sumStatus(): Int {
    return talentSlots.sumBy { it.talent.status }
  }

  fun getTalentCount(): Int {
    return talents.map { it.key }.size
  }

  fun getTalentById(talentId: String): Talent {
    return talents[talentId]!!
  }

  fun getTalentSlots(): ArrayList<TalentBean> {
    return talentSlots
  }

  fun makeRandomTalentList(times: Int, achievement: Int): List<Talent> {
    val rateMap: HashMap<Int, Int> = hashMapOf(3 to 1, 2 to 10, 1 to 100)
    val decorMap: HashMap<Int, Int> = hashMapOf(3 to 1, 2 to 1, 1 to 1)
    val timesDecor: HashMap<Int, Int> = AchievementHelper.getRateMap("TIMES", times)
    val achieveDecor: HashMap<Int, Int> = AchievementHelper.getRateMap("achievement", achievement)

    // Each adjustment adds its value minus 1 to the matching weight, so a value of 1 leaves it
    // unchanged; keys other than 1, 2 and 3 throw at !!.
    timesDecor.keys.forEach { decorMap[it] = decorMap[it]!!.plus(timesDecor[it]!!).minus(1) }
    achieveDecor.keys.forEach { decorMap[it] = decorMap[it]!!.plus(achieveDecor[it]!!).minus(1) }
    rateMap.keys.forEach { rateMap[it] = rateMap[it]!!.plus(decorMap[it]!!) }

    val gradedTalents = LinkedTreeMap<Int, ArrayList<Talent>>()
    var presetTalent: Talent? = null
    // If this EXT value equals a talent key, that talent fills the first position.
    val presetTalentId = EventConfig.instance.getPropertyManager().getValue("EXT")
    talents.forEach {
      if (gradedTalents.containsKey(it.value.grade)) {
        gradedTalents[it.value.grade]!!.add(it.value)
      } else {
        gradedTalents[it.value.grade] = arrayListOf(it.value)
      }
      if (it.key == presetTalentId) {
        presetTalent = it.value
      }
    }

    val randomTalents: ArrayList<Talent> = ArrayList()
    // Always yields ten talents drawn independently, so one talent can appear more than once.
    for (i in 1..10) {
      // A preset talent, if any, takes the first slot
      if (presetTalent == null || i != 1) {
        val grade: Int = rollGrade(rateMap)
        var tmpGrade: Int = grade
        // An empty rolled grade falls back to the nearest lower grade that has talents.
        while ((gradedTalents[tmpGrade]?.count() ?: 0) == 0) {
          tmpGrade--
        }
        Log.d("TalentsManager::", "makeRandomTalentList: rate: $rateMap, grade: $tmpGrade")
        val maxLength: Double = gradedTalents[tmpGrade]!!.count().toDouble()
        val idx: Int = floor(Math.random() * maxLength).rem(maxLength).toInt()
        randomTalents.add(gradedTalents[tmpGrade]!![idx])
      } else {
        randomTalents.add(presetTalent!!)
      }
    }

    return randomTalents
  }

  /**
   * Refills the same list object, so a list returned earlier by getTalentSlots sees the new
   * contents.
   */
  fun setTalentSlots(data: ArrayList<TalentBean>) {
    this.talentSlots.clear()
    this.talentSlots.addAll(data)
  }

  fun loadTalents(data: LinkedTreeMap<String, Any>) {
    data.forEach {
      talents[it.key] = TalentFactory.parseTalent(it.value)
    }
    Log.d("TalentsManager::", "init finish!!")
  }

  companion object TalentFactory {
    /**
     * The description field becomes desc, and maxTriggers comes from
     * ConditionParser.parseAgeLength on the condition string.
     */
    fun parseTalent(value: Any): Talent {
      val reader = EventConfig
      val condition: String = reader.getString("condition", value)

      return Talent(
              IntConverter.toInt(reader.getString("id", value)),
              IntConverter.toInt(reader.getString("grade", value)),
              reader.getString("name", value),
              reader.getString("description", value),
              condition,
              reader.getValue("effect", value) as LinkedTreeMap<Any, Any>,
              ConditionParser.parseAgeLength(condition),
              IntConverter.toInt(reader.getString("status", value))
      )
    }
  }
}
