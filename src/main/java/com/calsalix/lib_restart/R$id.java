/*
 * Integer ids for views in this module's layouts. The adapters look up rows by names that appear
 * here, such as tv_title, tv_content, view_mask, tv_choose_talent_content and iv_talent_selected.
 * A row layout that lacks a looked-up id hands the adapter a null view from findViewById.
 */
package com.calsalix.lib_restart;

public final class R$id {
  public static final int cl1=0x7f090125;

  public static final int cl2=0x7f090126;

  public static final int cl3=0x7f090127;

  public static final int cl4=0x7f090128;

  public static final int cl_end_bottom=0x7f090129;

  public static final int cl_end_top=0x7f09012a;

  public static final int cl_restart_now=0x7f09012b;

  public static final int cl_right=0x7f09012c;

  public static final int cl_talent1=0x7f09012e;

  public static final int cl_talent2=0x7f09012f;

  public static final int cl_talent3=0x7f090130;

  public static final int cl_total=0x7f090131;

  public static final int fl_root=0x7f0901bf;

  public static final int iv_achievement=0x7f090215;

  public static final int iv_property_add=0x7f09022f;

  public static final int iv_property_minus=0x7f090230;

  public static final int iv_retry=0x7f090231;

  public static final int iv_setting=0x7f090232;

  public static final int iv_talent1=0x7f090234;

  public static final int iv_talent2=0x7f090235;

  public static final int iv_talent3=0x7f090236;

  /**
   * This is the check icon in a choose-talent row. ChooseTalentAdapter sets it to VISIBLE for
   * selected talents and GONE for the rest on every bind.
   */
  public static final int iv_talent_selected=0x7f090237;

  public static final int layout_end1=0x7f09048d;

  public static final int layout_end2=0x7f09048e;

  public static final int layout_end3=0x7f09048f;

  public static final int layout_end4=0x7f090490;

  public static final int layout_end5=0x7f090491;

  public static final int layout_property1=0x7f090494;

  public static final int layout_property2=0x7f090495;

  public static final int layout_property3=0x7f090496;

  public static final int layout_property4=0x7f090497;

  public static final int ll_property_set=0x7f0904c2;

  public static final int ll_select=0x7f0904c5;

  public static final int recycler_view=0x7f090704;

  public static final int tv_achievement_title=0x7f090828;

  public static final int tv_auto=0x7f090836;

  public static final int tv_auto2x=0x7f090837;

  public static final int tv_available_value=0x7f090839;

  public static final int tv_bleed_ten=0x7f09083a;

  public static final int tv_choose_talent=0x7f090843;

  /**
   * This holds the talent description text in a choose-talent row.
   */
  public static final int tv_choose_talent_content=0x7f090844;

  /**
   * Shared by three row layouts: AchievementAdapter, EndAdapter and SummaryAdapter each find their
   * text view under this one id inside their own inflated row.
   */
  public static final int tv_content=0x7f09084a;

  public static final int tv_content1=0x7f09084b;

  public static final int tv_content2=0x7f09084c;

  public static final int tv_content3=0x7f09084d;

  public static final int tv_content4=0x7f09084e;

  public static final int tv_draw_card_title=0x7f090855;

  public static final int tv_main_sub_title=0x7f09086c;

  public static final int tv_main_title=0x7f09086d;

  public static final int tv_property_desc=0x7f090892;

  public static final int tv_property_value=0x7f090893;

  public static final int tv_random=0x7f090894;

  public static final int tv_rank_title=0x7f090895;

  public static final int tv_retry=0x7f090899;

  public static final int tv_start=0x7f0908a8;

  public static final int tv_sudpary_title=0x7f0908ab;

  public static final int tv_summary=0x7f0908ac;

  public static final int tv_talent1=0x7f0908ae;

  public static final int tv_talent2=0x7f0908af;

  public static final int tv_talent3=0x7f0908b0;

  /**
   * This shows the achievement name in an achievement row, or "???" while a hidden achievement is
   * not reached.
   */
  public static final int tv_title=0x7f0908b8;

  public static final int tv_title1=0x7f0908b9;

  public static final int tv_title2=0x7f0908ba;

  public static final int tv_title3=0x7f0908bb;

  public static final int tv_title4=0x7f0908bc;

  public static final int tv_total_title=0x7f0908bf;

  public static final int tv_value=0x7f0908c6;

  /**
   * This is the mask over achievement rows. It stays visible until the achievement is reached and
   * is GONE afterwards.
   */
  public static final int view_mask=0x7f0908fa;

  private R$id() {
  }
}
