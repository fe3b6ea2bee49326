/*
 * Holds one int id per name as static fields of a final class that cannot be instantiated, so
 * callers read an id by name; for example, R$drawable.btn yields 0x7f0800ff. Most fields are
 * constant variables initialized where they are declared. The rest are blank finals that the
 * static initializer assigns, which keeps them out of compile-time constant folding. Every value
 * starts with 0x7f08, and read in declaration order the values rise strictly with the names but
 * leave gaps. Ids must therefore be looked up by field and never computed from a neighbour.
 */
package com.daldatia;

/**
 * The final modifier, the private constructor and the all-static members make this a pure
 * namespace: nothing can subclass or instantiate it, and every read goes through the class name.
 * Fields that carry an initializer here are constant variables, so the compiler copies their
 * values into each class that reads them. After changing one of those values, every reader must be
 * recompiled or it keeps the old number.
 */
public final class R$drawable {
  /**
   * Lowest value in the class, with low half 0x0007. Each later field, including those set in the
   * static block, holds a strictly larger value, so no two names share an id.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  /**
   * 0x7f08000b is skipped between abc_btn_check_material (0x7f08000a) and this field, and no field
   * here holds it. Adding one to an id therefore does not reliably give the next name's id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  /**
   * Another single gap: 0x7f080011 lies between abc_btn_radio_material (0x7f080010) and this field
   * with no name attached.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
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
  public static final int abc_vector_test = 0x7f08005c;
  /**
   * The run jumps here from 0x7f08005c to 0x7f08007d, leaving 0x7d - 0x5c - 1 = 32 values with no
   * name.
   */
  public static final int answer_seekbar = 0x7f08007d;
  public static final int anwser_radio = 0x7f08007f;
  public static final int avd_hide_password = 0x7f080091;
  public static final int avd_show_password = 0x7f080092;
  public static final int bg_videopoll = 0x7f0800de;
  public static final int bt_bg_default = 0x7f0800fd;
  public static final int bt_bg_select = 0x7f0800fe;
  /**
   * The next field, btn_bg_default, is 0x7f080103, so the three values 0x7f080100 to 0x7f080102 go
   * unused.
   */
  public static final int btn = 0x7f0800ff;
  public static final int btn_bg_default = 0x7f080103;
  public static final int btn_bg_select = 0x7f080104;
  public static final int chat_bt_bg_default = 0x7f08013c;
  public static final int chat_bt_bg_select = 0x7f08013d;
  public static final int chat_control_bg = 0x7f08013e;
  public static final int chat_selector_emjin = 0x7f08013f;
  public static final int chat_selector_phone = 0x7f080140;
  public static final int class_btn = 0x7f080150;
  public static final int color_gray_blue = 0x7f08016a;
  public static final int color_white_blue = 0x7f08016b;
  public static final int default_scroll_handle_bottom = 0x7f0801b3;
  public static final int default_scroll_handle_left = 0x7f0801b4;
  public static final int default_scroll_handle_right = 0x7f0801b5;
  public static final int default_scroll_handle_top = 0x7f0801b6;
  public static final int design_bottom_navigation_item_background = 0x7f0801bb;
  public static final int design_fab_background = 0x7f0801bc;
  public static final int design_ic_visibility = 0x7f0801bd;
  public static final int design_ic_visibility_off = 0x7f0801be;
  public static final int design_password_eye = 0x7f0801bf;
  public static final int design_snackbar_background = 0x7f0801c0;
  public static final int dialog_bg = 0x7f0801c1;
  public static final int dialog_color_bg = 0x7f0801c2;
  public static final int dice_bg = 0x7f0801ce;
  public static final int download_progressbar_bg = 0x7f0801dc;
  public static final int draw_seekbar = 0x7f0801dd;
  public static final int draw_seekbar_seek = 0x7f0801de;
  public static final int edit_psw_bg = 0x7f0801e2;
  public static final int edit_search_bg = 0x7f0801e3;
  public static final int eye_selector = 0x7f08021c;
  public static final int file_bg = 0x7f080230;
  public static final int hand_pop_bg = 0x7f08027b;
  public static final int home_fullscreen = 0x7f080290;
  public static final int ic_mtrl_chip_checked_black = 0x7f0802b0;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0802b1;
  public static final int ic_mtrl_chip_close_circle = 0x7f0802b2;
  /**
   * Three blank finals follow this field. Anyone scanning only the initialized fields would see a
   * jump from 0x7f08034c straight to 0x7f0804d5 and miss the ids assigned in between.
   */
  public static final int icon_loading = 0x7f08034c;
  /**
   * Blank final with no initializer: its value comes only from the static block below. Java
   * rejects the class unless that block assigns it exactly once. Adding a field in this style
   * therefore needs a matching assignment, and removing the assignment breaks compilation. Its
   * value, 0x7f080359, still falls between icon_loading (0x7f08034c) and list_item_btn_bg
   * (0x7f0804d5), keeping the ascending order.
   */
  public static final int icon_mp3;
  public static final int icon_mp4;
  public static final int icon_mp4_pause;
  public static final int list_item_btn_bg = 0x7f0804d5;
  public static final int load_anim = 0x7f0804e0;
  public static final int media_seekbar_thumb = 0x7f080511;
  public static final int msg_edinput_db = 0x7f080546;
  public static final int msg_other_bg = 0x7f080547;
  public static final int msg_other_bg_class = 0x7f080548;
  public static final int msg_selfitem_bg = 0x7f080549;
  public static final int msg_selfitem_bg_class = 0x7f08054a;
  public static final int msg_tips_db = 0x7f08054b;
  public static final int msg_tips_db_class = 0x7f08054c;
  public static final int mtrl_tabs_default_indicator = 0x7f080555;
  public static final int navigation_empty_icon = 0x7f08056c;
  public static final int network_status = 0x7f080571;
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
  public static final int play_seekbar = 0x7f0805dd;
  public static final int play_seekbar_seek = 0x7f0805de;
  public static final int progress_download = 0x7f0806be;
  /**
   * Set in the static block to 0x7f0806cb. The four question_ names therefore run 0x7f0806cb,
   * 0x7f0806cc, 0x7f0806cd and 0x7f0806ce in the same order as the names, whether or not a field
   * has an initializer.
   */
  public static final int question_blue_db;
  public static final int question_green_db = 0x7f0806cc;
  public static final int question_input_bg = 0x7f0806cd;
  public static final int question_yellow_db;
  public static final int recycler_bar = 0x7f080717;
  public static final int recycler_bar_white = 0x7f080718;
  public static final int role_default = 0x7f08073d;
  public static final int role_selector = 0x7f08073e;
  /**
   * Assigned 0x7f08073f below, which fills the single slot between role_selector (0x7f08073e) and
   * roster_toleft (0x7f080740).
   */
  public static final int rolling;
  public static final int roster_toleft = 0x7f080740;
  public static final int roster_toright = 0x7f080741;
  public static final int round_chat_input_back = 0x7f080742;
  public static final int selector_bg_white_blue = 0x7f080761;
  public static final int selector_chat = 0x7f080766;
  /**
   * Assigned 0x7f080767 below, between selector_chat (0x7f080766) and selector_chat_btn
   * (0x7f080768). selector_chat_smile follows at 0x7f080769, so the four selector_chat names hold
   * four consecutive values.
   */
  public static final int selector_chat_all;
  public static final int selector_chat_btn = 0x7f080768;
  public static final int selector_chat_smile;
  public static final int selector_direction;
  public static final int selector_draw_clear = 0x7f080787;
  public static final int selector_draw_default = 0x7f080788;
  public static final int selector_draw_del = 0x7f080789;
  public static final int selector_draw_eraser = 0x7f08078a;
  public static final int selector_draw_font = 0x7f08078b;
  public static final int selector_draw_form = 0x7f08078c;
  public static final int selector_draw_pen = 0x7f08078d;
  public static final int selector_draw_select = 0x7f08078e;
  public static final int selector_draw_tools = 0x7f08078f;
  /**
   * Assigned 0x7f080793 below. Its neighbour selector_exit_live holds 0x7f080794 as a constant, so
   * adjacent ids can be set by different mechanisms and differ only in whether callers inline
   * them.
   */
  public static final int selector_exit;
  public static final int selector_exit_live = 0x7f080794;
  public static final int selector_file;
  public static final int selector_layout;
  public static final int selector_msg;
  public static final int selector_page_close = 0x7f0807ad;
  public static final int selector_page_exit_fullscreen = 0x7f0807ae;
  public static final int selector_page_fullscreen = 0x7f0807af;
  public static final int selector_page_large = 0x7f0807b0;
  public static final int selector_page_left = 0x7f0807b1;
  public static final int selector_page_reload = 0x7f0807b2;
  public static final int selector_page_reset = 0x7f0807b3;
  public static final int selector_page_right = 0x7f0807b4;
  public static final int selector_page_small = 0x7f0807b5;
  /**
   * Assigned 0x7f0807c5 below. selector_role at 0x7f0807c7 comes next, and 0x7f0807c6 has no name.
   */
  public static final int selector_responder_stage;
  public static final int selector_role = 0x7f0807c7;
  public static final int selector_roster;
  /**
   * All ten selector_switch_ fields are blank finals, assigned 0x7f0807d1 through 0x7f0807dc in
   * the static block. The values 0x7f0807d9 and 0x7f0807da, between selector_switch_stage and
   * selector_switch_transform, have no name. Because these fields are not constants, none of them
   * can appear as a switch case label or an annotation element value; only fields initialized in
   * their declaration can be used there.
   */
  public static final int selector_switch_audio;
  public static final int selector_switch_audio_room;
  public static final int selector_switch_camera;
  public static final int selector_switch_chat;
  public static final int selector_switch_draw;
  public static final int selector_switch_edit_video;
  public static final int selector_switch_focus;
  public static final int selector_switch_stage;
  public static final int selector_switch_transform;
  public static final int selector_switch_video;
  /**
   * These are constants again; the blank final selector_time_stop continues the run at 0x7f0807e7,
   * right after selector_time_reset at 0x7f0807e6.
   */
  public static final int selector_time_arrow_bot = 0x7f0807e4;
  public static final int selector_time_arrow_top = 0x7f0807e5;
  public static final int selector_time_reset = 0x7f0807e6;
  public static final int selector_time_stop;
  public static final int selector_tool;
  public static final int selector_window_folder;
  /**
   * Starts the shape_ group, in which nine names are blank finals whose values appear only in the
   * static block.
   */
  public static final int shape_bg_black = 0x7f080818;
  public static final int shape_black_corners10 = 0x7f080826;
  public static final int shape_black_radius2 = 0x7f080827;
  /**
   * Assigned 0x7f080828 below, between shape_black_radius2 (0x7f080827) and
   * shape_blue_bottom_radius2 (0x7f080829).
   */
  public static final int shape_black_radius4;
  public static final int shape_blue_bottom_radius2 = 0x7f080829;
  public static final int shape_blue_radius1 = 0x7f08082a;
  public static final int shape_blue_radius5 = 0x7f08082b;
  public static final int shape_btn_blue;
  public static final int shape_btn_stroke_blue = 0x7f08083a;
  public static final int shape_btn_white;
  public static final int shape_btn_white_radius2 = 0x7f08083d;
  public static final int shape_chat_edit_bg = 0x7f080845;
  public static final int shape_check_permission_text_bg = 0x7f080846;
  /**
   * Both class_begin fields are blank finals, given the adjacent values 0x7f08084a and 0x7f08084b
   * in the static block.
   */
  public static final int shape_class_begin_bg;
  public static final int shape_class_begin_bg_live;
  public static final int shape_draw_bg;
  public static final int shape_ev_tools_bg = 0x7f0808b0;
  public static final int shape_ev_tools_round_bg = 0x7f0808b1;
  public static final int shape_green_radius1 = 0x7f0808ce;
  public static final int shape_hand_grey = 0x7f0808d3;
  public static final int shape_notion_item = 0x7f080924;
  public static final int shape_orange_radius1 = 0x7f080925;
  public static final int shape_page_back;
  public static final int shape_pageview_bg = 0x7f08092a;
  public static final int shape_pop_video_controller_bg;
  public static final int shape_question_but_bg = 0x7f080943;
  public static final int shape_red_radius1 = 0x7f08094f;
  public static final int shape_roster_gift_bg = 0x7f08095d;
  public static final int shape_timer_text_bg = 0x7f080976;
  public static final int shape_tools_bg;
  public static final int shape_triangle_bottom = 0x7f08097e;
  public static final int shape_triangle_bottom_vote = 0x7f08097f;
  public static final int shape_triangle_left = 0x7f080980;
  public static final int shape_triangle_right = 0x7f080981;
  public static final int shape_video_control_bg = 0x7f080992;
  public static final int shape_video_state = 0x7f080998;
  public static final int shape_white_corners5 = 0x7f08099b;
  public static final int skin_btn_check = 0x7f0809b5;
  public static final int skin_btn_check_box = 0x7f0809b6;
  public static final int skin_btn_check_box_outline_blank = 0x7f0809b7;
  public static final int skin_btn_radio = 0x7f0809b8;
  public static final int skin_btn_radio_checked = 0x7f0809b9;
  public static final int skin_btn_radio_unchecked = 0x7f0809ba;
  public static final int tab_indicator = 0x7f080a13;
  public static final int tab_redpoint = 0x7f080a14;
  public static final int tooltip_frame_dark = 0x7f080a6a;
  public static final int tooltip_frame_light = 0x7f080a6b;
  public static final int video_poll_pop_bg = 0x7f080ae7;
  public static final int video_view_bg = 0x7f080af3;
  public static final int vote_checkbox = 0x7f080b08;
  public static final int vote_private_chat = 0x7f080b09;
  public static final int vote_radio = 0x7f080b0a;
  public static final int vote_result_progressbar = 0x7f080b0b;
  /**
   * vote_state and vote_state_finish are assigned 0x7f080b0c and 0x7f080b0d below, directly after
   * vote_result_progressbar at 0x7f080b0b.
   */
  public static final int vote_state;
  public static final int vote_state_finish;
  public static final int win_border = 0x7f080b20;
  public static final int win_border_translation = 0x7f080b21;
  public static final int wx_bt_bg_default = 0x7f080b30;
  public static final int wx_bt_bg_select = 0x7f080b31;
  public static final int wx_btn = 0x7f080b32;
  public static final int wx_et_bg = 0x7f080b33;
  public static final int ys_icon_keyboard = 0x7f080b38;
  /**
   * Highest value in the class; every static-block value stays below it, the largest being
   * 0x7f080b0d.
   */
  public static final int ys_paintpad_ed_bg = 0x7f080b39;

