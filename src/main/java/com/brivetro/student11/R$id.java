package com.brivetro.student11;

/**
 * Each constant is an Android resource identifier for a view id. Lookups such as findViewById
 * compare these numbers with the ones stored in the packaged resource table, so a value here must
 * match the table exactly. If one drifts, the lookup returns a different view or nothing.
 */
public final class R$id {

    /**
     * Resource ids are laid out as 0xPPTTEEEE: the package byte, then the type byte, then a 16-bit
     * entry index. Here 0x7f090193 splits into package 0x7f, type 0x09 and entry 0x0193, which is
     * 403. Every constant in this class shares the 0x7f09 prefix, so only the low 16 bits tell two
     * ids apart.
     */
    public static final int bound_sn_verify_btn = 0x7f090193;

    public static final int bound_sn_verify_iv = 0x7f090194;

    public static final int bound_sn_verify_tv = 0x7f090195;

    public static final int bound_sn_version_gv = 0x7f090196;

    public static final int bound_sn_version_image_iv = 0x7f090197;

    public static final int bound_sn_version_image_title_tv = 0x7f090198;

    /**
     * boundsn_version_image_rlayout follows every bound_sn_ entry because '_' (0x5f) sorts before
     * 's' (0x73). A name that looks like a near-duplicate can still land far from its neighbour.
     */
    public static final int boundsn_version_image_rlayout = 0x7f090199;

    public static final int brightness_progressbar = 0x7f09019a;

    /**
     * Names are sorted by raw character code, not by dictionary order. That puts uppercase letters
     * before '_' (0x5f), and '_' before lowercase letters. So btCancel and btEnter come before
     * bt_buy, and each one's entry index follows that order.
     */
    public static final int btCancel = 0x7f09019b;

    public static final int btEnter = 0x7f09019c;

    public static final int bt_buy = 0x7f09019d;

    public static final int bt_ctk = 0x7f09019e;

    public static final int bt_dialog_cancle = 0x7f09019f;

    public static final int bt_dialog_ensure = 0x7f0901a0;

    public static final int bt_download_now = 0x7f0901a1;

    public static final int bt_dropdown = 0x7f0901a2;

    public static final int bt_evaluation = 0x7f0901a3;

    public static final int bt_evaluation_small = 0x7f0901a4;

    public static final int bt_jtk = 0x7f0901a5;

    public static final int bt_pc_btn1 = 0x7f0901a6;

    public static final int bt_pc_btn2 = 0x7f0901a7;

    public static final int bt_person_submit = 0x7f0901a8;

    public static final int bt_save_reason_cancel = 0x7f0901a9;

    public static final int bt_save_reason_enter = 0x7f0901aa;

    public static final int bt_submit_again = 0x7f0901ab;

    public static final int bt_sure_bind = 0x7f0901ac;

    public static final int bt_vote_btn = 0x7f0901ad;

    public static final int btnCourseBuy = 0x7f0901ae;

    public static final int btnJumpCenter = 0x7f0901af;

    /**
     * btn_WXPay_Close sits ahead of btn_bb because 'W' (0x57) sorts before 'b' (0x62). The same
     * character-code order holds throughout the list.
     */
    public static final int btn_WXPay_Close = 0x7f0901b0;

    public static final int btn_bb = 0x7f0901b1;

    public static final int btn_bk = 0x7f0901b2;

    public static final int btn_cancel = 0x7f0901b3;

    public static final int btn_change_cancel = 0x7f0901b4;

    public static final int btn_change_cimmit = 0x7f0901b5;

    public static final int btn_change_name = 0x7f0901b6;

    public static final int btn_commit = 0x7f0901b7;

    public static final int btn_connect = 0x7f0901b8;

    public static final int btn_detail = 0x7f0901b9;

    public static final int btn_details = 0x7f0901ba;

    public static final int btn_disconnect = 0x7f0901bb;

    public static final int btn_find = 0x7f0901bc;

    public static final int btn_free_user_binding = 0x7f0901bd;

    public static final int btn_free_user_buy = 0x7f0901be;

