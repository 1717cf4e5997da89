/*
 * Integer ids for this module's mipmap images: normal and disabled add and minus icons, a retry
 * icon, a selected mark and a window background.
 */
package com.calsalix.lib_restart;

public final class R$mipmap {
  public static final int icon_add_disable=0x7f0d0003;

  public static final int icon_add_normal=0x7f0d0004;

  public static final int icon_minus_disable=0x7f0d0005;

  public static final int icon_minus_normal=0x7f0d0006;

  public static final int icon_retry=0x7f0d0007;

  public static final int icon_selected=0x7f0d0008;

  public static final int restart_window_bg=0x7f0d001b;

  private R$mipmap() {
  }
}
