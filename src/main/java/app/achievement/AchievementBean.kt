/*
 * Holds one achievement definition read from config, plus whether the player has earned it.
 */
package app.achievement

data class AchievementBean(
        val id: Int,
        val name: String,
        val desc: String,
        val grade: Int,
        val condition: String,
        val hide: Int,
        val opportunity: String,
        var isAchieved: Boolean = false
)
