/*
 * Shows a screen with a single draw button on the restart window background. A tap opens the
 * talent draw fragment by its class name through FragmentLauncher and then closes this screen. The
 * fragment registers with EventConfig in initData and opts into event registration, and its
 * EventBus subscriber closes the screen on any RestartEvent.
 */
package com.calsalix.lib_restart.fragment

import android.view.View
import app.achievement.RestartEvent
import app.achievement.EventConfig
import app.achievement.util.ClickFeedback
import app.achievement.util.FragmentLauncher
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抽卡Fragment
 */
class DrawCardFragmentRestart : RestartBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_draw_card
    }


    override fun initData() {
        EventConfig.instance.register(this)
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }


    /**
     * Delivered on the main thread, so finish() may touch the UI. Any RestartEvent posted while
     * subscribed closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        val tvContinueDrawCard: View = mRootView.findViewById(R.id.tv_bleed_ten)
        ClickFeedback.attach(tvContinueDrawCard)
        // The talent draw screen is launched first and this one is closed after it, so that
        // tapping the button replaces this screen instead of stacking on it.
        tvContinueDrawCard.setOnClickListener {
            // 跳转天赋抽卡界面
            FragmentLauncher.launch(
                requireActivity(),
                TalentDrawFragmentRestart::class.java.name)
            // 关闭当前界面
            finish()
        }
    }

    companion object {
        /**
         * This log tag is declared for the fragment.
         */
        private const val TAG = "DrawCardFragment::"
    }
}
