package app.achievement.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.calsalix.lib_restart.RestartPublicActivity

/**
 * Opens a game screen, named by its fragment class, in a RestartPublicActivity of its own.
 */
object FragmentLauncher {
    fun launch(activity: FragmentActivity, fragmentName: String) {
        val intent = Intent(activity, RestartPublicActivity::class.java)
        intent.putExtra(RestartPublicActivity.EXTRA_FRAGMENT, fragmentName)
        activity.startActivity(intent)
    }
}
