/*
 * Maps names to the int identifiers of Android string resources, so code can pass a value such as
 * R$string.chip_text to Resources.getString or Context.getString instead of a literal. The class
 * has no behaviour and no mutable state: every member is a public static final int, and a private
 * constructor keeps it from being instantiated. Each field is a compile-time constant, so callers
 * compiled against it embed the number itself, and changing a value here reaches only code
 * compiled afterwards.
 */
package com.google.android.material;

/**
 * Final with only static members, so it serves purely as a namespace for the identifiers below;
 * reading them needs no instance or subclass.
 */
public final class R$string {
    /**
     * Values from here through status_bar_notification_info_overflow rise in order, and the abc_
     * entries from this line to abc_toolbar_collapse_description are consecutive, running from
     * 2131820546 up to 2131820572.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * After abc_toolbar_collapse_description the sequence jumps, for example from 2131820572 to
     * 2131820621, so the numbers are not dense and no identifier should be computed by adding an
     * offset to another.
     */
    public static final int appbar_scrolling_view_behavior = 2131820621;
    public static final int bottom_sheet_behavior = 2131820628;
    public static final int chip_text = 2131820660;
    public static final int fab_transformation_scrim_behavior = 2131820729;
    public static final int fab_transformation_sheet_behavior = 2131820730;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820742;
    public static final int icon_content_description = 2131820770;
    public static final int mtrl_picker_a11y_next_month = 2131820828;
    public static final int mtrl_picker_a11y_prev_month = 2131820829;
    public static final int mtrl_picker_cancel = 2131820831;
    public static final int mtrl_picker_confirm = 2131820832;
    public static final int mtrl_picker_date_header_title = 2131820834;
    public static final int mtrl_picker_range_header_title = 2131820846;
    public static final int mtrl_picker_save = 2131820848;
    public static final int mtrl_picker_text_input_date_hint = 2131820849;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820850;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820851;
    /**
     * The four path_password_ identifiers run consecutively from 2131820884 to 2131820887.
     */
    public static final int path_password_eye = 2131820884;
    public static final int path_password_eye_mask_strike_through = 2131820885;
    public static final int path_password_eye_mask_visible = 2131820886;
    public static final int path_password_strike_through = 2131820887;
    public static final int search_menu_title = 2131820975;
    public static final int status_bar_notification_info_overflow = 2131821016;
    /**
     * Values restart here below the previous line's (2131820646 after 2131821016), so file order
     * does not follow numeric order; lookups go by field name, and across both groups no two
     * fields share a value.
     */
    public static final int character_counter_content_description = 2131820646;
    public static final int character_counter_overflowed_content_description = 2131820647;
    public static final int character_counter_pattern = 2131820648;
    public static final int clear_text_end_icon_content_description = 2131820678;
    public static final int error_icon_content_description = 2131820723;
    public static final int exposed_dropdown_menu_content_description = 2131820728;
    public static final int mtrl_badge_numberless_content_description = 2131820825;
    public static final int mtrl_chip_close_icon_content_description = 2131820826;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820827;
    /**
     * The mtrl_picker_ values in this group fill gaps left in the first group, for example
     * 2131820830 sits between mtrl_picker_a11y_prev_month (2131820829) and mtrl_picker_cancel
     * (2131820831).
     */
    public static final int mtrl_picker_announce_current_selection = 2131820830;
    public static final int mtrl_picker_date_header_selected = 2131820833;
    public static final int mtrl_picker_date_header_unselected = 2131820835;
    public static final int mtrl_picker_day_of_week_column_header = 2131820836;
    public static final int mtrl_picker_invalid_format = 2131820837;
    public static final int mtrl_picker_invalid_format_example = 2131820838;
    public static final int mtrl_picker_invalid_format_use = 2131820839;
    public static final int mtrl_picker_invalid_range = 2131820840;
    public static final int mtrl_picker_navigate_to_year_description = 2131820841;
    public static final int mtrl_picker_out_of_range = 2131820842;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820843;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820844;
    public static final int mtrl_picker_range_header_selected = 2131820845;
    public static final int mtrl_picker_range_header_unselected = 2131820847;
    public static final int mtrl_picker_text_input_day_abbr = 2131820852;
    public static final int mtrl_picker_text_input_month_abbr = 2131820853;
    public static final int mtrl_picker_text_input_year_abbr = 2131820854;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820855;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820856;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820857;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820858;
    public static final int mtrl_slider_range_content_description = 2131820859;
    /**
     * At 2131820883 this sits directly below path_password_eye (2131820884) from the first group,
     * another case where neighbouring numbers are declared far apart.
     */
    public static final int password_toggle_content_description = 2131820883;

    /**
     * Private so no code outside the class can instantiate it; together with final, the fields are
     * reachable only through the class name.
     */
    private R$string() {
    }
}
