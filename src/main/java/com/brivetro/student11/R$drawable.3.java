package com.brivetro.student11;

/**
 * Holds drawable resource ids as compile-time int constants, one per drawable, with no state or
 * behaviour. Java inlines static final int constants into every class that reads them, so a class
 * compiled against one copy of this table keeps those numbers even if this file later changes.
 * Code that resolves a drawable should therefore be rebuilt together with this table.
 */
public final class R$drawable {
    /**
     * Every value here shares the prefix 0x7f08 and differs only in the low 16 bits. The low bits
     * rise by exactly one per line in name order, starting at 0x033e (830) and ending at 0x04e4
     * (1252) for the last entry. Because an id comes from a name's position, adding a drawable
     * whose name sorts before another one moves that later id up by one.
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
     * The eight numbered images run 0x7f080394 to 0x7f08039b with no gap. Even so, code that
     * reaches image N by adding an offset to image1 depends on no other name ever sorting between
     * them. Naming each constant keeps that code correct.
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
    /**
     * The names sort as plain text, so image_ai1_2 sits between image_ai1 and image_ai2. That is
     * why image_ai2 is 0x7f08039e and not the 0x7f08039d that counting 1, 2, 3 would suggest.
     */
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
    public static final int img_1=0x7f0803ad;
    public static final int img_2=0x7f0803ae;
    public static final int img_3=0x7f0803af;
    /**
     * img_1 to img_5 are five consecutive ids, 0x7f0803ad to 0x7f0803b1. An array built from these
     * names will hold them in that order.
     */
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
     * The intellect_batch frames run 0x7f0803b9 to 0x7f0803be. intellect_batch_icon comes right
     * after intellect_batch_6 because "i" sorts after any digit, so it is not part of the numbered
     * run.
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
     * The eye ids follow text order, not number length: 1, 2, 22, 222, 3, 33, 333 and so on. For
     * example, iv_eye_3 is 0x7f080409, not the id right after iv_eye_2 (0x7f080406). A table keyed
     * by these names has to list each one; an id cannot be found by counting.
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
    /**
     * iv_eye_selected follows iv_eye_666 because "s" sorts after every digit, so it closes the eye
     * group at 0x7f080415.
     */
    public static final int iv_eye_selected=0x7f080415;
    public static final int iv_fragment_study_grasp_1_src=0x7f080416;
    public static final int iv_fragment_study_grasp_1_src_solid=0x7f080417;
    public static final int iv_fragment_study_grasp_style=0x7f080418;
    public static final int iv_grasp_level_down=0x7f080419;
    public static final int iv_grasp_level_up=0x7f08041a;
    public static final int iv_guide_checked=0x7f08041b;
    public static final int iv_guide_five=0x7f08041c;
    public static final int iv_guide_five1=0x7f08041d;
    public static final int iv_guide_five2=0x7f08041e;
    public static final int iv_guide_four=0x7f08041f;
    public static final int iv_guide_four1=0x7f080420;
    /**
     * iv_guide_four1_new falls between iv_guide_four1 and iv_guide_four2, so iv_guide_four2 is two
     * ids past four1 instead of one. The other guide groups (one, two, three, five) have no such
     * extra entry and stay one apart.
     */
    public static final int iv_guide_four1_new=0x7f080421;
    public static final int iv_guide_four2=0x7f080422;
    public static final int iv_guide_normal=0x7f080423;
    public static final int iv_guide_one=0x7f080424;
    public static final int iv_guide_one1=0x7f080425;
    public static final int iv_guide_one2=0x7f080426;
    public static final int iv_guide_six=0x7f080427;
    /**
     * iv_guide_six has no numbered variants here, unlike one through five, so code that looks up
     * six1 or six2 by name finds no constant.
     */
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
     * The three playing frames are consecutive, 0x7f08043a to 0x7f08043c. Their doubled digits
     * (11, 22, 33) still sort in numeric order because each has the same length.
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
    public static final int jinxi_icon=0x7f08046c;
    public static final int jtk_icon=0x7f08046d;
    public static final int jtx_my=0x7f08046e;
    public static final int jubao_icon=0x7f08046f;
    public static final int jump_micro_center=0x7f080470;
    public static final int jz_add_volume=0x7f080471;
    public static final int jz_back_normal=0x7f080472;
    public static final int jz_back_pressed=0x7f080473;
    public static final int jz_back_tiny_normal=0x7f080474;
    public static final int jz_back_tiny_pressed=0x7f080475;
    public static final int jz_backward_icon=0x7f080476;
    /**
     * The battery levels also sort as text, so 100 comes straight after 10, giving 10, 100, 30,
     * 50, 70, 90. Mapping a charge percentage to an icon needs an explicit lookup per level:
     * stepping through these ids in order would show the full icon second.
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
    /**
     * Each normal/pressed pair (pause, play, restart, seek_poster, seek_thumb, share, back) sits
     * on adjacent ids because "normal" sorts before "pressed". The pairing comes from naming only,
     * so nothing here enforces it.
     */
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
    public static final int kcd_icon=0x7f0804a2;
    public static final int kefu_close_server_img=0x7f0804a3;
    public static final int kefu_server_right_img=0x7f0804a4;
    public static final int kefu_server_weixin_img=0x7f0804a5;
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
     * The constant named list is a drawable id like the others. It can be passed anywhere a
     * drawable resource id is expected.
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
     * login_background is the highest id in this class, 0x7f0804e4. Any drawable whose name sorts
     * after it would take the next value, 0x7f0804e5.
     */
    public static final int login_background=0x7f0804e4;
}
