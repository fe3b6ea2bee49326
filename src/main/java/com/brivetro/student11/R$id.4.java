package com.brivetro.student11;

// Generated constant view identifiers.
public final class R$id
{
  /**
   * Every value here is a compile-time constant, so Java copies it into each class that reads it
   * rather than looking it up at run time. If a value changes, any class still compiled against
   * the old number keeps using the old one, so all users must be rebuilt together. Values rise by
   * exactly one per name, in name order: test_card_gridview is 0x7f090d58 and test_card_listview
   * is 0x7f090d59. Adding or removing a name shifts the value of every name after it.
   */
  public static final int test_card_gridview        = 0x7f090d58;
  /**
   * Each id must stay distinct from every other id here, because a view lookup by id returns
   * whichever view carries that number. Two names sharing one value could not be told apart.
   */
  public static final int test_card_listview        = 0x7f090d59;
  public static final int test_card_miaoshu        = 0x7f090d5a;
  public static final int test_card_mygridview_num        = 0x7f090d5b;
  public static final int test_card_questiontitle        = 0x7f090d5c;
  public static final int test_card_score        = 0x7f090d5d;
  public static final int test_card_submit        = 0x7f090d5e;
  public static final int test_checkbox_android_button_tint        = 0x7f090d5f;
  public static final int test_checkbox_app_button_tint        = 0x7f090d60;
  public static final int test_down        = 0x7f090d61;
  public static final int test_down_ll        = 0x7f090d62;
  public static final int test_homework_ascore        = 0x7f090d63;
  public static final int test_homework_btn        = 0x7f090d64;
  public static final int test_homework_cancel        = 0x7f090d65;
  public static final int test_homework_cb        = 0x7f090d66;
  public static final int test_homework_line1        = 0x7f090d67;
  public static final int test_homework_line2        = 0x7f090d68;
  public static final int test_homework_ll1        = 0x7f090d69;
  public static final int test_homework_ll2        = 0x7f090d6a;
  public static final int test_homework_ll3        = 0x7f090d6b;
  public static final int test_homework_other_btn        = 0x7f090d6c;
  public static final int test_homework_other_cancel        = 0x7f090d6d;
  public static final int test_homework_other_line1        = 0x7f090d6e;
  public static final int test_homework_other_line2        = 0x7f090d6f;
  public static final int test_homework_other_sure        = 0x7f090d70;
  public static final int test_homework_other_title        = 0x7f090d71;
  public static final int test_homework_score        = 0x7f090d72;
  public static final int test_homework_shuxian        = 0x7f090d73;
  public static final int test_homework_str1        = 0x7f090d74;
  public static final int test_homework_str2        = 0x7f090d75;
  public static final int test_homework_str3        = 0x7f090d76;
  public static final int test_homework_sure        = 0x7f090d77;
  public static final int test_homework_time        = 0x7f090d78;
  public static final int test_homework_title        = 0x7f090d79;
  public static final int test_html_title        = 0x7f090d7a;
  public static final int test_ll_card        = 0x7f090d7b;
  public static final int test_ll_middle        = 0x7f090d7c;
  public static final int test_ll_test        = 0x7f090d7d;
  public static final int test_ll_top        = 0x7f090d7e;
  public static final int test_message        = 0x7f090d7f;
  public static final int test_other_message        = 0x7f090d80;
  public static final int test_other_tips        = 0x7f090d81;
  public static final int test_paper_back        = 0x7f090d82;
  public static final int test_paper_list_average_score        = 0x7f090d83;
  public static final int test_paper_list_body        = 0x7f090d84;
  public static final int test_paper_list_bottomtv        = 0x7f090d85;
  public static final int test_paper_list_knowledge        = 0x7f090d86;
  public static final int test_paper_list_leftimg        = 0x7f090d87;
  public static final int test_paper_list_look        = 0x7f090d88;
  public static final int test_paper_list_name        = 0x7f090d89;
  public static final int test_paper_list_num        = 0x7f090d8a;
  public static final int test_paper_list_practice        = 0x7f090d8b;
  public static final int test_paper_list_queryimg        = 0x7f090d8c;
  public static final int test_paper_list_score        = 0x7f090d8d;
  public static final int test_paper_list_time        = 0x7f090d8e;
  public static final int test_paper_list_times        = 0x7f090d8f;
  public static final int test_paper_list_title        = 0x7f090d90;
  public static final int test_paper_list_toptv        = 0x7f090d91;
  public static final int test_paper_list_tv_true        = 0x7f090d92;
  public static final int test_paper_list_view_spider        = 0x7f090d93;
  public static final int test_paper_message        = 0x7f090d94;
  public static final int test_paper_practice_record        = 0x7f090d95;
  public static final int test_paper_proficiency        = 0x7f090d96;
  public static final int test_paprt_title        = 0x7f090d97;
  public static final int test_rl        = 0x7f090d98;
  public static final int test_store        = 0x7f090d99;
  public static final int test_time        = 0x7f090d9a;
  public static final int test_tv_zw        = 0x7f090d9b;
  public static final int test_up        = 0x7f090d9c;
  public static final int test_up_ll        = 0x7f090d9d;
  public static final int test_viewpager_webview        = 0x7f090d9e;
  /**
   * From this point the names move past the test_ prefix, and the sequence carries on without a
   * gap: test_viewpager_webview is 0x7f090d9e and text is 0x7f090d9f.
   */
  public static final int text        = 0x7f090d9f;
  public static final int text2        = 0x7f090da0;
  public static final int textEnd        = 0x7f090da1;
  /**
   * textSize and textsize further down differ only in letter case. Java treats them as separate
   * identifiers, and they hold separate values: 0x7f090da2 here and 0x7f090dba below. Renaming one
   * to match the other's case would make the two declarations clash.
   */
  public static final int textSize        = 0x7f090da2;
  public static final int textSpacerNoButtons        = 0x7f090da3;
  public static final int textSpacerNoTitle        = 0x7f090da4;
  public static final int textStart        = 0x7f090da5;
  /**
   * textView and textview below are likewise separate ids, 0x7f090da6 and 0x7f090dbb. Picking the
   * wrong one compiles without complaint but refers to a different view.
   */
  public static final int textView        = 0x7f090da6;
  public static final int textView1        = 0x7f090da7;
  public static final int textView2        = 0x7f090da8;
  public static final int textView_WXPay_Result        = 0x7f090da9;
  /**
   * The order is by character code, not dictionary order. '_' (0x5F) sorts after 'V' (0x56), so
   * text_filling_bt1 follows textView_WXPay_Result. Lowercase 'i' (0x69) sorts after '_', so
   * textinput_counter comes after text_tip.
   */
  public static final int text_filling_bt1        = 0x7f090daa;
  public static final int text_filling_bt2        = 0x7f090dab;
  public static final int text_filling_bt3        = 0x7f090dac;
  public static final int text_filling_bt4        = 0x7f090dad;
  public static final int text_filling_bt5        = 0x7f090dae;
  public static final int text_filling_bt6        = 0x7f090daf;
  public static final int text_filling_bt7        = 0x7f090db0;
  public static final int text_input_end_icon        = 0x7f090db1;
  public static final int text_input_start_icon        = 0x7f090db2;
  public static final int text_tip        = 0x7f090db3;
  /**
   * The textinput_ block follows text_input_ because '_' sorts before 'i'. The two spellings are
   * different names with different values.
   */
  public static final int textinput_counter        = 0x7f090db4;
  public static final int textinput_error        = 0x7f090db5;
  public static final int textinput_helper_text        = 0x7f090db6;
  public static final int textinput_placeholder        = 0x7f090db7;
  public static final int textinput_prefix_text        = 0x7f090db8;
  public static final int textinput_suffix_text        = 0x7f090db9;
  public static final int textsize        = 0x7f090dba;
  public static final int textview        = 0x7f090dbb;
  public static final int third_app_dl_progress_text        = 0x7f090dbc;
  public static final int third_app_dl_progressbar        = 0x7f090dbd;
  public static final int third_app_warn_text        = 0x7f090dbe;
  /**
   * One step past third_app_warn_text (0x7f090dbe) gives thumb (0x7f090dbf). The numbering does
   * not depend on how names are grouped by prefix.
   */
  public static final int thumb        = 0x7f090dbf;
  public static final int tiltText        = 0x7f090dc0;
  public static final int time        = 0x7f090dc1;
  public static final int time1        = 0x7f090dc2;
  public static final int time_min1        = 0x7f090dc3;
  public static final int time_min2        = 0x7f090dc4;
  public static final int time_min3        = 0x7f090dc5;
  public static final int time_second1        = 0x7f090dc6;
  public static final int time_second2        = 0x7f090dc7;
  public static final int tip        = 0x7f090dc8;
  public static final int title        = 0x7f090dc9;
  public static final int titleDividerNoCustom        = 0x7f090dca;
  public static final int titleView        = 0x7f090dcb;
  public static final int title_bar        = 0x7f090dcc;
  public static final int title_iv        = 0x7f090dcd;
  public static final int title_paper_item        = 0x7f090dce;
  public static final int title_template        = 0x7f090dcf;
  public static final int title_tv        = 0x7f090dd0;
  public static final int tl_famous_teacher_class_tabs        = 0x7f090dd1;
  public static final int toast_message        = 0x7f090dd2;
  public static final int together        = 0x7f090dd3;
  public static final int toolbar        = 0x7f090dd4;
  public static final int toolbar_choose_unit        = 0x7f090dd5;
  public static final int toolbar_qrcode        = 0x7f090dd6;
  public static final int toolbar_setting        = 0x7f090dd7;
  public static final int toolbar_toolbox        = 0x7f090dd8;
  public static final int top        = 0x7f090dd9;
  public static final int topPanel        = 0x7f090dda;
  public static final int top_room        = 0x7f090ddb;
  public static final int total        = 0x7f090ddc;
  public static final int touch_outside        = 0x7f090ddd;
  public static final int touxiang        = 0x7f090dde;
  /**
   * transitionPosition and transition_position further down are two different constants,
   * 0x7f090de1 and 0x7f090de5. The same applies to transitionTransform and transition_transform,
   * 0x7f090de2 and 0x7f090de7. The camel-case forms sort first because uppercase letters come
   * before '_'.
   */
  public static final int transitionAlpha        = 0x7f090ddf;
  public static final int transitionName        = 0x7f090de0;
  public static final int transitionPosition        = 0x7f090de1;
  public static final int transitionTransform        = 0x7f090de2;
  public static final int transition_current_scene        = 0x7f090de3;
  public static final int transition_layout_save        = 0x7f090de4;
  public static final int transition_position        = 0x7f090de5;
  public static final int transition_scene_layoutid_cache        = 0x7f090de6;
  public static final int transition_transform        = 0x7f090de7;
  public static final int translucent_view        = 0x7f090de8;
  /**
   * Shorter names come before longer names that start with them: tv, then tv1, tv1_speak_imitate,
   * tv1_written_imitate, then tv2. That is why tv2 has the value 0x7f090ded and not the one right
   * after tv1.
   */
  public static final int tv        = 0x7f090de9;
  public static final int tv1        = 0x7f090dea;
  public static final int tv1_speak_imitate        = 0x7f090deb;
  public static final int tv1_written_imitate        = 0x7f090dec;
  public static final int tv2        = 0x7f090ded;
  public static final int tv2_speak_imitate        = 0x7f090dee;
  public static final int tv2_written_imitate        = 0x7f090def;
  public static final int tv3        = 0x7f090df0;
  public static final int tv4        = 0x7f090df1;
  /**
   * Names with an uppercase letter straight after tv sort before the tv_ names, so this block runs
   * from tvComGNum up to tvU (0x7f090e06). Only then does tv_AIAnalytics begin.
   */
  public static final int tvComGNum        = 0x7f090df2;
  public static final int tvDialogBottomCancel        = 0x7f090df3;
  public static final int tvDialogBottomConfirm        = 0x7f090df4;
  public static final int tvDialogTitle        = 0x7f090df5;
  public static final int tvDialogTopCancel        = 0x7f090df6;
  public static final int tvDialogTopConfirm        = 0x7f090df7;
  /**
   * tvEmpty and tv_empty further down are distinct ids, 0x7f090df8 and 0x7f090ef1. Code that finds
   * one will not find a view carrying the other.
   */
  public static final int tvEmpty        = 0x7f090df8;
  public static final int tvGAU        = 0x7f090df9;
  public static final int tvGrammar        = 0x7f090dfa;
  public static final int tvHeXinGNum        = 0x7f090dfb;
  public static final int tvHint        = 0x7f090dfc;
  public static final int tvLook        = 0x7f090dfd;
  public static final int tvMaster        = 0x7f090dfe;
  public static final int tvRecommend        = 0x7f090dff;
  public static final int tvStartPra_ViewStub        = 0x7f090e00;
  public static final int tvStrMaster        = 0x7f090e01;
  public static final int tvStrName        = 0x7f090e02;
  public static final int tvSymbolText        = 0x7f090e03;
  public static final int tvSymbolTip        = 0x7f090e04;
  public static final int tvTitle        = 0x7f090e05;
  public static final int tvU        = 0x7f090e06;
  /**
   * Inside the tv_ group, names starting with an uppercase letter come before the lowercase ones.
   * tv_AIAnalytics, tv_Child_*, and tv_Group_* therefore take 0x7f090e07 to 0x7f090e0b, ahead of
   * tv_about.
   */
  public static final int tv_AIAnalytics        = 0x7f090e07;
  public static final int tv_Child_Master        = 0x7f090e08;
  public static final int tv_Child_Name        = 0x7f090e09;
  public static final int tv_Group_Master        = 0x7f090e0a;
  public static final int tv_Group_Name        = 0x7f090e0b;
  public static final int tv_about        = 0x7f090e0c;
  /**
   * A digit sorts before '_' and before lowercase letters. So tv_about1 sits between tv_about and
   * tv_about_info, and tv_abouts comes after all of them.
   */
  public static final int tv_about1        = 0x7f090e0d;
  public static final int tv_about_info        = 0x7f090e0e;
  public static final int tv_about_questions        = 0x7f090e0f;
  public static final int tv_about_version_hint        = 0x7f090e10;
  public static final int tv_abouts        = 0x7f090e11;
  public static final int tv_accuracy        = 0x7f090e12;
  public static final int tv_accuracy_num        = 0x7f090e13;
  public static final int tv_add_cancel        = 0x7f090e14;
  public static final int tv_add_open_album        = 0x7f090e15;
  public static final int tv_add_open_camera        = 0x7f090e16;
  public static final int tv_ai        = 0x7f090e17;
  public static final int tv_ai_course        = 0x7f090e18;
  public static final int tv_ai_price        = 0x7f090e19;
  public static final int tv_ai_rate        = 0x7f090e1a;
  public static final int tv_ai_rates        = 0x7f090e1b;
  public static final int tv_ai_score_tip1        = 0x7f090e1c;
  public static final int tv_ai_score_tip1s        = 0x7f090e1d;
  public static final int tv_ai_score_tip2        = 0x7f090e1e;
  public static final int tv_ai_score_tip2s        = 0x7f090e1f;
  public static final int tv_ai_underline        = 0x7f090e20;
  public static final int tv_album        = 0x7f090e21;
  public static final int tv_alert_title        = 0x7f090e22;
  public static final int tv_all        = 0x7f090e23;
  public static final int tv_all_account        = 0x7f090e24;
  public static final int tv_all_account_ai        = 0x7f090e25;
  public static final int tv_all_account_experts        = 0x7f090e26;
  public static final int tv_all_score        = 0x7f090e27;
  public static final int tv_all_select        = 0x7f090e28;
  public static final int tv_all_underline        = 0x7f090e29;
  public static final int tv_allrank        = 0x7f090e2a;
  public static final int tv_answer        = 0x7f090e2b;
  public static final int tv_answer_details_answers        = 0x7f090e2c;
  public static final int tv_answer_details_name        = 0x7f090e2d;
  public static final int tv_answer_details_time        = 0x7f090e2e;
  public static final int tv_apply_batch_content        = 0x7f090e2f;
  public static final int tv_apply_batch_content_num        = 0x7f090e30;
  public static final int tv_apply_batch_content_recognize        = 0x7f090e31;
  public static final int tv_apply_batch_start        = 0x7f090e32;
  public static final int tv_apply_batch_stem        = 0x7f090e33;
  public static final int tv_apply_batch_stem_icon        = 0x7f090e34;
  public static final int tv_apply_batch_stem_num        = 0x7f090e35;
  public static final int tv_apply_batch_stem_recognize        = 0x7f090e36;
  public static final int tv_apply_join        = 0x7f090e37;
  public static final int tv_area        = 0x7f090e38;
  public static final int tv_area_and_school        = 0x7f090e39;
  public static final int tv_area_name        = 0x7f090e3a;
  public static final int tv_article_structure        = 0x7f090e3b;
  public static final int tv_ascore        = 0x7f090e3c;
  public static final int tv_authorise_inform_cancel        = 0x7f090e3d;
  public static final int tv_authorise_inform_sure        = 0x7f090e3e;
  public static final int tv_authorise_limit_info        = 0x7f090e3f;
  public static final int tv_authorise_limit_sure        = 0x7f090e40;
  public static final int tv_authorize_inform_content        = 0x7f090e41;
  public static final int tv_auto_play        = 0x7f090e42;
  public static final int tv_average        = 0x7f090e43;
  public static final int tv_avg_score        = 0x7f090e44;
  public static final int tv_base        = 0x7f090e45;
  public static final int tv_batch_adsense_content        = 0x7f090e46;
  public static final int tv_batch_adsense_upgrade        = 0x7f090e47;
  public static final int tv_batch_detail        = 0x7f090e48;
  public static final int tv_batch_expert_num        = 0x7f090e49;
  public static final int tv_batch_intellect_detail        = 0x7f090e4a;
  public static final int tv_batch_intellect_num        = 0x7f090e4b;
  public static final int tv_batch_record_detail        = 0x7f090e4c;
  public static final int tv_batch_record_info        = 0x7f090e4d;
  public static final int tv_batteryPercents        = 0x7f090e4e;
  public static final int tv_bb_bottom_chat        = 0x7f090e4f;
  public static final int tv_bb_bottom_controller        = 0x7f090e50;
  public static final int tv_bb_bottom_state        = 0x7f090e51;
  public static final int tv_bb_moment        = 0x7f090e52;
  public static final int tv_bb_state        = 0x7f090e53;
  public static final int tv_bb_title        = 0x7f090e54;
  public static final int tv_bb_user        = 0x7f090e55;
  public static final int tv_bind_phone        = 0x7f090e56;
  public static final int tv_bind_serial_number        = 0x7f090e57;
  public static final int tv_bind_wechat        = 0x7f090e58;
  public static final int tv_book_version_name        = 0x7f090e59;
  public static final int tv_bottom        = 0x7f090e5a;
  public static final int tv_bound_select_area        = 0x7f090e5b;
  public static final int tv_bound_select_version_alias        = 0x7f090e5c;
  public static final int tv_brightness        = 0x7f090e5d;
  public static final int tv_button        = 0x7f090e5e;
  public static final int tv_buy        = 0x7f090e5f;
  public static final int tv_buy_rule        = 0x7f090e60;
  /**
   * Single-letter and short suffixes follow the same byte order: tv_c, then tv_camp_name, then
   * tv_cancel. tv_cc and tv_cc1 come after tv_category because 'c' sorts after 'a'.
   */
  public static final int tv_c        = 0x7f090e61;
  public static final int tv_camp_name        = 0x7f090e62;
  public static final int tv_cancel        = 0x7f090e63;
  public static final int tv_category        = 0x7f090e64;
  public static final int tv_cc        = 0x7f090e65;
  public static final int tv_cc1        = 0x7f090e66;
  public static final int tv_center_symbol_content        = 0x7f090e67;
  public static final int tv_center_symbol_title        = 0x7f090e68;
  public static final int tv_change        = 0x7f090e69;
  public static final int tv_change_password        = 0x7f090e6a;
  public static final int tv_charge_notice        = 0x7f090e6b;
  public static final int tv_chat_name        = 0x7f090e6c;
  public static final int tv_check        = 0x7f090e6d;
  public static final int tv_check_version_badge        = 0x7f090e6e;
  public static final int tv_choose        = 0x7f090e6f;
  public static final int tv_choose_subType        = 0x7f090e70;
  public static final int tv_chunk        = 0x7f090e71;
  public static final int tv_city        = 0x7f090e72;
  public static final int tv_class        = 0x7f090e73;
  public static final int tv_class_average_score        = 0x7f090e74;
  public static final int tv_class_best        = 0x7f090e75;
  public static final int tv_class_best_title        = 0x7f090e76;
  public static final int tv_class_code        = 0x7f090e77;
  public static final int tv_class_code_query        = 0x7f090e78;
  public static final int tv_class_code_result        = 0x7f090e79;
  public static final int tv_class_most_times        = 0x7f090e7a;
  public static final int tv_class_name        = 0x7f090e7b;
  public static final int tv_class_num        = 0x7f090e7c;
  public static final int tv_class_platform_times        = 0x7f090e7d;
  public static final int tv_class_practice_times        = 0x7f090e7e;
  public static final int tv_class_teacher_times        = 0x7f090e7f;
  public static final int tv_classroom_precision_name        = 0x7f090e80;
  public static final int tv_classroom_precision_num        = 0x7f090e81;
  public static final int tv_classroom_record_detail_name        = 0x7f090e82;
  public static final int tv_clean_cache        = 0x7f090e83;
  public static final int tv_clean_info        = 0x7f090e84;
  public static final int tv_close_time        = 0x7f090e85;
  public static final int tv_close_tips        = 0x7f090e86;
  public static final int tv_cloud_hw        = 0x7f090e87;
  public static final int tv_coarse_comments        = 0x7f090e88;
  public static final int tv_coarse_free_buy        = 0x7f090e89;
  public static final int tv_coarse_score        = 0x7f090e8a;
  public static final int tv_coarse_scores        = 0x7f090e8b;
  public static final int tv_code_cancel        = 0x7f090e8c;
  public static final int tv_code_confirm        = 0x7f090e8d;
  public static final int tv_commit        = 0x7f090e8e;
  /**
   * The numbered names tv_common_1 to tv_common_6 are consecutive, 0x7f090e8f to 0x7f090e94. Their
   * values can be worked out from one another only while nothing is inserted between them.
   */
  public static final int tv_common_1        = 0x7f090e8f;
  public static final int tv_common_2        = 0x7f090e90;
  public static final int tv_common_3        = 0x7f090e91;
  public static final int tv_common_4        = 0x7f090e92;
  public static final int tv_common_5        = 0x7f090e93;
  public static final int tv_common_6        = 0x7f090e94;
  public static final int tv_common_register        = 0x7f090e95;
  public static final int tv_competition_award_draw        = 0x7f090e96;
  public static final int tv_competition_award_record        = 0x7f090e97;
  public static final int tv_competition_award_title        = 0x7f090e98;
  public static final int tv_competition_detail_confirm        = 0x7f090e99;
  public static final int tv_competition_detail_title        = 0x7f090e9a;
  public static final int tv_competition_guide_content        = 0x7f090e9b;
  public static final int tv_competition_need_photo_confirm        = 0x7f090e9c;
  public static final int tv_competition_need_photo_title        = 0x7f090e9d;
  public static final int tv_competition_score_award        = 0x7f090e9e;
  public static final int tv_competition_score_confirm        = 0x7f090e9f;
  public static final int tv_competition_success_tip        = 0x7f090ea0;
  public static final int tv_competition_tip_time        = 0x7f090ea1;
  public static final int tv_complete_info_alias        = 0x7f090ea2;
  public static final int tv_complete_info_alias_confirm        = 0x7f090ea3;
  public static final int tv_complete_info_area        = 0x7f090ea4;
  public static final int tv_complete_info_book_grade        = 0x7f090ea5;
  public static final int tv_complete_info_change_confirm        = 0x7f090ea6;
  public static final int tv_complete_info_change_tip        = 0x7f090ea7;
  public static final int tv_complete_info_grade_class        = 0x7f090ea8;
  public static final int tv_complete_info_new_pwd2_tip        = 0x7f090ea9;
  public static final int tv_complete_info_new_pwd_tip        = 0x7f090eaa;
  public static final int tv_complete_info_school        = 0x7f090eab;
  public static final int tv_complete_time        = 0x7f090eac;
  public static final int tv_complex_sentence_num        = 0x7f090ead;
  public static final int tv_composition        = 0x7f090eae;
  public static final int tv_composition_ai        = 0x7f090eaf;
  public static final int tv_composition_batch        = 0x7f090eb0;
  public static final int tv_composition_experts        = 0x7f090eb1;
  public static final int tv_composition_ocr        = 0x7f090eb2;
  public static final int tv_composition_reupload        = 0x7f090eb3;
  public static final int tv_composition_review_img        = 0x7f090eb4;
  public static final int tv_composition_system        = 0x7f090eb5;
  public static final int tv_composition_tips        = 0x7f090eb6;
  public static final int tv_composition_title        = 0x7f090eb7;
  public static final int tv_composition_upload        = 0x7f090eb8;
  public static final int tv_composition_upload_tip        = 0x7f090eb9;
  public static final int tv_composition_words_count        = 0x7f090eba;
  public static final int tv_compound_complex_sentence_num        = 0x7f090ebb;
  public static final int tv_compound_sentence_num        = 0x7f090ebc;
  public static final int tv_confirm        = 0x7f090ebd;
  public static final int tv_confirm_password_error        = 0x7f090ebe;
  public static final int tv_conjunction_word_num        = 0x7f090ebf;
  public static final int tv_contact        = 0x7f090ec0;
  public static final int tv_content        = 0x7f090ec1;
  public static final int tv_contextText        = 0x7f090ec2;
  public static final int tv_count        = 0x7f090ec3;
  public static final int tv_course_ai        = 0x7f090ec4;
  public static final int tv_course_content        = 0x7f090ec5;
  public static final int tv_course_discount_rule_content1        = 0x7f090ec6;
  public static final int tv_course_discount_rule_content2        = 0x7f090ec7;
  public static final int tv_course_discount_rule_content3        = 0x7f090ec8;
  public static final int tv_course_discount_rule_content4        = 0x7f090ec9;
  public static final int tv_course_expert        = 0x7f090eca;
  public static final int tv_course_name        = 0x7f090ecb;
  public static final int tv_course_time        = 0x7f090ecc;
  public static final int tv_course_tip        = 0x7f090ecd;
  public static final int tv_course_type        = 0x7f090ece;
  public static final int tv_course_unused        = 0x7f090ecf;
  public static final int tv_course_used        = 0x7f090ed0;
  public static final int tv_ctk        = 0x7f090ed1;
  public static final int tv_current        = 0x7f090ed2;
  public static final int tv_date        = 0x7f090ed3;
  public static final int tv_date_title        = 0x7f090ed4;
  public static final int tv_delete        = 0x7f090ed5;
  public static final int tv_delivery_address_area        = 0x7f090ed6;
  public static final int tv_delivery_address_confirm        = 0x7f090ed7;
  public static final int tv_delivery_address_tip        = 0x7f090ed8;
  public static final int tv_des        = 0x7f090ed9;
  public static final int tv_detail        = 0x7f090eda;
  public static final int tv_detail_back        = 0x7f090edb;
  public static final int tv_detail_content        = 0x7f090edc;
  public static final int tv_detail_play        = 0x7f090edd;
  public static final int tv_detail_title        = 0x7f090ede;
  public static final int tv_dialog_cancel        = 0x7f090edf;
  public static final int tv_dialog_confirm        = 0x7f090ee0;
  public static final int tv_dialog_message        = 0x7f090ee1;
  public static final int tv_dialog_msg        = 0x7f090ee2;
  public static final int tv_dialog_purchase_info_content        = 0x7f090ee3;
  public static final int tv_dialog_title        = 0x7f090ee4;
  public static final int tv_diqu        = 0x7f090ee5;
  public static final int tv_display_score_tip        = 0x7f090ee6;
  public static final int tv_double_preview_or_play_title        = 0x7f090ee7;
  public static final int tv_double_teacher_class_title        = 0x7f090ee8;
  public static final int tv_download_info        = 0x7f090ee9;
  public static final int tv_duration        = 0x7f090eea;
  public static final int tv_dvd        = 0x7f090eeb;
  public static final int tv_edit        = 0x7f090eec;
  public static final int tv_edit_again        = 0x7f090eed;
  public static final int tv_education        = 0x7f090eee;
  public static final int tv_eight        = 0x7f090eef;
  public static final int tv_email        = 0x7f090ef0;
  public static final int tv_empty        = 0x7f090ef1;
  public static final int tv_empty_tip        = 0x7f090ef2;
  public static final int tv_end_time_famous        = 0x7f090ef3;
  public static final int tv_end_use        = 0x7f090ef4;
  public static final int tv_english        = 0x7f090ef5;
  public static final int tv_english_underline        = 0x7f090ef6;
  public static final int tv_enter        = 0x7f090ef7;
  public static final int tv_enter_to_test        = 0x7f090ef8;
  public static final int tv_error        = 0x7f090ef9;
  public static final int tv_error_num        = 0x7f090efa;
  public static final int tv_error_tip        = 0x7f090efb;
  public static final int tv_error_tip_content        = 0x7f090efc;
  public static final int tv_error_tip_login_dynamic        = 0x7f090efd;
  public static final int tv_error_tip_reset_pwd        = 0x7f090efe;
  public static final int tv_error_tip_try_again        = 0x7f090eff;
  public static final int tv_error_title        = 0x7f090f00;
  public static final int tv_essay        = 0x7f090f01;
  public static final int tv_ev_over        = 0x7f090f02;
  public static final int tv_ev_reset        = 0x7f090f03;
  public static final int tv_exam        = 0x7f090f04;
  /**
   * This is the highest value shown: 0x7f090f05. The lowest is test_card_gridview at 0x7f090d58.
   * The difference, 0xf05 − 0xd58 = 0x1ad = 429, plus one, gives the 430 declarations, which
   * confirms there are no gaps or repeats in the run.
   */
  public static final int tv_exam_avatar_badge        = 0x7f090f05;
}
