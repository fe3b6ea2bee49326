/*
 * Holds integer drawable identifiers as public static final int compile-time constants. Java
 * inlines each one into the classes that read it, so edits here only take effect in recompiled
 * callers. Every value carries the upper sixteen bits 0x7f08, unlike the 0x7f06 of the color
 * constants in this package, so a drawable value never equals a color value even where their lower
 * halves match. Unlike the color list, the fields here are declared in strictly ascending value
 * order, which is also their name order by character code.
 */
package com.ralvovo;

/**
 * Final, with only a private constructor, so it serves purely as a namespace and cannot be
 * extended or instantiated.
 */
public final class R$drawable {

	/**
	 * Worked split: 0x7f080007 is upper half 0x7f08 and lower half 0x0007. The lowest value
	 * declared here is therefore 7, not 0.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

	public static final int abc_action_bar_item_background_material = 0x7f080008;

	public static final int abc_btn_borderless_material = 0x7f080009;

	/**
	 * abc_btn_check_material is 0x0a and the next field is 0x0c, so 0x0b is undeclared. Gaps like
	 * this mean a value cannot be computed from its neighbour.
	 */
	public static final int abc_btn_check_material = 0x7f08000a;

	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

	public static final int abc_btn_colored_material = 0x7f08000e;

	public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

	/**
	 * The same pattern repeats: abc_btn_radio_material is 0x10, and the next field skips 0x11 to
	 * land on 0x12.
	 */
	public static final int abc_btn_radio_material = 0x7f080010;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

	/**
	 * Its lower half 0x0016 equals that of the first color constant, 0x7f060016. Only the full
	 * thirty-two-bit value tells the two apart, so comparisons must use whole values, never the
	 * lower sixteen bits alone.
	 */
	public static final int abc_cab_background_internal_bg = 0x7f080016;

	public static final int abc_cab_background_top_material = 0x7f080017;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

	public static final int abc_control_background_material = 0x7f080019;

	public static final int abc_dialog_material_background = 0x7f08001a;

	public static final int abc_edit_text_material = 0x7f08001b;

	public static final int abc_ic_ab_back_material = 0x7f08001c;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

	public static final int abc_ic_clear_material = 0x7f08001e;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

	public static final int abc_ic_go_search_api_material = 0x7f080020;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

	public static final int abc_ic_menu_overflow_material = 0x7f080023;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

	public static final int abc_ic_search_api_material = 0x7f080027;

	/**
	 * The three star sizes sort as 16dp, 36dp, 48dp and take the consecutive values 0x28, 0x29 and
	 * 0x2a. The half-star trio continues at 0x2b to 0x2d.
	 */
	public static final int abc_ic_star_black_16dp = 0x7f080028;

	public static final int abc_ic_star_black_36dp = 0x7f080029;

	public static final int abc_ic_star_black_48dp = 0x7f08002a;

	public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

	public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

	public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

	public static final int abc_ic_voice_search_api_material = 0x7f08002e;

	public static final int abc_item_background_holo_dark = 0x7f08002f;

	public static final int abc_item_background_holo_light = 0x7f080030;

	public static final int abc_list_divider_material = 0x7f080031;

	public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

	public static final int abc_list_focused_holo = 0x7f080033;

	public static final int abc_list_longpressed_holo = 0x7f080034;

	public static final int abc_list_pressed_holo_dark = 0x7f080035;

	public static final int abc_list_pressed_holo_light = 0x7f080036;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

	public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

	public static final int abc_list_selector_holo_dark = 0x7f08003b;

	public static final int abc_list_selector_holo_light = 0x7f08003c;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

	public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

	public static final int abc_ratingbar_indicator_material = 0x7f08003f;

	public static final int abc_ratingbar_material = 0x7f080040;

	public static final int abc_ratingbar_small_material = 0x7f080041;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

	public static final int abc_seekbar_thumb_material = 0x7f080047;

	public static final int abc_seekbar_tick_mark_material = 0x7f080048;

	public static final int abc_seekbar_track_material = 0x7f080049;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

	public static final int abc_spinner_textfield_background_material = 0x7f08004b;

	public static final int abc_switch_thumb_material = 0x7f08004c;

	public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

	public static final int abc_tab_indicator_material = 0x7f08004e;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

	public static final int abc_text_cursor_material = 0x7f080050;

	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

	public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

	public static final int abc_textfield_search_material = 0x7f08005b;

	/**
	 * abc_vector_test, at 0x5c, ends the dense abc_ run. The next field, bt_bg_default, is 0xfd,
	 * so the 160 values from 0x5d to 0xfc are not declared in this class.
	 */
	public static final int abc_vector_test = 0x7f08005c;

	public static final int bt_bg_default = 0x7f0800fd;

