/*
 * Shows an achievement summary and a two-column grid of achievement cards. After the base class
 * inflates the layout, initView binds the views, sets up the adapter, grid and spacing, and then
 * calls initTotalView. initTotalView reads the restart count from the activity-scoped
 * LifeViewModel and other values from EventConfig's property manager. It shows counts and
 * rounded-down percentages, tints each summary block by the level AchievementHelper returns, and
 * passes the achievement list to the adapter. The ranking title only shows a toast.
 */
package com.calsalix.lib_restart.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementHelper
import app.achievement.EventConfig
import app.achievement.util.ClickFeedback
import app.achievement.util.IntConverter
import com.calsalix.lib_restart.AchievementAdapter
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import lib.ui.toast.ToastUtils
import kotlin.math.floor

/**
 * 成就展示Fragment
 */
class AchievementFragmentRestart : RestartBaseFragment() {

    private lateinit var recycler_view: RecyclerView
    private lateinit var tv_rank_title: TextView // 点击排行榜
    private lateinit var cl1: View
    private lateinit var cl2: View
    private lateinit var cl3: View
    private lateinit var cl4: View
    private lateinit var tv_title1: TextView
    private lateinit var tv_title2: TextView
    private lateinit var tv_content1: TextView
    private lateinit var tv_content2: TextView
    private lateinit var tv_content3: TextView
    private lateinit var tv_content4: TextView
    private lateinit var mAdapter: AchievementAdapter // 成就适配器
    /**
     * The ViewModel is scoped to the activity, so this fragment reads the same counter as the
     * other fragments hosted by that activity; it is created on first access.
     */
    private val mViewModel: LifeViewModel by lazy { ViewModelProvider(requireActivity()).get(LifeViewModel::class.java) }

    @SuppressLint("SetTextI18n")
    private fun initTotalView() {
        // 重开次数
        val allCount = mViewModel.getRetryCount()
        // The level is taken from the raw restart count under the "TIMES" key and then sets the
        // background grade of the first block.
        val timesLevel = AchievementHelper.getLevel("TIMES", allCount)
        AchievementHelper.setGradeBackground(cl1, timesLevel)
        tv_title1.text = "已重开${allCount}次"
        tv_content1.text = AchievementHelper.getRateText("TIMES", allCount)

        val reader = EventConfig.instance
        val propertyManager = reader.getPropertyManager()
        // These three values are converted to Int before they are used as counts or to compute
        // percentages.
        val cacv = IntConverter.toInt(propertyManager.getValue("CACHV"))
        val rtlt = IntConverter.toInt(propertyManager.getValue("RTLT"))
        val revt = IntConverter.toInt(propertyManager.getValue("REVT"))

        // 百分比
        val eventTotal = reader.getEventManager().getEventCount()
        // This is the share of events as a whole percent, rounded down. For example, revt 37 of
        // 120 events gives 3700.0 / 120 = 30.83, which floors to 30. The talent percentage below
        // is computed the same way.
        val revt100 = floor((revt * 100.0 / eventTotal)).toInt()
        val talentTotal = reader.getTalentManager().getTalentCount()
        val rtlt100 = floor((rtlt * 100.0 / talentTotal)).toInt()

        // 成就达成数
        tv_title2.text = "成就达成" + cacv + "个"
        tv_content2.text = AchievementHelper.getRateText("achievement", cacv)
        val achievementLevel = AchievementHelper.getLevel("achievement", cacv)

        AchievementHelper.setGradeBackground(cl2, achievementLevel)
        tv_content3.text = "$revt100%"
        // The event and talent levels are looked up from the percentages, not from the raw counts,
        // while the achievement level uses the raw count cacv.
        AchievementHelper.setGradeBackground(cl3, AchievementHelper.getLevel("event", revt100))
        tv_content4.text = "$rtlt100%"
        AchievementHelper.setGradeBackground(cl4, AchievementHelper.getLevel("talent", rtlt100))
        var achievements = reader.getAchievementManager().getAchievementList(propertyManager)
        Log.d(TAG, "initTotalView: size: ${achievements.size}")
        // The adapter gets the list built from the same property manager that gave the summary
        // values above.
        mAdapter.setData(achievements)
    }

    override fun getLayoutId(): Int = R.layout.fragment_achievement

    override fun initData() {
        // This registers the fragment with EventConfig as soon as data setup starts.
        EventConfig.instance.register(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        tv_rank_title = mRootView.findViewById(R.id.tv_rank_title)
        cl1 = mRootView.findViewById(R.id.cl1)
        cl2 = mRootView.findViewById(R.id.cl2)
        cl3 = mRootView.findViewById(R.id.cl3)
        cl4 = mRootView.findViewById(R.id.cl4)
        tv_title1 = mRootView.findViewById(R.id.tv_title1)
        tv_title2 = mRootView.findViewById(R.id.tv_title2)
        tv_content1 = mRootView.findViewById(R.id.tv_content1)
        tv_content2 = mRootView.findViewById(R.id.tv_content2)
        tv_content3 = mRootView.findViewById(R.id.tv_content3)
        tv_content4 = mRootView.findViewById(R.id.tv_content4)


        // 初始化成就适配器
        mAdapter = AchievementAdapter(requireActivity())
        // 初始化管理类，设为两列
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        // 在RecyclerView中绑定管理类
        recycler_view.layoutManager = layoutManager
        // 在RecyclerView中绑定适配器
        recycler_view.adapter = mAdapter
        // 给RecycleView设置间隔效果
        recycler_view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // For a gap of 16px, an item in the left column (even position) gets left 0 and right
            // 8, and one in the right column gets left 8 and right 0. Together the two columns
            // leave one full gap between them, and the outer edges get no offset.
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                val position = layoutParams.viewLayoutPosition // 从0开始
                val column = position % 2 + 1 // 所在列（1或2）
                // 使用resources.getDimensionPixelSize()或getDimensionPixelOffset()转换
                val padding = requireActivity().resources.getDimensionPixelOffset(R.dimen.achievement_item_margin_start)
                val gap = requireActivity().resources.getDimensionPixelOffset(R.dimen.achievement_item_margin_end) // 间隔
                val rowGap = requireActivity().resources.getDimensionPixelOffset(R.dimen.restart_content_margin)
                // 设置左边的偏移，第一列为0，第二列为间隔的一半
                outRect.left = (column - 1) * gap / 2
                // 设置右边的偏移，第一列为间隔的一半，第二列为0
                outRect.right = (2 - column) * gap / 2
                // 设置顶部偏移量，当前position大于1时设置间隔
                if (position > 1) {
                    outRect.top = rowGap
                }
            }
        })
        // 更新全部成就
        initTotalView()
        ClickFeedback.attach(tv_rank_title)
        // No ranking exists, so a tap only shows a short toast.
        tv_rank_title.setOnClickListener {
            ToastUtils.makeText(requireActivity(), "别卷了，没有排行榜！", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val TAG = "AchievementFragment::"
    }
}
