package com.brivetro.student11;

/**
 * Holds one int ID per drawable resource. Each ID packs three fields into 0xPPTTEEEE: the package
 * byte 0x7f, the type byte 0x08 shared by every constant here, and a 16-bit entry index. The
 * platform resolves a drawable from this int alone, so each value has to agree with the resource
 * table the app ships with. The only way to keep that agreement is to edit the resource set and
 * let the whole table be reassigned, never to change single values by hand.
 */
public final class R$drawable {
  /**
   * Every field is static final with a constant initializer, so Java inlines the number into any
   * class that reads it. If a value here changes while a user class is not recompiled, that class
   * keeps the old number and gets the wrong drawable or a not-found error at run time. Worked
   * split of this first value: 0x7f080990 is package 0x7f, type 0x08 and entry 0x0990, which is
   * 2448.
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
  public static final int shape_yuanhu10px_width0px_fd7826 = 0x7f08099f;
  public static final int shape_yuanhu10px_width0px_ffffff = 0x7f0809a0;
  public static final int shape_yuanhu10px_width2px_0fa2ff = 0x7f0809a1;
  public static final int shape_yuanhu10px_width2px_cccccc = 0x7f0809a2;
  public static final int shape_yuanhu10px_width2px_e5e5e5 = 0x7f0809a3;
  public static final int shape_zero_hint_btn = 0x7f0809a4;
  public static final int shape_zhibi = 0x7f0809a5;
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
   * Entries follow ASCII order of the name, and '_' (0x5F) sorts before any lower-case letter.
   * That is why star_exmpty and star_full come before starfive, and starthree falls after
   * start_learn_btn_bg. Adding or renaming one drawable shifts the entry index of every name that
   * sorts after it.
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
   * The entry field simply counts on in hex: studytitle_rl is 0x09ff and this entry is 0x0a00.
   * Nothing special happens at the carry. The 16-bit entry field allows at most 65536 drawables
   * under this one type byte.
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
  public static final int test_score = 0x7f080a4a;
  public static final int test_score2 = 0x7f080a4b;
  public static final int test_speak = 0x7f080a4c;
  public static final int test_speak_h = 0x7f080a4d;
  public static final int test_store = 0x7f080a4e;
  public static final int test_store_selected = 0x7f080a4f;
  /**
   * A name that is a prefix of another sorts first. So test_store_un (0x0a50) comes right before
   * test_store_unselected (0x0a51), and any new name between them in that order pushes the second
   * one up by one.
   */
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
  public static final int version_image_num_1 = 0x7f080ab6;
  public static final int version_image_num_2 = 0x7f080ab7;
  /**
   * The order is by characters, not by number: version_image_num_2 (0x0ab7) is followed by _20,
   * _28 and _29 before _3 (0x0abb). Code that walks these IDs by adding to a base value would
   * reach num_20 after num_2, not num_3. Picking the drawable by field name avoids that.
   */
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
   * The _new_ series sorts after every plain version_image_num_ entry because 'n' is greater than
   * any digit. For that reason version_image_num_new_1 (0x0ac2) follows version_image_num_6
   * (0x0ac1) directly.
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
  public static final int zxl_torch_off = 0x7f080b3e;
  public static final int zxl_torch_on = 0x7f080b3f;
  /**
   * Last value in this table. From 0x0990 to 0x0b40 is 0x1b1, so the 433 fields above take every
   * entry index in that span with no gaps and no duplicates. A second field with the same value
   * would make two names load the same drawable.
   */
  public static final int zxl_torch_selector = 0x7f080b40;

  /**
   * The class only carries constants, so the private constructor, together with final on the
   * class, stops it from being created or subclassed.
   */
  private R$drawable() {}
}
