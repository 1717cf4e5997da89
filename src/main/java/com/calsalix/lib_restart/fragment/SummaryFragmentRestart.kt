/*
 * Shows the end-of-life summary screen and lets the user carry one talent into the next run.
 * initData turns each property value from EventConfig's property manager into a SummaryBean row
 * and hands the rows to a SummaryAdapter. initView binds the views and fills the three talent
 * slots, and the restart button posts a RestartEvent. onRestartEvent then counts the retry, stores
 * the chosen talent's id under "EXT" and finishes. initData reads recycler_view, so initView must
 * have assigned it before initData runs.
 */
package com.calsalix.lib_restart.fragment

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsalix.lib_restart.LifeViewModel
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.SummaryAdapter
import com.calsalix.lib_restart.base.RestartBaseFragment
import app.achievement.EventConfig
import app.achievement.RestartEvent
import app.achievement.SummaryBean
import app.achievement.SummaryManager
import app.achievement.TalentBean
import app.achievement.util.ClickFeedback
import app.restart.core.TalentBackgroundHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SummaryFragmentRestart : RestartBaseFragment() {
    private lateinit var cl_restart_now: View
    private lateinit var recycler_view: RecyclerView
    private lateinit var tv_talent1: TextView
    private lateinit var tv_talent2: TextView
    private lateinit var tv_talent3: TextView
    private lateinit var iv_talent1: ImageView
    private lateinit var iv_talent2: ImageView
    private lateinit var iv_talent3: ImageView
    private lateinit var cl_talent1: View
    private lateinit var cl_talent2: View
    private lateinit var cl_talent3: View
    /**
     * The talent picked from the three slots, or null when none is picked. At most one is picked
     * at a time, and onRestartEvent writes its id to "EXT".
     */
    private var mSelectedBean: TalentBean? = null
    /**
     * Summary rows in the order format is called. A property with no matching summary adds no row,
     * so this can hold fewer than seven rows. The item decoration reads its size to find the last
     * row.
     */
    private val mData = ArrayList<SummaryBean>()
    /**
     * These three lists are filled in slot order (1, 2, 3), so an index into them matches the same
     * index in getTalentSlots().
     */
    private val mTvTalents = ArrayList<TextView>()
    private val mIvTalents = ArrayList<View>()
    private val mTvTalentParents = ArrayList<View>()
    /**
     * Created on first use and scoped to the host activity, so every fragment of that activity
     * shares the same LifeViewModel and its retry count.
     */
    private val mViewModel by lazy{
        ViewModelProvider(requireActivity())[LifeViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_summary


    companion object {
        private const val TAG = "SummaryFragment::"
    }
    private fun format(desc: String, type: String){
        // The life's value of this property; each key passed in is one that getValue answers with
        // an Int.
        val value = EventConfig.instance.getPropertyManager().getValue(type) as Int
        val sumBean = SummaryManager.findSummary(type, value)
        Log.d(TAG, "format:desc: $desc,  bean: $sumBean")
        // For example, desc "颜值" and value 8 give "颜值: 8 " followed by the judge text. When findSummary
        // returns null, no row is added.
        sumBean?.desc = desc + ": " + value +" "+sumBean?.judge
        sumBean?.let {
            mData.add(it)
        }
    }
    /**
     * Rows are built before the adapter gets them, so the list shows all rows on its first layout.
     */
    override fun initData() {
        format("颜值", "CHR")
        format("智力", "INT")
        format("体质", "STR")
        format("家境", "MNY")
        format("快乐","SPR")
        format("享年", "AGE")
        format("总评", "SUM")


        val adapter = SummaryAdapter(requireActivity())
        recycler_view.adapter = adapter
        adapter.setData(mData)

        EventConfig.instance.register(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        cl_restart_now = mRootView.findViewById(R.id.cl_restart_now)
        recycler_view = mRootView.findViewById(R.id.recycler_view)
        tv_talent1 = mRootView.findViewById(R.id.tv_talent1)
        tv_talent2 = mRootView.findViewById(R.id.tv_talent2)
        tv_talent3 = mRootView.findViewById(R.id.tv_talent3)
        iv_talent1 = mRootView.findViewById(R.id.iv_talent1)
        iv_talent2 = mRootView.findViewById(R.id.iv_talent2)
        iv_talent3 = mRootView.findViewById(R.id.iv_talent3)
        cl_talent1 = mRootView.findViewById(R.id.cl_talent1)
        cl_talent2 = mRootView.findViewById(R.id.cl_talent2)
        cl_talent3 = mRootView.findViewById(R.id.cl_talent3)

        initChooseTalentView()

        ClickFeedback.attach(cl_restart_now)
        
        cl_restart_now.setOnClickListener {
            // Posts a marker that onRestartEvent handles on the main thread, unless the host's
            // listener takes the restart over (isFinished): its ad then posts the marker.
            if (!EventConfig.instance.isFinished)
                EventBus.getDefault().post(RestartEvent())
        }
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                layoutParams.let {
                    // Puts a 6-pixel gap below every row except the last. For example, with 7
                    // rows, positions 0 to 5 get a bottom gap of 6 and position 6 gets 0.
                    if (it.viewLayoutPosition < mData.size -1){
                        outRect.set(0, 0,0, 6)
                    }else{
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }
        recycler_view.addItemDecoration(itemDecoration)
    }
    private fun initChooseTalentView(){
        mTvTalents.add(tv_talent1)
        mTvTalents.add(tv_talent2)
        mTvTalents.add(tv_talent3)

        mIvTalents.add(iv_talent1)
        mIvTalents.add(iv_talent2)
        mIvTalents.add(iv_talent3)

        mTvTalentParents.add(cl_talent1)
        mTvTalentParents.add(cl_talent2)
        mTvTalentParents.add(cl_talent3)

        val allTalents = EventConfig.instance.getTalentManager().getTalentSlots()
        // Slot names and click listeners are set only when there are exactly three slots.
        // Otherwise the labels keep their layout text and the slots do not respond to taps.
        if (allTalents.size == 3){
            for ((index, talentBean) in allTalents.withIndex()){
                mTvTalents[index].text = talentBean.talent.name
                mTvTalentParents[index].setOnClickListener { onClick(it) }
            }
        }
        updateTalentView()
    }
    private fun onClick(view: View){
        // The tapped view is one of the three slot parents, so its position in mTvTalentParents is
        // the slot index.
        val index = mTvTalentParents.indexOf(view)
        Log.d(TAG, "onClick: index: $index" )
        val talentBean = EventConfig.instance.getTalentManager().getTalentSlots()[index]
        // Works as a toggle. Tapping the picked slot again clears the choice, and tapping another
        // slot moves the choice there.
        mSelectedBean = if (talentBean == mSelectedBean){
            null
        }else{
            talentBean
        }
        updateTalentView()
    }
    /**
     * Redraws every slot from mSelectedBean, so only the picked slot gets the chosen background
     * for its grade and shows its icon.
     */
    private fun updateTalentView(){
        val allTalents = EventConfig.instance.getTalentManager().getTalentSlots()
        for ((index, talentBean) in allTalents.withIndex()){
            val isChoose = talentBean == mSelectedBean
            TalentBackgroundHelper.setTalentBackground(mTvTalentParents[index], isChoose, talentBean.talent.grade)
            mIvTalents[index].visibility = if (isChoose) View.VISIBLE else View.GONE
        }
    }

    override fun needRegisterEvent() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(event: RestartEvent) {
        Log.d(TAG, "onRestartEvent: ")
        // Does nothing when the host activity is gone or already finishing.
        if (mViewModel == null || activity == null || activity?.isFinishing == true) {
            return
        }
        // 添加重开次数
        mViewModel.addRetryCount()
        // Copied to a local value so the null check below can smart-cast it, which a mutable
        // property does not allow.
        val selected = mSelectedBean
        EventConfig.instance.getPropertyManager().run {
            if (selected != null){
                // "EXT" gets the picked talent's id as text, or an empty string when no talent is
                // picked. It is written before finish() so the value is set before the screen
                // closes.
                setValue("EXT", selected.talent.id.toString())
            }else{
                setValue("EXT", "")
            }
        }
        finish()
    }
}
