/*
 * Entry screen of the restart flow. initData asks LifeViewModel to fetch data with the application
 * context. initView sets the background and wires two buttons through ClickFeedback and
 * FragmentLauncher, opening the draw-card screen and the achievement screen.
 */
package com.calsalix.lib_restart.fragment

import android.util.Log
import android.view.View
import app.achievement.util.ClickFeedback
import app.achievement.util.FragmentLauncher
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment

class RestartMainFragmentRestart : RestartBaseFragment() {

    /**
     * Built directly with the fragment object rather than through a provider, so each fragment
     * instance gets its own LifeViewModel.
     */
    private val mLifeViewModel = LifeViewModel()
    private lateinit var cl_restart_now: View
    private lateinit var iv_achievement: View
    override fun getLayoutId(): Int {
        return R.layout.fragment_restart_main
    }

    override fun initData() {
        Log.d(TAG, "initData: ")
        // The application context is passed so the fetch does not hold on to the activity.
        mLifeViewModel.fetchData(requireActivity().applicationContext)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        cl_restart_now = mRootView.findViewById(R.id.cl_restart_now)
        iv_achievement = mRootView.findViewById(R.id.iv_achievement)

        ClickFeedback.attach(cl_restart_now)
        cl_restart_now.setOnClickListener {
            FragmentLauncher.launch(
                requireActivity(),
                DrawCardFragmentRestart::class.java.name
            )
        }

        ClickFeedback.attach(iv_achievement)
        iv_achievement.setOnClickListener {
            FragmentLauncher.launch(
                requireActivity(),
                AchievementFragmentRestart::class.java.name
            )
        }

    }

    companion object {
        private const val TAG = "RestartMainFragment::"
    }
}
