/*
 * Shows a randomly drawn talent list and lets the player go on only with exactly three chosen. The
 * count lives in the activity-scoped LifeViewModel that the adapter also gets, and the button text
 * follows it. Going on stores the choices as talent slots, launches the property screen and
 * finishes. A RestartEvent finishes this screen as well.
 */
package com.calsalix.lib_restart.fragment

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.RestartEvent
import app.achievement.EventConfig
import app.achievement.TalentBean
import app.achievement.util.ClickFeedback
import app.achievement.util.FragmentLauncher
import app.achievement.util.IntConverter
import com.calsalix.lib_restart.ChooseTalentAdapter
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天赋抽卡Fragment: ten drawn talents, three to pick, then on to the properties.
 */
class TalentDrawFragmentRestart : RestartBaseFragment() {
    private lateinit var recycler_view: RecyclerView
    private lateinit var tv_choose_talent: TextView
    private lateinit var mAdapter: ChooseTalentAdapter
    /**
     * Scoped to the activity and created lazily, since requireActivity works only once the
     * fragment is attached; the adapter shares this instance.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity())[LifeViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_talent_draw

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        tv_choose_talent = mRootView.findViewById(R.id.tv_choose_talent)
        mAdapter = ChooseTalentAdapter(requireActivity(), mViewModel)
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        recycler_view.adapter = mAdapter

        // Tied to viewLifecycleOwner, so text updates stop when the view is destroyed; the text
        // shows the count out of 3.
        mViewModel.mSelectCount.observe(viewLifecycleOwner) {
            tv_choose_talent.text = "已选${it}/3，选好了"
        }
        ClickFeedback.attach(tv_choose_talent)
        tv_choose_talent.setOnClickListener {
            // 选满三个天赋才能继续
            if (mViewModel.mSelectCount.value != 3) {
                return@setOnClickListener
            }
            EventConfig.instance.getTalentManager().setTalentSlots(mAdapter.selectData)
            FragmentLauncher.launch(requireActivity(), SetPropertyFragmentRestart::class.java.name)
            finish()
        }
    }

    override fun initData() {
        val reader = EventConfig.instance
        // The stored CACHV property, turned into an Int, and the retry count are the two inputs to
        // the draw.
        val achievements = IntConverter.toInt(reader.getPropertyManager().getValue("CACHV"))
        val talents = reader.getTalentManager().makeRandomTalentList(mViewModel.getRetryCount(), achievements)
        mAdapter.setData(talents.map { TalentBean(it) })
        reader.register(this)
    }

    /**
     * True, so the base class registers on EventBus once the view is created and unregisters when
     * the view goes.
     */
    override fun needRegisterEvent() = true

    /**
     * MAIN delivery means finish() runs on the main thread, whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }
}