  // Assigned here so these ids are not compile-time constants.
  static {
    // The block runs once, during class initialization, which the first read of one of these blank
    // finals triggers; reading a field that has an initializer does not trigger it. The
    // assignments only store literals, so their order here has no effect on the result. Because
    // these fields are read at run time rather than copied into callers, changing a number here
    // takes effect without recompiling the classes that use it.
    icon_mp3 = 0x7f080359;
    icon_mp4 = 0x7f08035a;
    icon_mp4_pause = 0x7f08035b;
    question_blue_db = 0x7f0806cb;
    question_yellow_db = 0x7f0806ce;
    rolling = 0x7f08073f;
    selector_chat_all = 0x7f080767;
    selector_chat_smile = 0x7f080769;
    selector_direction = 0x7f080786;
    selector_exit = 0x7f080793;
    selector_file = 0x7f080797;
    selector_layout = 0x7f0807a7;
    selector_msg = 0x7f0807ab;
    selector_responder_stage = 0x7f0807c5;
    selector_roster = 0x7f0807c8;
    selector_switch_audio = 0x7f0807d1;
    selector_switch_audio_room = 0x7f0807d2;
    selector_switch_camera = 0x7f0807d3;
    selector_switch_chat = 0x7f0807d4;
    selector_switch_draw = 0x7f0807d5;
    selector_switch_edit_video = 0x7f0807d6;
    selector_switch_focus = 0x7f0807d7;
    selector_switch_stage = 0x7f0807d8;
    selector_switch_transform = 0x7f0807db;
    selector_switch_video = 0x7f0807dc;
    selector_time_stop = 0x7f0807e7;
    selector_tool = 0x7f0807ea;
    selector_window_folder = 0x7f0807ee;
    // From here the shape_ assignments interleave with constant fields declared above. For
    // example, shape_btn_blue at 0x7f080834 sits below shape_btn_stroke_blue at 0x7f08083a, so the
    // ascending order spans both kinds of field.
    shape_black_radius4 = 0x7f080828;
    shape_btn_blue = 0x7f080834;
    shape_btn_white = 0x7f08083c;
    shape_class_begin_bg = 0x7f08084a;
    shape_class_begin_bg_live = 0x7f08084b;
    shape_draw_bg = 0x7f0808ab;
    shape_page_back = 0x7f080929;
    shape_pop_video_controller_bg = 0x7f080933;
    shape_tools_bg = 0x7f08097d;
    vote_state = 0x7f080b0c;
    vote_state_finish = 0x7f080b0d;
  }

  /**
   * Private and empty so that no instance can be created; all access is static.
   */
  private R$drawable() {}
}
