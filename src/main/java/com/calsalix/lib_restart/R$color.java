/*
 * Integer resource ids for this module's colors: the restart button fill and stroke, a white, and
 * one color for each summary grade from 0 to 3. The private constructor prevents instances.
 */
package com.calsalix.lib_restart;

public final class R$color {
  public static final int restart_button_bg_color=0x7f06025d;

  public static final int restart_button_stroke_color=0x7f06025e;

  public static final int restart_white_color=0x7f06025f;

  public static final int summary_grade0_color=0x7f060275;

  public static final int summary_grade1_color=0x7f060276;

  public static final int summary_grade2_color=0x7f060277;

  public static final int summary_grade3_color=0x7f060278;

  private R$color() {
  }
}
