/*
 * Holds integer string-resource ids for the printer classes. The printer code passes these ids to
 * Context.getString or to QMUI builders, so each value has to name a string resource in the app's
 * resource table, or the lookup throws Resources.NotFoundException. The printer classes in this
 * document read only the constants commented below.
 */
package app.printer;

/**
 * The fields are compile-time constants, so Java inlines their values into callers; a changed
 * value takes effect in a caller only after that caller is recompiled.
 */
public final class PrinterStrings {
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    public static final int app_name = 2131755043;
    public static final int appbar_scrolling_view_behavior = 2131755044;
    public static final int bottom_sheet_behavior = 2131755053;
    public static final int character_counter_content_description = 2131755063;
    public static final int character_counter_overflowed_content_description = 2131755064;
    public static final int character_counter_pattern = 2131755065;
    public static final int chip_text = 2131755068;
    public static final int clear_text_end_icon_content_description = 2131755099;
    /**
     * Message body of the retry dialog that PrintCallback.onFailed builds after a print job fails;
     * it is resolved with the bindPrinterService context, although the dialog itself uses the
     * withContext one.
     */
    public static final int conn_fail = 2131755101;
    public static final int connect_first = 2131755103;
    /**
     * Toast text shown when ConnectCallback.onSucceed sets the connected flag.
     */
    public static final int connect_success = 2131755104;
    /**
     * Toast text shown when ConnectCallback.onFailed clears the connected flag after a failed
     * connect attempt, not when the service disconnects.
     */
    public static final int disconnect = 2131755110;
    public static final int error_icon_content_description = 2131755118;
    public static final int exposed_dropdown_menu_content_description = 2131755123;
    public static final int fab_transformation_scrim_behavior = 2131755124;
    public static final int fab_transformation_sheet_behavior = 2131755125;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755129;
    public static final int icon_content_description = 2131755130;
    /**
     * Toast text shown by onServiceDisconnected after the printer binder is cleared.
     */
    public static final int init_fail = 2131755133;
    /**
     * Toast text shown by onServiceConnected once the binder is stored.
     */
    public static final int init_success = 2131755134;
    public static final int mtrl_badge_numberless_content_description = 2131755153;
    public static final int mtrl_chip_close_icon_content_description = 2131755154;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755155;
    public static final int mtrl_picker_a11y_next_month = 2131755156;
    public static final int mtrl_picker_a11y_prev_month = 2131755157;
    public static final int mtrl_picker_announce_current_selection = 2131755158;
    public static final int mtrl_picker_cancel = 2131755159;
    public static final int mtrl_picker_confirm = 2131755160;
    public static final int mtrl_picker_date_header_selected = 2131755161;
    public static final int mtrl_picker_date_header_title = 2131755162;
    public static final int mtrl_picker_date_header_unselected = 2131755163;
    public static final int mtrl_picker_day_of_week_column_header = 2131755164;
    public static final int mtrl_picker_invalid_format = 2131755165;
    public static final int mtrl_picker_invalid_format_example = 2131755166;
    public static final int mtrl_picker_invalid_format_use = 2131755167;
    public static final int mtrl_picker_invalid_range = 2131755168;
    public static final int mtrl_picker_navigate_to_year_description = 2131755169;
    public static final int mtrl_picker_out_of_range = 2131755170;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755171;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755172;
    public static final int mtrl_picker_range_header_selected = 2131755173;
    public static final int mtrl_picker_range_header_title = 2131755174;
    public static final int mtrl_picker_range_header_unselected = 2131755175;
    public static final int mtrl_picker_save = 2131755176;
    public static final int mtrl_picker_text_input_date_hint = 2131755177;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755178;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755179;
    public static final int mtrl_picker_text_input_day_abbr = 2131755180;
    public static final int mtrl_picker_text_input_month_abbr = 2131755181;
    public static final int mtrl_picker_text_input_year_abbr = 2131755182;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755183;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755184;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755185;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755186;
    public static final int no_data_to_print = 2131755190;
    public static final int password_toggle_content_description = 2131755199;
    public static final int path_password_eye = 2131755200;
    public static final int path_password_eye_mask_strike_through = 2131755201;
    public static final int path_password_eye_mask_visible = 2131755202;
    public static final int path_password_strike_through = 2131755203;
    /**
     * Toast text used when a device is picked while PrinterManager.printer is still null, so the
     * service has not yet bound; it is shown with the short duration.
     */
    public static final int please_init_printer_first = 2131755230;
    /**
     * Title of the device picker; showPrinterSelectDialog passes it to setTitle as an id rather
     * than as resolved text.
     */
    public static final int please_select_printer = 2131755235;
    public static final int print = 2131755252;
    public static final int print_fail = 2131755253;
    public static final int print_fail_without_devices = 2131755254;
    /**
     * Toast text shown when the printer reports a finished job through PrintCallback.onSucceed.
     */
    public static final int print_success = 2131755255;
    public static final int qmui_cancel = 2131755256;
    public static final int qmui_tool_fixellipsize = 2131755257;
    /**
     * Label of the only button in the retry dialog; tapping it reopens the device picker and then
     * fires the failure callback.
     */
    public static final int re_connect = 2131755259;
    public static final int search_menu_title = 2131755278;
    public static final int status_bar_notification_info_overflow = 2131755302;
}