    public static final int btn_free_user_enbuy = 0x7f0901bf;

    public static final int btn_history_all = 0x7f0901c0;

    public static final int btn_history_expert = 0x7f0901c1;

    public static final int btn_history_grading = 0x7f0901c2;

    public static final int btn_history_intellect = 0x7f0901c3;

    public static final int btn_history_systems_analysis = 0x7f0901c4;

    public static final int btn_improve = 0x7f0901c5;

    public static final int btn_jilu = 0x7f0901c6;

    public static final int btn_kaoc = 0x7f0901c7;

    public static final int btn_kaos = 0x7f0901c8;

    public static final int btn_knowledge_test = 0x7f0901c9;

    public static final int btn_line = 0x7f0901ca;

    public static final int btn_live_courseware_item_dl = 0x7f0901cb;

    public static final int btn_my_practice_cancel = 0x7f0901cc;

    public static final int btn_my_practice_cimmit = 0x7f0901cd;

    public static final int btn_next = 0x7f0901ce;

    public static final int btn_play = 0x7f0901cf;

    public static final int btn_play_language = 0x7f0901d0;

    public static final int btn_play_mode = 0x7f0901d1;

    public static final int btn_play_times = 0x7f0901d2;

    public static final int btn_play_waite = 0x7f0901d3;

    public static final int btn_practice_cancel = 0x7f0901d4;

    public static final int btn_practice_cimmit = 0x7f0901d5;

    public static final int btn_practice_next = 0x7f0901d6;

    public static final int btn_practice_previous = 0x7f0901d7;

    public static final int btn_practice_video = 0x7f0901d8;

    public static final int btn_privacy_agree = 0x7f0901d9;

    public static final int btn_privacy_disagree = 0x7f0901da;

    public static final int btn_quit = 0x7f0901db;

    public static final int btn_rb = 0x7f0901dc;

    public static final int btn_renew_video = 0x7f0901dd;

    public static final int btn_rk = 0x7f0901de;

    public static final int btn_select_unit = 0x7f0901df;

    public static final int btn_send_weixin = 0x7f0901e0;

    public static final int btn_serial_number = 0x7f0901e1;

    public static final int btn_show_live_wechat_qr_cancel = 0x7f0901e2;

    public static final int btn_show_live_wechat_qr_save = 0x7f0901e3;

    public static final int btn_teach = 0x7f0901e4;

    public static final int btn_version = 0x7f0901e5;

    public static final int btn_yes = 0x7f0901e6;

    public static final int but_course_info_tv = 0x7f0901e7;

    public static final int but_send_commit = 0x7f0901e8;

    public static final int but_sure = 0x7f0901e9;

    public static final int buttonPanel = 0x7f0901ea;

    public static final int buy_course_back = 0x7f0901eb;

    public static final int buy_course_list_open_tv = 0x7f0901ec;

    public static final int buy_course_lv = 0x7f0901ed;

    public static final int buy_course_name_tv = 0x7f0901ee;

    public static final int buy_course_price_tv = 0x7f0901ef;

    public static final int buy_course_selection_iv = 0x7f0901f0;

    public static final int buy_course_selection_llayout = 0x7f0901f1;

    public static final int buy_local_llayout = 0x7f0901f2;

    public static final int buy_local_select_arrows_iv = 0x7f0901f3;

    public static final int buy_local_select_tv = 0x7f0901f4;

    public static final int buy_money_tv = 0x7f0901f5;

    public static final int buy_school_llayout = 0x7f0901f6;

    public static final int buy_schoole_select_arrows_iv = 0x7f0901f7;

    public static final int buy_schoole_select_tv = 0x7f0901f8;

    public static final int buy_select_info_back = 0x7f0901f9;

    public static final int buy_select_info_lv = 0x7f0901fa;

    public static final int buy_submit_btn = 0x7f0901fb;

    public static final int cakeView = 0x7f0901fc;

    public static final int calender = 0x7f0901fd;

    public static final int calender_spinner = 0x7f0901fe;

    public static final int cancel_action = 0x7f0901ff;

