/*
 * Shows a life simulation one age at a time. initData seeds the shared EventConfig properties from
 * the restart values and talent slots. Each addData call then takes the next age from EventConfig,
 * appends a formatted line to the list and refreshes the five stat views. Steps come from the
 * recycler view listener or from RestartHandler, which re-sends MSG_AUTO every mDelay ms. Once an
 * age reports the end, mIsEnd stops further steps, the auto buttons are hidden and the summary
 * button, which opens the summary screen and closes this one, appears.
 */
package com.calsalix.lib_restart.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.achievement.RestartEvent
import app.achievement.EventConfig
import app.achievement.EventContent
import app.achievement.GradedContent
import app.achievement.util.ClickFeedback
import app.achievement.util.FragmentLauncher
import com.calsalix.lib_restart.EndAdapter
import com.calsalix.lib_restart.EndRecyclerView
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EndFragmentRestart : RestartBaseFragment() {

    /**
     * Filled in cl_end_top child order in initView, and refreshPropertyValue writes indices 0 to
     * 4. The container therefore needs at least five children with tv_value, ordered CHR, INT,
     * STR, MNY, SPR.
     */
    private val mValueView = ArrayList<TextView>()

    private lateinit var mAdapter: EndAdapter
    private lateinit var recycler_view: EndRecyclerView

    private lateinit var layout_end1: View
    private lateinit var layout_end2: View
    private lateinit var layout_end3: View
    private lateinit var layout_end4: View
    private lateinit var layout_end5: View
    private lateinit var cl_end_top: ViewGroup
    private lateinit var tv_auto: TextView
    private lateinit var tv_auto2x: TextView
    private lateinit var tv_summary: TextView

    private var mIsEnd = false

    /**
     * Milliseconds between auto steps: 800 for normal speed, 400 for 2x. The handler reads it each
     * time it reschedules, so a change takes effect from the next step.
     */
    private var mDelay = 800L
    /**
     * Bound to the main looper, so handleMessage and posted runnables run on the UI thread and may
     * touch views.
     */
    private val mHandler = RestartHandler(Looper.getMainLooper())

    private fun addData() {
        // Once ended, further calls only reapply the end state and never advance EventConfig past
        // the final age.
        if (mIsEnd) {
            end()
            return
        }
        val ageInfo = EventConfig.instance.nextAge()
        val age = ageInfo.age
        val content = ageInfo.content
        mIsEnd = ageInfo.isEnd
        mAdapter.addData(buildSummary(age, content))
        // The scroll is posted 10 ms later so the list can take in the new item before it scrolls
        // to the last index.
        mHandler.postDelayed({
            recycler_view.scrollToPosition(mAdapter.itemCount - 1)
        }, 10)

        // 刷新属性
        refreshPropertyValue()

        // Checked after the append so the final age's line is still shown before stepping stops.
        if (mIsEnd) {
            end()
        }
    }

    private fun end() {
        // Drops any pending auto step so the handler stops calling addData.
        mHandler.removeMessages(MSG_AUTO)
        tv_auto.visibility = View.GONE
        tv_auto2x.visibility = View.GONE
        tv_summary.visibility = View.VISIBLE
    }

    private fun refreshPropertyValue() {
        val properties = EventConfig.instance.getPropertyManager().properties
        // A key missing from the map gives null, which toString renders as "null".
        mValueView[0].text = properties["CHR"].toString()
        mValueView[1].text = properties["INT"].toString()
        mValueView[2].text = properties["STR"].toString()
        mValueView[3].text = properties["MNY"].toString()
        mValueView[4].text = properties["SPR"].toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_end
    }

    override fun initData() {
        Log.d(TAG, "initData: " + EventConfig.instance.getTalentManager().getTalentSlots())
        Log.d(TAG, "initData: " + EventConfig.instance.restartValues())

        val talentSlots = EventConfig.instance.getTalentManager().getTalentSlots()
        val start = HashMap<String, Any>()
        // The !! throws if any of the first four restart values is null, so restartValues must
        // hold non-null entries at indices 0 to 3.
        start["CHR"] = EventConfig.instance.restartValues()[0]!!
        start["INT"] = EventConfig.instance.restartValues()[1]!!
        start["STR"] = EventConfig.instance.restartValues()[2]!!
        start["MNY"] = EventConfig.instance.restartValues()[3]!!
        val talent = ArrayList<String>()
        talentSlots.forEach {
            talent.add(it.talent.id.toString())
        }
        // Talent ids are stored as strings under TLT, one per slot in slot order.
        start["TLT"] = talent
        // Properties must be set up before register and before any addData call, because each step
        // reads them through EventConfig.
        EventConfig.instance.setupProperties(start)
        refreshPropertyValue()
        // 开始模拟
        EventConfig.instance.register(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        layout_end1 = mRootView.findViewById(R.id.layout_end1)
        layout_end2 = mRootView.findViewById(R.id.layout_end2)
        layout_end3 = mRootView.findViewById(R.id.layout_end3)
        layout_end4 = mRootView.findViewById(R.id.layout_end4)
        layout_end5 = mRootView.findViewById(R.id.layout_end5)
        cl_end_top = mRootView.findViewById(R.id.cl_end_top)
        tv_auto = mRootView.findViewById(R.id.tv_auto)
        tv_auto2x = mRootView.findViewById(R.id.tv_auto2x)
        tv_summary = mRootView.findViewById(R.id.tv_summary)

        mAdapter = EndAdapter(requireActivity())
        recycler_view.adapter = mAdapter
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())


        // 初始化属性
        layout_end1.findViewById<TextView>(R.id.tv_title).text = "颜值"
        layout_end2.findViewById<TextView>(R.id.tv_title).text = "智力"
        layout_end3.findViewById<TextView>(R.id.tv_title).text = "体质"
        layout_end4.findViewById<TextView>(R.id.tv_title).text = "家境"
        layout_end5.findViewById<TextView>(R.id.tv_title).text = "快乐"

        for (index in 0 until cl_end_top.childCount) {
            val childAt = cl_end_top.getChildAt(index)
            mValueView.add(childAt.findViewById(R.id.tv_value))
        }

        ClickFeedback.attach(tv_auto)
        ClickFeedback.attach(tv_auto2x)
        // Toggle per speed: when idle it starts at once; when running at 800 it stops; when
        // running at 400 it only switches speed. For example, pressing this during 2x sets mDelay
        // to 800 and the next step waits 800 ms.
        tv_auto.setOnClickListener {
            if (!mHandler.hasMessages(MSG_AUTO)) {
                mHandler.sendEmptyMessage(MSG_AUTO)
            } else {
                if (mDelay == 800L) {
                    mHandler.removeMessages(MSG_AUTO)
                }
            }
            mDelay = 800
        }
        // Mirror of tv_auto for 400 ms: stops a 2x run, starts from idle, or speeds up a normal
        // run.
        tv_auto2x.setOnClickListener {
            if (!mHandler.hasMessages(MSG_AUTO)) {
                mHandler.sendEmptyMessage(MSG_AUTO)
            } else {
                if (mDelay == 400L) {
                    mHandler.removeMessages(MSG_AUTO)
                }
            }
            mDelay = 400
        }

        ClickFeedback.attach(tv_summary)
        tv_summary.setOnClickListener {
            FragmentLauncher.launch(
                requireActivity(),
                SummaryFragmentRestart::class.java.name
            )
            finish()
        }

        // Each listener callback advances exactly one age, the same as one auto step.
        recycler_view.setListener {
            addData()
        }

    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending auto steps so the handler does not keep calling addData after the view is
        // gone.
        mHandler.removeMessages(MSG_AUTO)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        finish()
    }

    companion object {

        private const val MSG_AUTO = 1

        private const val TAG = "EndFragment::"

        /**
         * Example: age 5 with [EventContent desc A, postEvent B; GradedContent name N, desc D]
         * gives "5岁: A\n B\n天赋「N」发动：D". Empty content gives just "5岁: ". Items of other types
         * append nothing but still add a newline before the next item.
         */
        fun buildSummary(age: Int, content: ArrayList<Any>): String {
            var str = "${age}岁: "
            var first = true
            content.forEach {
                // 拼接下一条的分割
                if (!first) {
                    str += "\n"
                }
                when (it) {
                    is EventContent -> {
                        str += it.desc
                        if (!it.postEvent.isNullOrEmpty()) {
                            str += "\n " + it.postEvent
                        }
                    }
                    is GradedContent -> {
                        str += "天赋「" + it.name + "」发动：" + it.desc
                    }
                }
                first = false
            }
            return str
        }

    }

    private inner class RestartHandler(looper: Looper): Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            addData()
            // Reschedules only while not ended, using mDelay as read at that moment.
            if (!mIsEnd) sendEmptyMessageDelayed(MSG_AUTO, mDelay)
        }

    }

}
