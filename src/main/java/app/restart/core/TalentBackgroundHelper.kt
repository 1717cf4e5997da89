package app.restart.core

import android.view.View
import com.calsalix.lib_restart.R

object TalentBackgroundHelper {
    /**
     * A selected talent gets the selected shape; else grades 1..3 get their colour, grade 0 the plain one.
     */
    fun setTalentBackground(view: View, selected: Boolean, grade: Int) {
        view.setBackgroundResource(
            when {
                selected -> R.drawable.shape_talent_item_selected
                grade == 1 -> R.drawable.shape_talent_item_grade1
                grade == 2 -> R.drawable.shape_talent_item_grade2
                grade == 3 -> R.drawable.shape_talent_item_grade3
                else -> R.drawable.shape_talent_item_normal
            }
        )
    }
}