    public static final int cancel_bg = 0x7f090200;

    public static final int cancel_btn = 0x7f090201;

    public static final int cancel_button = 0x7f090202;

    public static final int cancel_imageview = 0x7f090203;

    public static final int card_iv = 0x7f090204;

    public static final int card_view = 0x7f090205;

    /**
     * cb, cbAll and cb_01 are three separate ids: 0x7f090206, 0x7f090207 and 0x7f090208. A plain
     * prefix such as cb is a full name in its own right and does not group the others.
     */
    public static final int cb = 0x7f090206;

    public static final int cbAll = 0x7f090207;

    public static final int cb_01 = 0x7f090208;

    public static final int cb_02 = 0x7f090209;

    public static final int cb_03 = 0x7f09020a;

    public static final int cb_04 = 0x7f09020b;

    public static final int cb_05 = 0x7f09020c;

    public static final int cb_06 = 0x7f09020d;

    public static final int cb_alipay = 0x7f09020e;

    public static final int cb_arrow_bot_miuntes = 0x7f09020f;

    public static final int cb_arrow_bot_seconds = 0x7f090210;

    public static final int cb_arrow_top_miuntes = 0x7f090211;

    public static final int cb_arrow_top_seconds = 0x7f090212;

    public static final int cb_draw_default = 0x7f090213;

    public static final int cb_draw_del = 0x7f090214;

    public static final int cb_draw_eraser = 0x7f090215;

    public static final int cb_draw_font = 0x7f090216;

    public static final int cb_draw_form = 0x7f090217;

    public static final int cb_draw_pen = 0x7f090218;

    public static final int cb_draw_switch = 0x7f090219;

    public static final int cb_grade_select_all = 0x7f09021a;

    public static final int cb_order_payment_ali = 0x7f09021b;

    public static final int cb_order_payment_wx = 0x7f09021c;

    public static final int cb_platform = 0x7f09021d;

    public static final int cb_privacy_agreement = 0x7f09021e;

    public static final int cb_reason_1 = 0x7f09021f;

    public static final int cb_reason_2 = 0x7f090220;

    public static final int cb_reason_3 = 0x7f090221;

    public static final int cb_reason_4 = 0x7f090222;

    public static final int cb_reason_5 = 0x7f090223;

    public static final int cb_reason_6 = 0x7f090224;

    public static final int cb_record_payment_check = 0x7f090225;

    public static final int cb_record_payment_one_check = 0x7f090226;

    public static final int cb_record_payment_one_rule = 0x7f090227;

    public static final int cb_record_payment_one_select = 0x7f090228;

    public static final int cb_record_payment_rule = 0x7f090229;

    public static final int cb_record_payment_select = 0x7f09022a;

    public static final int cb_recording_lecture_detail_teacher_look = 0x7f09022b;

    public static final int cb_select_all = 0x7f09022c;

    public static final int cb_teacher = 0x7f09022d;

    public static final int cb_timer_reset = 0x7f09022e;

    public static final int cb_timer_start_or_stop = 0x7f09022f;

    public static final int cb_vote_cb_item = 0x7f090230;

    public static final int cb_wxpay = 0x7f090231;

    public static final int cdl_countdowns = 0x7f090232;

    /**
     * center, center_crop, center_horizontal, center_inside and center_vertical each get their own
     * entry in the same id type, 0x7f090233 through 0x7f090237. They can be told apart only by
     * their full names.
     */
    public static final int center = 0x7f090233;

    public static final int center_crop = 0x7f090234;

    public static final int center_horizontal = 0x7f090235;

    public static final int center_inside = 0x7f090236;

    public static final int center_vertical = 0x7f090237;

    public static final int ch_content = 0x7f090238;

    public static final int ch_diceview = 0x7f090239;

    public static final int ch_iv_play = 0x7f09023a;

    public static final int ch_level = 0x7f09023b;

    public static final int ch_ll = 0x7f09023c;

    public static final int ch_video_name = 0x7f09023d;

    public static final int ch_video_progress = 0x7f09023e;

