/*
 * Keeps a restart counter in the default MMKV store and connects it to achievement handling
 * through the shared EventConfig instance. addRetryCount reads the stored count, writes it back
 * plus one, then asks the achievement manager to unlock with the "END" key. fetchData keeps the
 * given context in the companion and runs syncAll on the IO dispatcher inside viewModelScope, so
 * that work is cancelled when the ViewModel is cleared.
 */
package com.calsalix.lib_restart

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.achievement.EventConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 管理重开次数并拉取成就数据的ViewModel
 */
class LifeViewModel : ViewModel() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var sContext: Context
        private const val KEY_RETRY_COUNT = "RETRY_COUNT" // 主键：存储重开次数累计值（int）
        private const val TAG = "LifeViewModel::"
    }

    // MMKV默认实例
    private val mmkv: MMKV = MMKV.defaultMMKV()

    // 选中数量
    val mSelectCount = MutableLiveData<Int>(0)

    // 获取当前重开次数（key： RETRY_COUNT）
    fun getRetryCount(): Int {
        // An absent key yields 0, so counting starts from zero and the first addRetryCount stores
        // 1.
        return mmkv.decodeInt(KEY_RETRY_COUNT, 0)
    }

    // 累计重开次数
    fun addRetryCount() {
        // 读取当前重开次数
        val currentCount = getRetryCount()
        // 写入重开次数+1
        mmkv.encode(KEY_RETRY_COUNT, currentCount + 1)
        // 记录结束事件
        EventConfig.instance.getAchievementManager().unlockAchievements("END", EventConfig.instance.getPropertyManager())
    }

    /**
     * 拉取成就数据
     */
    fun fetchData(context: Context) {
        // The context is stored in the companion before the sync starts, so it is already set when
        // syncAll runs.
        sContext = context
        viewModelScope.launch(Dispatchers.IO) {
            EventConfig.instance.syncAll()
        }
    }
}
