/*
 * Integer resource ids for this module's dimensions: the achievement item start and end margins,
 * the restart content margin, the main and sub text sizes, the talent side margins, and the title
 * top margin and text size.
 */
package com.calsalix.lib_restart;

public final class R$dimen {
  public static final int achievement_item_margin_end=0x7f070051;

  public static final int achievement_item_margin_start=0x7f070052;

  public static final int restart_content_margin=0x7f070234;

  public static final int restart_main_text_size=0x7f070235;

  public static final int restart_sub_text_size=0x7f070236;

  public static final int talent_margin_start_end=0x7f07023e;

  public static final int title_margin_top=0x7f070243;

  public static final int title_text_size=0x7f070244;

  private R$dimen() {
  }
}