    public static final int ch_video_time = 0x7f09023f;

    public static final int chains = 0x7f090240;

    public static final int change_password_back_iv = 0x7f090241;

    public static final int change_password_find_tv = 0x7f090242;

    public static final int change_password_llayout = 0x7f090243;

    public static final int change_password_new2_btn = 0x7f090244;

    public static final int change_password_new2_et = 0x7f090245;

    public static final int change_password_new2_hint_tv = 0x7f090246;

    public static final int change_password_new_btn = 0x7f090247;

    public static final int change_password_new_et = 0x7f090248;

    public static final int change_password_new_hint_tv = 0x7f090249;

    public static final int change_password_old_btn = 0x7f09024a;

    public static final int change_password_old_et = 0x7f09024b;

    public static final int change_password_old_hint_tv = 0x7f09024c;

    public static final int change_password_submit_btn = 0x7f09024d;

    public static final int change_password_tips_tv = 0x7f09024e;

    public static final int change_portrait_back_iv = 0x7f09024f;

    public static final int change_portrait_rv = 0x7f090250;

    public static final int change_portrait_select_back_iv = 0x7f090251;

    public static final int change_portrait_select_rv = 0x7f090252;

    public static final int change_portrait_select_sure_iv = 0x7f090253;

    public static final int chart_face_gv = 0x7f090254;

    public static final int chat_layout = 0x7f090255;

    public static final int chat_pop_emile = 0x7f090256;

    public static final int chat_pop_input = 0x7f090257;

    public static final int chat_pop_picture = 0x7f090258;

    public static final int chat_pop_send = 0x7f090259;

    public static final int chat_recyclerview = 0x7f09025a;

    /**
     * checkBox (0x7f09025b) and checkbox (0x7f09025d) differ only in letter case. Java names are
     * case-sensitive, so these are two distinct constants with two distinct values. Swapping one
     * for the other in code still compiles, but it finds a different view.
     */
    public static final int checkBox = 0x7f09025b;

    public static final int check_privacy_agreement = 0x7f09025c;

    public static final int checkbox = 0x7f09025d;

    public static final int checked = 0x7f09025e;

    /**
     * chip, chip1, chip2, chip3 and chip_group take consecutive entries 0x025f to 0x0263. Digits
     * (0x31 to 0x33) sort before '_', which is why chip_group comes last.
     */
    public static final int chip = 0x7f09025f;

    public static final int chip1 = 0x7f090260;

    public static final int chip2 = 0x7f090261;

    public static final int chip3 = 0x7f090262;

    public static final int chip_group = 0x7f090263;

    public static final int choose_exam = 0x7f090264;

    public static final int choose_unit = 0x7f090265;

    public static final int chronometer = 0x7f090266;

    public static final int circleIndicator = 0x7f090267;

    public static final int civ_head = 0x7f090268;

    public static final int ck_psw_eye = 0x7f090269;

    public static final int cl_detail = 0x7f09026a;

    public static final int clarity = 0x7f09026b;

    public static final int class_item_class = 0x7f09026c;

    public static final int class_item_enter = 0x7f09026d;

    public static final int class_item_img = 0x7f09026e;

    public static final int class_item_root = 0x7f09026f;

    public static final int class_item_state = 0x7f090270;

    public static final int class_item_teacher = 0x7f090271;

    public static final int class_item_time = 0x7f090272;

    public static final int class_item_title = 0x7f090273;

    public static final int class_iv_close = 0x7f090274;

    public static final int class_list_placeholder = 0x7f090275;

    public static final int class_list_tv_placeholder = 0x7f090276;

    public static final int class_movie_mp4 = 0x7f090277;

    public static final int class_rl_control = 0x7f090278;

    public static final int class_video_control = 0x7f090279;

    public static final int class_video_mp4 = 0x7f09027a;

    public static final int class_video_paint = 0x7f09027b;

    public static final int clear_text = 0x7f09027c;

    public static final int clip_horizontal = 0x7f09027d;

    public static final int clip_vertical = 0x7f09027e;

    public static final int code_icon = 0x7f09027f;

