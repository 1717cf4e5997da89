/*
 * Keeps the parsed achievement definitions and decides which ones the player has unlocked. init
 * fills the ordered map from config entries and must run before any lookup. Unlock state lives in
 * the property manager's ACHV list, not in the stored beans. getAchievementList builds fresh
 * copies with isAchieved taken from that list. unlockAchievements filters those copies by
 * opportunity and condition, appends each match to ACHV and shows a toast.
 */
package app.achievement

import android.util.Log
import android.widget.Toast
import app.achievement.util.toIntValue
import com.google.gson.internal.LinkedTreeMap
import com.calsalix.lib_restart.LifeViewModel
import lib.ui.toast.ToastUtils

class AchievementManager {

    @JvmField
    val achievements = LinkedHashMap<String, AchievementBean>()

    /**
     * Entries keep the config's iteration order; calling init again overwrites beans with equal
     * keys and keeps the rest.
     */
    fun init(data: LinkedTreeMap<String, Any>) {
        data.forEach {
            val bean = parse(it.value)
            achievements[it.key] = bean
        }

        Log.d("AchievementManager::", "init finish!! " + achievements.keys.size)
    }

    fun unlockAchievements(opportunity: String, propertyManager: PropertyManager) {
        val canUnlockList = getAchievementList(propertyManager)
                .filter { !it.isAchieved }
                .filter { it.opportunity == opportunity }
                .filter { checkCondition(it.id.toString(), propertyManager) }

        for (bean in canUnlockList) {
            propertyManager.addValue("ACHV", bean.id.toString())
            ToastUtils.makeText(LifeViewModel.sContext, "解锁成就「${bean.name}」!", Toast.LENGTH_SHORT, true).show()
        }
    }

    fun checkCondition(achievementId: String, propertyManager: PropertyManager): Boolean {
        val targetAchievement = getAchievement(achievementId)

        return ConditionParser.checkCondition(propertyManager, targetAchievement.condition)
    }

    fun getAchievement(achievementId: String): AchievementBean {
        // Throws NullPointerException for an id that init did not load.
        return achievements[achievementId]!!
    }

    fun isAchieved(achievementId: String, propertyManager: PropertyManager): Boolean {
        val achievementList = propertyManager.getValue("ACHV")
        // Each ACHV entry may carry extra text after a comma, and only the part before it is
        // compared, so "12,x" matches id 12; a missing or non-list value means not achieved.
        achievementList?.let {
            // 检查属性是否为ArrayList类型
            if (it is ArrayList<*>) {
                // 遍历列表中的成就ID，以逗号分割取出前部分比对
                it.forEach { achievementValue ->
                    val achievementIdPart = achievementValue.toString().split(",")[0]
                    if (achievementIdPart == achievementId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getAchievementList(propertyManager: PropertyManager): List<AchievementBean> {
        // Builds copies instead of mutating, so the stored beans keep isAchieved false.
        return achievements.map {
            AchievementBean(
                    it.value.id,
                    it.value.name,
                    it.value.desc,
                    it.value.grade,
                    it.value.condition,
                    it.value.hide,
                    it.value.opportunity,
                    isAchieved(it.value.id.toString(), propertyManager)
            )
        }
    }

    companion object {
        /**
         * Reads the config's description field into desc, while id, grade and hide go through
         * toIntValue.
         */
        private fun parse(achievement: Any): AchievementBean {
            return AchievementBean(
                    EventConfig.getString("id", achievement).toIntValue(),
                    EventConfig.getString("name", achievement),
                    EventConfig.getString("description", achievement),
                    EventConfig.getString("grade", achievement).toIntValue(),
                    EventConfig.getString("condition", achievement),
                    EventConfig.getString("hide", achievement).toIntValue(),
                    EventConfig.getString("opportunity", achievement)
            )
        }
    }
}
