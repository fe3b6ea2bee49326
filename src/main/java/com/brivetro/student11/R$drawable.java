/*
 * Holds 2043 named int constants for drawables, each a public static final field, with values from
 * 2131230726 (0x7f080006) up to 0x7f080b40 (2131233600). The class has no methods, so callers just
 * read a field such as R$drawable.back to get its id; the dollar sign is part of this top-level
 * class name, so it must be written out in every reference. Each field is a compile-time constant,
 * so javac copies its value into every class that reads it, and a changed value here reaches those
 * classes only when they are recompiled. Within each run of names the ids rise by exactly one per
 * field, with a single jump between login_background and shape_bg_teacher_message.
 */
package com.brivetro.student11;

// Drawable resource identifiers.

/**
 * Drawable resource identifiers.
 */
public final class R$drawable {
    /**
     * 2131230726 is 0x7f080006, the smallest id in the class. The leading underscore ('_' is 0x5F)
     * sorts before any lowercase letter ('a' is 0x61), which matches this name's place ahead of
     * the abc_ names.
     */
    public static final int _shape_item_listen_room = 2131230726;
    /**
     * Each decimal value is one above the one before it, so the hex form is 0x7f080000 plus the
     * distance from 2131230720: 2131230727 - 2131230720 = 7, which gives 0x7f080007 for this
     * field.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * abc_vector_test ends the abc_ names at 2131230812 (0x7f08005c), so those 86 fields hold the
     * consecutive ids 2131230727 through 2131230812.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * about_03 is 2131230813 (0x7f08005d). Because it holds a digit, about_03 sorts ahead of
     * about_image, since '0' (0x30) is lower than 'i'.
     */
    public static final int about_03 = 2131230813;
    public static final int about_image = 2131230814;
    public static final int about_img = 2131230815;
    @SuppressWarnings("unused") public static final int account_back_icon = 2131230816;
    @SuppressWarnings("unused") public static final int activity_login_image_password1 = 2131230817;
    public static final int activity_login_image_username1 = 2131230818;
    @SuppressWarnings("unused") public static final int activity_version_district_back = 2131230819;
    /**
     * Annotated and plain fields are mixed together and the annotation never changes the
     * numbering. ad_page is 2131230820 (0x7f080064), ad_page_background is 2131230821, and the
     * annotated ad_page_background_white is 2131230822.
     */
    public static final int ad_page = 2131230820;
    public static final int ad_page_background = 2131230821;
    @SuppressWarnings("unused") public static final int ad_page_background_white = 2131230822;
    @SuppressWarnings("unused") public static final int ad_page_more_background = 2131230823;
    @SuppressWarnings("unused") public static final int ad_page_more_background_black = 2131230824;
    @SuppressWarnings("unused") public static final int ad_page_right_white = 2131230825;
    @SuppressWarnings("unused") public static final int addtask_background = 2131230826;
    public static final int adversement_back = 2131230827;
    @SuppressWarnings("unused") public static final int adversement_error = 2131230828;
    public static final int advertising_default = 2131230829;
    /**
     * ai_answering is 2131230830 (0x7f08006e). A field reference must match the declared name
     * exactly, so names such as ai_exmpty are used as written.
     */
    public static final int ai_answering = 2131230830;
    public static final int ai_bottom = 2131230831;
    public static final int ai_exmpty = 2131230832;
    public static final int ai_icon = 2131230833;
    @SuppressWarnings("unused") public static final int ai_icon_new = 2131230834;
    @SuppressWarnings("unused") public static final int alert_close_img = 2131230835;
    public static final int all_object_guide_bg1 = 2131230836;
    public static final int all_object_guide_bg2 = 2131230837;
    public static final int all_object_guide_close = 2131230838;
    public static final int all_object_move = 2131230839;
    @SuppressWarnings("unused") public static final int all_object_pdf_page = 2131230840;
    public static final int all_object_pdf_share = 2131230841;
    @SuppressWarnings("unused") public static final int all_object_pdf_zoom = 2131230842;
    @SuppressWarnings("unused") public static final int allnum = 2131230843;
    public static final int analysis_background_radiogroup = 2131230844;
    public static final int answer_seekbar = 2131230845;
    @SuppressWarnings("unused") public static final int answering_down_paper_icon = 2131230846;
    public static final int anwser_radio = 2131230847;
    /**
     * app_icon is 2131230848, which is exactly 0x7f080080, the 128th id above 0x7f080000.
     */
    public static final int app_icon = 2131230848;
    @SuppressWarnings("unused") public static final int apply_batch_delete_icon = 2131230849;
    @SuppressWarnings("unused") public static final int apply_batch_recognize_icon = 2131230850;
    public static final int apply_class_bg_icon = 2131230851;
    public static final int apply_exit03 = 2131230852;
    public static final int arc_background = 2131230853;
    @SuppressWarnings("unused") public static final int arrow_down = 2131230854;
    public static final int arrow_down_icon = 2131230855;
    @SuppressWarnings("unused") public static final int arrow_up = 2131230856;
    @SuppressWarnings("unused") public static final int arrowhead_down = 2131230857;
    @SuppressWarnings("unused") public static final int arrowhead_up = 2131230858;
    public static final int auto_test_card = 2131230859;
    public static final int auto_test_store_selected = 2131230860;
    public static final int auto_test_store_unselected = 2131230861;
    public static final int auto_test_time = 2131230862;
    @SuppressWarnings("unused") public static final int avatar_guide_line = 2131230863;
    public static final int avatar_tip = 2131230864;
    /**
     * avd_hide_password (2131230865, 0x7f080091) and avd_show_password (2131230866, 0x7f080092)
     * sit side by side only because of their sort order; nothing in the class pairs them.
     */
    public static final int avd_hide_password = 2131230865;
    public static final int avd_show_password = 2131230866;
    /**
     * average_score2 (2131230867) comes before average_scroe (2131230868) because the names first
     * differ at 'o' versus 'r' in their second word.
     */
    public static final int average_score2 = 2131230867;
    @SuppressWarnings("unused") public static final int average_scroe = 2131230868;
    /**
     * back is 2131230869 (0x7f080095). A name sorts before every longer name that starts with it,
     * and digits sort before '_', so back03 gets 2131230870 and back_ai_steer gets 2131230871.
     */
    public static final int back = 2131230869;
    public static final int back03 = 2131230870;
    @SuppressWarnings("unused") public static final int back_ai_steer = 2131230871;
    public static final int back_black = 2131230872;
    public static final int back_icon = 2131230873;
    public static final int back_left_black = 2131230874;
    @SuppressWarnings("unused") public static final int back_normal = 2131230875;
    public static final int back_press = 2131230876;
    public static final int back_sn_display = 2131230877;
    @SuppressWarnings("unused") public static final int back_tea2 = 2131230878;
    /**
     * backdown (2131230879) comes before background__blue_result_bg (2131230880) because 'd' sorts
     * before 'g' at the fifth letter. The doubled underscore stays part of that field's name.
     */
    public static final int backdown = 2131230879;
    @SuppressWarnings("unused") public static final int background__blue_result_bg = 2131230880;
    public static final int background__green_result_bg = 2131230881;
    public static final int background_blue_kaoca = 2131230882;
    @SuppressWarnings("unused") public static final int background_kcd_and_tx_item = 2131230883;
    public static final int background_mine_quit = 2131230884;
    public static final int background_orange1_bg = 2131230885;
    public static final int background_personal = 2131230886;
    public static final int background_report_gray_bg = 2131230887;
    public static final int background_report_grays_bg = 2131230888;
    public static final int background_report_wk_button_bg = 2131230889;
    /**
     * backnormal, at 2131230890 (0x7f0800aa), follows every background_ name because 'n' sorts
     * after 'g'.
     */
    public static final int backnormal = 2131230890;
    public static final int bannertobuy = 2131230891;
    public static final int bar_chart_icon = 2131230892;
    @SuppressWarnings("unused") public static final int base_icon = 2131230893;
    public static final int basic_checked = 2131230894;
    @SuppressWarnings("unused") public static final int basic_choice_item_rb_textcolor = 2131230895;
    @SuppressWarnings("unused") public static final int basic_history_normal = 2131230896;
    @SuppressWarnings("unused") public static final int basic_history_pressed = 2131230897;
    @SuppressWarnings("unused") public static final int basic_main_checked = 2131230898;
    @SuppressWarnings("unused") public static final int basic_main_uncheck = 2131230899;
    public static final int basic_new_select = 2131230900;
    public static final int basic_new_unselect = 2131230901;
    public static final int basic_new_unselects = 2131230902;
    @SuppressWarnings("unused") public static final int basic_normal = 2131230903;
    @SuppressWarnings("unused") public static final int basic_selected = 2131230904;
    @SuppressWarnings("unused") public static final int basic_shape = 2131230905;
    public static final int basic_shape1 = 2131230906;
    @SuppressWarnings("unused") public static final int basic_spoken_zhankai = 2131230907;
    public static final int basic_uncheck = 2131230908;
    public static final int batch_adsense_icon = 2131230909;
    @SuppressWarnings("unused") public static final int batch_expert_batch_icon = 2131230910;
    @SuppressWarnings("unused") public static final int batch_intellect_batch_icon = 2131230911;
    public static final int batch_number_icon = 2131230912;
    @SuppressWarnings("unused") public static final int beijin = 2131230913;
    /**
     * bg_btn is 2131230914 (0x7f0800c2). bg_btn2 and bg_btn3 follow it directly, and then
     * bg_btn_new, because digits sort before '_'.
     */
    @SuppressWarnings("unused") public static final int bg_btn = 2131230914;
    public static final int bg_btn2 = 2131230915;
    @SuppressWarnings("unused") public static final int bg_btn3 = 2131230916;
    @SuppressWarnings("unused") public static final int bg_btn_new = 2131230917;
    public static final int bg_btn_white = 2131230918;
    public static final int bg_charge_notice = 2131230919;
    @SuppressWarnings("unused") public static final int bg_charge_notice_bg = 2131230920;
    public static final int bg_charge_notice_bottom = 2131230921;
    public static final int bg_download_version = 2131230922;
    public static final int bg_english_key = 2131230923;
    @SuppressWarnings("unused") public static final int bg_english_key_shift = 2131230924;
    public static final int bg_frag_free = 2131230925;
    @SuppressWarnings("unused") public static final int bg_frag_free_new = 2131230926;
    @SuppressWarnings("unused") public static final int bg_home = 2131230927;
    @SuppressWarnings("unused") public static final int bg_homework_sumbit_bg = 2131230928;
    public static final int bg_key = 2131230929;
    public static final int bg_layout_white = 2131230930;
    @SuppressWarnings("unused") public static final int bg_login_head = 2131230931;
    @SuppressWarnings("unused") public static final int bg_realtime_handwriting = 2131230932;
    public static final int bg_share_dialog = 2131230933;
    @SuppressWarnings("unused") public static final int bg_smart_pen_tip = 2131230934;
    @SuppressWarnings("unused") public static final int bg_smartpen_title = 2131230935;
    public static final int bg_spider_table = 2131230936;
    public static final int bg_student = 2131230937;
    @SuppressWarnings("unused") public static final int bg_test_paper_listview = 2131230938;
    public static final int bg_update_version = 2131230939;
    public static final int bg_video_button = 2131230940;
    public static final int bg_video_rectangle_button = 2131230941;
    @SuppressWarnings("unused") public static final int bg_videopoll = 2131230942;
    public static final int bg_zhibi_one = 2131230943;
    public static final int bg_zhibi_score = 2131230944;
    public static final int bg_zhibi_two = 2131230945;
    /**
     * bgwhiteshape comes after every bg_ name because '_' (0x5F) sorts before 'w'. Its id
     * 2131230946 is 0x7f0800e2.
     */
    public static final int bgwhiteshape = 2131230946;
    public static final int big_star = 2131230947;
    @SuppressWarnings("unused") public static final int bind_phone_guide1 = 2131230948;
    public static final int bind_phone_guide2 = 2131230949;
    public static final int bind_phone_guide3 = 2131230950;
    public static final int bind_phone_guide4 = 2131230951;
    @SuppressWarnings("unused") public static final int bind_phone_guide5 = 2131230952;
    public static final int bitmap_free_selected = 2131230953;
    public static final int black_background = 2131230954;
    public static final int blackground_1 = 2131230955;
    public static final int blackground_course_item = 2131230956;
    public static final int blue_button_bg = 2131230957;
    @SuppressWarnings("unused") public static final int blue_line = 2131230958;
    @SuppressWarnings("unused") public static final int blue_line_bg = 2131230959;
    @SuppressWarnings("unused") public static final int book_listen_class_room = 2131230960;
    public static final int bottom = 2131230961;
    public static final int bottom_black = 2131230962;
    public static final int bottom_essay_contrast_img = 2131230963;
    public static final int bottom_essay_gray_img = 2131230964;
    @SuppressWarnings("unused") public static final int bound_sn = 2131230965;
    @SuppressWarnings("unused") public static final int bound_sn_select_version_alias_tag = 2131230966;
    @SuppressWarnings("unused") public static final int bound_sn_selected_arrows_down = 2131230967;
    @SuppressWarnings("unused") public static final int bound_sn_selected_arrows_up = 2131230968;
    public static final int bound_sn_send_sn_et_background = 2131230969;
    public static final int bound_sn_submit_btn_normal = 2131230970;
    public static final int bound_sn_submit_btn_pressed = 2131230971;
    public static final int bound_sn_time_true = 2131230972;
    @SuppressWarnings("unused") public static final int bt_bg_default = 2131230973;
    @SuppressWarnings("unused") public static final int bt_bg_select = 2131230974;
    /**
     * btn is 2131230975, which is 0x7f0800ff. The next field, btn_back_normal, is 2131230976 or
     * 0x7f080100, so the hex form carries into a new digit while the decimal form simply adds one.
     */
    public static final int btn = 2131230975;
    public static final int btn_back_normal = 2131230976;
    public static final int btn_back_pressed = 2131230977;
    public static final int btn_back_selector = 2131230978;
    @SuppressWarnings("unused") public static final int btn_bg_default = 2131230979;
    @SuppressWarnings("unused") public static final int btn_bg_select = 2131230980;
    public static final int btn_blue_zuowen = 2131230981;
    public static final int btn_checkbox_checked_mtrl = 2131230982;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230983;
    public static final int btn_checkbox_unchecked_mtrl = 2131230984;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230985;
    public static final int btn_movie_play = 2131230986;
    public static final int btn_none = 2131230987;
    public static final int btn_play_mode_checked = 2131230988;
    @SuppressWarnings("unused") public static final int btn_play_mode_normal = 2131230989;
    public static final int btn_point_style = 2131230990;
    @SuppressWarnings("unused") public static final int btn_practice_style_1 = 2131230991;
    public static final int btn_radio_off_mtrl = 2131230992;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230993;
    public static final int btn_radio_on_mtrl = 2131230994;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230995;
    @SuppressWarnings("unused") public static final int btn_replay = 2131230996;
    public static final int btn_save_selector = 2131230997;
    public static final int btn_select_unit_cancel = 2131230998;
    public static final int btn_select_unit_commit = 2131230999;
    public static final int btn_update_cancel = 2131231000;
    public static final int btn_update_sure = 2131231001;
    @SuppressWarnings("unused") public static final int btn_update_uncancel = 2131231002;
    @SuppressWarnings("unused") public static final int btn_update_unsure = 2131231003;
    @SuppressWarnings("unused") public static final int btn_wx_bound = 2131231004;
    @SuppressWarnings("unused") public static final int btn_wx_unbound = 2131231005;
    @SuppressWarnings("unused") public static final int button_test_1 = 2131231006;
    @SuppressWarnings("unused") public static final int button_test_2 = 2131231007;
    @SuppressWarnings("unused") public static final int buttonbuleshap = 2131231008;
    @SuppressWarnings("unused") public static final int buttonshape = 2131231009;
    @SuppressWarnings("unused") public static final int buttonshape_right = 2131231010;
    @SuppressWarnings("unused") public static final int buy_course_list_open_btn = 2131231011;
    public static final int buy_delimiter = 2131231012;
    public static final int buy_identify_icon = 2131231013;
    public static final int buy_not_selected = 2131231014;
    public static final int buy_selected = 2131231015;
    /**
     * calender_bg is 2131231016 (0x7f080128). Subtracting 2131230720 gives 296, and 296 = 256 + 40
     * is 0x128.
     */
    public static final int calender_bg = 2131231016;
    @SuppressWarnings("unused") public static final int calender_item_before = 2131231017;
    public static final int calender_item_future = 2131231018;
    public static final int calender_item_today = 2131231019;
    public static final int cancle_grey = 2131231020;
    /**
     * cb_checked is 2131231021 (0x7f08012d). The cb_ names come after calender_ and cancle_
     * because 'b' sorts after 'a' at the second letter.
     */
    public static final int cb_checked = 2131231021;
    public static final int cb_dialog_style_selected = 2131231022;
    public static final int cb_dialog_style_unselected = 2131231023;
    @SuppressWarnings("unused") public static final int cb_gray_style = 2131231024;
    public static final int cb_login_checked = 2131231025;
    public static final int cb_login_unchecked = 2131231026;
    public static final int cb_practice_diglog_selector = 2131231027;
    public static final int cb_uncheck = 2131231028;
    @SuppressWarnings("unused") public static final int change_password = 2131231029;
    public static final int change_password_back = 2131231030;
    @SuppressWarnings("unused") public static final int change_password_delete_text = 2131231031;
    public static final int charge_notice = 2131231032;
    public static final int charge_notice_black_bg = 2131231033;
    public static final int charge_notice_orange_bg = 2131231034;
    @SuppressWarnings("unused") public static final int charge_notice_white_bg = 2131231035;
    @SuppressWarnings("unused") public static final int chat_bt_bg_default = 2131231036;
    @SuppressWarnings("unused") public static final int chat_bt_bg_select = 2131231037;
    public static final int chat_control_bg = 2131231038;
    public static final int chat_selector_emjin = 2131231039;
    public static final int chat_selector_phone = 2131231040;
    public static final int check_false_checkbox = 2131231041;
    public static final int check_famous_teacher_true_icon = 2131231042;
    public static final int check_famous_teacher_weike_bg = 2131231043;
    public static final int check_identify = 2131231044;
    public static final int check_true_checkbox = 2131231045;
    public static final int check_version_img = 2131231046;
    public static final int choice_pic = 2131231047;
    @SuppressWarnings("unused") public static final int circular245 = 2131231048;
    /**
     * class_apply_cancel_icon is 2131231049 (0x7f080149): 329 above 2131230720, and 329 = 256 + 73
     * is 0x149.
     */
    public static final int class_apply_cancel_icon = 2131231049;
    public static final int class_apply_check_icon = 2131231050;
    public static final int class_apply_join_icon = 2131231051;
    public static final int class_apply_leave_icon = 2131231052;
    public static final int class_apply_leave_icon2 = 2131231053;
    @SuppressWarnings("unused") public static final int class_apply_refuse_icon = 2131231054;
    @SuppressWarnings("unused") public static final int class_bg_shape4 = 2131231055;
    @SuppressWarnings("unused") public static final int class_btn = 2131231056;
    @SuppressWarnings("unused") public static final int class_datetime_icon = 2131231057;
    @SuppressWarnings("unused") public static final int class_empty_icon = 2131231058;
    public static final int class_inclass_icon = 2131231059;
    @SuppressWarnings("unused") public static final int class_inside_num_icon_ = 2131231060;
    public static final int class_join_record_icon = 2131231061;
    @SuppressWarnings("unused") public static final int class_mean_legend = 2131231062;
    @SuppressWarnings("unused") public static final int class_name_icon = 2131231063;
    @SuppressWarnings("unused") public static final int class_outside_icon = 2131231064;
    @SuppressWarnings("unused") public static final int class_status_icon = 2131231065;
    @SuppressWarnings("unused") public static final int class_teacher_icon = 2131231066;
    /**
     * classroom_skip_row, at 2131231067 (0x7f08015b), follows every class_ name because '_' (0x5F)
     * sorts before 'r' (0x72).
     */
    public static final int classroom_skip_row = 2131231067;
    public static final int classroom_subtype_pick_answer_icon = 2131231068;
    public static final int clear_img = 2131231069;
    public static final int click = 2131231070;
    public static final int close = 2131231071;
    public static final int close_icon = 2131231072;
    public static final int close_icons = 2131231073;
    @SuppressWarnings("unused") public static final int close_internal = 2131231074;
    public static final int close_key = 2131231075;
    public static final int close_time_popup_border = 2131231076;
    public static final int cloud_hw_icon = 2131231077;
    public static final int code_cion = 2131231078;
    public static final int code_dialog_cancel_icon = 2131231079;
    public static final int code_dialog_code_icon = 2131231080;
    public static final int code_dialog_phone_icon = 2131231081;
    public static final int color_gray_blue = 2131231082;
    @SuppressWarnings("unused") public static final int color_white_blue = 2131231083;
    @SuppressWarnings("unused") public static final int combo = 2131231084;
    @SuppressWarnings("unused") public static final int comp_skill = 2131231085;
    public static final int comp_skill1 = 2131231086;
    /**
     * competition_appling_status_mark_icon is 2131231087 (0x7f08016f). Annotated competition_
     * fields take their places in the same count as the plain ones.
     */
    public static final int competition_appling_status_mark_icon = 2131231087;
    @SuppressWarnings("unused") public static final int competition_apply_count_icon = 2131231088;
    public static final int competition_award_draw_close_icon = 2131231089;
    @SuppressWarnings("unused") public static final int competition_award_name_mark_icon = 2131231090;
    public static final int competition_award_record_icon = 2131231091;
    public static final int competition_center = 2131231092;
    public static final int competition_close_time_icon = 2131231093;
    public static final int competition_draw_award_bg_icon = 2131231094;
    public static final int competition_draw_award_dialog_bg = 2131231095;
    public static final int competition_guide_dialog_bg = 2131231096;
    public static final int competition_guide_sure_image_icon = 2131231097;
    public static final int competition_item_award_draw_bg = 2131231098;
    public static final int competition_need_photo_dialog_icon = 2131231099;
    @SuppressWarnings("unused") public static final int competition_start_time_icon = 2131231100;
    public static final int competition_success_mark_icon = 2131231101;
    public static final int competition_tip_close_icon = 2131231102;
    public static final int competition_tip_time_bg_icon = 2131231103;
    @SuppressWarnings("unused") public static final int competition_type_icon = 2131231104;
    @SuppressWarnings("unused") public static final int complete_info_mark_icon = 2131231105;
    /**
     * composition_bag is 2131231106 (0x7f080182). The composition_ names come after the
     * competition_ ones because 's' sorts after 'e' at the sixth letter.
     */
    public static final int composition_bag = 2131231106;
    public static final int composition_detail_icon = 2131231107;
    public static final int composition_free_1 = 2131231108;
    public static final int composition_free_2 = 2131231109;
    public static final int composition_free_ai = 2131231110;
    public static final int composition_free_ai_2 = 2131231111;
    public static final int composition_free_experts = 2131231112;
    @SuppressWarnings("unused") public static final int composition_free_experts_2 = 2131231113;
    public static final int composition_meal_select_icon = 2131231114;
    @SuppressWarnings("unused") public static final int composition_sign_icon = 2131231115;
    public static final int comprehensive_exercise = 2131231116;
    public static final int comprehensive_exercise_h = 2131231117;
    public static final int confilm_study = 2131231118;
    @SuppressWarnings("unused") public static final int consant_bg = 2131231119;
    @SuppressWarnings("unused") public static final int countdown = 2131231120;
    public static final int course_contents_mark_icon = 2131231121;
    @SuppressWarnings("unused") public static final int course_discount_rule_mark_icon = 2131231122;
    @SuppressWarnings("unused") public static final int course_no_study_icon = 2131231123;
    @SuppressWarnings("unused") public static final int course_pause_icon = 2131231124;
    public static final int course_play_icon = 2131231125;
    /**
     * course_selected_icon, at 2131231126 (0x7f080196), is the last decimal literal. The 401
     * decimal fields cover 2131230726 to 2131231126 with no gaps.
     */
    @SuppressWarnings("unused") public static final int course_selected_icon = 2131231126;

