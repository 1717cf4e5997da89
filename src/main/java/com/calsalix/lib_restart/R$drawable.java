/*
 * Integer resource ids for this module's drawables: the achievement and setting icons, the add and
 * minus selectors, an achievement background for each grade 0 to 3 plus a mask, button, finish,
 * property and random-set shapes, and talent item backgrounds. Every field is a static final int
 * with a constant initializer, so each is a compile-time constant usable in switch cases. The
 * private constructor prevents instances.
 */
package com.calsalix.lib_restart;

public final class R$drawable {
  public static final int icon_achievement=0x7f080187;

  public static final int icon_setting=0x7f080210;

  public static final int selector_property_add=0x7f080531;

  public static final int selector_property_minus=0x7f080532;

  public static final int shape_achievement_grade0=0x7f08053e;

  public static final int shape_achievement_grade1=0x7f08053f;

  public static final int shape_achievement_grade2=0x7f080540;

  public static final int shape_achievement_grade3=0x7f080541;

  public static final int shape_achievement_mask=0x7f080542;

  public static final int shape_button_bg=0x7f08054c;

  public static final int shape_button_bg_red=0x7f08054d;

  public static final int shape_finish_bottom=0x7f080558;

  public static final int shape_finish_item_bg=0x7f080559;

  public static final int shape_finish_top=0x7f08055a;

  public static final int shape_property_text_bg=0x7f080576;

  public static final int shape_random_set=0x7f080577;

  public static final int shape_start_new_life=0x7f08057d;

  /**
   * Talent backgrounds start at grade 1, while the achievement shapes start at grade 0. Unselected
   * and selected talent rows also have their own normal and selected shapes.
   */
  public static final int shape_talent_item_grade1=0x7f08057e;

  public static final int shape_talent_item_grade2=0x7f08057f;

  public static final int shape_talent_item_grade3=0x7f080580;

  public static final int shape_talent_item_normal=0x7f080581;

  public static final int shape_talent_item_selected=0x7f080582;

  private R$drawable() {
  }
}
