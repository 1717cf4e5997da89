package com.calsalix.lib_restart.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * A game screen: inflates getLayoutId() into mRootView, then runs initView() and initData(); a screen
 * whose needRegisterEvent() is true hears EventBus while its view lives. finish() closes the screen's
 * host activity.
 */
abstract class RestartBaseFragment : Fragment() {
    lateinit var mRootView: View

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun needRegisterEvent(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needRegisterEvent()) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
    }

    override fun onDestroyView() {
        if (needRegisterEvent()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    fun finish() {
        activity?.finish()
    }
}