    public static final int code_iv = 0x7f090280;

    public static final int code_line = 0x7f090281;

    public static final int collapseActionView = 0x7f090282;

    public static final int color_select = 0x7f090283;

    public static final int competition_apply = 0x7f090284;

    public static final int competition_center = 0x7f090285;

    public static final int competition_detail = 0x7f090286;

    public static final int competition_item = 0x7f090287;

    public static final int competition_srl = 0x7f090288;

    public static final int confirm_button = 0x7f090289;

    public static final int container = 0x7f09028a;

    public static final int content = 0x7f09028b;

    public static final int contentPanel = 0x7f09028c;

    public static final int content_layout = 0x7f09028d;

    public static final int content_textview = 0x7f09028e;

    public static final int controller = 0x7f09028f;

    public static final int coordinator = 0x7f090290;

    public static final int course_title = 0x7f090291;

    public static final int cp_title_bar = 0x7f090292;

    public static final int current = 0x7f090293;

    public static final int current_scene = 0x7f090294;

    public static final int current_version = 0x7f090295;

    public static final int current_version_name = 0x7f090296;

    public static final int custom = 0x7f090297;

    public static final int customPanel = 0x7f090298;

    public static final int cut = 0x7f090299;

    public static final int cv_live_item_status = 0x7f09029a;

    public static final int data_empty = 0x7f09029b;

    public static final int date_picker_actions = 0x7f09029c;

    public static final int day = 0x7f09029d;

    public static final int decode = 0x7f09029e;

    public static final int decode_failed = 0x7f09029f;

    public static final int decode_succeeded = 0x7f0902a0;

    public static final int decor_content_parent = 0x7f0902a1;

    public static final int deep_info = 0x7f0902a2;

    public static final int deep_know = 0x7f0902a3;

    public static final int deep_tip = 0x7f0902a4;

    public static final int default_activity_button = 0x7f0902a5;

    public static final int delete_prompt = 0x7f0902a6;

    public static final int design_bottom_sheet = 0x7f0902a7;

    public static final int design_menu_item_action_area = 0x7f0902a8;

    public static final int design_menu_item_action_area_stub = 0x7f0902a9;

    public static final int design_menu_item_text = 0x7f0902aa;

    public static final int design_navigation_view = 0x7f0902ab;

    public static final int detail = 0x7f0902ac;

    public static final int detail_1_rl = 0x7f0902ad;

    public static final int detail_2_rl = 0x7f0902ae;

    public static final int detail_cakeView_rl = 0x7f0902af;

    public static final int detail_card_back = 0x7f0902b0;

    public static final int detail_card_dtk = 0x7f0902b1;

    public static final int detail_card_more = 0x7f0902b2;

    public static final int detail_card_rl = 0x7f0902b3;

    public static final int detail_time = 0x7f0902b4;

    public static final int dialog_basis_recite_word_bt_left = 0x7f0902b5;

    public static final int dialog_basis_recite_word_bt_rigth = 0x7f0902b6;

    public static final int dialog_basis_recite_word_tv_text = 0x7f0902b7;

    public static final int dialog_basis_recite_word_tv_title = 0x7f0902b8;

    public static final int dialog_button = 0x7f0902b9;

    public static final int dialog_buy_course_select_list_llayout = 0x7f0902ba;

    public static final int dialog_buy_course_select_list_rv = 0x7f0902bb;

    public static final int dialog_content = 0x7f0902bc;

    public static final int dialog_share_image_cancel_btn = 0x7f0902bd;

    public static final int dialog_share_image_iv = 0x7f0902be;

    public static final int dialog_share_image_save_btn = 0x7f0902bf;

    public static final int dialog_share_image_share_btn = 0x7f0902c0;

    public static final int dialog_show_live_wechat_qr = 0x7f0902c1;

    public static final int dialog_spider_big_img_spider = 0x7f0902c2;

    public static final int dimensions = 0x7f0902c3;

    public static final int direct = 0x7f0902c4;

    public static final int disableHome = 0x7f0902c5;

    public static final int disabled = 0x7f0902c6;