	public static final int bt_bg_select = 0x7f0800fe;

	/**
	 * btn (0xff) comes before btn_bg_default (0x103) because the shorter name sorts first. 0x100
	 * to 0x102 are skipped.
	 */
	public static final int btn = 0x7f0800ff;

	public static final int btn_bg_default = 0x7f080103;

	public static final int btn_bg_select = 0x7f080104;

	public static final int chat_bt_bg_default = 0x7f08013c;

	public static final int chat_bt_bg_select = 0x7f08013d;

	public static final int class_btn = 0x7f080150;

	public static final int color_gray_blue = 0x7f08016a;

	public static final int color_white_blue = 0x7f08016b;

	public static final int default_scroll_handle_bottom = 0x7f0801b3;

	public static final int default_scroll_handle_left = 0x7f0801b4;

	public static final int default_scroll_handle_right = 0x7f0801b5;

	public static final int default_scroll_handle_top = 0x7f0801b6;

	/**
	 * The download and draw_seekbar fields share one consecutive run, 0x1dc to 0x1de, because
	 * their names sort next to each other.
	 */
	public static final int download_progressbar_bg = 0x7f0801dc;

	public static final int draw_seekbar = 0x7f0801dd;

	public static final int draw_seekbar_seek = 0x7f0801de;

	/**
	 * icon_loading (0x34c) and icon_mp3 (0x359) are thirteen apart. The mp4 pair follows at 0x35a
	 * and 0x35b, with the _pause variant after the shorter name.
	 */
	public static final int icon_loading = 0x7f08034c;

	public static final int icon_mp3 = 0x7f080359;

	public static final int icon_mp4 = 0x7f08035a;

	public static final int icon_mp4_pause = 0x7f08035b;

	public static final int list_item_btn_bg = 0x7f0804d5;

	public static final int load_anim = 0x7f0804e0;

	public static final int media_seekbar_thumb = 0x7f080511;

	/**
	 * The notification block skips 0x584 and 0x586, so it is not one contiguous run even though
	 * the names are adjacent.
	 */
	public static final int notification_action_background = 0x7f08057d;

	public static final int notification_bg = 0x7f08057e;

	public static final int notification_bg_low = 0x7f08057f;

	public static final int notification_bg_low_normal = 0x7f080580;

	public static final int notification_bg_low_pressed = 0x7f080581;

	public static final int notification_bg_normal = 0x7f080582;

	public static final int notification_bg_normal_pressed = 0x7f080583;

	public static final int notification_icon_background = 0x7f080585;

	public static final int notification_template_icon_bg = 0x7f080587;

	public static final int notification_template_icon_low_bg = 0x7f080588;

	public static final int notification_tile_bg = 0x7f080589;

	public static final int notify_panel_notification_icon_bg = 0x7f08058a;

	public static final int round_chat_input_back = 0x7f080742;

	public static final int selector_bg_white_blue = 0x7f080761;

	public static final int selector_chat = 0x7f080766;

	public static final int selector_chat_all = 0x7f080767;

	public static final int selector_chat_btn = 0x7f080768;

	public static final int selector_chat_smile = 0x7f080769;

	/**
	 * selector_direction (0x786) is followed by the selector_draw_ fields, which fill 0x787 to
	 * 0x78f in name order with no gaps.
	 */
	public static final int selector_direction = 0x7f080786;

	public static final int selector_draw_clear = 0x7f080787;

	public static final int selector_draw_default = 0x7f080788;

	public static final int selector_draw_del = 0x7f080789;

	public static final int selector_draw_eraser = 0x7f08078a;

	public static final int selector_draw_font = 0x7f08078b;

	public static final int selector_draw_form = 0x7f08078c;

	public static final int selector_draw_pen = 0x7f08078d;

	public static final int selector_draw_select = 0x7f08078e;

	public static final int selector_draw_tools = 0x7f08078f;

	public static final int selector_exit = 0x7f080793;

	public static final int selector_exit_live = 0x7f080794;

	public static final int selector_file = 0x7f080797;

	public static final int selector_layout = 0x7f0807a7;

	public static final int selector_msg = 0x7f0807ab;

	/**
	 * The selector_page_ group occupies 0x7ad to 0x7b5 without a hole. Only selector_msg, at
	 * 0x7ab, precedes it with a one-value gap.
	 */
	public static final int selector_page_close = 0x7f0807ad;

	public static final int selector_page_exit_fullscreen = 0x7f0807ae;

	public static final int selector_page_fullscreen = 0x7f0807af;

	public static final int selector_page_large = 0x7f0807b0;

	public static final int selector_page_left = 0x7f0807b1;

	public static final int selector_page_reload = 0x7f0807b2;

