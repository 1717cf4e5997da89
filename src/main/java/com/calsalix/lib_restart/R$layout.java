/*
 * Integer ids for this module's layouts: seven fragment screens and seven item layouts. Each of
 * the four adapters inflates one item layout (achievement, choose-talent, end middle or summary)
 * with attachToRoot false, which leaves attaching the row to RecyclerView.
 */
package com.calsalix.lib_restart;

public final class R$layout {
  public static final int fragment_achievement=0x7f0c0089;

  public static final int fragment_draw_card=0x7f0c008c;

  public static final int fragment_end=0x7f0c008d;

  public static final int fragment_restart_main=0x7f0c0097;

  public static final int fragment_set_property=0x7f0c009b;

  public static final int fragment_summary=0x7f0c009c;

  public static final int fragment_talent_draw=0x7f0c009d;

  public static final int layout_achievement_item=0x7f0c0143;

  public static final int layout_choose_talent_item=0x7f0c0148;

  public static final int layout_end_middle_item=0x7f0c0149;

  public static final int layout_end_top_item=0x7f0c014a;

  public static final int layout_restart_public_activity=0x7f0c014e;

  public static final int layout_set_property_item=0x7f0c014f;

  public static final int layout_summary_item=0x7f0c0151;

  private R$layout() {
  }
}