    public static final int divide_exam = 0x7f0902c7;

    public static final int divide_item = 0x7f0902c8;

    public static final int divider = 0x7f0902c9;

    public static final int dotted_line = 0x7f0902ca;

    public static final int download_current = 0x7f0902cb;

    public static final int download_info_progress = 0x7f0902cc;

    public static final int download_other_app_btn1 = 0x7f0902cd;

    public static final int download_other_app_btn2 = 0x7f0902ce;

    public static final int download_other_app_image = 0x7f0902cf;

    public static final int download_other_app_title = 0x7f0902d0;

    public static final int download_progress = 0x7f0902d1;

    public static final int download_title = 0x7f0902d2;

    public static final int download_total = 0x7f0902d3;

    public static final int dropdown_btn = 0x7f0902d4;

    public static final int dropdown_menu = 0x7f0902d5;

    public static final int duration_image_tip = 0x7f0902d6;

    public static final int duration_progressbar = 0x7f0902d7;

    public static final int dynamic_login_account_btn = 0x7f0902d8;

    public static final int dynamic_login_back_iv = 0x7f0902d9;

    public static final int dynamic_login_code = 0x7f0902da;

    public static final int dynamic_login_code_btn = 0x7f0902db;

    public static final int dynamic_login_mobile = 0x7f0902dc;

    public static final int dynamic_login_mobile_code_et = 0x7f0902dd;

    public static final int dynamic_login_mobile_et = 0x7f0902de;

    public static final int dynamic_login_submit_btn = 0x7f0902df;

    public static final int dynamic_login_title = 0x7f0902e0;

    public static final int ed_find = 0x7f0902e1;

    public static final int ed_person_newpwd = 0x7f0902e2;

    public static final int ed_person_newpwd2 = 0x7f0902e3;

    public static final int ed_question_input = 0x7f0902e4;

    public static final int ed_save_reason = 0x7f0902e5;

    public static final int ed_teacher_name = 0x7f0902e6;

    public static final int ed_text = 0x7f0902e7;

    public static final int edit_query = 0x7f0902e8;

    public static final int edit_time = 0x7f0902e9;

    public static final int edit_video_container = 0x7f0902ea;

    public static final int empty_img = 0x7f0902eb;

    public static final int end = 0x7f0902ec;

    public static final int end_padder = 0x7f0902ed;

    public static final int enterAlways = 0x7f0902ee;

    public static final int enterAlwaysCollapsed = 0x7f0902ef;

    public static final int error_button1 = 0x7f0902f0;

    public static final int error_button2 = 0x7f0902f1;

    public static final int error_button3 = 0x7f0902f2;

    public static final int error_button4 = 0x7f0902f3;

    public static final int error_button5 = 0x7f0902f4;

    public static final int error_button_style1 = 0x7f0902f5;

    public static final int error_button_style2 = 0x7f0902f6;

    public static final int error_button_style3 = 0x7f0902f7;

    public static final int error_ques_war_close = 0x7f0902f8;

    public static final int error_ques_war_rule = 0x7f0902f9;

    public static final int error_ques_war_title = 0x7f0902fa;

    public static final int error_ques_war_web = 0x7f0902fb;

    public static final int error_question_close = 0x7f0902fc;

    public static final int error_question_img = 0x7f0902fd;

    public static final int error_question_line = 0x7f0902fe;

    public static final int error_question_ltitle = 0x7f0902ff;

    public static final int error_question_text = 0x7f090300;

    public static final int error_question_title = 0x7f090301;

    public static final int error_question_view = 0x7f090302;

    public static final int error_question_zw1 = 0x7f090303;

    public static final int error_question_zw2 = 0x7f090304;

    public static final int error_war_down = 0x7f090305;

    public static final int error_war_iv_down = 0x7f090306;

    public static final int error_war_iv_up = 0x7f090307;

    public static final int error_war_line = 0x7f090308;

    public static final int error_war_ll_down = 0x7f090309;

    public static final int error_war_ll_up = 0x7f09030a;

    public static final int error_war_up = 0x7f09030b;

