/*
 * Holds integer identifiers for string resources, used as lookup keys for texts such as
 * permission-request explanations, toolbar and search-view labels, relative-time phrases and the
 * app name. Every member is a static final int, and the class cannot be instantiated or
 * subclassed. Some constants get their value in the declaration and others in the static
 * initializer. Callers read both kinds the same way, but only the first kind are compile-time
 * constants.
 */
package com.volcengine.mars.utility;

public final class R$string {

    /**
     * Fields initialized in their declaration are compile-time constants, so the Java compiler
     * copies their values into any class that reads them. Changing one here therefore means
     * recompiling those readers. These values can also appear as case labels in a switch.
     */
    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 0x7f0f0005;
    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 0x7f0f0007;

    // some centralised permission related strings
    public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE;
    /**
     * This and the other permission-description constants declared without a value are blank
     * finals. Each must be assigned exactly once in the static block below, or the class does not
     * compile.
     */
    public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE;
    public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO;
    public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA;

    public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO;
    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR;
    public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE;
    public static final int REQUEST_PERMISSION_DESCRIPT_CALL_PHONE;
    public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT;

    public static final int REQUEST_PERMISSION_DESCRIPT_SMS;
    public static final int abc_action_bar_home_description = 0x7f0f000c;
    public static final int abc_action_bar_up_description = 0x7f0f000d;
    public static final int abc_action_menu_overflow_description = 0x7f0f000e;
    public static final int abc_action_mode_done = 0x7f0f000f;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0010;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0011;
    public static final int abc_capital_off = 0x7f0f0012;
    public static final int abc_capital_on = 0x7f0f0013;
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
    public static final int abc_prepend_shortcut_label = 0x7f0f001d;
    public static final int abc_search_hint = 0x7f0f001e;
    public static final int abc_searchview_description_clear = 0x7f0f001f;
    public static final int abc_searchview_description_query = 0x7f0f0020;
    public static final int abc_searchview_description_search = 0x7f0f0021;
    public static final int abc_searchview_description_submit = 0x7f0f0022;
    public static final int abc_searchview_description_voice = 0x7f0f0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
    public static final int abc_toolbar_collapse_description = 0x7f0f0026;
    public static final int app_name = 0x7f0f0028;
    public static final int hours_ago = 0x7f0f01da;
    public static final int just_now = 0x7f0f01dc;
    public static final int minutes_ago = 0x7f0f039a;
    /**
     * Like the blank permission-description fields, these four are not compile-time constants.
     * Readers fetch them at run time, and they cannot serve as switch case labels.
     */
    public static final int permission_cancel;
    public static final int permission_go_to_settings;
    public static final int permission_multi_tip;
    public static final int permission_request;
    public static final int search_menu_title = 0x7f0f03e1;
    public static final int status_bar_notification_info_overflow = 0x7f0f03f6;

    static {
        // Every value assigned here differs from every other ID in the class. The inline values
        // 0x7f0f0005 and 0x7f0f0007 fill the gaps in the run from 0x7f0f0000 to 0x7f0f000b.
        REQUEST_PERMISSION_DESCRIPT_CAMERA = 0x7f0f0003;
        permission_cancel = 0x7f0f03c2;
        permission_go_to_settings = 0x7f0f03c3;
        permission_multi_tip = 0x7f0f03c4;
        permission_request = 0x7f0f03c5;
        REQUEST_PERMISSION_DESCRIPT_CALENDAR = 0x7f0f0000;
        REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE = 0x7f0f0001;
        REQUEST_PERMISSION_DESCRIPT_CALL_PHONE = 0x7f0f0002;
        REQUEST_PERMISSION_DESCRIPT_CONTACT = 0x7f0f0004;
        REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 0x7f0f0006;
        REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 0x7f0f0008;
        REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 0x7f0f0009;
        REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 0x7f0f000a;
        REQUEST_PERMISSION_DESCRIPT_SMS = 0x7f0f000b;
    }

    /**
     * The private constructor, together with the final modifier on the class, leaves the constants
     * as the only usable members.
     */
    private R$string() {}
}
