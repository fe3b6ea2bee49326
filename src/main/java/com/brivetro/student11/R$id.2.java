package com.brivetro.student11;

/**
 * Holds one int constant per view id used by this app's layouts and code. All fields are static
 * final with constant values, so Java copies each number into every class that reads it. Any class
 * using a field must be rebuilt when a value here changes, or it keeps the old number. The class
 * is only a holder of constants and is never instantiated. Being compile-time constants, the
 * fields can serve as case labels in a switch over View.getId().
 */
public final class R$id {
    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For 0x7f0904f6 that is package 0x7f, type 0x09 and entry 0x04f6
     * (1270). Every field here shares 0x7f09, so only the low 16 bits tell them apart. Each number
     * must match the resource table packaged with the app. A value that differs makes findViewById
     * return another view or null.
     */
    public static final int iv_classroom_record_detail_back = 0x7f0904f6;
    public static final int iv_clean = 0x7f0904f7;
    public static final int iv_close = 0x7f0904f8;
    public static final int iv_cloud = 0x7f0904f9;
    public static final int iv_cloud_hw = 0x7f0904fa;
    public static final int iv_code_refresh = 0x7f0904fb;
    public static final int iv_collect = 0x7f0904fc;
    public static final int iv_competition_award_close = 0x7f0904fd;
    public static final int iv_competition_detail_back = 0x7f0904fe;
    public static final int iv_competition_empty_img = 0x7f0904ff;
    public static final int iv_competition_guide_sure = 0x7f090500;
    public static final int iv_competition_tip_close = 0x7f090501;
    public static final int iv_competition_tip_image = 0x7f090502;
    public static final int iv_complete_info_new_pwd2_display = 0x7f090503;
    public static final int iv_complete_info_new_pwd_display = 0x7f090504;
    public static final int iv_composition = 0x7f090505;
    public static final int iv_composition_center_back = 0x7f090506;
    public static final int iv_compotition_tip_image = 0x7f090507;
    public static final int iv_course_discount_rule_back = 0x7f090508;
    public static final int iv_course_image = 0x7f090509;
    public static final int iv_courseware_item_icon = 0x7f09050a;
    public static final int iv_ctk = 0x7f09050b;
    public static final int iv_current_play = 0x7f09050c;
    public static final int iv_customer_service = 0x7f09050d;
    public static final int iv_delete = 0x7f09050e;
    public static final int iv_delete_hm = 0x7f09050f;
    public static final int iv_delivery_address_back = 0x7f090510;
    public static final int iv_detail_happy = 0x7f090511;
    public static final int iv_dialog_cancel = 0x7f090512;
    public static final int iv_dialog_certificate = 0x7f090513;
    public static final int iv_dialog_purchase_info_close = 0x7f090514;
    public static final int iv_division = 0x7f090515;
    public static final int iv_double_preview_or_play_back = 0x7f090516;
    public static final int iv_double_teacher_class_back = 0x7f090517;
    public static final int iv_draw_clear = 0x7f090518;
    public static final int iv_draw_selected = 0x7f090519;
    public static final int iv_dropdown = 0x7f09051a;
    public static final int iv_edit = 0x7f09051b;
    public static final int iv_edit_clean = 0x7f09051c;
    public static final int iv_edit_eye = 0x7f09051d;
    public static final int iv_education = 0x7f09051e;
    public static final int iv_eight = 0x7f09051f;
    public static final int iv_email = 0x7f090520;
    public static final int iv_empty = 0x7f090521;
    public static final int iv_error_tip_close = 0x7f090522;
    public static final int iv_exam_avatar = 0x7f090523;
    public static final int iv_exclusive_class_group_img = 0x7f090524;
    public static final int iv_exclusive_group_img = 0x7f090525;
    public static final int iv_exit = 0x7f090526;
    public static final int iv_expect_time = 0x7f090527;
    public static final int iv_express_guide = 0x7f090528;
    public static final int iv_extend = 0x7f090529;
    public static final int iv_famous = 0x7f09052a;
    public static final int iv_famous_teacher_back = 0x7f09052b;
    public static final int iv_famous_teacher_class_empty_img = 0x7f09052c;
    public static final int iv_famous_teacher_history_back = 0x7f09052d;
    public static final int iv_famous_teacher_subscribed_back = 0x7f09052e;
    public static final int iv_first_share_tip = 0x7f09052f;
    public static final int iv_five = 0x7f090530;
    public static final int iv_four = 0x7f090531;
    public static final int iv_frag_question_1 = 0x7f090532;
    public static final int iv_frag_question_2 = 0x7f090533;
    public static final int iv_frame_arrows = 0x7f090534;
    public static final int iv_frame_fountainPen = 0x7f090535;
    public static final int iv_frame_hollow_circle = 0x7f090536;
    public static final int iv_frame_hollow_rectangle = 0x7f090537;
    public static final int iv_frame_line = 0x7f090538;
    public static final int iv_frame_nitePen = 0x7f090539;
    public static final int iv_frame_solie_circle = 0x7f09053a;
    public static final int iv_frame_solie_rectangle = 0x7f09053b;
    public static final int iv_free_avatar = 0x7f09053c;
    public static final int iv_free_image = 0x7f09053d;
    public static final int iv_free_image_tip = 0x7f09053e;
    public static final int iv_grade = 0x7f09053f;
    public static final int iv_grammar = 0x7f090540;
    public static final int iv_grasp = 0x7f090541;
    public static final int iv_grasp_no = 0x7f090542;
    public static final int iv_grasp_topic_level_detail = 0x7f090543;
    public static final int iv_guide = 0x7f090544;
    public static final int iv_guide_upgrade_close = 0x7f090545;
    public static final int iv_hand = 0x7f090546;
    public static final int iv_hand_stage = 0x7f090547;
    public static final int iv_happy_back = 0x7f090548;
    public static final int iv_happy_hear_back = 0x7f090549;
    /**
     * iv_high, iv_high_1, iv_high_2 and iv_high_3 are adjacent here (0x...054a to 0x...054d) only
     * through sort order. The same warning as for the star ids applies to any offset arithmetic.
     */
    public static final int iv_high = 0x7f09054a;
    public static final int iv_high_1 = 0x7f09054b;
    public static final int iv_high_2 = 0x7f09054c;
    public static final int iv_high_3 = 0x7f09054d;
    public static final int iv_history_back = 0x7f09054e;
    public static final int iv_home = 0x7f09054f;
    public static final int iv_home_mp3 = 0x7f090550;
    public static final int iv_home_return = 0x7f090551;
    public static final int iv_homework = 0x7f090552;
    public static final int iv_homework_assignment = 0x7f090553;
    public static final int iv_identify_expert_icon = 0x7f090554;
    public static final int iv_image_back = 0x7f090555;
    public static final int iv_image_grade = 0x7f090556;
    public static final int iv_item_class_inside_apply_status = 0x7f090557;
    public static final int iv_item_class_outside_apply_status = 0x7f090558;
    public static final int iv_item_competition_award_image = 0x7f090559;
    public static final int iv_item_competition_end_image = 0x7f09055a;
    public static final int iv_item_competition_join_image = 0x7f09055b;
    public static final int iv_item_competition_loading_image = 0x7f09055c;
    public static final int iv_item_famous_course_image = 0x7f09055d;
    public static final int iv_item_famous_course_vip = 0x7f09055e;
    public static final int iv_item_famous_study_image = 0x7f09055f;
    public static final int iv_item_find_outside_select = 0x7f090560;
    public static final int iv_item_history_detail = 0x7f090561;
    public static final int iv_item_history_type = 0x7f090562;
    public static final int iv_item_intellect_image = 0x7f090563;
    public static final int iv_item_match_award_match_image = 0x7f090564;
    public static final int iv_item_meal_detail = 0x7f090565;
    public static final int iv_item_recording_contents_study_status = 0x7f090566;
    public static final int iv_item_share_info_image = 0x7f090567;
    public static final int iv_item_speak_sentence_play_origin = 0x7f090568;
    public static final int iv_item_subtype_select_mark = 0x7f090569;
    public static final int iv_item_subtype_special_mark = 0x7f09056a;
    public static final int iv_item_test_exam = 0x7f09056b;
    public static final int iv_item_test_expect = 0x7f09056c;
    public static final int iv_item_test_time_image = 0x7f09056d;
    public static final int iv_item_test_vip = 0x7f09056e;
    public static final int iv_item_version_selected = 0x7f09056f;
    public static final int iv_item_version_vip = 0x7f090570;
    public static final int iv_jieguo = 0x7f090571;
    public static final int iv_jtk = 0x7f090572;
    public static final int iv_kick = 0x7f090573;
    public static final int iv_knowledge = 0x7f090574;
    public static final int iv_knowledge_arrow = 0x7f090575;
    public static final int iv_knowledge_grasp_order = 0x7f090576;
    public static final int iv_knowledge_level_detail = 0x7f090577;
    public static final int iv_knowledge_micro = 0x7f090578;
    public static final int iv_knowledge_stars = 0x7f090579;
    public static final int iv_left = 0x7f09057a;
    public static final int iv_licence_back = 0x7f09057b;
    public static final int iv_live_apply_close = 0x7f09057c;
    public static final int iv_live_class_back = 0x7f09057d;
    public static final int iv_live_courseware_back = 0x7f09057e;
    public static final int iv_live_item_image = 0x7f09057f;
    public static final int iv_load = 0x7f090580;
    public static final int iv_logout_dialog = 0x7f090581;
    public static final int iv_meal_back = 0x7f090582;
    public static final int iv_meal_expert_icon = 0x7f090583;
    public static final int iv_meal_intellect_icon = 0x7f090584;
    public static final int iv_mediaplayer = 0x7f090585;
    public static final int iv_message_center_back = 0x7f090586;
    public static final int iv_message_center_left_icon = 0x7f090587;
    public static final int iv_message_detail_back = 0x7f090588;
    public static final int iv_message_item_delete = 0x7f090589;
    public static final int iv_message_item_image = 0x7f09058a;
    public static final int iv_message_list_back = 0x7f09058b;
    public static final int iv_message_small_icon = 0x7f09058c;
    public static final int iv_micro = 0x7f09058d;
    public static final int iv_micro_cancel = 0x7f09058e;
    public static final int iv_micro_extend = 0x7f09058f;
    public static final int iv_micro_play = 0x7f090590;
    public static final int iv_micro_vip = 0x7f090591;
    public static final int iv_middle = 0x7f090592;
    public static final int iv_model_guide = 0x7f090593;
    public static final int iv_mp3_close = 0x7f090594;
    public static final int iv_mp3_play = 0x7f090595;
    public static final int iv_msg_gift_flower = 0x7f090596;
    public static final int iv_msg_image = 0x7f090597;
    public static final int iv_my_avatar = 0x7f090598;
    public static final int iv_my_class_back = 0x7f090599;
    public static final int iv_my_classroom_back = 0x7f09059a;
    public static final int iv_my_classroom_empty_img = 0x7f09059b;
    public static final int iv_my_message = 0x7f09059c;
    public static final int iv_my_order_back = 0x7f09059d;
    public static final int iv_my_order_empty_img = 0x7f09059e;
    public static final int iv_my_pay = 0x7f09059f;
    public static final int iv_my_state = 0x7f0905a0;
    public static final int iv_name = 0x7f0905a1;
    public static final int iv_net_bad = 0x7f0905a2;
    public static final int iv_network = 0x7f0905a3;
    public static final int iv_new = 0x7f0905a4;
    public static final int iv_nine = 0x7f0905a5;
    public static final int iv_no = 0x7f0905a6;
    public static final int iv_notify_center_back = 0x7f0905a7;
    /**
     * Entry numbers rise in byte order of the field names, so uppercase letters come before
     * lowercase ones. That is why iv_notify_detail_Image (0x...05a8) comes right before
     * iv_notify_detail_back (0x...05a9): 'I' is 0x49 and 'b' is 0x62. Adding or renaming an id
     * shifts the numbers of every name sorted after it, so no code should store these values
     * outside the running build.
     */
    public static final int iv_notify_detail_Image = 0x7f0905a8;
    public static final int iv_notify_detail_back = 0x7f0905a9;
    public static final int iv_notify_icon = 0x7f0905aa;
    public static final int iv_notify_popup_detail_Image = 0x7f0905ab;
    public static final int iv_notify_popup_detail_back = 0x7f0905ac;
    public static final int iv_ok = 0x7f0905ad;
    /**
     * Number words get ids by spelling, not by value. iv_one is 0x7f0905ae and iv_two is
     * 0x7f090630, and iv_eight (0x...051f) comes before both. Code that needs them in counting
     * order must list the fields one by one, not sort or add to the ids.
     */
    public static final int iv_one = 0x7f0905ae;
    public static final int iv_open = 0x7f0905af;
    public static final int iv_order_detail_back = 0x7f0905b0;
    public static final int iv_order_payment_back = 0x7f0905b1;
    public static final int iv_outside_class = 0x7f0905b2;
    public static final int iv_overview = 0x7f0905b3;
    public static final int iv_paper_spread = 0x7f0905b4;
    public static final int iv_password = 0x7f0905b5;
    public static final int iv_password_display = 0x7f0905b6;
    public static final int iv_pen = 0x7f0905b7;
    public static final int iv_perfect_info_back = 0x7f0905b8;
    public static final int iv_person_back = 0x7f0905b9;
    public static final int iv_person_enter = 0x7f0905ba;
    public static final int iv_person_icon = 0x7f0905bb;
    public static final int iv_person_info_arrows = 0x7f0905bc;
    public static final int iv_person_info_change_avatar = 0x7f0905bd;
    public static final int iv_person_info_change_back = 0x7f0905be;
    public static final int iv_person_info_icon = 0x7f0905bf;
    public static final int iv_phone = 0x7f0905c0;
    public static final int iv_phonetic_back = 0x7f0905c1;
    public static final int iv_pic = 0x7f0905c2;
    public static final int iv_pic_bottom = 0x7f0905c3;
    public static final int iv_placeholder = 0x7f0905c4;
    public static final int iv_play = 0x7f0905c5;
    public static final int iv_play_1 = 0x7f0905c6;
    public static final int iv_play_language = 0x7f0905c7;
    public static final int iv_play_mode = 0x7f0905c8;
    public static final int iv_play_times = 0x7f0905c9;
    public static final int iv_play_waite = 0x7f0905ca;
    public static final int iv_point = 0x7f0905cb;
    public static final int iv_practice = 0x7f0905cc;
    public static final int iv_practice_time = 0x7f0905cd;
    public static final int iv_practice_times = 0x7f0905ce;
    public static final int iv_preview_file_back = 0x7f0905cf;
    public static final int iv_preview_file_image = 0x7f0905d0;
    public static final int iv_preview_file_player_back = 0x7f0905d1;
    public static final int iv_primary = 0x7f0905d2;
    public static final int iv_private_voice_state = 0x7f0905d3;
    public static final int iv_protect_eye_back = 0x7f0905d4;
    public static final int iv_publish = 0x7f0905d5;
    public static final int iv_qr_code = 0x7f0905d6;
    public static final int iv_qr_code_scan = 0x7f0905d7;
    public static final int iv_quanping = 0x7f0905d8;
    public static final int iv_question_bank = 0x7f0905d9;
    public static final int iv_read_result = 0x7f0905da;
    public static final int iv_record_payment_close = 0x7f0905db;
    public static final int iv_record_payment_deduct_congeal_look = 0x7f0905dc;
    public static final int iv_record_payment_one_close = 0x7f0905dd;
    public static final int iv_record_payment_one_deduct_congeal_look = 0x7f0905de;
    public static final int iv_recording_course_synopsis_back = 0x7f0905df;
    public static final int iv_recording_course_synopsis_desc = 0x7f0905e0;
    public static final int iv_recording_lecture_detail_image = 0x7f0905e1;
    public static final int iv_recording_lecture_item_image = 0x7f0905e2;
    public static final int iv_recording_lecture_item_teacher_image = 0x7f0905e3;
    public static final int iv_recording_lecture_item_vip = 0x7f0905e4;
    public static final int iv_recording_lecture_video_back = 0x7f0905e5;
    public static final int iv_recording_video_prompt_close = 0x7f0905e6;
    public static final int iv_recording_video_up_close = 0x7f0905e7;
    public static final int iv_reset_success_close = 0x7f0905e8;
    public static final int iv_resource_back = 0x7f0905e9;
    public static final int iv_ret_account_reset_new_pwd2_display = 0x7f0905ea;
    public static final int iv_ret_account_reset_new_pwd_display = 0x7f0905eb;
    public static final int iv_retract = 0x7f0905ec;
    public static final int iv_retrieve_account_back = 0x7f0905ed;
    public static final int iv_right = 0x7f0905ee;
    public static final int iv_rocket = 0x7f0905ef;
    public static final int iv_sample = 0x7f0905f0;
    public static final int iv_save = 0x7f0905f1;
    public static final int iv_scan = 0x7f0905f2;
    public static final int iv_scan_code = 0x7f0905f3;
    public static final int iv_school = 0x7f0905f4;
    public static final int iv_school_selected = 0x7f0905f5;
    public static final int iv_score = 0x7f0905f6;
    public static final int iv_search = 0x7f0905f7;
    public static final int iv_security_back = 0x7f0905f8;
    public static final int iv_see_more_back = 0x7f0905f9;
    public static final int iv_select = 0x7f0905fa;
    public static final int iv_select_area_cancel = 0x7f0905fb;
    public static final int iv_select_class_cancel = 0x7f0905fc;
    public static final int iv_select_school_cancel = 0x7f0905fd;
    public static final int iv_select_teacher_cancel = 0x7f0905fe;
    public static final int iv_select_version_cancel = 0x7f0905ff;
    public static final int iv_select_version_vip_mark = 0x7f090600;
    public static final int iv_selected = 0x7f090601;
    public static final int iv_self_composition = 0x7f090602;
    public static final int iv_setting = 0x7f090603;
    public static final int iv_seven = 0x7f090604;
    public static final int iv_share_code_content = 0x7f090605;
    public static final int iv_share_code_delete = 0x7f090606;
    public static final int iv_six = 0x7f090607;
    public static final int iv_six2 = 0x7f090608;
    public static final int iv_smart_code_back = 0x7f090609;
    public static final int iv_smart_code_image = 0x7f09060a;
    public static final int iv_smart_code_side = 0x7f09060b;
    public static final int iv_sn_info_display = 0x7f09060c;
    public static final int iv_speak = 0x7f09060d;
    public static final int iv_speak_imitate_item = 0x7f09060e;
    public static final int iv_speak_imitate_item_start = 0x7f09060f;
    /**
     * iv_star1 to iv_star5 happen to be consecutive (0x...0610 to 0x...0614), but only because no
     * other name sorts between them. Code should reference each field rather than computing
     * iv_star1 + n, since a new id such as iv_star10 would fall inside the run.
     */
    public static final int iv_star1 = 0x7f090610;
    public static final int iv_star2 = 0x7f090611;
    public static final int iv_star3 = 0x7f090612;
    public static final int iv_star4 = 0x7f090613;
    public static final int iv_star5 = 0x7f090614;
    public static final int iv_stars = 0x7f090615;
    public static final int iv_start = 0x7f090616;
    public static final int iv_state = 0x7f090617;
    public static final int iv_stem = 0x7f090618;
    public static final int iv_stu_mp3 = 0x7f090619;
    public static final int iv_study = 0x7f09061a;
    public static final int iv_study_avatar = 0x7f09061b;
    public static final int iv_study_select = 0x7f09061c;
    public static final int iv_synchronize = 0x7f09061d;
    public static final int iv_teach_target_back = 0x7f09061e;
    public static final int iv_teaching = 0x7f09061f;
    public static final int iv_test_item = 0x7f090620;
    public static final int iv_test_num = 0x7f090621;
    public static final int iv_text = 0x7f090622;
    public static final int iv_three = 0x7f090623;
    public static final int iv_thumbImage = 0x7f090624;
    public static final int iv_time = 0x7f090625;
    public static final int iv_time_practice = 0x7f090626;
    public static final int iv_timer_close = 0x7f090627;
    public static final int iv_tip_close = 0x7f090628;
    public static final int iv_tips = 0x7f090629;
    public static final int iv_title = 0x7f09062a;
    public static final int iv_toleft = 0x7f09062b;
    public static final int iv_topic_grasp_order = 0x7f09062c;
    public static final int iv_toright = 0x7f09062d;
    public static final int iv_total = 0x7f09062e;
    public static final int iv_translater = 0x7f09062f;
    public static final int iv_two = 0x7f090630;
    public static final int iv_type = 0x7f090631;
    public static final int iv_unit = 0x7f090632;
    public static final int iv_up_or_down = 0x7f090633;
    public static final int iv_username = 0x7f090634;
    public static final int iv_username_arrow = 0x7f090635;
    public static final int iv_verification = 0x7f090636;
    public static final int iv_version_img = 0x7f090637;
    public static final int iv_version_select = 0x7f090638;
    public static final int iv_video = 0x7f090639;
    public static final int iv_video_group_status = 0x7f09063a;
    public static final int iv_video_status = 0x7f09063b;
    public static final int iv_vip = 0x7f09063c;
    public static final int iv_wb_close = 0x7f09063d;
    public static final int iv_wb_max = 0x7f09063e;
    public static final int iv_wb_min = 0x7f09063f;
    public static final int iv_wechat_link = 0x7f090640;
    public static final int iv_wechat_unbind = 0x7f090641;
    public static final int iv_weike_close = 0x7f090642;
    public static final int iv_word = 0x7f090643;
    public static final int iv_words_guide = 0x7f090644;
    public static final int iv_work_cloud = 0x7f090645;
    public static final int iv_work_exam = 0x7f090646;
    public static final int iv_write = 0x7f090647;
    public static final int iv_written = 0x7f090648;
    public static final int iv_written_imitate_item = 0x7f090649;
    public static final int iv_written_imitate_item_start = 0x7f09064a;
    public static final int iv_wx = 0x7f09064b;
    /**
     * The numbering runs across prefixes without a gap. jump_ad (0x...064c) is exactly one past
     * iv_wx (0x...064b), so the id prefix carries no meaning for the number.
     */
    public static final int jump_ad = 0x7f09064c;
    public static final int jz_fullscreen_id = 0x7f09064d;
    public static final int jz_kw_content = 0x7f09064e;
    public static final int jz_kw_levelstr = 0x7f09064f;
    public static final int jz_kw_levelsum = 0x7f090650;
    public static final int jz_tiny_id = 0x7f090651;
    public static final int keyboard_view = 0x7f090652;
    public static final int keyboard_view_rl = 0x7f090653;
    public static final int labeled = 0x7f090654;
    public static final int largeLabel = 0x7f090655;
    public static final int last_days = 0x7f090656;
    public static final int last_hours = 0x7f090657;
    public static final int last_minutes = 0x7f090658;
    public static final int last_seconds = 0x7f090659;
    public static final int latest_version = 0x7f09065a;
    public static final int latest_version_name = 0x7f09065b;
    public static final int launch_product_query = 0x7f09065c;
    public static final int layout_bottom = 0x7f09065d;
    public static final int layout_connected = 0x7f09065e;
    public static final int layout_container = 0x7f09065f;
    public static final int layout_idle = 0x7f090660;
    public static final int layout_result = 0x7f090661;
    public static final int layout_top = 0x7f090662;
    public static final int lc_order_payment_discount = 0x7f090663;
    public static final int lc_order_payment_meal_info = 0x7f090664;
    public static final int left = 0x7f090665;
    public static final int left_btn = 0x7f090666;
    public static final int licence_progressbar = 0x7f090667;
    public static final int line = 0x7f090668;
    public static final int line1 = 0x7f090669;
    public static final int line3 = 0x7f09066a;
    public static final int linear_buttons = 0x7f09066b;
    public static final int linear_icons = 0x7f09066c;
    public static final int linechart = 0x7f09066d;
    /**
     * Inside the list names, 'M' (0x4d) and 'V' (0x56) sort before '_' (0x5f). That gives listMode
     * 0x...066f, then listView 0x...0670, and only then list_device 0x...0671.
     */
    public static final int list = 0x7f09066e;
    public static final int listMode = 0x7f09066f;
    public static final int listView = 0x7f090670;
    public static final int list_device = 0x7f090671;
    public static final int list_device_my_pen = 0x7f090672;
    public static final int list_item = 0x7f090673;
    public static final int list_recite_prare_tv1 = 0x7f090674;
    public static final int list_recite_prare_tv2 = 0x7f090675;
    public static final int list_recite_prare_tv3 = 0x7f090676;
    public static final int list_word_homework_record_img = 0x7f090677;
    public static final int list_word_homework_record_lin = 0x7f090678;
    public static final int list_word_homework_record_tv1 = 0x7f090679;
    public static final int list_word_homework_record_tv2 = 0x7f09067a;
    public static final int list_word_homework_record_tv3 = 0x7f09067b;
    /**
     * listen_answer follows all list_ names because '_' (0x5f) sorts before 'e' (0x65). listview
     * (0x...0682) comes after listen_up (0x...0680) because 'v' sorts after 'e'.
     */
    public static final int listen_answer = 0x7f09067c;
    public static final int listen_next = 0x7f09067d;
    public static final int listen_play = 0x7f09067e;
    public static final int listen_rl = 0x7f09067f;
    public static final int listen_up = 0x7f090680;
    public static final int listen_webview = 0x7f090681;
    /**
     * listview and listView (0x...0670) are separate ids that differ only in letter case. A layout
     * must use the exact spelling its code looks up, or findViewById with the other constant finds
     * nothing.
     */
    public static final int listview = 0x7f090682;
    public static final int listview_error = 0x7f090683;
    public static final int live = 0x7f090684;
    public static final int live_class_item = 0x7f090685;
    public static final int live_movie_control = 0x7f090686;
    public static final int live_movie_mp4 = 0x7f090687;
    public static final int live_video_control = 0x7f090688;
    public static final int live_video_img = 0x7f090689;
    public static final int live_video_mp4 = 0x7f09068a;
    public static final int live_video_paint = 0x7f09068b;
    public static final int live_warm_video_control = 0x7f09068c;
    public static final int live_warm_video_mp4 = 0x7f09068d;
    /**
     * The ll names show the full byte order. Digits come first (ll1 to ll4, 0x...068f to
     * 0x...0692). Uppercase follows (llDialog 0x...0693 up to llTip 0x...0696), then underscore
     * names (ll_1 0x...0697). Within the underscore group, digits, uppercase and lowercase again
     * sort in that order.
     */
    public static final int ll = 0x7f09068e;
    public static final int ll1 = 0x7f09068f;
    public static final int ll2 = 0x7f090690;
    public static final int ll3 = 0x7f090691;
    public static final int ll4 = 0x7f090692;
    public static final int llDialog = 0x7f090693;
    public static final int llDialogBottom = 0x7f090694;
    public static final int llShowWindow = 0x7f090695;
    public static final int llTip = 0x7f090696;
    /**
     * ll_1 sorts before ll_AIAnalytics and ll_Doc_area, and those before ll_about, because '1' <
     * 'A' < 'D' < 'a'.
     */
    public static final int ll_1 = 0x7f090697;
    public static final int ll_AIAnalytics = 0x7f090698;
    public static final int ll_Doc_area = 0x7f090699;
    public static final int ll_about = 0x7f09069a;
    public static final int ll_about_info = 0x7f09069b;
    public static final int ll_account_security = 0x7f09069c;
    public static final int ll_agreement = 0x7f09069d;
    public static final int ll_ai_eighth = 0x7f09069e;
    public static final int ll_ai_fifth = 0x7f09069f;
    public static final int ll_ai_first = 0x7f0906a0;
    public static final int ll_ai_fourth = 0x7f0906a1;
    /**
     * This is the last entry shown, 0x06a2 (1698). Counting from iv_classroom_record_detail_back
     * at 0x04f6 (1270), the class holds 1698 - 1270 + 1 = 429 ids with no gaps and no repeated
     * value. A repeated value would let two names resolve to the same view.
     */
    public static final int ll_ai_ninth = 0x7f0906a2;
}