    /**
     * From here the literals are hex. 0x7f080197 is 2131231127, one above course_selected_icon, so
     * the numbering runs straight through the change of notation. Both forms are plain int
     * literals, and equal values compare equal whichever way they are written.
     */
    public static final int course_subscribed_free_icon=0x7f080197;
    public static final int course_subscribed_icon=0x7f080198;
    public static final int course_undercarriage_icon=0x7f080199;
    public static final int course_yes_study_icon=0x7f08019a;
    public static final int courseware_icon=0x7f08019b;
    /**
     * cry (0x7f08019c) and cry_icon (0x7f08019d) are separate constants with distinct ids, even
     * though one name starts with the other.
     */
    public static final int cry=0x7f08019c;
    public static final int cry_icon=0x7f08019d;
    public static final int ctk_icon=0x7f08019e;
    public static final int ctx_my=0x7f08019f;
    public static final int cut_exam=0x7f0801a0;
    /**
     * d_glossary is 0x7f0801a1 (2131231137). The d_ names come before dashed_line because '_'
     * (0x5F) sorts before 'a' (0x61).
     */
    public static final int d_glossary=0x7f0801a1;
    public static final int d_grammar=0x7f0801a2;
    public static final int d_question=0x7f0801a3;
    public static final int d_text=0x7f0801a4;
    public static final int dashed_line=0x7f0801a5;
    public static final int data_center=0x7f0801a6;
    public static final int data_center_grasp_more_icon=0x7f0801a7;
    public static final int deep_guide_line=0x7f0801a8;
    public static final int deep_listview=0x7f0801a9;
    public static final int deep_study=0x7f0801aa;
    public static final int deep_study_back=0x7f0801ab;
    public static final int deep_study_click=0x7f0801ac;
    public static final int deep_study_icon=0x7f0801ad;
    public static final int deep_tip=0x7f0801ae;
    public static final int deepstudy=0x7f0801af;
    public static final int deepstudy_down=0x7f0801b0;
    public static final int default_indicator_arrow=0x7f0801b1;
    public static final int default_indicator_rotate=0x7f0801b2;
    public static final int default_scroll_handle_bottom=0x7f0801b3;
    public static final int default_scroll_handle_left=0x7f0801b4;
    public static final int default_scroll_handle_right=0x7f0801b5;
    public static final int default_scroll_handle_top=0x7f0801b6;
    public static final int degree_of_proficiency=0x7f0801b7;
    public static final int del_dialog=0x7f0801b8;
    public static final int delete_key=0x7f0801b9;
    public static final int delivery_address_mark_icon=0x7f0801ba;
    /**
     * design_bottom_navigation_item_background is 0x7f0801bb, or 2131231163: 0x1bb is 443, and
     * 2131230720 + 443 = 2131231163.
     */
    public static final int design_bottom_navigation_item_background=0x7f0801bb;
    public static final int design_fab_background=0x7f0801bc;
    public static final int design_ic_visibility=0x7f0801bd;
    public static final int design_ic_visibility_off=0x7f0801be;
    public static final int design_password_eye=0x7f0801bf;
    public static final int design_snackbar_background=0x7f0801c0;
    /**
     * dialog_bg is 0x7f0801c1 (2131231169). The dialog_ names come before dice_bg because 'a'
     * sorts before 'c' at the third letter.
     */
    public static final int dialog_bg=0x7f0801c1;
    public static final int dialog_color_bg=0x7f0801c2;
    public static final int dialog_course_selected_bg_icon=0x7f0801c3;
    public static final int dialog_course_unselected_bg_icon=0x7f0801c4;
    public static final int dialog_date_picker_bottom_bg=0x7f0801c5;
    public static final int dialog_date_picker_center_bg=0x7f0801c6;
    public static final int dialog_payment_checked_icon=0x7f0801c7;
    public static final int dialog_payment_close_icon=0x7f0801c8;
    public static final int dialog_payment_deduct_rule_tip_icon=0x7f0801c9;
    public static final int dialog_payment_select_meal_down_icon=0x7f0801ca;
    public static final int dialog_payment_select_meal_up_icon=0x7f0801cb;
    public static final int dialog_payment_unchecked_icon=0x7f0801cc;
    public static final int dialog_record_payment_course_tip_icon=0x7f0801cd;
    public static final int dice_bg=0x7f0801ce;
    /**
     * dot_0 is 0x7f0801cf (2131231183) and dot_1 is 0x7f0801d0. The digit in each name does not
     * set its id; the two ids are adjacent only because the names are next to each other in sort
     * order.
     */
    public static final int dot_0=0x7f0801cf;
    public static final int dot_1=0x7f0801d0;
    public static final int dotted_line=0x7f0801d1;
    public static final int dotted_line1=0x7f0801d2;
    public static final int double_teacher_icon=0x7f0801d3;
    public static final int down_arrow=0x7f0801d4;
    public static final int down_blue_icon=0x7f0801d5;
    public static final int down_detail_build_head=0x7f0801d6;
    public static final int down_detail_build_head1=0x7f0801d7;
    public static final int download_03=0x7f0801d8;
    public static final int download_other_app_bg=0x7f0801d9;
    public static final int download_other_app_btn_bg=0x7f0801da;
    public static final int download_other_app_high_btn_bg=0x7f0801db;
    public static final int download_progressbar_bg=0x7f0801dc;
    public static final int draw_seekbar=0x7f0801dd;
    public static final int draw_seekbar_seek=0x7f0801de;
    public static final int dropdown_down=0x7f0801df;
    public static final int dropdown_top=0x7f0801e0;
    public static final int each_time=0x7f0801e1;
    public static final int edit_psw_bg=0x7f0801e2;
    public static final int edit_search_bg=0x7f0801e3;
    public static final int education_quality_monitor=0x7f0801e4;
    public static final int education_quality_monitor1=0x7f0801e5;
    public static final int education_quality_monitor_tip=0x7f0801e6;
    public static final int education_quality_monitor_tip1=0x7f0801e7;
    public static final int empty_box=0x7f0801e8;
    public static final int empty_boxs=0x7f0801e9;
    public static final int empty_drawable=0x7f0801ea;
    public static final int enter=0x7f0801eb;
    public static final int enter_key=0x7f0801ec;
    public static final int enter_key_ok=0x7f0801ed;
    public static final int enter_key_ok_2=0x7f0801ee;
    /**
     * enter_practice01 is 0x7f0801ef (2131231215). The zero-padded digits keep 01 and 02 in
     * numeric order as well as text order.
     */
    public static final int enter_practice01=0x7f0801ef;
    public static final int enter_practice02=0x7f0801f0;
    public static final int equity_center=0x7f0801f1;
    public static final int equity_center_message=0x7f0801f2;
    public static final int error_close=0x7f0801f3;
    public static final int error_question_bt1=0x7f0801f4;
    public static final int error_question_bt2=0x7f0801f5;
    public static final int error_question_style=0x7f0801f6;
    public static final int error_question_styleg=0x7f0801f7;
    public static final int error_question_styler=0x7f0801f8;
    public static final int essay_check_img=0x7f0801f9;
    public static final int essay_more_img=0x7f0801fa;
    public static final int et_practice_style_1=0x7f0801fb;
    public static final int exam_button=0x7f0801fc;
    public static final int exam_button_down=0x7f0801fd;
    public static final int exam_choose_bg=0x7f0801fe;
    public static final int exam_noselect=0x7f0801ff;
    public static final int exam_practice=0x7f080200;
    public static final int exam_practice_detail=0x7f080201;
    public static final int exam_select=0x7f080202;
    public static final int exam_text_bg=0x7f080203;
    public static final int exam_unit_window_bg=0x7f080204;
    public static final int examination_hall_new_select=0x7f080205;
    public static final int examination_hall_new_unselect=0x7f080206;
    public static final int examination_hall_selector=0x7f080207;
    public static final int example_forfree=0x7f080208;
    public static final int exit_03=0x7f080209;
    public static final int exit_normal=0x7f08020a;
    public static final int exit_press=0x7f08020b;
    public static final int expert_batch_icon=0x7f08020c;
    /**
     * exspeak is 0x7f08020d (2131231245). exspeak1 to exspeak3 follow it, then exspeak_click, then
     * exspeakdown, because digits sort before '_' and '_' sorts before letters.
     */
    public static final int exspeak=0x7f08020d;
    public static final int exspeak1=0x7f08020e;
    public static final int exspeak2=0x7f08020f;
    public static final int exspeak3=0x7f080210;
    public static final int exspeak_click=0x7f080211;
    public static final int exspeakdown=0x7f080212;
    public static final int exspeakdown1=0x7f080213;
    public static final int extend_icon=0x7f080214;
    public static final int exwritten=0x7f080215;
    public static final int exwritten1=0x7f080216;
    public static final int exwritten2=0x7f080217;
    public static final int exwritten3=0x7f080218;
    public static final int exwritten_click=0x7f080219;
    public static final int exwrittendown=0x7f08021a;
    public static final int exwrittendown1=0x7f08021b;
    public static final int eye_selector=0x7f08021c;
    /**
     * famous_classroom_icon is 0x7f08021d (2131231261). The famous_ run goes up to
     * famous_teahcer_selector at 0x7f08022d.
     */
    public static final int famous_classroom_icon=0x7f08021d;
    public static final int famous_competition_icon=0x7f08021e;
    public static final int famous_course_icon=0x7f08021f;
    public static final int famous_data_icon=0x7f080220;
    public static final int famous_double_icon=0x7f080221;
    public static final int famous_icon=0x7f080222;
    public static final int famous_live_icon=0x7f080223;
    public static final int famous_look_more_icon=0x7f080224;
    public static final int famous_micro_center=0x7f080225;
    public static final int famous_micro_iocn=0x7f080226;
    public static final int famous_study_extend_icon=0x7f080227;
    public static final int famous_teacher_class_huiyuan_img=0x7f080228;
    public static final int famous_teacher_new_select=0x7f080229;
    public static final int famous_teacher_new_unselect=0x7f08022a;
    public static final int famous_teacher_select=0x7f08022b;
    public static final int famous_teacher_unselect=0x7f08022c;
    /**
     * famous_teahcer_selector (0x7f08022d, 2131231277) comes after famous_teacher_unselect because
     * the names first differ at 'h' versus 'c'.
     */
    public static final int famous_teahcer_selector=0x7f08022d;
    public static final int fast_forward=0x7f08022e;
    public static final int fast_reward=0x7f08022f;
    public static final int file_bg=0x7f080230;
    public static final int find_account_outside_select_icon=0x7f080231;
    public static final int find_account_success_icon=0x7f080232;
    /**
     * first_fast is 0x7f080233 (2131231283). first_fast_2023 (0x7f080234) comes before
     * first_fast_2023_xyb (0x7f080235), which comes before first_fast_2025 (0x7f080236), because a
     * name sorts before every longer name that starts with it.
     */
    public static final int first_fast=0x7f080233;
    public static final int first_fast_2023=0x7f080234;
    public static final int first_fast_2023_xyb=0x7f080235;
    public static final int first_fast_2025=0x7f080236;
    public static final int first_fast_2026=0x7f080237;
    public static final int first_fast_bg=0x7f080238;
    public static final int first_share_tip_icon=0x7f080239;
    /**
     * flash_off is 0x7f08023a and flash_on is 0x7f08023b; their order follows 'f' versus 'n' after
     * the shared "flash_o".
     */
    public static final int flash_off=0x7f08023a;
    public static final int flash_on=0x7f08023b;
    public static final int flat_detail_build_head=0x7f08023c;
    public static final int float_background=0x7f08023d;
    public static final int flush_pic=0x7f08023e;
    public static final int follow_month=0x7f08023f;
    public static final int follow_month_select=0x7f080240;
    public static final int follow_year_select=0x7f080241;
    public static final int frag_imitate_left_f=0x7f080242;
    public static final int frag_imitate_left_t=0x7f080243;
    public static final int frag_imitate_right_f=0x7f080244;
    public static final int frag_imitate_right_t=0x7f080245;
    public static final int frag_question_bank_selector=0x7f080246;
    public static final int frag_question_content_style=0x7f080247;
    public static final int frag_question_content_style_bottom=0x7f080248;
    public static final int frag_question_content_style_bottom_gray=0x7f080249;
    public static final int fragment_mine_group_qrcode_image=0x7f08024a;
    public static final int fragment_my_buy_btn_down_bg=0x7f08024b;
    public static final int fragment_my_buy_btn_up_bg=0x7f08024c;
    public static final int fragment_my_unit_btn_down_bg=0x7f08024d;
    public static final int fragment_my_unit_btn_up_bg=0x7f08024e;
    public static final int frame_animation=0x7f08024f;
    public static final int free_basic=0x7f080250;
    public static final int free_bg=0x7f080251;
    public static final int free_bg_pb=0x7f080252;
    public static final int free_charge_notice=0x7f080253;
    public static final int free_code_sacn_learn_bg=0x7f080254;
    public static final int free_module_code_scanning_learning=0x7f080255;
    public static final int free_user_shape_buy=0x7f080256;
    public static final int free_user_shape_enbuy=0x7f080257;
    public static final int free_wait=0x7f080258;
    public static final int gaotu_finish=0x7f080259;
    public static final int gaotu_start=0x7f08025a;
    public static final int global_back=0x7f08025b;
    public static final int global_back_black=0x7f08025c;
    public static final int global_black_back=0x7f08025d;
    public static final int global_black_backs=0x7f08025e;
    public static final int gou2_essay_img=0x7f08025f;
    public static final int gou_essay_img=0x7f080260;
    public static final int grade_mean_legend=0x7f080261;
    public static final int grading_examples_bottom=0x7f080262;
    public static final int grading_examples_icon=0x7f080263;
    public static final int grammar_shape5=0x7f080264;
    public static final int grammar_shape6=0x7f080265;
    public static final int grammartestlist_back=0x7f080266;
    /**
     * grasp_grade_selected_all is 0x7f080267 (2131231335). grasp_no and grasp_yes are placed by
     * text order among the grasp_order_ names, not next to each other.
     */
    public static final int grasp_grade_selected_all=0x7f080267;
    public static final int grasp_grade_unselected_all=0x7f080268;
    public static final int grasp_knowledge_grade_icon=0x7f080269;
    public static final int grasp_no=0x7f08026a;
    public static final int grasp_order_down_icon=0x7f08026b;
    public static final int grasp_order_icon=0x7f08026c;
    public static final int grasp_order_up_icon=0x7f08026d;
    public static final int grasp_yes=0x7f08026e;
    public static final int graspno1=0x7f08026f;
    public static final int graspno2=0x7f080270;
    public static final int graspyes1=0x7f080271;
    public static final int graspyes2=0x7f080272;
    public static final int gray_radius=0x7f080273;
    /**
     * grid_item_question_style_1 is 0x7f080274 (2131231348). The grid_item_shape names come after
     * it because 'q' sorts before 's'.
     */
    public static final int grid_item_question_style_1=0x7f080274;
    public static final int grid_item_question_style_rl_1=0x7f080275;
    public static final int grid_item_question_style_tv_1=0x7f080276;
    public static final int grid_item_shape=0x7f080277;
    public static final int grid_item_shape2=0x7f080278;
    public static final int group_qr_custom_service_row_icon=0x7f080279;
    public static final int gv_written_question_style=0x7f08027a;
    public static final int hand_pop_bg=0x7f08027b;
    /**
     * happly_item_bg is 0x7f08027c (2131231356). Every happly_ name comes before every happy_ name
     * because 'l' sorts before 'y' at the fifth letter.
     */
    public static final int happly_item_bg=0x7f08027c;
    public static final int happly_item_line_bg=0x7f08027d;
    public static final int happly_item_practice_bg=0x7f08027e;
    public static final int happly_item_practice_bg_blue=0x7f08027f;
    public static final int happy_card=0x7f080280;
    public static final int happy_detail_7a=0x7f080281;
    public static final int happy_detail_8a=0x7f080282;
    public static final int happy_detail_9a=0x7f080283;
    public static final int happy_down=0x7f080284;
    public static final int happy_right=0x7f080285;
    public static final int happy_right_blue=0x7f080286;
    public static final int happy_top_item_organge_color=0x7f080287;
    public static final int happy_up=0x7f080288;
    public static final int happytohear=0x7f080289;
    public static final int happytohear1=0x7f08028a;
    public static final int head_background=0x7f08028b;
    public static final int header_img_bg=0x7f08028c;
    public static final int hen_essay_img=0x7f08028d;
    public static final int high_frequency=0x7f08028e;
    public static final int high_student_icon=0x7f08028f;
    public static final int home_fullscreen=0x7f080290;
    public static final int homework=0x7f080291;
    public static final int homework_icon=0x7f080292;
    public static final int how_bound_phone=0x7f080293;
    public static final int hw_tip1=0x7f080294;
    public static final int hw_tip2=0x7f080295;
    /**
     * ib_search is 0x7f080296 (2131231382). It comes before the ic_ names because 'b' sorts before
     * 'c'.
     */
    public static final int ib_search=0x7f080296;
    public static final int ic_arrow_select=0x7f080297;
    public static final int ic_arrow_unselect=0x7f080298;
    public static final int ic_avatar=0x7f080299;
    public static final int ic_back=0x7f08029a;
    public static final int ic_back_to=0x7f08029b;
    public static final int ic_backsmartbook=0x7f08029c;
    public static final int ic_bg=0x7f08029d;
    public static final int ic_cry=0x7f08029e;
    public static final int ic_divide_blue=0x7f08029f;
    public static final int ic_divide_grey=0x7f0802a0;
    public static final int ic_down_bule=0x7f0802a1;
    public static final int ic_down_for_select=0x7f0802a2;
    public static final int ic_down_grey=0x7f0802a3;
    public static final int ic_down_icon=0x7f0802a4;
    public static final int ic_enter=0x7f0802a5;
    public static final int ic_error_checked=0x7f0802a6;
    public static final int ic_error_uncheck=0x7f0802a7;
    public static final int ic_group_down=0x7f0802a8;
    public static final int ic_group_up=0x7f0802a9;
    public static final int ic_jtk_checked=0x7f0802aa;
    public static final int ic_jtk_uncheck=0x7f0802ab;
    /**
     * ic_launcher is 0x7f0802ac, or 2131231404: 0x2ac is 684, and 2131230720 + 684 = 2131231404.
     */
    public static final int ic_launcher=0x7f0802ac;
    public static final int ic_lx_kong=0x7f0802ad;
    public static final int ic_lx_shixing=0x7f0802ae;
    public static final int ic_mtrl_checked_circle=0x7f0802af;
    public static final int ic_mtrl_chip_checked_black=0x7f0802b0;
    public static final int ic_mtrl_chip_checked_circle=0x7f0802b1;
    public static final int ic_mtrl_chip_close_circle=0x7f0802b2;
    public static final int ic_my_bg=0x7f0802b3;
    public static final int ic_mytk_down=0x7f0802b4;
    public static final int ic_mytk_left=0x7f0802b5;
    public static final int ic_mytk_up=0x7f0802b6;
    /**
     * The ic_num_ fields come in grey then yellow pairs. Here ic_num_N_grey is 0x7f0802b7 + 2(N -
     * 1) and the yellow one is one higher; for N = 6 that gives 0x7f0802c1 and 0x7f0802c2, as
     * declared. This holds only because of their current positions.
     */
    public static final int ic_num_1_grey=0x7f0802b7;
    public static final int ic_num_1_yellow=0x7f0802b8;
    public static final int ic_num_2_grey=0x7f0802b9;
    public static final int ic_num_2_yellow=0x7f0802ba;
    public static final int ic_num_3_grey=0x7f0802bb;
    public static final int ic_num_3_yellow=0x7f0802bc;
    public static final int ic_num_4_grey=0x7f0802bd;
    public static final int ic_num_4_yellow=0x7f0802be;
    public static final int ic_num_5_grey=0x7f0802bf;
    public static final int ic_num_5_yellow=0x7f0802c0;
    public static final int ic_num_6_grey=0x7f0802c1;
    public static final int ic_num_6_yellow=0x7f0802c2;
    public static final int ic_pic=0x7f0802c3;
    public static final int ic_player_enlarge=0x7f0802c4;
    public static final int ic_player_shrink=0x7f0802c5;
    public static final int ic_point=0x7f0802c6;
    public static final int ic_right_icon=0x7f0802c7;
    public static final int ic_rssi=0x7f0802c8;
    public static final int ic_sjx_xia=0x7f0802c9;
    public static final int ic_sjx_you=0x7f0802ca;
    /**
     * ic_tab_examination_hall_selected is 0x7f0802cb (2131231435). ic_tab_study_tools falls
     * between the study selected and unselected names because 't' sorts before 'u'.
     */
    public static final int ic_tab_examination_hall_selected=0x7f0802cb;
    public static final int ic_tab_examination_hall_unselected=0x7f0802cc;
    public static final int ic_tab_my_selected=0x7f0802cd;
    public static final int ic_tab_my_unselected=0x7f0802ce;
    public static final int ic_tab_study_selected=0x7f0802cf;
    public static final int ic_tab_study_tools=0x7f0802d0;
    public static final int ic_tab_study_unselected=0x7f0802d1;
    public static final int ic_tab_toolbox=0x7f0802d2;
    public static final int ic_tab_work_selected=0x7f0802d3;
    public static final int ic_tab_work_unselected=0x7f0802d4;
    public static final int ic_tback=0x7f0802d5;
    public static final int ic_tk_checked=0x7f0802d6;
    public static final int ic_tk_uncheck=0x7f0802d7;
    public static final int ic_unit_select=0x7f0802d8;
    public static final int ic_unit_select_03=0x7f0802d9;
    public static final int ic_unit_select_04=0x7f0802da;
    public static final int ic_up_bule=0x7f0802db;
    public static final int ic_up_for_select=0x7f0802dc;
    public static final int ic_up_grey=0x7f0802dd;
    /**
     * icon_ai_apply_bg is 0x7f0802de (2131231454). The icon_ names come after every ic_ name
     * because 'o' sorts after '_'.
     */
    public static final int icon_ai_apply_bg=0x7f0802de;
    public static final int icon_ai_apply_bt=0x7f0802df;
    public static final int icon_ai_not_apply=0x7f0802e0;
    public static final int icon_ai_wait_apply=0x7f0802e1;
    public static final int icon_apply_coarse=0x7f0802e2;
    public static final int icon_apply_fine=0x7f0802e3;
    public static final int icon_batch_expert=0x7f0802e4;
    public static final int icon_bind_grey=0x7f0802e5;
    public static final int icon_bind_linked=0x7f0802e6;
    public static final int icon_black_finish=0x7f0802e7;
    public static final int icon_cancel=0x7f0802e8;
    public static final int icon_charge_notice=0x7f0802e9;
    public static final int icon_chart_dot=0x7f0802ea;
    public static final int icon_coarse_comments=0x7f0802eb;
    public static final int icon_coarse_free_rect=0x7f0802ec;
    public static final int icon_coarse_free_title=0x7f0802ed;
    public static final int icon_coarse_result=0x7f0802ee;
    public static final int icon_code_refresh=0x7f0802ef;
    /**
     * icon_composition_back is 0x7f0802f0 (2131231472). The icon_composition_ run crosses
     * 0x7f080300 at icon_composition_extra_study_star.
     */
    public static final int icon_composition_back=0x7f0802f0;
    public static final int icon_composition_coarse=0x7f0802f1;
    public static final int icon_composition_comments_pause=0x7f0802f2;
    public static final int icon_composition_comments_play=0x7f0802f3;
    public static final int icon_composition_comments_pull=0x7f0802f4;
    public static final int icon_composition_comments_push=0x7f0802f5;
    public static final int icon_composition_course_giving_arrow=0x7f0802f6;
    public static final int icon_composition_course_hot=0x7f0802f7;
    public static final int icon_composition_course_name_sign=0x7f0802f8;
    public static final int icon_composition_course_selected=0x7f0802f9;
    public static final int icon_composition_course_upgrade_vip_back=0x7f0802fa;
    public static final int icon_composition_data_checkbox_checked=0x7f0802fb;
    public static final int icon_composition_data_checkbox_unchecked=0x7f0802fc;
    public static final int icon_composition_extra_study_micro=0x7f0802fd;
    public static final int icon_composition_extra_study_no_star=0x7f0802fe;
    public static final int icon_composition_extra_study_pratice=0x7f0802ff;
    /**
     * icon_composition_extra_study_star is 0x7f080300, or 2131231488: 768 above 2131230720.
     */
    public static final int icon_composition_extra_study_star=0x7f080300;
    public static final int icon_composition_fine=0x7f080301;
    public static final int icon_composition_high_score=0x7f080302;
    public static final int icon_composition_linechart_arrow=0x7f080303;
    public static final int icon_composition_low_score=0x7f080304;
    public static final int icon_composition_machine=0x7f080305;
    public static final int icon_composition_ocr=0x7f080306;
    public static final int icon_composition_ocr_checked=0x7f080307;
    public static final int icon_composition_ocr_unchecked=0x7f080308;
    public static final int icon_composition_record=0x7f080309;
    public static final int icon_composition_record_score_green=0x7f08030a;
    public static final int icon_composition_record_score_red=0x7f08030b;
    public static final int icon_composition_record_time=0x7f08030c;
    public static final int icon_composition_reupload=0x7f08030d;
    public static final int icon_composition_review=0x7f08030e;
    public static final int icon_composition_review_img=0x7f08030f;
    public static final int icon_composition_self_empty=0x7f080310;
    public static final int icon_composition_self_record_arrow=0x7f080311;
    public static final int icon_composition_speech_pause=0x7f080312;
    public static final int icon_composition_speech_play=0x7f080313;
    public static final int icon_composition_upload=0x7f080314;
    public static final int icon_composition_upload_tips_selfcorrect_top=0x7f080315;
    public static final int icon_composition_words_close=0x7f080316;
    public static final int icon_composition_words_micro=0x7f080317;
    public static final int icon_composition_words_practice=0x7f080318;
    public static final int icon_composition_words_star=0x7f080319;
    public static final int icon_connection_gray=0x7f08031a;
    public static final int icon_course_experts_hot=0x7f08031b;
    public static final int icon_customer_service=0x7f08031c;
    public static final int icon_data_over_point=0x7f08031d;
    public static final int icon_data_overview=0x7f08031e;
    public static final int icon_data_overview_close=0x7f08031f;
    public static final int icon_detail_dialog_title=0x7f080320;
    public static final int icon_detail_enter=0x7f080321;
    public static final int icon_detail_pull=0x7f080322;
    public static final int icon_dialog_cancel=0x7f080323;
    public static final int icon_dialog_pack_up=0x7f080324;
    public static final int icon_dialog_selected=0x7f080325;
    public static final int icon_dialog_underline=0x7f080326;
    public static final int icon_diamond_gray=0x7f080327;
    public static final int icon_drop_down=0x7f080328;
    public static final int icon_enter_composition_words_detail=0x7f080329;
    /**
     * icon_eva_star_all is 0x7f08032a (2131231530). The star fields go all, none, one, three, in
     * text order rather than by count.
     */
    public static final int icon_eva_star_all=0x7f08032a;
    public static final int icon_eva_star_none=0x7f08032b;
    public static final int icon_eva_star_one=0x7f08032c;
    public static final int icon_eva_star_three=0x7f08032d;
    public static final int icon_eva_thanks=0x7f08032e;
    public static final int icon_evaluation=0x7f08032f;
    public static final int icon_evaluation_pressed=0x7f080330;
    public static final int icon_evaluation_small=0x7f080331;
    public static final int icon_evaluation_small_pressed=0x7f080332;
    public static final int icon_exam_homework_score=0x7f080333;
    public static final int icon_exam_homework_time=0x7f080334;
    public static final int icon_exam_unit_vip=0x7f080335;
    public static final int icon_examhall_all_score=0x7f080336;
    public static final int icon_examhall_avg_score=0x7f080337;
    public static final int icon_examhall_expect_time=0x7f080338;
    public static final int icon_examhall_knowledge=0x7f080339;
    public static final int icon_examhall_pack_up=0x7f08033a;
    public static final int icon_examhall_plus=0x7f08033b;
    public static final int icon_examhall_practice_times=0x7f08033c;
    /**
     * icon_examhall_spread, at 0x7f08033d (2131231549), ends a hex run of 423 fields that started
     * at 0x7f080197.
     */
    public static final int icon_examhall_spread=0x7f08033d;

