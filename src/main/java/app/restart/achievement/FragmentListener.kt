package app.restart.achievement

import androidx.fragment.app.Fragment

/**
 * The host's ear on the game (EventConfig.setListener): it hears each game screen that is shown, and
 * is asked before a restart whether it takes the restart over (true: it posts RestartEvent itself,
 * after its ad).
 */
interface FragmentListener {
    fun onFragmentShown(fragment: Fragment)

    fun onShowAdRequested(): Boolean
}
