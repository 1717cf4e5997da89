/*
 * Lets the player spread a pool of attribute points over four rows before a restart, each row
 * holding 0 to 10 points. initView binds the views and wires the plus and minus buttons, whose
 * string tags carry the row index. initData then sizes the pool and zeroes mData, which every
 * handler edits together with mAvailableCount. After each change updateValue redraws all rows, so
 * the buttons stay enabled only while they are usable. Start proceeds only once the pool is empty:
 * it copies mData into EventConfig's restart values and opens EndFragmentRestart. Random fills
 * mData with a full allocation instead.
 */
package com.calsalix.lib_restart.fragment

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.achievement.RestartEvent
import app.achievement.EventConfig
import app.achievement.util.ClickFeedback
import app.achievement.util.IntConverter
import app.achievement.util.FragmentLauncher
import com.calsalix.lib_restart.R
import com.calsalix.lib_restart.base.RestartBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.ui.toast.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * Also serves as the click listener for every plus and minus button; onClick tells them apart by
 * view id.
 */
class SetPropertyFragmentRestart : RestartBaseFragment(), View.OnClickListener {
    /**
     * These three lists are indexed by child position in ll_property_set, and updateValue reads
     * them with the mData keys 0 to 3, so the layout needs at least four rows in that order.
     */
    private val mValueView : MutableList<TextView> = ArrayList<TextView>()
    private val mAddView : MutableList<View> = ArrayList<View>()
    private val mMinusView : MutableList<View> = ArrayList<View>()
    private lateinit var mTvAvailableValue: TextView
    private lateinit var tv_talent1: TextView
    private lateinit var tv_talent2: TextView
    private lateinit var tv_talent3: TextView
    private lateinit var tv_start: View
    private lateinit var tv_random: View
    private lateinit var layout_property1: View
    private lateinit var layout_property2: View
    private lateinit var layout_property3: View
    private lateinit var layout_property4: View
    private lateinit var ll_property_set: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_property
    }

    /**
     * Default pool size until initData recomputes it from the chosen talents.
     */
    private var mMaxCount = 20
    private var mAvailableCount: Int = mMaxCount
    override fun initData() {
        // Pool is the chosen talents' status (sumStatus) plus 20, e.g. a bonus of 3 gives 23 points to spread.
        mMaxCount = EventConfig.instance.getTalentManager().sumStatus() + 20
        mAvailableCount = mMaxCount
        // Seeds keys 0 to 3 so the !! reads in onAdd, onMinus and updateValue always find a value.
        // updateValue also reads the view lists, so initView must already have run.
        mData[0] = 0
        mData[1] = 0
        mData[2] = 0
        mData[3] = 0
        mData.forEach {
            updateValue(it.key)
        }
        EventConfig.instance.register(this)
    }

    override fun initView() {
        mRootView.setBackgroundResource(R.mipmap.restart_window_bg)
        tv_talent1 = mRootView.findViewById(R.id.tv_talent1)
        tv_talent2 = mRootView.findViewById(R.id.tv_talent2)
        tv_talent3 = mRootView.findViewById(R.id.tv_talent3)
        tv_start = mRootView.findViewById(R.id.tv_start)
        tv_random = mRootView.findViewById(R.id.tv_random)
        layout_property1 = mRootView.findViewById(R.id.layout_property1)
        layout_property2 = mRootView.findViewById(R.id.layout_property2)
        layout_property3 = mRootView.findViewById(R.id.layout_property3)
        layout_property4 = mRootView.findViewById(R.id.layout_property4)
        ll_property_set = mRootView.findViewById(R.id.ll_property_set)
        initChooseTalentView()
        mTvAvailableValue = mRootView.findViewById(R.id.tv_available_value)

        layout_property1.findViewById<TextView>(R.id.tv_property_desc).text = "颜值"
        layout_property2.findViewById<TextView>(R.id.tv_property_desc).text = "智力"
        layout_property3.findViewById<TextView>(R.id.tv_property_desc).text = "体质"
        layout_property4.findViewById<TextView>(R.id.tv_property_desc).text = "家境"

        val childCount = ll_property_set.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childAt = ll_property_set.getChildAt(i)
                mValueView.add(childAt.findViewById(R.id.tv_property_value))
                val add = childAt.findViewById<View>(R.id.iv_property_add)
                ClickFeedback.attach(add)
                add.setOnClickListener(this)
                // The row index is stored as a string; onClick converts it back with
                // IntConverter.toInt.
                add.tag = i.toString()
                mAddView.add(add)
                val minus = childAt.findViewById<View>(R.id.iv_property_minus)
                ClickFeedback.attach(minus)
                minus.setOnClickListener(this)
                minus.tag = i.toString()
                mMinusView.add(minus)
            }
        }

        ClickFeedback.attach(tv_start)
        tv_start.setOnClickListener {
            // Every point must be spent first. For example, with a pool of 23 and 20 assigned, a
            // toast reports 3 unassigned points and nothing else happens.
            if (mAvailableCount != 0) {
                ToastUtils.makeText(requireActivity(), "您还有${mAvailableCount}点属性没有分配！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Clearing first makes the saved values exactly the four entries in mData.
            EventConfig.instance.restartValues().clear()
            EventConfig.instance.restartValues().putAll(mData)
            FragmentLauncher.launch(requireActivity(), EndFragmentRestart::class.java.name)
            finish()
        }
        ClickFeedback.attach(tv_random)
        tv_random.setOnClickListener {
            onRandomClick()
            Log.d(TAG, "initView: $mData")
            // onRandomClick hands out the whole pool, so the remaining count becomes 0 before
            // every row is redrawn.
            mAvailableCount = 0
            mData.forEach {
                updateValue(it.key)
            }
        }
    }

    private fun onAdd(index: Int): Boolean {
        // Caps each row at 10 points. The remaining-pool check has already been done by
        // onAvailableValueChange.
        if ((mData[index] ?: 0) >= 10) {
            return false
        }
        mData[index] = mData[index]!! + 1
        mAvailableCount--
        mData.forEach {
            updateValue(it.key)
        }
        return true
    }

    private fun onAvailableValueChange(isAdd: Boolean, index: Int): Boolean {
        if (isAdd) {
            if (mAvailableCount > 0) {
                return onAdd(index)
            } else {
                ToastUtils.makeText(requireActivity(), "没有可分配的点数!", Toast.LENGTH_SHORT).show()
                return false
            }
        } else {
            // The remaining count is below the maximum only while some row holds points. At the
            // full pool nothing can be removed, so this returns false without a toast.
            if (mAvailableCount < mMaxCount) {
                return onMinus(index)
            } else {
                return false
            }
        }
    }

    private fun onMinus(index: Int): Boolean {
        if ((mData[index] ?: 0) <= 0) {
            return false
        }
        mData[index] = mData[index]!! - 1
        mAvailableCount++
        mData.forEach {
            updateValue(it.key)
        }
        return true
    }

    /**
     * A single change alters the remaining count, so callers refresh every key. Plus is enabled
     * only when points remain and the row is below 10. Minus is enabled only when something is
     * assigned and the row is above 0.
     */
    private fun updateValue(index: Int) {
        mValueView[index].text = mData[index]!!.toString()
        mTvAvailableValue.text = mAvailableCount.toString()
        mAddView[index].isEnabled = (mAvailableCount > 0) && (mData[index]!! < 10)
        mMinusView[index].isEnabled = (mAvailableCount < mMaxCount) && (mData[index]!! > 0)
    }

    private val mData: MutableMap<Int, Int> = HashMap()

    override fun onClick(view: View?) {
        if (view==null) {
            return
        }
        val tag = view.tag
        // Both button kinds share one listener. Any other view id is ignored.
        if (view.id == R.id.iv_property_add) {
            Log.d(TAG, "onClick: add $tag")
            onAvailableValueChange(true, IntConverter.toInt(tag))
        } else if (view.id == R.id.iv_property_minus) {
            Log.d(TAG, "onClick: minus $tag")
            onAvailableValueChange(false, IntConverter.toInt(tag))
        }
    }

    private fun initChooseTalentView() {
        val talents = EventConfig.instance.getTalentManager().getTalentSlots()
        // Talent names are shown only when exactly three slots exist; otherwise the labels keep
        // their layout text.
        if (talents.size == 3) {
            tv_talent1.text = talents[0].talent.name
            tv_talent2.text = talents[1].talent.name
            tv_talent3.text = talents[2].talent.name
        }
    }

    private fun onRandomClick() {
        Log.d(TAG, "onRandomClick: ")
        // Generate random numbers
        var lastValue = 0
        // Rows 0 to 2 each draw up to 10 points, bounded by what is left. Row 3 takes the
        // remainder, so the four rows always sum to mMaxCount.
        for (i in 0 .. 3) {
            if (i < 3) {
                val max = 11 // 10 + 1
                // Yields 0..10 inclusive, but never more than the points still left.
                val value = Random().nextInt(minOf(max, mMaxCount - lastValue + 1))
                val newLastValue = lastValue + value
                if (newLastValue <= mMaxCount) {
                    lastValue = newLastValue
                    mData[i] = value
                }
            } else {
                mData[i] = mMaxCount - lastValue
                // If the remainder exceeds the cap, the whole draw is redone. For example, with a
                // pool of 20 and draws of 2, 1 and 3, row 3 would get 14, so onRandomClick runs
                // again and overwrites all four entries.
                if (mData[i]!! > 10) {
                    onRandomClick()
                }
            }
        }
    }

    /**
     * Needed so the RestartEvent subscriber below receives events.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "SetPropertyFragment::"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartEvent(marker: RestartEvent) {
        // Closes this screen whenever a RestartEvent is posted. The event is delivered on the main
        // thread.
        finish()
    }
}