    /**
     * icon_famous_teacher_history is 0x7f08033e (2131231550), one above icon_examhall_spread, so
     * the sequence carries on here without a break.
     */
    public static final int icon_famous_teacher_history=0x7f08033e;
    public static final int icon_famous_teacher_subscribe=0x7f08033f;
    public static final int icon_fine_result=0x7f080340;
    public static final int icon_fine_suggestion=0x7f080341;
    public static final int icon_fine_word_arrow=0x7f080342;
    public static final int icon_first_small_title=0x7f080343;
    public static final int icon_homework_competition_sign=0x7f080344;
    public static final int icon_homework_undertime=0x7f080345;
    public static final int icon_hot=0x7f080346;
    public static final int icon_jieguo=0x7f080347;
    public static final int icon_jieguo_sumbit=0x7f080348;
    /**
     * icon_key_shift1 to icon_key_shift3 take 0x7f080349 to 0x7f08034b; 0x349 is 841, so
     * icon_key_shift1 is 2131231561.
     */
    public static final int icon_key_shift1=0x7f080349;
    public static final int icon_key_shift2=0x7f08034a;
    public static final int icon_key_shift3=0x7f08034b;
    public static final int icon_loading=0x7f08034c;
    public static final int icon_login_password=0x7f08034d;
    public static final int icon_login_password_hide=0x7f08034e;
    public static final int icon_login_password_show=0x7f08034f;
    public static final int icon_login_search_word=0x7f080350;
    public static final int icon_login_username=0x7f080351;
    public static final int icon_look_evaluation=0x7f080352;
    public static final int icon_look_evaluation_pressed=0x7f080353;
    public static final int icon_machine_review_detail_close=0x7f080354;
    public static final int icon_mark_arrow_down=0x7f080355;
    public static final int icon_mark_arrow_up=0x7f080356;
    public static final int icon_meal_giving_bg=0x7f080357;
    public static final int icon_meal_giving_question=0x7f080358;
    /**
     * icon_mp3 is 0x7f080359 (2131231577). icon_mp4 and icon_mp4_pause follow it, since '3' sorts
     * before '4' and the shorter name comes first.
     */
    public static final int icon_mp3=0x7f080359;
    public static final int icon_mp4=0x7f08035a;
    public static final int icon_mp4_pause=0x7f08035b;
    public static final int icon_my_message=0x7f08035c;
    public static final int icon_my_order=0x7f08035d;
    public static final int icon_my_smart_code=0x7f08035e;
    public static final int icon_my_smart_pen=0x7f08035f;
    public static final int icon_new=0x7f080360;
    public static final int icon_outclass=0x7f080361;
    public static final int icon_oval_giving=0x7f080362;
    public static final int icon_practice=0x7f080363;
    public static final int icon_protect_eye=0x7f080364;
    public static final int icon_protect_eye_gray=0x7f080365;
    public static final int icon_qr_code=0x7f080366;
    public static final int icon_question_bank_arrow=0x7f080367;
    public static final int icon_question_bank_detail_first=0x7f080368;
    public static final int icon_question_bank_overview=0x7f080369;
    public static final int icon_register_customer_service=0x7f08036a;
    public static final int icon_review_detail=0x7f08036b;
    public static final int icon_scan=0x7f08036c;
    public static final int icon_scan_code=0x7f08036d;
    public static final int icon_seat_gray=0x7f08036e;
    public static final int icon_second_title=0x7f08036f;
    public static final int icon_setting=0x7f080370;
    public static final int icon_setting_about_gray=0x7f080371;
    public static final int icon_setting_clear_gray=0x7f080372;
    public static final int icon_setting_download_gray=0x7f080373;
    public static final int icon_setting_security_gray=0x7f080374;
    public static final int icon_setting_update_gray=0x7f080375;
    public static final int icon_slices=0x7f080376;
    public static final int icon_sn_gray=0x7f080377;
    /**
     * icon_star_all is 0x7f080378 (2131231608). It is a separate constant from icon_eva_star_all
     * (0x7f08032a), even though the names share a suffix.
     */
    public static final int icon_star_all=0x7f080378;
    public static final int icon_star_half=0x7f080379;
    public static final int icon_star_none=0x7f08037a;
    public static final int icon_submit_again=0x7f08037b;
    public static final int icon_submit_again_pressed=0x7f08037c;
    public static final int icon_teacher_code_gray=0x7f08037d;
    public static final int icon_teacher_info_gray=0x7f08037e;
    public static final int icon_teacher_say=0x7f08037f;
    public static final int icon_test=0x7f080380;
    public static final int icon_tip_cancel=0x7f080381;
    public static final int icon_title_left=0x7f080382;
    public static final int icon_title_right=0x7f080383;
    public static final int icon_toolbox_grammar=0x7f080384;
    public static final int icon_toolbox_recite_words=0x7f080385;
    public static final int icon_toolbox_search_words=0x7f080386;
    public static final int icon_toolbox_write_tips=0x7f080387;
    public static final int icon_tools=0x7f080388;
    public static final int icon_version_gray=0x7f080389;
    public static final int icon_wechat_binded=0x7f08038a;
    public static final int icon_wechat_grey=0x7f08038b;
    public static final int icon_words_level_guide=0x7f08038c;
    public static final int icon_write_work=0x7f08038d;
    public static final int icon_write_work_down=0x7f08038e;
    public static final int icon_write_work_up=0x7f08038f;
    public static final int icon_wyt_logo=0x7f080390;
    public static final int icon_wyt_tip=0x7f080391;
    public static final int identify_expert_icon=0x7f080392;
    public static final int if_compet_pass=0x7f080393;
    /**
     * image1 to image8 take the consecutive ids 0x7f080394 to 0x7f08039b, so image1 is 2131231636
     * and image8 is 2131231643.
     */
    public static final int image1=0x7f080394;
    public static final int image2=0x7f080395;
    public static final int image3=0x7f080396;
    public static final int image4=0x7f080397;
    public static final int image5=0x7f080398;
    public static final int image6=0x7f080399;
    public static final int image7=0x7f08039a;
    public static final int image8=0x7f08039b;
    public static final int image_ai1=0x7f08039c;
    public static final int image_ai1_2=0x7f08039d;
    public static final int image_ai2=0x7f08039e;
    public static final int image_ai3=0x7f08039f;
    public static final int image_ai4=0x7f0803a0;
    public static final int image_jx1=0x7f0803a1;
    public static final int image_jx2=0x7f0803a2;
    public static final int image_jx3=0x7f0803a3;
    public static final int image_jx4=0x7f0803a4;
    public static final int image_jx5=0x7f0803a5;
    public static final int image_xt1=0x7f0803a6;
    public static final int image_xt2=0x7f0803a7;
    public static final int image_xt3=0x7f0803a8;
    public static final int image_xt4=0x7f0803a9;
    public static final int imageview_back_selector=0x7f0803aa;
    public static final int imageview_end_selector=0x7f0803ab;
    public static final int imageview_sure_selector=0x7f0803ac;
    /**
     * img_1 is 0x7f0803ad (2131231661). The img_ names come after every image name because "img"
     * sorts after "ima".
     */
    public static final int img_1=0x7f0803ad;
    public static final int img_2=0x7f0803ae;
    public static final int img_3=0x7f0803af;
    public static final int img_4=0x7f0803b0;
    public static final int img_5=0x7f0803b1;
    public static final int img_stop_review_detail_icon=0x7f0803b2;
    public static final int img_weike_detail_icon=0x7f0803b3;
    public static final int include_result_oblique_quotation_marks_icon=0x7f0803b4;
    public static final int indicator_banner_selected_icon=0x7f0803b5;
    public static final int indicator_banner_unselected_icon=0x7f0803b6;
    public static final int indicator_bg_bottom=0x7f0803b7;
    public static final int indicator_bg_top=0x7f0803b8;
    /**
     * intellect_batch_1 to intellect_batch_6 take 0x7f0803b9 to 0x7f0803be, and
     * intellect_batch_icon gets 0x7f0803bf because digits sort before 'i'.
     */
    public static final int intellect_batch_1=0x7f0803b9;
    public static final int intellect_batch_2=0x7f0803ba;
    public static final int intellect_batch_3=0x7f0803bb;
    public static final int intellect_batch_4=0x7f0803bc;
    public static final int intellect_batch_5=0x7f0803bd;
    public static final int intellect_batch_6=0x7f0803be;
    public static final int intellect_batch_icon=0x7f0803bf;
    public static final int intelligentspecial=0x7f0803c0;
    public static final int intelligentspecial_check=0x7f0803c1;
    public static final int item_button_pressed_selector=0x7f0803c2;
    public static final int item_change_portrait_selected=0x7f0803c3;
    public static final int item_classroom_record_duration_icon=0x7f0803c4;
    public static final int item_classroom_record_time_icon=0x7f0803c5;
    public static final int item_deep_study_icon=0x7f0803c6;
    public static final int item_deep_study_icon1=0x7f0803c7;
    public static final int item_intellect_repair_icon=0x7f0803c8;
    public static final int item_intellect_repair_icon1=0x7f0803c9;
    public static final int item_message_detail_del=0x7f0803ca;
    public static final int item_message_type_placeholder=0x7f0803cb;
    public static final int item_micro_bg=0x7f0803cc;
    public static final int item_micro_lecture_pre_bottom_shade=0x7f0803cd;
    public static final int item_micro_lecture_pre_play_bottom_btn=0x7f0803ce;
    public static final int item_micro_lecture_pre_play_btn=0x7f0803cf;
    public static final int item_micro_lecture_pre_top_shade=0x7f0803d0;
    public static final int item_micro_study_bottom_bg=0x7f0803d1;
    public static final int item_micro_study_tip=0x7f0803d2;
    public static final int item_question_bank_icon=0x7f0803d3;
    public static final int item_question_bank_icon1=0x7f0803d4;
    public static final int item_rb_selector=0x7f0803d5;
    public static final int item_recite_classic_level_bg=0x7f0803d6;
    public static final int item_recite_classic_num_bg=0x7f0803d7;
    public static final int item_sn_in_due_satus=0x7f0803d8;
    public static final int item_sn_in_unuse_status=0x7f0803d9;
    public static final int item_sn_in_use_status=0x7f0803da;
    public static final int item_sn_status_complimentary=0x7f0803db;
    public static final int item_sn_status_paid=0x7f0803dc;
    public static final int item_sn_status_pay_experience=0x7f0803dd;
    public static final int item_sn_status_time=0x7f0803de;
    public static final int item_speak_sentence_play_icon=0x7f0803df;
    public static final int item_stage_report_bg=0x7f0803e0;
    public static final int item_teach_target_icon=0x7f0803e1;
    public static final int item_teach_target_icon1=0x7f0803e2;
    /**
     * iv_all_select_checked is 0x7f0803e3, or 2131231715: 0x3e3 is 995, and 2131230720 + 995 =
     * 2131231715.
     */
    public static final int iv_all_select_checked=0x7f0803e3;
    public static final int iv_all_select_unchecked=0x7f0803e4;
    public static final int iv_area_selected=0x7f0803e5;
    public static final int iv_back2=0x7f0803e6;
    public static final int iv_back_btn=0x7f0803e7;
    public static final int iv_basic_history=0x7f0803e8;
    public static final int iv_basic_info=0x7f0803e9;
    public static final int iv_basic_info_line=0x7f0803ea;
    public static final int iv_bg_basic_info=0x7f0803eb;
    public static final int iv_bg_freedom_register=0x7f0803ec;
    public static final int iv_bg_join_class=0x7f0803ed;
    public static final int iv_bg_teacher_remark=0x7f0803ee;
    public static final int iv_cloud=0x7f0803ef;
    public static final int iv_composition=0x7f0803f0;
    public static final int iv_composition_normal=0x7f0803f1;
    public static final int iv_composition_select=0x7f0803f2;
    public static final int iv_composition_tip_close=0x7f0803f3;
    public static final int iv_composition_vip_bg=0x7f0803f4;
    public static final int iv_composition_vip_rocket=0x7f0803f5;
    public static final int iv_deep=0x7f0803f6;
    public static final int iv_delete_filter=0x7f0803f7;
    public static final int iv_delete_history=0x7f0803f8;
    public static final int iv_delete_hm=0x7f0803f9;
    public static final int iv_delete_search=0x7f0803fa;
    public static final int iv_delete_stu=0x7f0803fb;
    public static final int iv_empty_class=0x7f0803fc;
    public static final int iv_empty_hm=0x7f0803fd;
    public static final int iv_end_normal=0x7f0803fe;
    public static final int iv_end_pressed=0x7f0803ff;
    public static final int iv_example=0x7f080400;
    public static final int iv_exception=0x7f080401;
    public static final int iv_exit_normal=0x7f080402;
    public static final int iv_exit_pressed=0x7f080403;
    public static final int iv_expect_time=0x7f080404;
    /**
     * iv_eye_1 is 0x7f080405 (2131231749). The order goes iv_eye_2, iv_eye_22, iv_eye_222,
     * iv_eye_3 because a name comes before every longer name that starts with it.
     */
    public static final int iv_eye_1=0x7f080405;
    public static final int iv_eye_2=0x7f080406;
    public static final int iv_eye_22=0x7f080407;
    public static final int iv_eye_222=0x7f080408;
    public static final int iv_eye_3=0x7f080409;
    public static final int iv_eye_33=0x7f08040a;
    public static final int iv_eye_333=0x7f08040b;
    public static final int iv_eye_4=0x7f08040c;
    public static final int iv_eye_44=0x7f08040d;
    public static final int iv_eye_444=0x7f08040e;
    public static final int iv_eye_5=0x7f08040f;
    public static final int iv_eye_55=0x7f080410;
    public static final int iv_eye_555=0x7f080411;
    public static final int iv_eye_6=0x7f080412;
    public static final int iv_eye_66=0x7f080413;
    public static final int iv_eye_666=0x7f080414;
    public static final int iv_eye_selected=0x7f080415;
    public static final int iv_fragment_study_grasp_1_src=0x7f080416;
    public static final int iv_fragment_study_grasp_1_src_solid=0x7f080417;
    public static final int iv_fragment_study_grasp_style=0x7f080418;
    public static final int iv_grasp_level_down=0x7f080419;
    public static final int iv_grasp_level_up=0x7f08041a;
    /**
     * iv_guide_checked is 0x7f08041b (2131231771). The guide numbers are spelled out, so they sort
     * five, four, normal, one, six, three, two rather than in counting order.
     */
    public static final int iv_guide_checked=0x7f08041b;
    public static final int iv_guide_five=0x7f08041c;
    public static final int iv_guide_five1=0x7f08041d;
    public static final int iv_guide_five2=0x7f08041e;
    public static final int iv_guide_four=0x7f08041f;
    public static final int iv_guide_four1=0x7f080420;
    public static final int iv_guide_four1_new=0x7f080421;
    public static final int iv_guide_four2=0x7f080422;
    public static final int iv_guide_normal=0x7f080423;
    public static final int iv_guide_one=0x7f080424;
    public static final int iv_guide_one1=0x7f080425;
    public static final int iv_guide_one2=0x7f080426;
    public static final int iv_guide_six=0x7f080427;
    public static final int iv_guide_three=0x7f080428;
    public static final int iv_guide_three1=0x7f080429;
    public static final int iv_guide_three2=0x7f08042a;
    public static final int iv_guide_two=0x7f08042b;
    public static final int iv_guide_two1=0x7f08042c;
    public static final int iv_guide_two2=0x7f08042d;
    public static final int iv_huabian=0x7f08042e;
    public static final int iv_icon_cloud=0x7f08042f;
    public static final int iv_icon_exam=0x7f080430;
    public static final int iv_join_class_close=0x7f080431;
    public static final int iv_join_class_head=0x7f080432;
    public static final int iv_join_class_history=0x7f080433;
    public static final int iv_knowledge_arrow_down=0x7f080434;
    public static final int iv_knowledge_arrow_up=0x7f080435;
    public static final int iv_left_black=0x7f080436;
    public static final int iv_left_gray=0x7f080437;
    public static final int iv_notify=0x7f080438;
    public static final int iv_notify_have=0x7f080439;
    /**
     * iv_playing_11, iv_playing_22 and iv_playing_33 take 0x7f08043a to 0x7f08043c; 0x43a is 1082,
     * so the first is 2131231802.
     */
    public static final int iv_playing_11=0x7f08043a;
    public static final int iv_playing_22=0x7f08043b;
    public static final int iv_playing_33=0x7f08043c;
    public static final int iv_popupwindow_close=0x7f08043d;
    public static final int iv_popupwindow_upgrade_icon=0x7f08043e;
    public static final int iv_practice_record_icon=0x7f08043f;
    public static final int iv_practice_time=0x7f080440;
    public static final int iv_protect_back=0x7f080441;
    public static final int iv_protect_eye_checked=0x7f080442;
    public static final int iv_pushdown=0x7f080443;
    public static final int iv_record_arrow_icon=0x7f080444;
    public static final int iv_register_bound_sn_img1=0x7f080445;
    public static final int iv_register_bound_sn_img2=0x7f080446;
    public static final int iv_register_sn_img=0x7f080447;
    public static final int iv_register_sn_img1=0x7f080448;
    public static final int iv_register_success=0x7f080449;
    public static final int iv_register_success_2=0x7f08044a;
    public static final int iv_register_success_bottom=0x7f08044b;
    public static final int iv_reset_password_success=0x7f08044c;
    public static final int iv_right_black=0x7f08044d;
    public static final int iv_right_gray=0x7f08044e;
    public static final int iv_save=0x7f08044f;
    public static final int iv_save_down=0x7f080450;
    public static final int iv_school_yes=0x7f080451;
    public static final int iv_score_analysis=0x7f080452;
    public static final int iv_search_word=0x7f080453;
    public static final int iv_select_button=0x7f080454;
    public static final int iv_select_button1=0x7f080455;
    public static final int iv_self_composition=0x7f080456;
    public static final int iv_self_composition_new=0x7f080457;
    public static final int iv_sign=0x7f080458;
    public static final int iv_smart_pen=0x7f080459;
    public static final int iv_smartpen=0x7f08045a;
    public static final int iv_start_normal=0x7f08045b;
    public static final int iv_start_pressed=0x7f08045c;
    public static final int iv_strong_light=0x7f08045d;
    public static final int iv_study_deep=0x7f08045e;
    public static final int iv_submit=0x7f08045f;
    public static final int iv_submited=0x7f080460;
    public static final int iv_teacher_remark=0x7f080461;
    public static final int iv_test_num=0x7f080462;
    public static final int iv_triangle_mark=0x7f080463;
    public static final int iv_triangle_mark_pressed=0x7f080464;
    public static final int iv_unsubmit=0x7f080465;
    public static final int iv_upgrade_resource=0x7f080466;
    public static final int iv_vip_new=0x7f080467;
    public static final int iv_weak_light=0x7f080468;
    public static final int iv_word_search_normal=0x7f080469;
    public static final int iv_word_search_pressed=0x7f08046a;
    public static final int iv_work_time=0x7f08046b;
    /**
     * jinxi_icon is 0x7f08046c (2131231852). It comes right after iv_work_time because 'j' follows
     * 'i'.
     */
    public static final int jinxi_icon=0x7f08046c;
    public static final int jtk_icon=0x7f08046d;
    public static final int jtx_my=0x7f08046e;
    public static final int jubao_icon=0x7f08046f;
    public static final int jump_micro_center=0x7f080470;
    /**
     * jz_add_volume is 0x7f080471 (2131231857), the first of the jz_ names, which run to
     * jz_volume_progress_bg at 0x7f0804a1.
     */
    public static final int jz_add_volume=0x7f080471;
    public static final int jz_back_normal=0x7f080472;
    public static final int jz_back_pressed=0x7f080473;
    public static final int jz_back_tiny_normal=0x7f080474;
    public static final int jz_back_tiny_pressed=0x7f080475;
    public static final int jz_backward_icon=0x7f080476;
    /**
     * The jz_battery_level_ ids follow text order, not the numbers: _10 is 0x7f080477
     * (2131231863), _100 is 0x7f080478, and only then _30 at 0x7f080479.
     */
    public static final int jz_battery_level_10=0x7f080477;
    public static final int jz_battery_level_100=0x7f080478;
    public static final int jz_battery_level_30=0x7f080479;
    public static final int jz_battery_level_50=0x7f08047a;
    public static final int jz_battery_level_70=0x7f08047b;
    public static final int jz_battery_level_90=0x7f08047c;
    public static final int jz_bottom_bg=0x7f08047d;
    public static final int jz_bottom_progress=0x7f08047e;
    public static final int jz_bottom_seek_poster=0x7f08047f;
    public static final int jz_bottom_seek_progress=0x7f080480;
    public static final int jz_bottom_seek_thumb=0x7f080481;
    public static final int jz_brightness_video=0x7f080482;
    public static final int jz_clarity_popwindow_bg=0x7f080483;
    public static final int jz_click_back_selector=0x7f080484;
    public static final int jz_click_back_tiny_selector=0x7f080485;
    public static final int jz_click_pause_selector=0x7f080486;
    public static final int jz_click_play_selector=0x7f080487;
    public static final int jz_click_replay_selector=0x7f080488;
    public static final int jz_click_share_selector=0x7f080489;
    public static final int jz_close_volume=0x7f08048a;
    public static final int jz_dialog_progress=0x7f08048b;
    public static final int jz_dialog_progress_bg=0x7f08048c;
    public static final int jz_enlarge=0x7f08048d;
    public static final int jz_forward_icon=0x7f08048e;
    public static final int jz_loading=0x7f08048f;
    public static final int jz_loading_bg=0x7f080490;
    public static final int jz_pause_normal=0x7f080491;
    public static final int jz_pause_pressed=0x7f080492;
    public static final int jz_play_normal=0x7f080493;
    public static final int jz_play_pressed=0x7f080494;
    public static final int jz_restart_normal=0x7f080495;
    public static final int jz_restart_pressed=0x7f080496;
    public static final int jz_retry=0x7f080497;
    public static final int jz_seek_poster_normal=0x7f080498;
    public static final int jz_seek_poster_pressed=0x7f080499;
    public static final int jz_seek_thumb_normal=0x7f08049a;
    public static final int jz_seek_thumb_pressed=0x7f08049b;
    public static final int jz_share_normal=0x7f08049c;
    public static final int jz_share_pressed=0x7f08049d;
    public static final int jz_shrink=0x7f08049e;
    public static final int jz_title_bg=0x7f08049f;
    public static final int jz_volume_icon=0x7f0804a0;
    public static final int jz_volume_progress_bg=0x7f0804a1;
    /**
     * kcd_icon is 0x7f0804a2 (2131231906). The kefu_ names come next because 'e' sorts after 'c'.
     */
    public static final int kcd_icon=0x7f0804a2;
    public static final int kefu_close_server_img=0x7f0804a3;
    public static final int kefu_server_right_img=0x7f0804a4;
    public static final int kefu_server_weixin_img=0x7f0804a5;
    /**
     * key_close is 0x7f0804a6 (2131231910). The key_ names come before keyback (0x7f0804aa)
     * because '_' sorts before 'b'.
     */
    public static final int key_close=0x7f0804a6;
    public static final int key_delete=0x7f0804a7;
    public static final int key_enter=0x7f0804a8;
    public static final int key_space=0x7f0804a9;
    public static final int keyback=0x7f0804aa;
    public static final int keyboard=0x7f0804ab;
    public static final int keyboard_delete=0x7f0804ac;
    public static final int keyboard_key=0x7f0804ad;
    public static final int keyboard_key_bg=0x7f0804ae;
    public static final int keyboard_key_bg_c=0x7f0804af;
    public static final int keyboard_shift=0x7f0804b0;
    public static final int keyboard_shift_c=0x7f0804b1;
    public static final int keyboardbg=0x7f0804b2;
    public static final int keydelete=0x7f0804b3;
    public static final int keyenter=0x7f0804b4;
    public static final int keyspace=0x7f0804b5;
    public static final int knowledge_point=0x7f0804b6;
    public static final int knowledge_points_num2=0x7f0804b7;
    public static final int laba=0x7f0804b8;
    public static final int last_page_black=0x7f0804b9;
    public static final int last_page_grey=0x7f0804ba;
    /**
     * layer_composition_extra_study is 0x7f0804bb (2131231931). The layerlist_ name comes after
     * every layer_ name because '_' sorts before 'l'.
     */
    public static final int layer_composition_extra_study=0x7f0804bb;
    public static final int layer_homework_item_bg=0x7f0804bc;
    public static final int layer_item_version_district_recommend_item_vip_bg=0x7f0804bd;
    public static final int layer_list_add_bg=0x7f0804be;
    public static final int layer_list_progress_drawable=0x7f0804bf;
    public static final int layer_register_bg=0x7f0804c0;
    public static final int layer_sentences_correct_bottom=0x7f0804c1;
    public static final int layer_try_read_end_shadow=0x7f0804c2;
    public static final int layer_try_read_end_shadow_10=0x7f0804c3;
    public static final int layerlist_gesture_dialog_progress=0x7f0804c4;
    /**
     * learn_checked is 0x7f0804c5 (2131231941). The lg_ names follow the learn_ names because 'g'
     * sorts after 'e'.
     */
    public static final int learn_checked=0x7f0804c5;
    public static final int learn_grammar=0x7f0804c6;
    public static final int learn_report=0x7f0804c7;
    public static final int learn_unchecked=0x7f0804c8;
    public static final int lg_checked=0x7f0804c9;
    public static final int lg_gray_style=0x7f0804ca;
    public static final int lg_uncheck=0x7f0804cb;
    public static final int line_stroke=0x7f0804cc;
    public static final int link_pen_off1=0x7f0804cd;
    public static final int link_pen_off2=0x7f0804ce;
    /**
     * list is 0x7f0804cf (2131231951). The list_ names follow it because the bare name sorts
     * first, then listen_ and listview_, since '_' sorts before 'e' and 'v'.
     */
    public static final int list=0x7f0804cf;
    public static final int list_happy_first=0x7f0804d0;
    public static final int list_item_bg=0x7f0804d1;
    public static final int list_item_bg_classing=0x7f0804d2;
    public static final int list_item_bg_finished=0x7f0804d3;
    public static final int list_item_bg_not_start=0x7f0804d4;
    public static final int list_item_btn_bg=0x7f0804d5;
    public static final int list_item_details_introduce_bg=0x7f0804d6;
    public static final int list_item_details_tag=0x7f0804d7;
    public static final int list_item_replay_bg=0x7f0804d8;
    public static final int list_item_tv_bg=0x7f0804d9;
    public static final int list_item_tv_gray_bg=0x7f0804da;
    public static final int listen_class=0x7f0804db;
    public static final int listen_classroom=0x7f0804dc;
    public static final int listview_child=0x7f0804dd;
    public static final int live_placeholher=0x7f0804de;
    public static final int ll_work_word_style=0x7f0804df;
    public static final int load_anim=0x7f0804e0;
    public static final int loading_rotate=0x7f0804e1;
    public static final int lock=0x7f0804e2;
    public static final int lock_orange_happy_hear=0x7f0804e3;
    /**
     * login_background, at 0x7f0804e4 (2131231972), ends a run of 423 consecutive fields that
     * started at 0x7f08033e.
     */
    public static final int login_background=0x7f0804e4;

