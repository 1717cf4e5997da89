/*
 * Maps a stat type key and a numeric value to a SummaryBean entry from fixed tables. A companion
 * object holds one shared HashMap from type key to an ordered list of entries, filled once in its
 * init block. findSummary scans the chosen list from its last entry back to its first, so list
 * order decides which entry wins.
 */
package app.achievement

import android.util.Log

import java.util.ArrayList
import java.util.HashMap

class SummaryManager {
  /**
   * Companion members are shared by every instance and are reached as SummaryManager.findSummary
   * without creating one; the init block fills the map before first use.
   */
  companion object SummaryLookup {
    //称号
    private val summaryData: HashMap<String, ArrayList<SummaryBean>> = hashMapOf()

    /**
     * type must be one of the registered keys, because the !! throws on a missing one. The result
     * is the entry nearest the end of the list whose min is zero or at most value, so among
     * qualifying entries the one added last is returned.
     */
    fun findSummary(type: String, value: Int): SummaryBean? {
      val list = summaryData[type]!!
      var count = list.count()
      Log.d("SummaryManager::", "type: $type, value: $value")
      var result: SummaryBean
      // Post-decrement: the test sees the old count and the body reads the decremented one, so the
      // first read is the last element.
      while (count-- >= 0) {
        result = summaryData[type]!!.get(count)
        // An entry with min zero matches any value, including negative ones.
        if (result.min == 0 || value >= result.min) {
          return result
        }
      }

      return null
    }

    init {
      val chr = ArrayList<SummaryBean>()
      chr.add(SummaryBean(0, "地狱", 0))
      chr.add(SummaryBean(1, "折磨", 0))
      chr.add(SummaryBean(2, "不佳", 0))
      chr.add(SummaryBean(4, "普通", 0))
      chr.add(SummaryBean(7, "优秀", 1))
      chr.add(SummaryBean(9, "罕见", 2))
      chr.add(SummaryBean(11, "逆天", 3))
      summaryData["CHR"] = chr

      val mny = ArrayList<SummaryBean>()
      mny.add(SummaryBean(0, "地狱", 0))
      mny.add(SummaryBean(1, "折磨", 0))
      mny.add(SummaryBean(2, "不佳", 0))
      mny.add(SummaryBean(4, "普通", 0))
      mny.add(SummaryBean(7, "优秀", 1))
      mny.add(SummaryBean(9, "罕见", 2))
      mny.add(SummaryBean(11, "逆天", 3))
      summaryData["MNY"] = mny

      val spr = ArrayList<SummaryBean>()
      spr.add(SummaryBean(0, "地狱", 0))
      spr.add(SummaryBean(1, "折磨", 0))
      spr.add(SummaryBean(2, "不佳", 0))
      spr.add(SummaryBean(4, "普通", 0))
      spr.add(SummaryBean(7, "优秀", 1))
      spr.add(SummaryBean(9, "罕见", 2))
      spr.add(SummaryBean(11, "逆天", 3))
      summaryData["SPR"] = spr

      val int = ArrayList<SummaryBean>()
      int.add(SummaryBean(0, "地狱", 0))
      int.add(SummaryBean(1, "折磨", 0))
      int.add(SummaryBean(2, "不佳", 0))
      int.add(SummaryBean(4, "普通", 0))
      int.add(SummaryBean(7, "优秀", 1))
      int.add(SummaryBean(9, "罕见", 2))
      int.add(SummaryBean(11, "逆天", 3))
      // INT and STR extend the seven shared entries with further levels; AGE and SUM use their own
      // thresholds and names.
      int.add(SummaryBean(21, "识海", 3))
      int.add(SummaryBean(131, "元神", 3))
      int.add(SummaryBean(501, "仙魂", 3))
      summaryData["INT"] = int

      val str = ArrayList<SummaryBean>()
      str.add(SummaryBean(0, "地狱", 0))
      str.add(SummaryBean(1, "折磨", 0))
      str.add(SummaryBean(2, "不佳", 0))
      str.add(SummaryBean(4, "普通", 0))
      str.add(SummaryBean(7, "优秀", 1))
      str.add(SummaryBean(9, "罕见", 2))
      str.add(SummaryBean(11, "逆天", 3))
      str.add(SummaryBean(21, "凝气", 3))
      str.add(SummaryBean(101, "筑基", 3))
      str.add(SummaryBean(401, "金丹", 3))
      str.add(SummaryBean(1001, "元婴", 3))
      str.add(SummaryBean(2001, "仙体", 3))
      summaryData["STR"] = str

      val age = ArrayList<SummaryBean>()
      age.add(SummaryBean(0, "胎死腹中", 0))
      age.add(SummaryBean(1, "早夭", 0))
      age.add(SummaryBean(10, "少年", 0))
      age.add(SummaryBean(18, "盛年", 0))
      age.add(SummaryBean(40, "中年", 0))
      age.add(SummaryBean(60, "花甲", 1))
      age.add(SummaryBean(70, "古稀", 1))
      age.add(SummaryBean(80, "杖朝", 2))
      age.add(SummaryBean(90, "南山", 2))
      age.add(SummaryBean(95, "不老", 3))
      age.add(SummaryBean(100, "修仙", 3))
      age.add(SummaryBean(500, "仙寿", 3))
      summaryData["AGE"] = age

      val sum = ArrayList<SummaryBean>()
      sum.add(SummaryBean(0, "地狱", 0))
      sum.add(SummaryBean(41, "折磨", 0))
      sum.add(SummaryBean(50, "不佳", 0))
      sum.add(SummaryBean(60, "普通", 0))
      sum.add(SummaryBean(80, "优秀", 1))
      sum.add(SummaryBean(100, "罕见", 2))
      sum.add(SummaryBean(110, "逆天", 3))
      sum.add(SummaryBean(120, "传说", 3))
      summaryData["SUM"] = sum
    }
  }
}
