package com.brivetro.student11;

/**
 * Drawable resource identifiers.
 */
public final class R$drawable {
    /**
     * Every field here is a static final int with a constant initializer, so Java inlines its
     * value into each class that reads it at compile time. Changing a number here does not reach
     * classes already compiled against the old one until they are compiled again. Resource lookups
     * through android.content.res.Resources match these ids by value against the packaged resource
     * table. An id with no entry there fails the lookup with Resources.NotFoundException instead
     * of returning another drawable.
     */
    public static final int _shape_item_listen_room = 2131230726;
    /**
     * This is 2131230726 + 1, the second entry. Two names that refer to the same drawable would
     * compare equal by id, so no two fields share a value; Java also rejects two fields with the
     * same name.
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
     * The values are ordered by name compared character by character. "abc_vector_test" at
     * 2131230812 comes before "about_03" at 2131230813 because 'c' sorts before 'o' at the third
     * character.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int about_03 = 2131230813;
    public static final int about_image = 2131230814;
    public static final int about_img = 2131230815;
    @SuppressWarnings("unused") public static final int account_back_icon = 2131230816;
    @SuppressWarnings("unused") public static final int activity_login_image_password1 = 2131230817;
    public static final int activity_login_image_username1 = 2131230818;
    /**
     * The annotation on some fields and not others does not break the id sequence. This entry is
     * still 2131230818 + 1.
     */
    @SuppressWarnings("unused") public static final int activity_version_district_back = 2131230819;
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
    public static final int avd_hide_password = 2131230865;
    public static final int avd_show_password = 2131230866;
    /**
     * "average_score2" comes before "average_scroe" because 'o' sorts before 'r' at the tenth
     * character. The spelling is the resource's name as it stands, and renaming the field changes
     * the name that code must use.
     */
    public static final int average_score2 = 2131230867;
    @SuppressWarnings("unused") public static final int average_scroe = 2131230868;
    public static final int back = 2131230869;
    /**
     * "back03" sits between "back" and "back_ai_steer" because digits (48 to 57) sort before '_'
     * (95). Placing it after the underscore names would shift every id from here on.
     */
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
     * "backdown" comes after all the "back_" names because '_' (95) sorts before 'd' (100).
     */
    public static final int backdown = 2131230879;
    /**
     * The double underscore is part of the name. "background__blue_result_bg" and
     * "background__green_result_bg" sort before "background_blue_kaoca" because '_' comes before
     * 'b' at the twelfth character.
     */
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
    /**
     * A name that only extends another sorts right after it. "basic_new_unselect" at 2131230901 is
     * followed by "basic_new_unselects" at 2131230902.
     */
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
     * Digits sort before '_'. That puts "bg_btn" (2131230914), "bg_btn2" (2131230915) and
     * "bg_btn3" (2131230916) ahead of "bg_btn_new" (2131230917).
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
    public static final int bgwhiteshape = 2131230946;
    public static final int big_star = 2131230947;
    /**
     * Numbered names follow digit order, not numeric value. "bind_phone_guide1" through
     * "bind_phone_guide5" are consecutive only because each suffix is a single digit.
     */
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
    public static final int calender_bg = 2131231016;
    @SuppressWarnings("unused") public static final int calender_item_before = 2131231017;
    public static final int calender_item_future = 2131231018;
    public static final int calender_item_today = 2131231019;
    public static final int cancle_grey = 2131231020;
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
    /**
     * The trailing underscore belongs to the name "class_inside_num_icon_", and Java code must
     * spell it that way. The entry is still in sequence: 2131231059 + 1 = 2131231060.
     */
    @SuppressWarnings("unused") public static final int class_inside_num_icon_ = 2131231060;
    public static final int class_join_record_icon = 2131231061;
    @SuppressWarnings("unused") public static final int class_mean_legend = 2131231062;
    @SuppressWarnings("unused") public static final int class_name_icon = 2131231063;
    @SuppressWarnings("unused") public static final int class_outside_icon = 2131231064;
    @SuppressWarnings("unused") public static final int class_status_icon = 2131231065;
    @SuppressWarnings("unused") public static final int class_teacher_icon = 2131231066;
    public static final int classroom_skip_row = 2131231067;
    public static final int classroom_subtype_pick_answer_icon = 2131231068;
    public static final int clear_img = 2131231069;
    public static final int click = 2131231070;
    /**
     * "close", "close_icon", "close_icons", "close_internal" and "close_key" show the ordering: a
     * shorter prefix comes first, and "close_icon" comes before "close_internal" because 'c' sorts
     * before 't'.
     */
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
    /**
     * The name alone does not tell whether this is a colour or an image. It is declared in this
     * drawable class and takes its place in the drawable sequence like any other entry.
     */
    public static final int color_gray_blue = 2131231082;
    @SuppressWarnings("unused") public static final int color_white_blue = 2131231083;
    @SuppressWarnings("unused") public static final int combo = 2131231084;
    @SuppressWarnings("unused") public static final int comp_skill = 2131231085;
    public static final int comp_skill1 = 2131231086;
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
     * This is the last entry, at position 400, so 2131230726 + 400 = 2131231126. The list holds
     * 401 ids. The values are positive and well below Integer.MAX_VALUE (2147483647), leaving
     * 16252521 steps before an int would overflow. A new name that sorts inside the list moves
     * every later id up by one if the sequence is kept.
     */
    @SuppressWarnings("unused") public static final int course_selected_icon = 2131231126;
}