    /**
     * shape_bg_teacher_message is 0x7f080825 (2131232805), which is 833 (0x341) above
     * login_background. So no id can be computed as an offset from a field on the other side of
     * this jump.
     */
    public static final int shape_bg_teacher_message = 0x7f080825;
    public static final int shape_black_corners10 = 0x7f080826;
    public static final int shape_black_radius2 = 0x7f080827;
    public static final int shape_black_radius4 = 0x7f080828;
    public static final int shape_blue_bottom_radius2 = 0x7f080829;
    public static final int shape_blue_radius1 = 0x7f08082a;
    public static final int shape_blue_radius5 = 0x7f08082b;
    public static final int shape_botto_bg_blue = 0x7f08082c;
    public static final int shape_bottom_bg = 0x7f08082d;
    public static final int shape_bottom_bg_white = 0x7f08082e;
    public static final int shape_bound_phone_submit_btn_clickable = 0x7f08082f;
    public static final int shape_bound_phone_submit_btn_unclickable = 0x7f080830;
    public static final int shape_bound_sn_send_btn_bg = 0x7f080831;
    public static final int shape_bound_sn_send_sn_btn_bg_selected = 0x7f080832;
    public static final int shape_bound_sn_send_sn_btn_bg_unselected = 0x7f080833;
    /**
     * shape_btn_blue is 0x7f080834 (2131232820). The shape_btn_ names come before shape_button_
     * because '_' sorts before 'u'.
     */
    public static final int shape_btn_blue = 0x7f080834;
    public static final int shape_btn_clickable = 0x7f080835;
    public static final int shape_btn_enable = 0x7f080836;
    public static final int shape_btn_next = 0x7f080837;
    public static final int shape_btn_play = 0x7f080838;
    public static final int shape_btn_search_word = 0x7f080839;
    public static final int shape_btn_stroke_blue = 0x7f08083a;
    public static final int shape_btn_unclickable = 0x7f08083b;
    public static final int shape_btn_white = 0x7f08083c;
    public static final int shape_btn_white_radius2 = 0x7f08083d;
    public static final int shape_button_version = 0x7f08083e;
    public static final int shape_button_version2 = 0x7f08083f;
    public static final int shape_cancel = 0x7f080840;
    public static final int shape_change_info_select_bg = 0x7f080841;
    public static final int shape_change_password_clickable = 0x7f080842;
    public static final int shape_change_password_unclickable = 0x7f080843;
    public static final int shape_changepassword = 0x7f080844;
    public static final int shape_chat_edit_bg = 0x7f080845;
    public static final int shape_check_permission_text_bg = 0x7f080846;
    public static final int shape_checkbox_checked = 0x7f080847;
    public static final int shape_checkbox_unchecked = 0x7f080848;
    public static final int shape_choose_sub = 0x7f080849;
    public static final int shape_class_begin_bg = 0x7f08084a;
    public static final int shape_class_begin_bg_live = 0x7f08084b;
    public static final int shape_classroom_precision_bg = 0x7f08084c;
    public static final int shape_coarse_free_buy = 0x7f08084d;
    public static final int shape_color_blue_bottom = 0x7f08084e;
    public static final int shape_color_blue_bottom_2 = 0x7f08084f;
    public static final int shape_color_gray2 = 0x7f080850;
    public static final int shape_color_kuang = 0x7f080851;
    public static final int shape_competition_award_show_bg = 0x7f080852;
    public static final int shape_competition_dialog_confirm_bg = 0x7f080853;
    public static final int shape_competition_dialog_sure_bg = 0x7f080854;
    public static final int shape_competition_guide_content_bg = 0x7f080855;
    public static final int shape_competition_score_result_shadow_bg = 0x7f080856;
    public static final int shape_competition_success_dialog_bg = 0x7f080857;
    public static final int shape_competition_tip_luyin_bg = 0x7f080858;
    /**
     * shape_composition_ai_review is 0x7f080859 (2131232857). The shape_composition_ names
     * continue to shape_composition_words_tv at 0x7f08088f.
     */
    public static final int shape_composition_ai_review = 0x7f080859;
    public static final int shape_composition_comments_voice = 0x7f08085a;
    public static final int shape_composition_comments_voice_play = 0x7f08085b;
    public static final int shape_composition_course_dotted_line = 0x7f08085c;
    public static final int shape_composition_course_giving_bg = 0x7f08085d;
    public static final int shape_composition_course_rule_bottom_grey = 0x7f08085e;
    public static final int shape_composition_course_rule_bottom_white = 0x7f08085f;
    public static final int shape_composition_course_rule_bt_enable = 0x7f080860;
    public static final int shape_composition_course_rule_bt_unenable = 0x7f080861;
    public static final int shape_composition_course_rule_start = 0x7f080862;
    public static final int shape_composition_course_rule_top = 0x7f080863;
    public static final int shape_composition_data_table_bottom = 0x7f080864;
    public static final int shape_composition_data_table_class = 0x7f080865;
    public static final int shape_composition_data_table_person = 0x7f080866;
    public static final int shape_composition_experts_review = 0x7f080867;
    public static final int shape_composition_experts_review_wait = 0x7f080868;
    public static final int shape_composition_extra_study_bottom = 0x7f080869;
    public static final int shape_composition_extra_study_star = 0x7f08086a;
    public static final int shape_composition_grammar_tv = 0x7f08086b;
    public static final int shape_composition_grammar_tv_two = 0x7f08086c;
    public static final int shape_composition_homework_ai = 0x7f08086d;
    public static final int shape_composition_homework_ai_pressed = 0x7f08086e;
    public static final int shape_composition_homework_detail = 0x7f08086f;
    public static final int shape_composition_homework_experts = 0x7f080870;
    public static final int shape_composition_homework_experts_pressed = 0x7f080871;
    public static final int shape_composition_homework_system = 0x7f080872;
    public static final int shape_composition_homework_system_pressed = 0x7f080873;
    public static final int shape_composition_linechart_data = 0x7f080874;
    public static final int shape_composition_my_course_tip1 = 0x7f080875;
    public static final int shape_composition_my_course_tip2 = 0x7f080876;
    public static final int shape_composition_record_item = 0x7f080877;
    public static final int shape_composition_record_summary_bg = 0x7f080878;
    public static final int shape_composition_review_type = 0x7f080879;
    public static final int shape_composition_review_underline = 0x7f08087a;
    public static final int shape_composition_review_wait = 0x7f08087b;
    public static final int shape_composition_self_edit_bottom_tv = 0x7f08087c;
    public static final int shape_composition_self_edit_tips = 0x7f08087d;
    public static final int shape_composition_self_edit_upload_tv = 0x7f08087e;
    public static final int shape_composition_self_hand_write_checked = 0x7f08087f;
    public static final int shape_composition_self_hand_write_unchecked = 0x7f080880;
    public static final int shape_composition_self_record = 0x7f080881;
    public static final int shape_composition_self_record_delete = 0x7f080882;
    public static final int shape_composition_self_record_edit = 0x7f080883;
    public static final int shape_composition_self_record_item = 0x7f080884;
    public static final int shape_composition_self_records = 0x7f080885;
    public static final int shape_composition_self_text_input_checked = 0x7f080886;
    public static final int shape_composition_self_text_input_unchecked = 0x7f080887;
    public static final int shape_composition_self_tv_confirm = 0x7f080888;
    public static final int shape_composition_state_reviewed = 0x7f080889;
    public static final int shape_composition_state_reviewed2 = 0x7f08088a;
    public static final int shape_composition_state_unreviewed = 0x7f08088b;
    public static final int shape_composition_upload_img_tips = 0x7f08088c;
    public static final int shape_composition_upload_img_tips_sure = 0x7f08088d;
    public static final int shape_composition_upload_tips_text = 0x7f08088e;
    public static final int shape_composition_words_tv = 0x7f08088f;
    /**
     * shape_corners10_solidwhite_stroke1 is 0x7f080890 (2131232912). It comes before
     * shape_corners5_ because '1' sorts before '5', even though 10 is the larger number.
     */
    public static final int shape_corners10_solidwhite_stroke1 = 0x7f080890;
    public static final int shape_corners5_solideef5f8_stroke1 = 0x7f080891;
    public static final int shape_countdown_num = 0x7f080892;
    public static final int shape_course_test_bottom_bg = 0x7f080893;
    public static final int shape_ctk_button_for_del = 0x7f080894;
    public static final int shape_dao_time = 0x7f080895;
    public static final int shape_data_overview_bg = 0x7f080896;
    public static final int shape_detail_top_type_selected = 0x7f080897;
    public static final int shape_detail_top_type_unselected = 0x7f080898;
    public static final int shape_dialog_buy_course_list_dialog_bg = 0x7f080899;
    public static final int shape_dialog_buy_course_list_item_decoration = 0x7f08089a;
    public static final int shape_dialog_competition_score_header_bg = 0x7f08089b;
    public static final int shape_dialog_composition_ocr_bg = 0x7f08089c;
    public static final int shape_dialog_composition_ocr_times = 0x7f08089d;
    public static final int shape_dialog_evaluation_top = 0x7f08089e;
    public static final int shape_dialog_machine_review_detail = 0x7f08089f;
    public static final int shape_dialog_machine_review_detail_top = 0x7f0808a0;
    public static final int shape_dialog_payment_head_bg = 0x7f0808a1;
    public static final int shape_dialog_payment_line = 0x7f0808a2;
    public static final int shape_dialog_payment_meal_shadow_bg = 0x7f0808a3;
    public static final int shape_dialog_payment_select_meal_bg = 0x7f0808a4;
    public static final int shape_dialog_record_course_homework_tip_bg = 0x7f0808a5;
    public static final int shape_dialog_record_video_payment_bg = 0x7f0808a6;
    public static final int shape_dialog_register_area = 0x7f0808a7;
    public static final int shape_dialog_share_bg = 0x7f0808a8;
    public static final int shape_dialog_spider_big_img = 0x7f0808a9;
    public static final int shape_dottedline = 0x7f0808aa;
    public static final int shape_draw_bg = 0x7f0808ab;
    public static final int shape_edittext_blank = 0x7f0808ac;
    public static final int shape_edittext_popupwindow_cursor = 0x7f0808ad;
    public static final int shape_essay_zw = 0x7f0808ae;
    public static final int shape_et_search_word = 0x7f0808af;
    public static final int shape_ev_tools_bg = 0x7f0808b0;
    public static final int shape_ev_tools_round_bg = 0x7f0808b1;
    public static final int shape_exam_unit_cancel = 0x7f0808b2;
    public static final int shape_exam_unit_confirm = 0x7f0808b3;
    public static final int shape_examhall_bt_bg = 0x7f0808b4;
    public static final int shape_examhall_bt_practice = 0x7f0808b5;
    public static final int shape_exclusive_group_bottom_bg = 0x7f0808b6;
    public static final int shape_exclusive_group_class_bg = 0x7f0808b7;
    public static final int shape_exclusive_group_class_recom_bg = 0x7f0808b8;
    public static final int shape_exclusive_group_qq_customer_bg = 0x7f0808b9;
    public static final int shape_exclusive_group_share_bg = 0x7f0808ba;
    public static final int shape_exit_login = 0x7f0808bb;
    public static final int shape_exittext_bottom_line = 0x7f0808bc;
    public static final int shape_find_account_btn_bg = 0x7f0808bd;
    public static final int shape_find_account_login_bg = 0x7f0808be;
    public static final int shape_fine_word_rl_suggestion = 0x7f0808bf;
    public static final int shape_fine_word_suggestion = 0x7f0808c0;
    public static final int shape_finish_ff = 0x7f0808c1;
    public static final int shape_free_head_bg3 = 0x7f0808c2;
    public static final int shape_freedom_register_broder = 0x7f0808c3;
    public static final int shape_freedom_tv = 0x7f0808c4;
    public static final int shape_freedom_tv_unselected = 0x7f0808c5;
    /**
     * shape_grade_and_unit_selected is 0x7f0808c6 (2131232966). The shape_grade_ names are ordered
     * by their next word: and, selected, unit, unselected.
     */
    public static final int shape_grade_and_unit_selected = 0x7f0808c6;
    public static final int shape_grade_and_unit_unselected = 0x7f0808c7;
    public static final int shape_grade_selected_bg = 0x7f0808c8;
    public static final int shape_grade_unit_selected = 0x7f0808c9;
    public static final int shape_grade_unit_unselected = 0x7f0808ca;
    public static final int shape_grade_unselected_bg = 0x7f0808cb;
    public static final int shape_grasp_data_test_bg = 0x7f0808cc;
    public static final int shape_gray_bg_three_dp = 0x7f0808cd;
    public static final int shape_green_radius1 = 0x7f0808ce;
    public static final int shape_green_version = 0x7f0808cf;
    public static final int shape_grid_teacher_border = 0x7f0808d0;
    public static final int shape_grid_teacher_selected = 0x7f0808d1;
    public static final int shape_grid_teacher_unselected = 0x7f0808d2;
    public static final int shape_hand_grey = 0x7f0808d3;
    public static final int shape_happy_bound_sn_send_btn_bg = 0x7f0808d4;
    public static final int shape_hm_submit = 0x7f0808d5;
    public static final int shape_homework_item_practice_bg = 0x7f0808d6;
    public static final int shape_homework_item_practice_bg1 = 0x7f0808d7;
    public static final int shape_homework_item_record_bg = 0x7f0808d8;
    public static final int shape_homework_item_record_bg1 = 0x7f0808d9;
    public static final int shape_homework_kind_bg = 0x7f0808da;
    public static final int shape_homework_record_submit_bg = 0x7f0808db;
    public static final int shape_homeworktest_forfree_text_bg = 0x7f0808dc;
    public static final int shape_homeworktest_forfree_text_buy_bg = 0x7f0808dd;
    public static final int shape_homeworktype = 0x7f0808de;
    public static final int shape_icon_test_or_practice = 0x7f0808df;
    public static final int shape_inclass_bg = 0x7f0808e0;
    public static final int shape_item_award_draw_success_bg = 0x7f0808e1;
    public static final int shape_item_classroom_record_mark_bg = 0x7f0808e2;
    public static final int shape_item_competition_appling_bg = 0x7f0808e3;
    public static final int shape_item_competition_apply_unstarted_bg = 0x7f0808e4;
    public static final int shape_item_competition_bottom_btn_bg = 0x7f0808e5;
    public static final int shape_item_competition_end_bg = 0x7f0808e6;
    public static final int shape_item_competition_final_mark = 0x7f0808e7;
    public static final int shape_item_competition_image_bottom_bg = 0x7f0808e8;
    public static final int shape_item_competition_loading_bg = 0x7f0808e9;
    public static final int shape_item_competition_upgrade_no_bg = 0x7f0808ea;
    public static final int shape_item_competition_upgrade_yes_bg = 0x7f0808eb;
    public static final int shape_item_composition_course_unselected = 0x7f0808ec;
    public static final int shape_item_correct_grammar_num = 0x7f0808ed;
    public static final int shape_item_correct_grammar_num2 = 0x7f0808ee;
    public static final int shape_item_correct_word_num = 0x7f0808ef;
    public static final int shape_item_deep_study_bg = 0x7f0808f0;
    public static final int shape_item_display_score = 0x7f0808f1;
    public static final int shape_item_intellect_repair_bg = 0x7f0808f2;
    public static final int shape_item_my_classroom_record_bg = 0x7f0808f3;
    public static final int shape_item_question_bank_bg = 0x7f0808f4;
    public static final int shape_item_sentence_play_bg = 0x7f0808f5;
    public static final int shape_item_speak_sentence_score_bg = 0x7f0808f6;
    public static final int shape_item_study_listen = 0x7f0808f7;
    public static final int shape_item_teach_target_bg = 0x7f0808f8;
    public static final int shape_item_test_bg = 0x7f0808f9;
    public static final int shape_item_version_district_recommend_grid_item_bg = 0x7f0808fa;
    public static final int shape_item_version_district_recommend_item_select_bg = 0x7f0808fb;
    public static final int shape_item_write_composition = 0x7f0808fc;
    public static final int shape_item_write_composition_blue = 0x7f0808fd;
    public static final int shape_item_write_composition_gray = 0x7f0808fe;
    public static final int shape_item_write_composition_select = 0x7f0808ff;
    /**
     * shape_join_class_bottom is 0x7f080900, or 2131233024: 0x900 is 2304, and 2131230720 + 2304 =
     * 2131233024.
     */
    public static final int shape_join_class_bottom = 0x7f080900;
    public static final int shape_join_class_code = 0x7f080901;
    public static final int shape_join_class_code_bg = 0x7f080902;
    public static final int shape_join_class_no = 0x7f080903;
    public static final int shape_join_class_query = 0x7f080904;
    public static final int shape_join_class_quick = 0x7f080905;
    public static final int shape_join_class_rl_bottom = 0x7f080906;
    public static final int shape_join_class_teacher_info = 0x7f080907;
    public static final int shape_join_class_teacher_selected = 0x7f080908;
    public static final int shape_join_class_yes = 0x7f080909;
    public static final int shape_layout_result_more_pop_bg = 0x7f08090a;
    public static final int shape_learn_state = 0x7f08090b;
    public static final int shape_listen_class = 0x7f08090c;
    public static final int shape_live_apply_head_bg = 0x7f08090d;
    public static final int shape_live_apply_sure_bg = 0x7f08090e;
    public static final int shape_ll_time = 0x7f08090f;
    public static final int shape_login_dynamic_flow_bg = 0x7f080910;
    public static final int shape_login_register_phone = 0x7f080911;
    public static final int shape_login_search_word = 0x7f080912;
    public static final int shape_look_review_border = 0x7f080913;
    public static final int shape_look_review_text = 0x7f080914;
    public static final int shape_memorize_words_item = 0x7f080915;
    public static final int shape_message_center_divider = 0x7f080916;
    public static final int shape_micro_drawable = 0x7f080917;
    public static final int shape_micro_lecture_core_difficult_exist = 0x7f080918;
    public static final int shape_micro_lecture_core_difficult_unexist = 0x7f080919;
    public static final int shape_micro_lecture_item_bg = 0x7f08091a;
    public static final int shape_micro_lecture_word_frequency = 0x7f08091b;
    public static final int shape_mine_userid_bg = 0x7f08091c;
    public static final int shape_mobile_login_btn_bg = 0x7f08091d;
    public static final int shape_mode_background = 0x7f08091e;
    public static final int shape_my_out_version_cancle_btn = 0x7f08091f;
    public static final int shape_my_out_version_sure_btn = 0x7f080920;
    public static final int shape_my_refuse_apply_toast_bg = 0x7f080921;
    public static final int shape_my_serve_qq_time = 0x7f080922;
    public static final int shape_notification_new = 0x7f080923;
    public static final int shape_notion_item = 0x7f080924;
    public static final int shape_orange_radius1 = 0x7f080925;
    public static final int shape_order_detail_bottom_pay_bg = 0x7f080926;
    public static final int shape_order_detail_cancel_bg = 0x7f080927;
    public static final int shape_order_detail_payment_bg = 0x7f080928;
    public static final int shape_page_back = 0x7f080929;
    public static final int shape_pageview_bg = 0x7f08092a;
    public static final int shape_paper_answering = 0x7f08092b;
    public static final int shape_pay_all_discount_bg = 0x7f08092c;
    public static final int shape_pay_weike_vip_bg = 0x7f08092d;
    public static final int shape_persion_version_select_rel = 0x7f08092e;
    public static final int shape_persion_version_select_title_bg = 0x7f08092f;
    public static final int shape_personal_button_sn = 0x7f080930;
    public static final int shape_pop_microhomework_enter_next = 0x7f080931;
    public static final int shape_pop_microhomework_enter_practice = 0x7f080932;
    public static final int shape_pop_video_controller_bg = 0x7f080933;
    public static final int shape_popupwindow_tips = 0x7f080934;
    public static final int shape_progress_btn = 0x7f080935;
    public static final int shape_progress_resource_btn = 0x7f080936;
    public static final int shape_progressbar_bg = 0x7f080937;
    public static final int shape_progressbar_no_back_download = 0x7f080938;
    public static final int shape_progressbar_no_back_download_finish = 0x7f080939;
    public static final int shape_progressbar_progress = 0x7f08093a;
    public static final int shape_progressbar_resource_download = 0x7f08093b;
    public static final int shape_progressbar_resource_download_finish = 0x7f08093c;
    public static final int shape_promtp_popupwindow = 0x7f08093d;
    public static final int shape_qr_border = 0x7f08093e;
    public static final int shape_query_big_img = 0x7f08093f;
    public static final int shape_question_bank_record_bg = 0x7f080940;
    public static final int shape_question_bank_selected = 0x7f080941;
    public static final int shape_question_bank_unselected = 0x7f080942;
    public static final int shape_question_but_bg = 0x7f080943;
    /**
     * shape_rb_checked is 0x7f080944 (2131233092) and shape_rb_unchecked is 0x7f080945; they are
     * adjacent only by sort order.
     */
    public static final int shape_rb_checked = 0x7f080944;
    public static final int shape_rb_unchecked = 0x7f080945;
    public static final int shape_recite_classic_start_bg = 0x7f080946;
    public static final int shape_record_course_payment_bottom_bg = 0x7f080947;
    public static final int shape_record_course_under_bg = 0x7f080948;
    public static final int shape_record_payment_confirm_pay = 0x7f080949;
    public static final int shape_record_payment_item_line = 0x7f08094a;
    public static final int shape_record_payment_line = 0x7f08094b;
    public static final int shape_record_test_mark = 0x7f08094c;
    public static final int shape_record_video_deduct_tip_bg = 0x7f08094d;
    public static final int shape_recording_lecture_subscribe_bg = 0x7f08094e;
    public static final int shape_red_radius1 = 0x7f08094f;
    public static final int shape_register_edittext_focus = 0x7f080950;
    public static final int shape_register_edittext_nofocus = 0x7f080951;
    public static final int shape_register_first_sn_bg = 0x7f080952;
    public static final int shape_register_success_border = 0x7f080953;
    public static final int shape_register_success_border2 = 0x7f080954;
    public static final int shape_register_verify_btn = 0x7f080955;
    public static final int shape_result_card_wx_bg = 0x7f080956;
    public static final int shape_result_detail_bg = 0x7f080957;
    public static final int shape_result_more_bg = 0x7f080958;
    public static final int shape_retrieve_account_mark_bg = 0x7f080959;
    public static final int shape_review_detail = 0x7f08095a;
    public static final int shape_rl_content = 0x7f08095b;
    public static final int shape_rl_work_item_style = 0x7f08095c;
    public static final int shape_roster_gift_bg = 0x7f08095d;
    public static final int shape_save_reason = 0x7f08095e;
    public static final int shape_search_sousuo = 0x7f08095f;
    public static final int shape_select_popup_mark_bg = 0x7f080960;
    public static final int shape_send_to_parent = 0x7f080961;
    public static final int shape_shadow_words_detail = 0x7f080962;
    public static final int shape_share_bottom_bg = 0x7f080963;
    public static final int shape_share_code_iv_bg = 0x7f080964;
    public static final int shape_shuliandu = 0x7f080965;
    public static final int shape_sign_vip = 0x7f080966;
    public static final int shape_smart_code_share_bg = 0x7f080967;
    public static final int shape_sn_info_bound_sn_btn = 0x7f080968;
    public static final int shape_sn_info_instructions_btn_bg = 0x7f080969;
    public static final int shape_spoken_button = 0x7f08096a;
    public static final int shape_spoken_button_selected = 0x7f08096b;
    public static final int shape_study_info_class = 0x7f08096c;
    public static final int shape_study_info_grade = 0x7f08096d;
    public static final int shape_study_info_people = 0x7f08096e;
    public static final int shape_teach = 0x7f08096f;
    /**
     * shape_test_upanddown_normal, _pressed and _unpressed take 0x7f080970 to 0x7f080972; 0x970 is
     * 2416, so the first is 2131233136.
     */
    public static final int shape_test_upanddown_normal = 0x7f080970;
    public static final int shape_test_upanddown_pressed = 0x7f080971;
    public static final int shape_test_upanddown_unpressed = 0x7f080972;
    public static final int shape_textdown = 0x7f080973;
    public static final int shape_textup = 0x7f080974;
    public static final int shape_time_view = 0x7f080975;
    public static final int shape_timer_text_bg = 0x7f080976;
    public static final int shape_tk_bt_cancel = 0x7f080977;
    public static final int shape_tk_bt_enter = 0x7f080978;
    public static final int shape_tk_button_for_fg = 0x7f080979;
    public static final int shape_tk_button_for_lv = 0x7f08097a;
    public static final int shape_tk_gradeunit_checked = 0x7f08097b;
    public static final int shape_tk_gradeunit_uncheck = 0x7f08097c;
    public static final int shape_tools_bg = 0x7f08097d;
    /**
     * shape_triangle_bottom is 0x7f08097e (2131233150). shape_triangle_bottom_vote follows it
     * before _left, because a name comes before every longer name that starts with it.
     */
    public static final int shape_triangle_bottom = 0x7f08097e;
    public static final int shape_triangle_bottom_vote = 0x7f08097f;
    public static final int shape_triangle_left = 0x7f080980;
    public static final int shape_triangle_right = 0x7f080981;
    public static final int shape_tv_apply_ai_ing = 0x7f080982;
    public static final int shape_tv_current = 0x7f080983;
    public static final int shape_tv_edit_again = 0x7f080984;
    public static final int shape_tv_error_list = 0x7f080985;
    public static final int shape_tv_pausing = 0x7f080986;
    public static final int shape_tv_read_over = 0x7f080987;
    public static final int shape_tv_record_readover = 0x7f080988;
    public static final int shape_tv_subject = 0x7f080989;
    public static final int shape_unit_window_corners_10 = 0x7f08098a;
    public static final int shape_unit_window_corners_top_10 = 0x7f08098b;
    public static final int shape_user_composition_course_deadline = 0x7f08098c;
    public static final int shape_user_composition_course_used = 0x7f08098d;
    public static final int shape_verification_code_btn_clickable = 0x7f08098e;
    /**
     * shape_verification_code_btn_unclickable, at 0x7f08098f (2131233167), ends a run of 363
     * consecutive fields that started at 0x7f080825.
     */
    public static final int shape_verification_code_btn_unclickable = 0x7f08098f;