    /**
     * et, etNum and etPractice come before every et_ name for the same reason btCancel comes
     * before bt_buy: uppercase letters sort before '_'.
     */
    public static final int et = 0x7f09030c;

    public static final int etNum = 0x7f09030d;

    public static final int etPractice = 0x7f09030e;

    public static final int et_apply_batch_content = 0x7f09030f;

    public static final int et_apply_batch_stem = 0x7f090310;

    public static final int et_chat_input = 0x7f090311;

    public static final int et_class_code = 0x7f090312;

    public static final int et_clear_editText = 0x7f090313;

    public static final int et_complete_info_new_pwd = 0x7f090314;

    public static final int et_complete_info_new_pwd2 = 0x7f090315;

    public static final int et_complete_info_old_pwd = 0x7f090316;

    public static final int et_composition = 0x7f090317;

    public static final int et_confirm = 0x7f090318;

    public static final int et_confirm_password = 0x7f090319;

    public static final int et_delivery_address_content = 0x7f09031a;

    public static final int et_delivery_address_name = 0x7f09031b;

    public static final int et_delivery_address_phone = 0x7f09031c;

    public static final int et_email = 0x7f09031d;

    public static final int et_first_input_sn = 0x7f09031e;

    public static final int et_input = 0x7f09031f;

    public static final int et_input_chat = 0x7f090320;

    public static final int et_input_class_code = 0x7f090321;

    public static final int et_input_phone_code = 0x7f090322;

    public static final int et_input_phone_number = 0x7f090323;

    public static final int et_input_serial_number = 0x7f090324;

    public static final int et_keyboard = 0x7f090325;

    public static final int et_live_apply_name = 0x7f090326;

    public static final int et_live_apply_phone = 0x7f090327;

    public static final int et_live_apply_version = 0x7f090328;

    public static final int et_password = 0x7f090329;

    public static final int et_perfect_info_code = 0x7f09032a;

    public static final int et_perfect_info_mobile = 0x7f09032b;

    public static final int et_person_info_change_blog = 0x7f09032c;

    public static final int et_person_info_change_email = 0x7f09032d;

    public static final int et_person_info_change_name = 0x7f09032e;

    public static final int et_person_info_change_phone = 0x7f09032f;

    public static final int et_phone = 0x7f090330;

    public static final int et_practice = 0x7f090331;

    public static final int et_real_name = 0x7f090332;

    public static final int et_ret_account_classmate_one = 0x7f090333;

    public static final int et_ret_account_classmate_two = 0x7f090334;

    public static final int et_ret_account_info_name = 0x7f090335;

    public static final int et_ret_account_reset_new_pwd = 0x7f090336;

    public static final int et_ret_account_reset_new_pwd2 = 0x7f090337;

    public static final int et_retrieve_account_code = 0x7f090338;

    public static final int et_retrieve_account_mobile = 0x7f090339;

    public static final int et_retrieve_account_phone = 0x7f09033a;

    public static final int et_search = 0x7f09033b;

    public static final int et_stem = 0x7f09033c;

    public static final int et_username = 0x7f09033d;

    public static final int et_verification_code = 0x7f09033e;

    public static final int examClassify = 0x7f09033f;

    public static final int examMode = 0x7f090340;

    public static final int examText = 0x7f090341;

    public static final int examine_rv = 0x7f090342;

    public static final int examint_back = 0x7f090343;

    public static final int examint_img = 0x7f090344;

    public static final int examint_rel = 0x7f090345;

    public static final int examint_title = 0x7f090346;

    public static final int exitUntilCollapsed = 0x7f090347;

    public static final int exlv = 0x7f090348;

    public static final int expand_activities_button = 0x7f090349;

    public static final int expanded_menu = 0x7f09034a;

    public static final int experience_free_vip_time_out = 0x7f09034b;

    /**
     * This is the highest entry index in the class, 0x034c (844). Any id added later must not
     * reuse a number already assigned above, or two names would resolve to one view.
     */
    public static final int experience_vip_time_out = 0x7f09034c;
}
