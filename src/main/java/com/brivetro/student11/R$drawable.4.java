package com.brivetro.student11;

/**
 * Each constant is a drawable resource ID laid out as 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x08, then a 16-bit entry index. Every field here shares the 0x7f08 prefix, so only the low 16
 * bits tell two drawables apart. Because the package byte is 0x7f, below 0x80, every value is a
 * positive int. That keeps each one clear of 0, which Android treats as "no resource".
 */
public final class R$drawable {
    /**
     * Worked example: 0x7f080825 splits into package 0x7f, type 0x08 and entry 0x0825, which is
     * 2085 in decimal. From here each following field is exactly one higher, with no gaps.
     */
    public static final int shape_bg_teacher_message = 0x7f080825;
    public static final int shape_black_corners10 = 0x7f080826;
    public static final int shape_black_radius2 = 0x7f080827;
    public static final int shape_black_radius4 = 0x7f080828;
    public static final int shape_blue_bottom_radius2 = 0x7f080829;
    public static final int shape_blue_radius1 = 0x7f08082a;
    public static final int shape_blue_radius5 = 0x7f08082b;
    /**
     * Fields are numbered in byte-wise name order, and this one shows the rule. "shape_botto_"
     * sorts before "shape_bottom" because '_' (0x5F) is lower than 'm' (0x6D). The name must stay
     * exactly as written: renaming it would move its place in the order and renumber the fields
     * that follow.
     */
    public static final int shape_botto_bg_blue = 0x7f08082c;
    public static final int shape_bottom_bg = 0x7f08082d;
    public static final int shape_bottom_bg_white = 0x7f08082e;
    /**
     * This _clickable field and the _unclickable one below differ by exactly 1 only because no
     * other name sorts between them. Adding a drawable whose name falls in that gap would break
     * that. Pick each state with its own constant, never with "clickable + 1". The same holds for
     * every _selected/_unselected, _checked/_unchecked and _focus/_nofocus pair in this class.
     */
    public static final int shape_bound_phone_submit_btn_clickable = 0x7f08082f;
    public static final int shape_bound_phone_submit_btn_unclickable = 0x7f080830;
    public static final int shape_bound_sn_send_btn_bg = 0x7f080831;
    public static final int shape_bound_sn_send_sn_btn_bg_selected = 0x7f080832;
    public static final int shape_bound_sn_send_sn_btn_bg_unselected = 0x7f080833;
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
    /**
     * A name that is a prefix of another sorts first. That is why shape_button_version gets
     * 0x7f08083e and shape_button_version2 gets the next value, 0x7f08083f.
     */
    public static final int shape_button_version = 0x7f08083e;
    public static final int shape_button_version2 = 0x7f08083f;
    public static final int shape_cancel = 0x7f080840;
    public static final int shape_change_info_select_bg = 0x7f080841;
    public static final int shape_change_password_clickable = 0x7f080842;
    public static final int shape_change_password_unclickable = 0x7f080843;
    /**
     * shape_changepassword comes after both shape_change_password_* fields: at the eighth
     * character, '_' (0x5F) sorts before 'p' (0x70). Names that look alike can therefore sit far
     * apart in the numbering.
     */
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
     * Here shape_grade_and_unit_* sorts before shape_grade_selected_bg and shape_grade_unit_*,
     * since 'a' comes before 's' and 'u'. Nearby numbers say nothing about whether two drawables
     * belong to the same screen.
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
     * The entry index rolls over from 0x08ff to 0x0900 (decimal 2304) at this field. It is an
     * ordinary 16-bit count, so reading the hex by its upper byte would mislead.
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
    /**
     * Two sets of IDs cannot be merged or compared by arithmetic. Inserting one drawable name
     * anywhere above this line raises every later value by 1.
     */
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
     * Last value: entry 0x098f is 2447. Counting from 2085 gives 2447 - 2085 + 1 = 363 consecutive
     * IDs, one per field in this class. An ID outside 0x7f080825..0x7f08098f does not name any
     * field declared here.
     */
    public static final int shape_verification_code_btn_unclickable = 0x7f08098f;
}
