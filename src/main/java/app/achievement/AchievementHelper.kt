/*
 * Maps a category string and a numeric value to tiered results for achievement display. getLevel
 * buckets a value into levels 0 to 3 using thresholds per category. getRateMap turns a value into
 * a single-entry map from card power to draw multiplier, and getRateText renders that entry as a
 * Chinese sentence. setGradeBackground applies one of four grade drawables to a view. The object
 * holds no state, so its calls can be made in any order.
 */
package app.achievement

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.calsalix.lib_restart.R

object AchievementHelper {

    fun getLevel(type: String, value: Int): Int {
        // Unknown types fall to level 0; for example, talent at 45 passes 30 but not 60, giving
        // level 1.
        return when (type) {
            "achievement", "TIMES" -> {
                when {
                    value >= 100 -> 3
                    value >= 50 -> 2
                    value >= 10 -> 1
                    else -> 0
                }
            }
            "talent" -> {
                when {
                    value >= 90 -> 3
                    value >= 60 -> 2
                    value >= 30 -> 1
                    else -> 0
                }
            }
            "event" -> {
                when {
                    value >= 60 -> 3
                    value >= 40 -> 2
                    value >= 20 -> 1
                    else -> 0
                }
            }
            else -> {
                0
            }
        }
    }

    fun getRateMap(type: String, value: Int): HashMap<Int, Int> {

        // Only TIMES (card power 2) and achievement (card power 3) produce an entry; the
        // multiplier rises from 1 below 10 to 6 at 100 or more.
        return if (type == "TIMES") {
            when {
                value >= 100 -> hashMapOf(2 to 6)
                value >= 70 -> hashMapOf(2 to 5)
                value >= 50 -> hashMapOf(2 to 4)
                value >= 30 -> hashMapOf(2 to 3)
                value >= 10 -> hashMapOf(2 to 2)
                else -> hashMapOf(2 to 1)
            }
        } else if (type == "achievement") {
            when {
                value >= 100 -> hashMapOf(3 to 6)
                value >= 70 -> hashMapOf(3 to 5)
                value >= 50 -> hashMapOf(3 to 4)
                value >= 30 -> hashMapOf(3 to 3)
                value >= 10 -> hashMapOf(3 to 2)
                else -> hashMapOf(3 to 1)
            }
        } else {
            hashMapOf()
        }
    }

    fun getRateText(type: String, value: Int): String {
        val rateMap = getRateMap(type, value)

        // For any other type the map is empty and these lookups throw IndexOutOfBoundsException;
        // for example, TIMES at 55 gives {2 to 4}, which reads as purple at four times.
        val cardPower = rateMap.keys.toList()[0]
        val rate = rateMap.values.toList()[0]

        val cardPowerStr = when (cardPower) {
            0 -> "白色"
            1 -> "蓝色"
            2 -> "紫色"
            3 -> "橙色"
            else -> ""
        }

        val rateStr = when (rate) {
            1 -> "不变"
            2 -> "翻倍"
            3 -> "三倍"
            4 -> "四倍"
            5 -> "五倍"
            6 -> "六倍"
            else -> ""
        }


        return "抽到" + cardPowerStr + "概率" + rateStr
    }

    fun setGradeBackground(view: View, grade: Int) {
        // Grades outside 0 to 3 leave the current background untouched.
        when (grade) {
            0 -> {
                view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade0, null)
            }
            1 -> {
                view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade1, null)
            }
            2 -> {
                view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade2, null)
            }
            3 -> {
                view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade3, null)
            }
        }
    }


}