  /**
   * shape_version_select_grid_item is 0x7f080990 (2131233168), one above the field before it.
   * Taken together, the id ranges 0x006–0x196, 0x197–0x33d, 0x33e–0x4e4, 0x825–0x98f and
   * 0x990–0xb40 (each after 0x7f080000) do not overlap, so in this class each id belongs to one
   * name.
   */
  public static final int shape_version_select_grid_item = 0x7f080990;
  public static final int shape_version_select_grid_item2 = 0x7f080991;
  public static final int shape_video_control_bg = 0x7f080992;
  public static final int shape_video_count_bg = 0x7f080993;
  public static final int shape_video_detail_subscribe_all_bg = 0x7f080994;
  public static final int shape_video_detail_subscribe_bg = 0x7f080995;
  public static final int shape_video_detail_subscribe_discount = 0x7f080996;
  public static final int shape_video_dialog_gesture_bg = 0x7f080997;
  public static final int shape_video_state = 0x7f080998;
  public static final int shape_vip_homework_popupwindow_bg = 0x7f080999;
  public static final int shape_vip_homework_popupwindow_confirm = 0x7f08099a;
  public static final int shape_white_corners5 = 0x7f08099b;
  public static final int shape_white_video_first_frame = 0x7f08099c;
  public static final int shape_words_detail_stars_bg = 0x7f08099d;
  public static final int shape_work_record_state = 0x7f08099e;
  /**
   * shape_yuanhu10px_width0px_fd7826 is 0x7f08099f (2131233183). It comes before the _ffffff
   * variant because 'd' sorts before 'f' at the second character of the last part.
   */
  public static final int shape_yuanhu10px_width0px_fd7826 = 0x7f08099f;
  public static final int shape_yuanhu10px_width0px_ffffff = 0x7f0809a0;
  public static final int shape_yuanhu10px_width2px_0fa2ff = 0x7f0809a1;
  public static final int shape_yuanhu10px_width2px_cccccc = 0x7f0809a2;
  public static final int shape_yuanhu10px_width2px_e5e5e5 = 0x7f0809a3;
  public static final int shape_zero_hint_btn = 0x7f0809a4;
  public static final int shape_zhibi = 0x7f0809a5;
  /**
   * share_app_flag is 0x7f0809a6 (2131233190). The share_ names come before shezhi because 'a'
   * sorts before 'e' at the third letter.
   */
  public static final int share_app_flag = 0x7f0809a6;
  public static final int share_code_delete = 0x7f0809a7;
  public static final int share_moments_click_icon = 0x7f0809a8;
  public static final int share_moments_unclick_icon = 0x7f0809a9;
  public static final int share_wb_click_icon = 0x7f0809aa;
  public static final int share_wb_unclick_icon = 0x7f0809ab;
  public static final int share_wx_click_icon = 0x7f0809ac;
  public static final int share_wx_unclick_icon = 0x7f0809ad;
  public static final int shezhi = 0x7f0809ae;
  public static final int shuliandu_default = 0x7f0809af;
  public static final int shuliandu_down = 0x7f0809b0;
  public static final int shuliandu_up = 0x7f0809b1;
  public static final int six_click = 0x7f0809b2;
  public static final int six_noclick = 0x7f0809b3;
  public static final int sj_essay_img = 0x7f0809b4;
  /**
   * skin_btn_check is 0x7f0809b5 (2131233205). skin_btn_check_box and
   * skin_btn_check_box_outline_blank follow it, each starting with the name before it.
   */
  public static final int skin_btn_check = 0x7f0809b5;
  public static final int skin_btn_check_box = 0x7f0809b6;
  public static final int skin_btn_check_box_outline_blank = 0x7f0809b7;
  public static final int skin_btn_radio = 0x7f0809b8;
  public static final int skin_btn_radio_checked = 0x7f0809b9;
  public static final int skin_btn_radio_unchecked = 0x7f0809ba;
  public static final int small_star = 0x7f0809bb;
  public static final int small_student_icon = 0x7f0809bc;
  public static final int smallpen_connect = 0x7f0809bd;
  public static final int smallpen_unconnect = 0x7f0809be;
  public static final int smart_code_share_icon = 0x7f0809bf;
  public static final int smart_notebook_page = 0x7f0809c0;
  public static final int smartpen_select_icon = 0x7f0809c1;
  public static final int smxx_icon = 0x7f0809c2;
  public static final int sn_bottom_pressed_icon = 0x7f0809c3;
  public static final int sn_bottom_unpressed_icon = 0x7f0809c4;
  public static final int sn_img = 0x7f0809c5;
  public static final int sn_info_bound_sn_btn_plus = 0x7f0809c6;
  public static final int sn_info_instructions_btn_bg = 0x7f0809c7;
  public static final int sn_instructongs = 0x7f0809c8;
  public static final int sound_record_bg = 0x7f0809c9;
  public static final int sound_record_icon = 0x7f0809ca;
  public static final int space_key = 0x7f0809cb;
  public static final int speak_icon = 0x7f0809cc;
  public static final int speak_prac_item = 0x7f0809cd;
  public static final int speak_wait_dialog_tick = 0x7f0809ce;
  public static final int special = 0x7f0809cf;
  public static final int spinner_wx_drop_item_bg = 0x7f0809d0;
  public static final int spinner_wx_drop_popup_bg = 0x7f0809d1;
  public static final int spoke_answer_item_play = 0x7f0809d2;
  /**
   * spoke_answer_item_star1 to star3 take 0x7f0809d3 to 0x7f0809d5; 0x9d3 is 2515, so star1 is
   * 2131233235.
   */
  public static final int spoke_answer_item_star1 = 0x7f0809d3;
  public static final int spoke_answer_item_star2 = 0x7f0809d4;
  public static final int spoke_answer_item_star3 = 0x7f0809d5;
  public static final int spoken_down = 0x7f0809d6;
  public static final int spy_kill_fail = 0x7f0809d7;
  public static final int spy_kill_succes = 0x7f0809d8;
  public static final int stage_report_bg = 0x7f0809d9;
  public static final int star_exmpty = 0x7f0809da;
  public static final int star_full = 0x7f0809db;
  /**
   * starfive is 0x7f0809dc (2131233244). The star names sort five, four, none, one,
   * start_learn_btn_bg, three, two, so star counts cannot be worked out from the ids.
   */
  public static final int starfive = 0x7f0809dc;
  public static final int starfour = 0x7f0809dd;
  public static final int starnone = 0x7f0809de;
  public static final int starone = 0x7f0809df;
  public static final int start_learn_btn_bg = 0x7f0809e0;
  public static final int starthree = 0x7f0809e1;
  public static final int startwo = 0x7f0809e2;
  public static final int stat_sys_third_app_notify = 0x7f0809e3;
  public static final int status_bad = 0x7f0809e4;
  public static final int status_good = 0x7f0809e5;
  public static final int status_great = 0x7f0809e6;
  public static final int student_launcher = 0x7f0809e7;
  public static final int study_btn_click = 0x7f0809e8;
  public static final int study_deeply = 0x7f0809e9;
  public static final int study_deeply_selector = 0x7f0809ea;
  public static final int study_deeply_selector1 = 0x7f0809eb;
  public static final int study_deeply_selector2 = 0x7f0809ec;
  public static final int study_deeply_style_selected = 0x7f0809ed;
  public static final int study_deeply_style_unselected = 0x7f0809ee;
  public static final int study_identify_icon = 0x7f0809ef;
  public static final int study_know = 0x7f0809f0;
  public static final int study_new_select = 0x7f0809f1;
  public static final int study_new_unselect = 0x7f0809f2;
  public static final int study_noselect = 0x7f0809f3;
  public static final int study_one_icon = 0x7f0809f4;
  public static final int study_prac_icon = 0x7f0809f5;
  public static final int study_report = 0x7f0809f6;
  public static final int study_report_btn_bg = 0x7f0809f7;
  public static final int study_report_close_btn = 0x7f0809f8;
  public static final int study_select = 0x7f0809f9;
  public static final int study_selector = 0x7f0809fa;
  public static final int study_word = 0x7f0809fb;
  public static final int study_word1 = 0x7f0809fc;
  public static final int study_zw_icon = 0x7f0809fd;
  public static final int studysyn = 0x7f0809fe;
  public static final int studytitle_rl = 0x7f0809ff;
  /**
   * studytitle_rldown is 0x7f080a00, or 2131233280: 2560 above 2131230720, just after studysyn
   * (0x7f0809fe) and studytitle_rl (0x7f0809ff).
   */
  public static final int studytitle_rldown = 0x7f080a00;
  public static final int sure_blue = 0x7f080a01;
  public static final int sure_btn_down = 0x7f080a02;
  public static final int sure_btn_up = 0x7f080a03;
  public static final int sure_green = 0x7f080a04;
  public static final int sure_red = 0x7f080a05;
  public static final int symbol_phonetic = 0x7f080a06;
  public static final int symbol_phonetic1 = 0x7f080a07;
  public static final int symbol_phonetic_bg = 0x7f080a08;
  public static final int symbol_phonetic_tip = 0x7f080a09;
  public static final int symbol_play_bg = 0x7f080a0a;
  public static final int symbol_play_select = 0x7f080a0b;
  public static final int symbol_play_unselect = 0x7f080a0c;
  public static final int symbol_recycler_bg = 0x7f080a0d;
  public static final int symbol_select = 0x7f080a0e;
  public static final int symbol_unselect = 0x7f080a0f;
  public static final int synchronize_icon = 0x7f080a10;
  public static final int tab_announce_icon = 0x7f080a11;
  public static final int tab_competition_icon = 0x7f080a12;
  public static final int tab_indicator = 0x7f080a13;
  public static final int tab_redpoint = 0x7f080a14;
  public static final int tab_work_icon = 0x7f080a15;
  public static final int teach_target_back = 0x7f080a16;
  public static final int teach_target_checked = 0x7f080a17;
  public static final int teach_target_text_color = 0x7f080a18;
  public static final int teach_target_unchecked = 0x7f080a19;
  public static final int teacher_code_img = 0x7f080a1a;
  public static final int teacher_info_img = 0x7f080a1b;
  public static final int teacher_name_edit_icon = 0x7f080a1c;
  public static final int teacher_name_icon = 0x7f080a1d;
  public static final int teacher_name_update = 0x7f080a1e;
  public static final int teaching_icon = 0x7f080a1f;
  public static final int teachingnotepen = 0x7f080a20;
  public static final int teachtarget = 0x7f080a21;
  public static final int teachtarget_check = 0x7f080a22;
  /**
   * test_card is 0x7f080a23 (2131233315). test_card_another_ comes before test_card_normal because
   * 'a' sorts before 'n'.
   */
  public static final int test_card = 0x7f080a23;
  public static final int test_card_another_normal = 0x7f080a24;
  public static final int test_card_another_pressed = 0x7f080a25;
  public static final int test_card_normal = 0x7f080a26;
  public static final int test_card_press = 0x7f080a27;
  public static final int test_child_item_style = 0x7f080a28;
  public static final int test_close = 0x7f080a29;
  public static final int test_custom_background = 0x7f080a2a;
  public static final int test_down_bg_click = 0x7f080a2b;
  public static final int test_down_bg_normal = 0x7f080a2c;
  public static final int test_down_normal = 0x7f080a2d;
  public static final int test_gram = 0x7f080a2e;
  public static final int test_gram1 = 0x7f080a2f;
  public static final int test_grammar = 0x7f080a30;
  public static final int test_group_item_style = 0x7f080a31;
  public static final int test_homework_background = 0x7f080a32;
  public static final int test_homework_cancel_background = 0x7f080a33;
  public static final int test_homework_drop1 = 0x7f080a34;
  public static final int test_homework_drop2 = 0x7f080a35;
  public static final int test_homework_sure_background = 0x7f080a36;
  public static final int test_listen = 0x7f080a37;
  public static final int test_listen_h = 0x7f080a38;
  public static final int test_order_done = 0x7f080a39;
  public static final int test_order_false = 0x7f080a3a;
  public static final int test_order_mark = 0x7f080a3b;
  public static final int test_order_normal = 0x7f080a3c;
  public static final int test_order_true = 0x7f080a3d;
  public static final int test_order_unknow = 0x7f080a3e;
  public static final int test_paper_left_c = 0x7f080a3f;
  public static final int test_paper_left_ic = 0x7f080a40;
  public static final int test_paper_list_bt1 = 0x7f080a41;
  public static final int test_paper_list_bt2 = 0x7f080a42;
  public static final int test_paper_pack_blue = 0x7f080a43;
  public static final int test_paper_pack_cyan = 0x7f080a44;
  public static final int test_paper_pack_green = 0x7f080a45;
  public static final int test_paper_pack_orange = 0x7f080a46;
  public static final int test_paper_package_bg = 0x7f080a47;
  public static final int test_paper_right_c = 0x7f080a48;
  public static final int test_paper_right_ic = 0x7f080a49;
  /**
   * test_score is 0x7f080a4a (2131233354) and test_score2 is 0x7f080a4b.
   */
  public static final int test_score = 0x7f080a4a;
  public static final int test_score2 = 0x7f080a4b;
  public static final int test_speak = 0x7f080a4c;
  public static final int test_speak_h = 0x7f080a4d;
  public static final int test_store = 0x7f080a4e;
  public static final int test_store_selected = 0x7f080a4f;
  public static final int test_store_un = 0x7f080a50;
  public static final int test_store_unselected = 0x7f080a51;
  public static final int test_time_normal = 0x7f080a52;
  public static final int test_time_press = 0x7f080a53;
  public static final int test_tool_selected = 0x7f080a54;
  public static final int test_tool_unselected = 0x7f080a55;
  public static final int test_up_bg_click = 0x7f080a56;
  public static final int test_up_bg_normal = 0x7f080a57;
  public static final int test_up_normal = 0x7f080a58;
  public static final int test_up_unclick = 0x7f080a59;
  public static final int testtoplace = 0x7f080a5a;
  public static final int text_mask = 0x7f080a5b;
  public static final int text_selector = 0x7f080a5c;
  public static final int text_selector_dialog = 0x7f080a5d;
  public static final int the_last = 0x7f080a5e;
  public static final int the_next = 0x7f080a5f;
  public static final int thumb_switch_normal = 0x7f080a60;
  public static final int thumb_switch_press = 0x7f080a61;
  public static final int ti_icon = 0x7f080a62;
  public static final int time = 0x7f080a63;
  public static final int times_every = 0x7f080a64;
  public static final int title_icon = 0x7f080a65;
  public static final int toast_bg = 0x7f080a66;
  public static final int tool_kit = 0x7f080a67;
  public static final int toolkit = 0x7f080a68;
  public static final int toolkit_down = 0x7f080a69;
  /**
   * tooltip_frame_dark (0x7f080a6a, 2131233386) and tooltip_frame_light (0x7f080a6b) are the first
   * and last of their pair by sort order.
   */
  public static final int tooltip_frame_dark = 0x7f080a6a;
  public static final int tooltip_frame_light = 0x7f080a6b;
  public static final int top_black = 0x7f080a6c;
  public static final int top_detail_build_head = 0x7f080a6d;
  public static final int top_detail_build_head1 = 0x7f080a6e;
  public static final int touxiang = 0x7f080a6f;
  public static final int track_switch_normal = 0x7f080a70;
  public static final int track_switch_selected = 0x7f080a71;
  public static final int triangle2 = 0x7f080a72;
  public static final int triangle_blue = 0x7f080a73;
  public static final int triangle_grey = 0x7f080a74;
  public static final int triangle_grey2 = 0x7f080a75;
  public static final int ts_code = 0x7f080a76;
  public static final int ts_logo = 0x7f080a77;
  public static final int ts_two_code = 0x7f080a78;
  public static final int tuijian_icon = 0x7f080a79;
  public static final int tuijian_weike = 0x7f080a7a;
  public static final int tuijian_weike_2 = 0x7f080a7b;
  public static final int tv_composition = 0x7f080a7c;
  public static final int tv_composition_guide = 0x7f080a7d;
  public static final int tv_point_style = 0x7f080a7e;
  public static final int tv_select_area_style = 0x7f080a7f;
  public static final int tv_submit = 0x7f080a80;
  public static final int tv_submit_no = 0x7f080a81;
  /**
   * tv_submit_state_fill is 0x7f080a82 (2131233410). It comes after tv_submit_no because 'n' sorts
   * before 's'.
   */
  public static final int tv_submit_state_fill = 0x7f080a82;
  public static final int tv_submit_state_no = 0x7f080a83;
  public static final int tv_submit_style_no = 0x7f080a84;
  public static final int tv_submit_style_yes = 0x7f080a85;
  public static final int tv_unit_selector = 0x7f080a86;
  public static final int tv_work_point_style = 0x7f080a87;
  public static final int tv_work_point_style_normal = 0x7f080a88;
  public static final int tv_work_point_style_pressed = 0x7f080a89;
  public static final int tv_work_point_style_selector = 0x7f080a8a;
  public static final int tv_work_record_style = 0x7f080a8b;
  public static final int tv_work_record_style_normal = 0x7f080a8c;
  public static final int tv_work_record_style_normal2 = 0x7f080a8d;
  public static final int tv_work_record_style_normal_com = 0x7f080a8e;
  public static final int tv_work_record_style_pressed = 0x7f080a8f;
  public static final int tv_work_record_style_pressed2 = 0x7f080a90;
  public static final int tv_work_record_style_pressed_com = 0x7f080a91;
  public static final int tv_work_record_style_selector = 0x7f080a92;
  public static final int tv_work_record_style_selector2 = 0x7f080a93;
  public static final int tv_work_record_style_selector_com = 0x7f080a94;
  public static final int tx_icon = 0x7f080a95;
  public static final int unclick = 0x7f080a96;
  public static final int unfoldarrow = 0x7f080a97;
  public static final int unfoldarrowno = 0x7f080a98;
  public static final int unit_test_icon = 0x7f080a99;
  public static final int unlock = 0x7f080a9a;
  public static final int unplay_video = 0x7f080a9b;
  public static final int up_arrow = 0x7f080a9c;
  public static final int updata_03 = 0x7f080a9d;
  public static final int update = 0x7f080a9e;
  public static final int update_cancel_selector = 0x7f080a9f;
  public static final int update_dot = 0x7f080aa0;
  public static final int update_sure_selector = 0x7f080aa1;
  public static final int update_version_bg = 0x7f080aa2;
  public static final int update_view_bg = 0x7f080aa3;
  public static final int upgrade_icon = 0x7f080aa4;
  public static final int upload_error_bg = 0x7f080aa5;
  public static final int upload_success_bg = 0x7f080aa6;
  /**
   * upsdk_btn_emphasis_normal_layer is 0x7f080aa7, or 2131233447: 0xaa7 is 2727, and 2131230720 +
   * 2727 = 2131233447.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f080aa7;
  public static final int upsdk_cancel_bg = 0x7f080aa8;
  public static final int upsdk_cancel_normal = 0x7f080aa9;
  public static final int upsdk_cancel_pressed_bg = 0x7f080aaa;
  public static final int upsdk_third_download_bg = 0x7f080aab;
  public static final int upsdk_update_all_button = 0x7f080aac;
  public static final int user_image1 = 0x7f080aad;
  public static final int utiltest = 0x7f080aae;
  public static final int utiltest_check = 0x7f080aaf;
  public static final int version_district_back = 0x7f080ab0;
  public static final int version_district_recommend_grid_item_bg = 0x7f080ab1;
  public static final int version_district_title_tag = 0x7f080ab2;
  public static final int version_image_all_6_to_9 = 0x7f080ab3;
  public static final int version_image_all_7_to_9 = 0x7f080ab4;
  public static final int version_image_all_7_to_9all = 0x7f080ab5;
  /**
   * version_image_num_1 is 0x7f080ab6 (2131233462). The numbers sort as text (1, 2, 20, 28, 29, 3,
   * ...), so version_image_num_3 is 0x7f080abb, five above num_1 rather than two.
   */
  public static final int version_image_num_1 = 0x7f080ab6;
  public static final int version_image_num_2 = 0x7f080ab7;
  public static final int version_image_num_20 = 0x7f080ab8;
  public static final int version_image_num_28 = 0x7f080ab9;
  public static final int version_image_num_29 = 0x7f080aba;
  public static final int version_image_num_3 = 0x7f080abb;
  public static final int version_image_num_30 = 0x7f080abc;
  public static final int version_image_num_31 = 0x7f080abd;
  public static final int version_image_num_32 = 0x7f080abe;
  public static final int version_image_num_4 = 0x7f080abf;
  public static final int version_image_num_5 = 0x7f080ac0;
  public static final int version_image_num_6 = 0x7f080ac1;
  /**
   * version_image_num_new_1 is 0x7f080ac2 (2131233474). Every _new_ name comes after the plain
   * numbered ones because digits sort before 'n'.
   */
  public static final int version_image_num_new_1 = 0x7f080ac2;
  public static final int version_image_num_new_2 = 0x7f080ac3;
  public static final int version_image_num_new_20 = 0x7f080ac4;
  public static final int version_image_num_new_3 = 0x7f080ac5;
  public static final int version_image_num_new_4 = 0x7f080ac6;
  public static final int version_image_num_new_5 = 0x7f080ac7;
  public static final int version_image_num_new_6 = 0x7f080ac8;
  public static final int version_img = 0x7f080ac9;
  public static final int version_select_vip_icon = 0x7f080aca;
  public static final int version_vip_icon = 0x7f080acb;
  /**
   * video_back is 0x7f080acc (2131233484). The video_ names continue to video_volume_unmute at
   * 0x7f080af8.
   */
  public static final int video_back = 0x7f080acc;
  public static final int video_backward_icon = 0x7f080acd;
  public static final int video_bottom_enlarge_icon = 0x7f080ace;
  public static final int video_bottom_pause_icon = 0x7f080acf;
  public static final int video_bottom_play_icon = 0x7f080ad0;
  public static final int video_bottom_shrink_icon = 0x7f080ad1;
  public static final int video_bottom_small_bg_icon = 0x7f080ad2;
  public static final int video_brightness = 0x7f080ad3;
  public static final int video_brightness_6_white_36dp = 0x7f080ad4;
  public static final int video_click_error_selector = 0x7f080ad5;
  public static final int video_click_pause_selector = 0x7f080ad6;
  public static final int video_click_play_selector = 0x7f080ad7;
  public static final int video_dialog_progress = 0x7f080ad8;
  public static final int video_dialog_progress_bg = 0x7f080ad9;
  public static final int video_enlarge = 0x7f080ada;
  public static final int video_error_normal = 0x7f080adb;
  public static final int video_error_pressed = 0x7f080adc;
  public static final int video_forward_icon = 0x7f080add;
  public static final int video_jump_btn_bg = 0x7f080ade;
  public static final int video_loading = 0x7f080adf;
  public static final int video_loading_bg = 0x7f080ae0;
  public static final int video_pause_normal = 0x7f080ae1;
  public static final int video_pause_pressed = 0x7f080ae2;
  public static final int video_pic = 0x7f080ae3;
  public static final int video_play_normal = 0x7f080ae4;
  public static final int video_play_pressed = 0x7f080ae5;
  public static final int video_player_loading_icon = 0x7f080ae6;
  public static final int video_poll_pop_bg = 0x7f080ae7;
  public static final int video_progress = 0x7f080ae8;
  public static final int video_seek_progress = 0x7f080ae9;
  public static final int video_seek_thumb = 0x7f080aea;
  public static final int video_seek_thumb_normal = 0x7f080aeb;
  public static final int video_seek_thumb_pressed = 0x7f080aec;
  public static final int video_shrink = 0x7f080aed;
  public static final int video_small_close = 0x7f080aee;
  public static final int video_thumb_image_icon = 0x7f080aef;
  public static final int video_title_bg = 0x7f080af0;
  public static final int video_top_back_icon = 0x7f080af1;
  public static final int video_top_small_bg_icon = 0x7f080af2;
  public static final int video_view_bg = 0x7f080af3;
  public static final int video_volume_icon = 0x7f080af4;
  public static final int video_volume_img = 0x7f080af5;
  public static final int video_volume_mute = 0x7f080af6;
  public static final int video_volume_progress_bg = 0x7f080af7;
  public static final int video_volume_unmute = 0x7f080af8;
  /**
   * vip is 0x7f080af9 (2131233529). The vip_ names follow it, in text order on their own spelling.
   */
  public static final int vip = 0x7f080af9;
  public static final int vip_charge_notice = 0x7f080afa;
  public static final int vip_iamge_experience = 0x7f080afb;
  public static final int vip_iamge_experience_free = 0x7f080afc;
  public static final int vip_iamge_experience_free_new = 0x7f080afd;
  public static final int vip_iamge_experience_new = 0x7f080afe;
  public static final int vip_iamge_experience_new_new = 0x7f080aff;
  public static final int vip_iamge_free = 0x7f080b00;
  public static final int vip_iamge_free_new = 0x7f080b01;
  public static final int vip_iamge_pay = 0x7f080b02;
  public static final int vip_iamge_pay_new = 0x7f080b03;
  public static final int vip_tequan = 0x7f080b04;
  public static final int vip_weike_free = 0x7f080b05;
  public static final int vocab_train = 0x7f080b06;
  public static final int vocab_train1 = 0x7f080b07;
  public static final int vote_checkbox = 0x7f080b08;
  public static final int vote_private_chat = 0x7f080b09;
  public static final int vote_radio = 0x7f080b0a;
  public static final int vote_result_progressbar = 0x7f080b0b;
  public static final int vote_state = 0x7f080b0c;
  public static final int vote_state_finish = 0x7f080b0d;
  public static final int vowel_bg = 0x7f080b0e;
  public static final int waiting = 0x7f080b0f;
  public static final int waiyutong_code = 0x7f080b10;
  public static final int waiyutong_two_code = 0x7f080b11;
  public static final int weibosdk_common_shadow_top = 0x7f080b12;
  public static final int weibosdk_empty_failed = 0x7f080b13;
  public static final int weike_famous_teacher_huiyuan_img = 0x7f080b14;
  public static final int weike_famous_teacher_img = 0x7f080b15;
  public static final int weike_img = 0x7f080b16;
  public static final int weike_item_icon = 0x7f080b17;
  public static final int weike_study = 0x7f080b18;
  public static final int weike_study_center = 0x7f080b19;
  public static final int weike_vip_img = 0x7f080b1a;
  public static final int weixin = 0x7f080b1b;
  public static final int weixin2 = 0x7f080b1c;
  public static final int weixin3 = 0x7f080b1d;
  public static final int white_button_bg = 0x7f080b1e;
  public static final int white_radius = 0x7f080b1f;
  public static final int win_border = 0x7f080b20;
  public static final int win_border_translation = 0x7f080b21;
  /**
   * word_audio_bg is 0x7f080b22 (2131233570). word_audio_icon follows it because 'b' sorts before
   * 'i'.
   */
  public static final int word_audio_bg = 0x7f080b22;
  public static final int word_audio_icon = 0x7f080b23;
  public static final int word_practice_proficiency_ascending = 0x7f080b24;
  public static final int word_practice_proficiency_descending = 0x7f080b25;
  public static final int word_search_icon = 0x7f080b26;
  public static final int work_new_select = 0x7f080b27;
  public static final int work_new_unselect = 0x7f080b28;
  public static final int work_noselect = 0x7f080b29;
  public static final int work_select = 0x7f080b2a;
  public static final int work_selector = 0x7f080b2b;
  public static final int write_exam_icon = 0x7f080b2c;
  public static final int written_imitate_grasp = 0x7f080b2d;
  public static final int written_imitate_grasp_no = 0x7f080b2e;
  public static final int written_imitate_start = 0x7f080b2f;
  public static final int wx_bt_bg_default = 0x7f080b30;
  public static final int wx_bt_bg_select = 0x7f080b31;
  public static final int wx_btn = 0x7f080b32;
  public static final int wx_et_bg = 0x7f080b33;
  public static final int wx_share = 0x7f080b34;
  public static final int xqfx_icon = 0x7f080b35;
  public static final int xufei_famous_teacher_icon = 0x7f080b36;
  public static final int year_month_icon = 0x7f080b37;
  public static final int ys_icon_keyboard = 0x7f080b38;
  public static final int ys_paintpad_ed_bg = 0x7f080b39;
  public static final int zero_hint_point = 0x7f080b3a;
  public static final int zhenti_bg = 0x7f080b3b;
  public static final int zhentijuan = 0x7f080b3c;
  public static final int zhifubao = 0x7f080b3d;
  /**
   * zxl_torch_off is 0x7f080b3e (2131233598). zxl_torch_on and zxl_torch_selector follow it, in
   * text order.
   */
  public static final int zxl_torch_off = 0x7f080b3e;
  public static final int zxl_torch_on = 0x7f080b3f;
  /**
   * zxl_torch_selector, at 0x7f080b40 (2131233600), is the largest id. That is below
   * Integer.MAX_VALUE (2147483647), so every value is a positive int and none overflows.
   */
  public static final int zxl_torch_selector = 0x7f080b40;

  /**
   * The only constructor is private and the class is final, so no instance or subclass can be made
   * and every member is read statically. Declaring this constructor also stops javac from adding a
   * public default one.
   */
  private R$drawable() {}
}
