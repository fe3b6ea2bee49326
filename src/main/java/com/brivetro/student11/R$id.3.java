package com.brivetro.student11;

// Generated resource identifier constants for view ids.
public final class R$id {
    /**
     * The values run in an unbroken sequence, one apart, in the same order as the names sorted by
     * character code. Uppercase letters sort before the underscore, and the underscore sorts
     * before lowercase letters. Adding or removing one name therefore shifts the value of every
     * later name by one. Code that stores a raw number instead of the named field will point at a
     * different view after such a change.
     */
    public static final int rl_message_list_no_data=0x7f090ba2;
    public static final int rl_message_null=0x7f090ba3;
    public static final int rl_micro=0x7f090ba4;
    public static final int rl_micro_center=0x7f090ba5;
    public static final int rl_micro_center_symbol=0x7f090ba6;
    public static final int rl_micro_content=0x7f090ba7;
    public static final int rl_micro_home=0x7f090ba8;
    public static final int rl_micro_title=0x7f090ba9;
    public static final int rl_middle=0x7f090baa;
    public static final int rl_model_guide=0x7f090bab;
    public static final int rl_model_guide_2=0x7f090bac;
    public static final int rl_more=0x7f090bad;
    public static final int rl_more_micro=0x7f090bae;
    public static final int rl_more_zw=0x7f090baf;
    public static final int rl_ms=0x7f090bb0;
    public static final int rl_my_best=0x7f090bb1;
    public static final int rl_my_class_detail=0x7f090bb2;
    public static final int rl_my_class_head=0x7f090bb3;
    public static final int rl_my_classroom_empty=0x7f090bb4;
    public static final int rl_my_menu=0x7f090bb5;
    public static final int rl_my_order_no_data=0x7f090bb6;
    public static final int rl_my_work=0x7f090bb7;
    public static final int rl_my_work_details=0x7f090bb8;
    public static final int rl_nine=0x7f090bb9;
    public static final int rl_notify_empty_img=0x7f090bba;
    public static final int rl_notify_no_data=0x7f090bbb;
    public static final int rl_null=0x7f090bbc;
    public static final int rl_num=0x7f090bbd;
    public static final int rl_one=0x7f090bbe;
    public static final int rl_one_study=0x7f090bbf;
    public static final int rl_one_zw=0x7f090bc0;
    public static final int rl_open=0x7f090bc1;
    public static final int rl_open_pop=0x7f090bc2;
    public static final int rl_order_detail_head=0x7f090bc3;
    public static final int rl_order_payment_deduct_discount=0x7f090bc4;
    public static final int rl_order_payment_group_discount=0x7f090bc5;
    public static final int rl_order_payment_head=0x7f090bc6;
    public static final int rl_order_payment_tip=0x7f090bc7;
    public static final int rl_order_payment_vip_discount=0x7f090bc8;
    public static final int rl_outside=0x7f090bc9;
    public static final int rl_page=0x7f090bca;
    public static final int rl_paper_title=0x7f090bcb;
    public static final int rl_parent=0x7f090bcc;
    public static final int rl_pause=0x7f090bcd;
    public static final int rl_pay=0x7f090bce;
    public static final int rl_pay_all_course=0x7f090bcf;
    public static final int rl_pay_one_course=0x7f090bd0;
    public static final int rl_pd=0x7f090bd1;
    public static final int rl_perfect_info_bound_mobile=0x7f090bd2;
    public static final int rl_perfect_info_change_pwd=0x7f090bd3;
    public static final int rl_perfect_info_head=0x7f090bd4;
    public static final int rl_person_info=0x7f090bd5;
    public static final int rl_person_info_icon=0x7f090bd6;
    public static final int rl_phone=0x7f090bd7;
    public static final int rl_piechart=0x7f090bd8;
    public static final int rl_point=0x7f090bd9;
    public static final int rl_point_title=0x7f090bda;
    public static final int rl_pop=0x7f090bdb;
    public static final int rl_practice=0x7f090bdc;
    public static final int rl_practice_answer=0x7f090bdd;
    public static final int rl_practice_bottom=0x7f090bde;
    public static final int rl_practice_enter=0x7f090bdf;
    public static final int rl_practice_item=0x7f090be0;
    public static final int rl_practice_knowledge=0x7f090be1;
    public static final int rl_practice_look=0x7f090be2;
    public static final int rl_practice_record=0x7f090be3;
    public static final int rl_preview_file=0x7f090be4;
    public static final int rl_preview_file_head=0x7f090be5;
    public static final int rl_preview_file_player=0x7f090be6;
    public static final int rl_preview_file_player_back=0x7f090be7;
    public static final int rl_primary=0x7f090be8;
    public static final int rl_pwd=0x7f090be9;
    public static final int rl_qr_code=0x7f090bea;
    public static final int rl_qr_code_scan=0x7f090beb;
    public static final int rl_qr_quit=0x7f090bec;
    public static final int rl_query_detail=0x7f090bed;
    public static final int rl_question_bank=0x7f090bee;
    public static final int rl_question_bank_fine=0x7f090bef;
    public static final int rl_question_bank_personal=0x7f090bf0;
    public static final int rl_question_bank_wrong=0x7f090bf1;
    public static final int rl_read_over=0x7f090bf2;
    public static final int rl_recite_classic_start=0x7f090bf3;
    public static final int rl_recite_classic_title=0x7f090bf4;
    public static final int rl_record=0x7f090bf5;
    public static final int rl_record_payment_amount=0x7f090bf6;
    public static final int rl_record_payment_check=0x7f090bf7;
    public static final int rl_record_payment_deduct_congeal=0x7f090bf8;
    public static final int rl_record_payment_head=0x7f090bf9;
    public static final int rl_record_payment_meal_name=0x7f090bfa;
    public static final int rl_record_payment_name=0x7f090bfb;
    public static final int rl_record_payment_one_amount=0x7f090bfc;
    public static final int rl_record_payment_one_check=0x7f090bfd;
    public static final int rl_record_payment_one_deduct_congeal=0x7f090bfe;
    public static final int rl_record_payment_one_head=0x7f090bff;
    /**
     * The step from 0x7f090bff above to 0x7f090c00 here is an ordinary increment carrying into the
     * next hex digit. It does not start a new group, and the sequence continues by one as before.
     */
    public static final int rl_record_payment_one_meal_name=0x7f090c00;
    public static final int rl_record_payment_one_name=0x7f090c01;
    public static final int rl_record_payment_one_rule=0x7f090c02;
    public static final int rl_record_payment_one_rule_info=0x7f090c03;
    public static final int rl_record_payment_one_select_meal=0x7f090c04;
    public static final int rl_record_payment_rule=0x7f090c05;
    public static final int rl_record_payment_rule_info=0x7f090c06;
    public static final int rl_record_payment_select_meal=0x7f090c07;
    public static final int rl_record_title=0x7f090c08;
    public static final int rl_recording_course_synopsis=0x7f090c09;
    public static final int rl_recording_lecture_detail_desc=0x7f090c0a;
    public static final int rl_recording_lecture_detail_down=0x7f090c0b;
    public static final int rl_recording_lecture_item_image=0x7f090c0c;
    public static final int rl_recording_lecture_item_info=0x7f090c0d;
    public static final int rl_recording_lecture_item_undercarriage=0x7f090c0e;
    public static final int rl_recording_lecture_video_head=0x7f090c0f;
    public static final int rl_recording_subscribe_one=0x7f090c10;
    public static final int rl_report_1=0x7f090c11;
    public static final int rl_resource_title=0x7f090c12;
    public static final int rl_result=0x7f090c13;
    public static final int rl_same=0x7f090c14;
    public static final int rl_saoma=0x7f090c15;
    public static final int rl_save=0x7f090c16;
    public static final int rl_school=0x7f090c17;
    public static final int rl_score=0x7f090c18;
    public static final int rl_self_composition=0x7f090c19;
    public static final int rl_sentence_analysis_title=0x7f090c1a;
    public static final int rl_setting=0x7f090c1b;
    public static final int rl_seven=0x7f090c1c;
    public static final int rl_six=0x7f090c1d;
    public static final int rl_six2=0x7f090c1e;
    public static final int rl_sj=0x7f090c1f;
    public static final int rl_smart_code=0x7f090c20;
    public static final int rl_smart_code_header=0x7f090c21;
    public static final int rl_speak=0x7f090c22;
    public static final int rl_speech=0x7f090c23;
    public static final int rl_stage_report=0x7f090c24;
    public static final int rl_star=0x7f090c25;
    public static final int rl_start=0x7f090c26;
    public static final int rl_start_practice=0x7f090c27;
    public static final int rl_state=0x7f090c28;
    public static final int rl_stem_bottom=0x7f090c29;
    public static final int rl_stem_top=0x7f090c2a;
    public static final int rl_student=0x7f090c2b;
    public static final int rl_study_synopsis_head=0x7f090c2c;
    public static final int rl_system_review=0x7f090c2d;
    public static final int rl_teach=0x7f090c2e;
    public static final int rl_teach_title=0x7f090c2f;
    public static final int rl_teacher_info=0x7f090c30;
    public static final int rl_test=0x7f090c31;
    public static final int rl_test_child_item=0x7f090c32;
    public static final int rl_text=0x7f090c33;
    public static final int rl_three=0x7f090c34;
    public static final int rl_time=0x7f090c35;
    public static final int rl_time_dao=0x7f090c36;
    public static final int rl_tip=0x7f090c37;
    public static final int rl_title=0x7f090c38;
    public static final int rl_title_deep_study=0x7f090c39;
    public static final int rl_tj=0x7f090c3a;
    public static final int rl_tk_dy=0x7f090c3b;
    public static final int rl_tk_nj=0x7f090c3c;
    public static final int rl_to_study=0x7f090c3d;
    public static final int rl_top=0x7f090c3e;
    public static final int rl_top_title=0x7f090c3f;
    public static final int rl_topic_grasp_head=0x7f090c40;
    public static final int rl_topic_grasp_title=0x7f090c41;
    public static final int rl_total=0x7f090c42;
    public static final int rl_two=0x7f090c43;
    public static final int rl_unit=0x7f090c44;
    public static final int rl_username=0x7f090c45;
    public static final int rl_version_select=0x7f090c46;
    public static final int rl_vip=0x7f090c47;
    public static final int rl_wait=0x7f090c48;
    public static final int rl_weike=0x7f090c49;
    public static final int rl_weike_name=0x7f090c4a;
    public static final int rl_wk=0x7f090c4b;
    public static final int rl_word=0x7f090c4c;
    public static final int rl_word_analysis_title=0x7f090c4d;
    public static final int rl_work=0x7f090c4e;
    public static final int rl_work_2=0x7f090c4f;
    public static final int rl_work_item=0x7f090c50;
    public static final int rl_written=0x7f090c51;
    public static final int rl_year_month=0x7f090c52;
    public static final int rl_zdqh=0x7f090c53;
    public static final int rl_zhibi=0x7f090c54;
    public static final int rl_zjpg=0x7f090c55;
    public static final int rl_zw_study=0x7f090c56;
    public static final int rl_zwdf=0x7f090c57;
    /**
     * The name prefix changes here from rl_ to other names, but the numbering goes straight on. A
     * prefix marks no range of values, so code must not test a value against bounds to guess what
     * kind of view it names.
     */
    public static final int room_id=0x7f090c58;
    public static final int root_layout=0x7f090c59;
    public static final int root_view=0x7f090c5a;
    public static final int rotate=0x7f090c5b;
    public static final int rounded=0x7f090c5c;
    public static final int row_index_key=0x7f090c5d;
    public static final int rp_recording_lecture_detail_video=0x7f090c5e;
    /**
     * This is a camelCase name sitting among snake_case names. The ordering still follows
     * character codes, so it comes after rp_ and before rv_ as "u" sorts between "p" and "v".
     */
    public static final int runningTransitions=0x7f090c5f;
    public static final int rv_alert=0x7f090c60;
    public static final int rv_chart_analysis=0x7f090c61;
    public static final int rv_check=0x7f090c62;
    public static final int rv_class_record=0x7f090c63;
    public static final int rv_competition_award_list=0x7f090c64;
    public static final int rv_competition_center_list=0x7f090c65;
    public static final int rv_composition_skill=0x7f090c66;
    public static final int rv_detail=0x7f090c67;
    public static final int rv_double_teacher_class_list=0x7f090c68;
    public static final int rv_double_teacher_class_tab=0x7f090c69;
    public static final int rv_equity_center=0x7f090c6a;
    public static final int rv_essay=0x7f090c6b;
    public static final int rv_exam=0x7f090c6c;
    public static final int rv_famous_teacher_class_list=0x7f090c6d;
    public static final int rv_famous_teacher_subscribed_list=0x7f090c6e;
    public static final int rv_find=0x7f090c6f;
    public static final int rv_for_competitions=0x7f090c70;
    public static final int rv_happy_first=0x7f090c71;
    public static final int rv_happy_second=0x7f090c72;
    public static final int rv_happy_third=0x7f090c73;
    public static final int rv_include_result=0x7f090c74;
    public static final int rv_kcd=0x7f090c75;
    public static final int rv_knowledge_grasp=0x7f090c76;
    public static final int rv_live_class_list=0x7f090c77;
    public static final int rv_live_class_tab=0x7f090c78;
    public static final int rv_live_courseware_list=0x7f090c79;
    public static final int rv_meal_info=0x7f090c7a;
    public static final int rv_message_list=0x7f090c7b;
    public static final int rv_micro=0x7f090c7c;
    public static final int rv_micro_center_symbol_content=0x7f090c7d;
    public static final int rv_more_sj=0x7f090c7e;
    public static final int rv_my_class_info=0x7f090c7f;
    public static final int rv_my_classroom_record=0x7f090c80;
    public static final int rv_my_order_list=0x7f090c81;
    public static final int rv_order_detail_content=0x7f090c82;
    public static final int rv_paper=0x7f090c83;
    public static final int rv_paper_record=0x7f090c84;
    public static final int rv_point=0x7f090c85;
    public static final int rv_recording_lecture_detail_test_contents=0x7f090c86;
    public static final int rv_result=0x7f090c87;
    public static final int rv_sentence_analysis=0x7f090c88;
    public static final int rv_stage_report=0x7f090c89;
    public static final int rv_teach=0x7f090c8a;
    public static final int rv_title=0x7f090c8b;
    public static final int rv_tx=0x7f090c8c;
    public static final int rv_word_analysis=0x7f090c8d;
    public static final int rv_words=0x7f090c8e;
    public static final int rv_work=0x7f090c8f;
    /**
     * Short, unprefixed names such as save, scale and screen draw from the same sequence as the
     * view names around them. Nothing in the value sets them apart from the other ids.
     */
    public static final int save=0x7f090c90;
    public static final int save_btn=0x7f090c91;
    public static final int save_non_transition_alpha=0x7f090c92;
    public static final int save_overlay_view=0x7f090c93;
    public static final int saved_recognized_text=0x7f090c94;
    public static final int scale=0x7f090c95;
    public static final int scene_layoutid_cache=0x7f090c96;
    public static final int screen=0x7f090c97;
    public static final int scroll=0x7f090c98;
    /**
     * Character-code order puts scrollIndicatorDown, scrollToolBox and scrollView ahead of
     * scroll_layout, because uppercase letters sort before the underscore. It also puts scrollable
     * after scroll_setting, because lowercase letters sort after the underscore. That is why these
     * related names do not sit together.
     */
    public static final int scrollIndicatorDown=0x7f090c99;
    public static final int scrollIndicatorUp=0x7f090c9a;
    public static final int scrollToolBox=0x7f090c9b;
    public static final int scrollView=0x7f090c9c;
    public static final int scroll_layout=0x7f090c9d;
    public static final int scroll_setting=0x7f090c9e;
    public static final int scrollable=0x7f090c9f;
    public static final int scrollview=0x7f090ca0;
    public static final int scrollview_study=0x7f090ca1;
    public static final int search_badge=0x7f090ca2;
    public static final int search_bar=0x7f090ca3;
    public static final int search_button=0x7f090ca4;
    public static final int search_close_btn=0x7f090ca5;
    public static final int search_edit_frame=0x7f090ca6;
    public static final int search_go_btn=0x7f090ca7;
    public static final int search_mag_icon=0x7f090ca8;
    public static final int search_plate=0x7f090ca9;
    public static final int search_src_text=0x7f090caa;
    public static final int search_voice_btn=0x7f090cab;
    public static final int seek_bar=0x7f090cac;
    public static final int select_cancel=0x7f090cad;
    public static final int select_dialog_listview=0x7f090cae;
    public static final int select_grade_gv=0x7f090caf;
    public static final int select_sure=0x7f090cb0;
    public static final int select_unit_cancle_btn=0x7f090cb1;
    public static final int select_unit_gv=0x7f090cb2;
    public static final int select_unit_popup_bottomView=0x7f090cb3;
    public static final int select_unit_sure_btn=0x7f090cb4;
    public static final int selected=0x7f090cb5;
    public static final int selected_list_item_layout=0x7f090cb6;
    public static final int selected_list_item_tv=0x7f090cb7;
    public static final int selected_list_rv=0x7f090cb8;
    public static final int sendweixin=0x7f090cb9;
    public static final int sendweixin_iv=0x7f090cba;
    public static final int sentence_pie_chart=0x7f090cbb;
    public static final int sentence_type_pie_view=0x7f090cbc;
    public static final int sequential=0x7f090cbd;
    /**
     * The name is used exactly as spelled. Any reference must match it character for character,
     * and a corrected spelling would be a different field that sorts to a different place and
     * takes a different value.
     */
    public static final int settiing_password_back_iv=0x7f090cbe;
    public static final int setting_password_new2_display=0x7f090cbf;
    public static final int setting_password_new2_et=0x7f090cc0;
    public static final int setting_password_new2_line=0x7f090cc1;
    public static final int setting_password_new2_rl=0x7f090cc2;
    public static final int setting_password_new_display=0x7f090cc3;
    public static final int setting_password_new_et=0x7f090cc4;
    public static final int setting_password_new_line=0x7f090cc5;
    public static final int setting_password_new_rl=0x7f090cc6;
    public static final int setting_password_submit_btn=0x7f090cc7;
    public static final int setting_password_tips=0x7f090cc8;
    public static final int setting_password_tips_tv=0x7f090cc9;
    public static final int sf_video=0x7f090cca;
    public static final int shape=0x7f090ccb;
    public static final int share=0x7f090ccc;
    public static final int share_text=0x7f090ccd;
    public static final int shortcut=0x7f090cce;
    public static final int show=0x7f090ccf;
    public static final int showCustom=0x7f090cd0;
    public static final int showHome=0x7f090cd1;
    public static final int showTitle=0x7f090cd2;
    public static final int show_history=0x7f090cd3;
    public static final int showtext=0x7f090cd4;
    public static final int shuliandu=0x7f090cd5;
    public static final int sign_timer=0x7f090cd6;
    public static final int size_layout=0x7f090cd7;
    public static final int skipCollapsed=0x7f090cd8;
    public static final int sl_famous_refresh=0x7f090cd9;
    public static final int sl_record_payment_one_select_meal=0x7f090cda;
    public static final int sl_record_payment_select_meal=0x7f090cdb;
    public static final int sl_recording_lecture_bottom_detail=0x7f090cdc;
    public static final int slide=0x7f090cdd;
    public static final int smallLabel=0x7f090cde;
    public static final int small_btn=0x7f090cdf;
    public static final int small_close=0x7f090ce0;
    public static final int small_id=0x7f090ce1;
    public static final int smallicon=0x7f090ce2;
    public static final int smart_notebook_page=0x7f090ce3;
    public static final int smartpen=0x7f090ce4;
    public static final int sn_info_back_iv=0x7f090ce5;
    public static final int sn_info_bound_sn_btn=0x7f090ce6;
    public static final int sn_info_list_rv=0x7f090ce7;
    public static final int sn_info_title_tv=0x7f090ce8;
    public static final int sn_instructions_back_iv=0x7f090ce9;
    public static final int sn_instructions_title_tv=0x7f090cea;
    public static final int snackbar_action=0x7f090ceb;
    public static final int snackbar_text=0x7f090cec;
    public static final int snap=0x7f090ced;
    public static final int snapMargins=0x7f090cee;
    public static final int sound_recording=0x7f090cef;
    public static final int source_exam=0x7f090cf0;
    public static final int spacer=0x7f090cf1;
    public static final int speak_percent_score=0x7f090cf2;
    public static final int speak_prac_back=0x7f090cf3;
    public static final int speak_prac_img=0x7f090cf4;
    public static final int speak_prac_lin=0x7f090cf5;
    public static final int speak_prac_list_tv1=0x7f090cf6;
    public static final int speak_prac_list_tv2=0x7f090cf7;
    public static final int speak_prac_lv=0x7f090cf8;
    public static final int speak_prac_rel=0x7f090cf9;
    public static final int speak_prac_title=0x7f090cfa;
    public static final int speak_wait_dialog_message_tv=0x7f090cfb;
    /**
     * Ids whose names end in tag take the next numbers in the same sequence, like every other
     * entry. Whatever role they play, the value alone does not distinguish them from view ids.
     */
    public static final int special_effects_controller_view_tag=0x7f090cfc;
    public static final int spider=0x7f090cfd;
    public static final int spiderWebChart=0x7f090cfe;
    public static final int spider_tip=0x7f090cff;
    public static final int split_action_bar=0x7f090d00;
    /**
     * spoken_Ralayout and spoken_Ralayout1 sort ahead of spoken_answer_webview because "R" sorts
     * before "a". Renaming them to lowercase would move them and renumber everything in between.
     */
    public static final int spoken_Ralayout=0x7f090d01;
    public static final int spoken_Ralayout1=0x7f090d02;
    public static final int spoken_answer_webview=0x7f090d03;
    public static final int spoken_back=0x7f090d04;
    public static final int spoken_basic_back=0x7f090d05;
    public static final int spoken_basic_finish=0x7f090d06;
    public static final int spoken_basic_level=0x7f090d07;
    public static final int spoken_basic_select_listview=0x7f090d08;
    public static final int spoken_basic_select_mode=0x7f090d09;
    public static final int spoken_basic_select_text=0x7f090d0a;
    public static final int spoken_basic_start=0x7f090d0b;
    public static final int spoken_basic_time=0x7f090d0c;
    public static final int spoken_basic_time_title=0x7f090d0d;
    public static final int spoken_basic_title=0x7f090d0e;
    public static final int spoken_basic_webview=0x7f090d0f;
    public static final int spoken_control_Rlayout=0x7f090d10;
    public static final int spoken_strengthening=0x7f090d11;
    public static final int spoken_strengthening_back=0x7f090d12;
    public static final int spoken_strengthening_webview=0x7f090d13;
    public static final int spoken_text=0x7f090d14;
    public static final int spoken_unit=0x7f090d15;
    public static final int spoken_webview=0x7f090d16;
    public static final int spoken_words_level_content_layout=0x7f090d17;
    public static final int spoken_words_level_title_btn_layout=0x7f090d18;
    public static final int spoken_words_level_title_original_btn=0x7f090d19;
    public static final int spoken_words_level_title_record_btn=0x7f090d1a;
    public static final int spoken_zero_hint_pop_cancel_btn=0x7f090d1b;
    public static final int spoken_zero_hint_pop_sure_btn=0x7f090d1c;
    public static final int spread=0x7f090d1d;
    public static final int spread_inside=0x7f090d1e;
    public static final int sr_refresh_layout=0x7f090d1f;
    public static final int src_atop=0x7f090d20;
    public static final int src_in=0x7f090d21;
    public static final int src_over=0x7f090d22;
    public static final int srl_classics_arrow=0x7f090d23;
    public static final int srl_classics_center=0x7f090d24;
    public static final int srl_classics_progress=0x7f090d25;
    public static final int srl_classics_title=0x7f090d26;
    public static final int srl_classics_update=0x7f090d27;
    public static final int srl_competition_award_record=0x7f090d28;
    public static final int srl_competition_center=0x7f090d29;
    public static final int srl_message_center=0x7f090d2a;
    public static final int srl_my_classroom=0x7f090d2b;
    public static final int srl_tag=0x7f090d2c;
    public static final int stage=0x7f090d2d;
    public static final int stage_report=0x7f090d2e;
    public static final int stage_report_detail=0x7f090d2f;
    public static final int standard=0x7f090d30;
    public static final int start=0x7f090d31;
    public static final int start_layout=0x7f090d32;
    public static final int start_learn_paper_item=0x7f090d33;
    public static final int status_bar_latest_event_content=0x7f090d34;
    public static final int stretch=0x7f090d35;
    public static final int study_grade=0x7f090d36;
    public static final int study_unit=0x7f090d37;
    public static final int submenuarrow=0x7f090d38;
    public static final int submit_area=0x7f090d39;
    public static final int suf_img=0x7f090d3a;
    public static final int suf_mp4=0x7f090d3b;
    public static final int surfaceView=0x7f090d3c;
    public static final int surface_container=0x7f090d3d;
    public static final int sv_complete_info_alias=0x7f090d3e;
    public static final int sw_close=0x7f090d3f;
    public static final int swipeRefreshLayout=0x7f090d40;
    public static final int switchButton=0x7f090d41;
    public static final int symbol_title=0x7f090d42;
    public static final int tabMode=0x7f090d43;
    public static final int tab_image_view=0x7f090d44;
    public static final int tab_kcd_tv=0x7f090d45;
    public static final int tab_layout=0x7f090d46;
    public static final int tab_text_view=0x7f090d47;
    public static final int tab_tx_tv=0x7f090d48;
    /**
     * This run of tag_ names is numbered consecutively with its neighbours, from 0x7f090d49 to
     * 0x7f090d50. It holds eight ids with no gap before teach_arrow.
     */
    public static final int tag_accessibility_actions=0x7f090d49;
    public static final int tag_accessibility_clickable_spans=0x7f090d4a;
    public static final int tag_accessibility_heading=0x7f090d4b;
    public static final int tag_accessibility_pane_title=0x7f090d4c;
    public static final int tag_screen_reader_focusable=0x7f090d4d;
    public static final int tag_transition_group=0x7f090d4e;
    public static final int tag_unhandled_key_event_manager=0x7f090d4f;
    public static final int tag_unhandled_key_listeners=0x7f090d50;
    public static final int teach_arrow=0x7f090d51;
    public static final int teach_target_fragment=0x7f090d52;
    public static final int test_3=0x7f090d53;
    public static final int test_back=0x7f090d54;
    public static final int test_card=0x7f090d55;
    public static final int test_card_another=0x7f090d56;
    /**
     * This is the highest value in the class. A name sorting after test_card_back would take
     * 0x7f090d58. A name sorting before it would take an earlier slot and push this and every
     * value after that slot up by one.
     */
    public static final int test_card_back=0x7f090d57;
}