	public static final int selector_page_reset = 0x7f0807b3;

	public static final int selector_page_right = 0x7f0807b4;

	public static final int selector_page_small = 0x7f0807b5;

	public static final int selector_roster = 0x7f0807c8;

	/**
	 * The selector_switch_ run goes 0x7d1 to 0x7d8, then jumps to 0x7db for
	 * selector_switch_transform, leaving 0x7d9 and 0x7da undeclared.
	 */
	public static final int selector_switch_audio = 0x7f0807d1;

	public static final int selector_switch_audio_room = 0x7f0807d2;

	public static final int selector_switch_camera = 0x7f0807d3;

	public static final int selector_switch_chat = 0x7f0807d4;

	public static final int selector_switch_draw = 0x7f0807d5;

	public static final int selector_switch_edit_video = 0x7f0807d6;

	public static final int selector_switch_focus = 0x7f0807d7;

	public static final int selector_switch_stage = 0x7f0807d8;

	public static final int selector_switch_transform = 0x7f0807db;

	public static final int selector_switch_video = 0x7f0807dc;

	public static final int selector_time_reset = 0x7f0807e6;

	public static final int selector_time_stop = 0x7f0807e7;

	public static final int selector_tool = 0x7f0807ea;

	/**
	 * The shape_ fields span 0x818 to 0x99b, the widest name group here, with many undeclared
	 * values between its members.
	 */
	public static final int shape_bg_black = 0x7f080818;

	public static final int shape_black_corners10 = 0x7f080826;

	public static final int shape_black_radius2 = 0x7f080827;

	public static final int shape_black_radius4 = 0x7f080828;

	public static final int shape_blue_bottom_radius2 = 0x7f080829;

	public static final int shape_blue_radius1 = 0x7f08082a;

	public static final int shape_blue_radius5 = 0x7f08082b;

	public static final int shape_btn_blue = 0x7f080834;

	public static final int shape_btn_stroke_blue = 0x7f08083a;

	public static final int shape_btn_white = 0x7f08083c;

	public static final int shape_btn_white_radius2 = 0x7f08083d;

	public static final int shape_chat_edit_bg = 0x7f080845;

	public static final int shape_class_begin_bg = 0x7f08084a;

	public static final int shape_class_begin_bg_live = 0x7f08084b;

	public static final int shape_draw_bg = 0x7f0808ab;

	public static final int shape_ev_tools_bg = 0x7f0808b0;

	public static final int shape_ev_tools_round_bg = 0x7f0808b1;

	public static final int shape_green_radius1 = 0x7f0808ce;

	public static final int shape_hand_grey = 0x7f0808d3;

	public static final int shape_notion_item = 0x7f080924;

	public static final int shape_orange_radius1 = 0x7f080925;

	public static final int shape_page_back = 0x7f080929;

	public static final int shape_pageview_bg = 0x7f08092a;

	public static final int shape_red_radius1 = 0x7f08094f;

	public static final int shape_tools_bg = 0x7f08097d;

	public static final int shape_triangle_bottom = 0x7f08097e;

	public static final int shape_triangle_left = 0x7f080980;

	public static final int shape_video_control_bg = 0x7f080992;

	public static final int shape_white_corners5 = 0x7f08099b;

	/**
	 * The six skin_btn_ fields are consecutive, 0x9b5 to 0x9ba. The box and radio variants sort
	 * after their shorter base names.
	 */
	public static final int skin_btn_check = 0x7f0809b5;

	public static final int skin_btn_check_box = 0x7f0809b6;

	public static final int skin_btn_check_box_outline_blank = 0x7f0809b7;

	public static final int skin_btn_radio = 0x7f0809b8;

	public static final int skin_btn_radio_checked = 0x7f0809b9;

	public static final int skin_btn_radio_unchecked = 0x7f0809ba;

	public static final int tooltip_frame_dark = 0x7f080a6a;

	public static final int tooltip_frame_light = 0x7f080a6b;

	public static final int win_border = 0x7f080b20;

	public static final int win_border_translation = 0x7f080b21;

	/**
	 * The wx_ fields take 0xb30 to 0xb33 in a row. The two ys_ fields close the class at 0xb38 and
	 * 0xb39, the highest value declared.
	 */
	public static final int wx_bt_bg_default = 0x7f080b30;

	public static final int wx_bt_bg_select = 0x7f080b31;

	public static final int wx_btn = 0x7f080b32;

	public static final int wx_et_bg = 0x7f080b33;

	public static final int ys_icon_keyboard = 0x7f080b38;

	public static final int ys_paintpad_ed_bg = 0x7f080b39;

	/**
	 * The only constructor, and private, so no instance can be made. All access is through the
	 * static fields.
	 */
	private R$drawable() {}
}
