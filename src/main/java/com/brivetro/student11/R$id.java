/*
 * Gives a fixed set of view ids readable names: each field is a public static final int whose
 * hexadecimal literal is the id. Code can pass a field anywhere an id int is expected, such as
 * findViewById, or compare it with View.getId(). There are no methods, no instance state and
 * nothing that changes at run time, so no setup or call order applies. Reading down the listing,
 * every value is larger than the one above it. Values rise by exactly one except at two jumps, so
 * no two fields hold the same number.
 */
package com.brivetro.student11;

/**
 * Holds one int constant per view id used by this app's layouts and code. All fields are static
 * final with constant values, so Java copies each number into every class that reads it. Any class
 * using a field must be rebuilt when a value here changes, or it keeps the old number. The class
 * is only a holder of constants and is never instantiated. Being compile-time constants, the
 * fields can serve as case labels in a switch over View.getId().
 */
// Generated resource identifier constants for view ids.
// Generated constant view identifiers.

public final class R$id {

    /**
     * As a decimal int this is 2131296659. Every value in this class equals 2131296256 plus its
     * last four hex digits, and 0x0193 is 403. A log line that prints View.getId() shows this
     * decimal form, while Integer.toHexString gives 7f090193. All values here are positive and
     * below Integer.MAX_VALUE, so none equals View.NO_ID (-1). A view without an id therefore
     * matches no constant in this class and falls to the default branch of a switch over getId().
     */
    public static final int bound_sn_verify_btn = 0x7f090193;

    /**
     * This is numerically bound_sn_verify_btn + 1, but that holds only for these two literals.
     * Code that computes one id by adding an offset to another stops matching as soon as either
     * literal takes a different value. Naming each field directly keeps matching whatever the
     * literals become.
     */
    public static final int bound_sn_verify_iv = 0x7f090194;

    public static final int bound_sn_verify_tv = 0x7f090195;

    public static final int bound_sn_version_gv = 0x7f090196;

    public static final int bound_sn_version_image_iv = 0x7f090197;

    public static final int bound_sn_version_image_title_tv = 0x7f090198;

    /**
     * This prefix is spelled boundsn_, with no underscore after bound, unlike the bound_sn_ fields
     * above. Its value 0x7f090199 still continues their run, because boundsn sorts right after
     * bound_sn_ in ASCII order, where the underscore (0x5f) precedes s (0x73). Java matches field
     * names exactly. R$id.bound_sn_version_image_rlayout does not compile; the name must be
     * written as declared.
     */
    public static final int boundsn_version_image_rlayout = 0x7f090199;

    /**
     * Code reaches this constant as R$id.brightness_progressbar or through a static import of
     * R$id. A reference written R.id.brightness_progressbar names a member id of some class R. It
     * resolves only if such a class exists, and it is not this class.
     */
    public static final int brightness_progressbar = 0x7f09019a;

    /**
     * btCancel and btEnter come before bt_buy in both name and value. In ASCII, uppercase C (0x43)
     * and E (0x45) precede the underscore (0x5f), and the listing follows that order throughout.
     * Names that differ only in case or separator therefore land far apart rather than side by
     * side, so each must be looked up by its exact spelling.
     */
    public static final int btCancel = 0x7f09019b;

    public static final int btEnter = 0x7f09019c;

    public static final int bt_buy = 0x7f09019d;

    public static final int bt_ctk = 0x7f09019e;

    /**
     * This is one of many separate cancel ids: bt_dialog_cancle 0x7f09019f, btn_cancel 0x7f0901b3,
     * cancel_btn 0x7f090201, cancel_button 0x7f090202, select_cancel 0x7f090cad, tv_cancel
     * 0x7f090e63 and tv_dialog_cancel 0x7f090edf. A click handler whose case names one of them
     * does not react to a view carrying any of the others. The name is used exactly as declared.
     */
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
     * Uppercase W (0x57) sorts before lowercase b (0x62), which places this field at 0x7f0901b0,
     * just ahead of btn_bb at 0x7f0901b1. textView_WXPay_Result sits far away at 0x7f090da9. The
     * fields are ordered by full name, and the prefixes btn_ and textView_ sort apart, so a shared
     * word in two names links nothing numerically.
     */
    public static final int btn_WXPay_Close = 0x7f0901b0;

    public static final int btn_bb = 0x7f0901b1;

    public static final int btn_bk = 0x7f0901b2;

    public static final int btn_cancel = 0x7f0901b3;

    public static final int btn_change_cancel = 0x7f0901b4;

    /**
     * This field is 0x7f0901b5, one above btn_change_cancel (0x7f0901b4). The same spelling
     * appears in btn_my_practice_cimmit (0x7f0901cd) and btn_practice_cimmit (0x7f0901d5), while
     * btn_commit (0x7f0901b7) is a different id. Java resolves fields by exact name, so each must
     * be written as declared. Swapping one for another still compiles but addresses a different
     * view.
     */
    public static final int btn_change_cimmit = 0x7f0901b5;

    public static final int btn_change_name = 0x7f0901b6;

    public static final int btn_commit = 0x7f0901b7;

    public static final int btn_connect = 0x7f0901b8;

    /**
     * btn_detail (0x7f0901b9) and btn_details (0x7f0901ba) differ by one letter and by one in
     * value; tv_detail (0x7f090eda) is a third id. Mixing them up compiles. findViewById then
     * returns whichever view carries that exact id, or null if none in the searched hierarchy
     * does, so a later call on the result can throw NullPointerException.
     */
    public static final int btn_detail = 0x7f0901b9;

    public static final int btn_details = 0x7f0901ba;

    public static final int btn_disconnect = 0x7f0901bb;

    public static final int btn_find = 0x7f0901bc;

    public static final int btn_free_user_binding = 0x7f0901bd;

    public static final int btn_free_user_buy = 0x7f0901be;

    public static final int btn_free_user_enbuy = 0x7f0901bf;

    /**
     * The five btn_history_ fields run from 0x7f0901c0 to 0x7f0901c4 in name order: all, expert,
     * grading, intellect, systems_analysis. That order comes from the letters of the suffixes
     * only. Code needing an index per button should map each constant explicitly, for example with
     * a switch, rather than compute getId() - btn_history_all.
     */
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

    /**
     * btn_play through btn_play_waite take 0x7f0901cf to 0x7f0901d3. iv_play, iv_play_1 and the
     * iv_play_ fields with the same suffixes take 0x7f0905c5 to 0x7f0905ca. A shared suffix
     * creates no link in code: btn_play_mode and iv_play_mode are unrelated constants, and a
     * switch must list both if both views share a listener.
     */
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

    /**
     * btn_privacy_agree (0x7f0901d9) and btn_privacy_disagree (0x7f0901da) are adjacent.
     * cb_privacy_agreement (0x7f09021e) and check_privacy_agreement (0x7f09025c) are two more
     * independent ids. A check against one of the four never covers the others, so code that reads
     * an agreement state must name the exact field of the view it holds.
     */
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

    /**
     * buttonPanel, contentPanel, customPanel and topPanel are four scattered values: 0x7f0901ea,
     * 0x7f09028c, 0x7f090298 and 0x7f090dda. They are spelled in camelCase, so R$id.button_panel
     * or R$id.buttonpanel do not compile. Their numbers are placed only by the alphabetical
     * position of each name.
     */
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

    public static final int cb = 0x7f090206;

    /**
     * cbAll (0x7f090207) sorts before cb_01 because uppercase A (0x41) precedes the underscore.
     * cbAll and cb_01 through cb_06 are seven separate ints. No field holds an array or range of
     * them, so code that acts on all seven must name each one.
     */
    public static final int cbAll = 0x7f090207;

    /**
     * cb_01 to cb_06 happen to be consecutive, 0x7f090208 to 0x7f09020d, so cb_01 + 5 equals cb_06
     * here. A loop such as for (int id = cb_01; id <= cb_06; id++) matches these literals today.
     * It silently changes meaning if any one of them gets another value. An int array built from
     * the six names stays correct in that case.
     */
    public static final int cb_01 = 0x7f090208;

    public static final int cb_02 = 0x7f090209;

    public static final int cb_03 = 0x7f09020a;

    public static final int cb_04 = 0x7f09020b;

    public static final int cb_05 = 0x7f09020c;

    public static final int cb_06 = 0x7f09020d;

    /**
     * cb_alipay (0x7f09020e) and cb_wxpay (0x7f090231) are 35 apart. cb_order_payment_ali
     * (0x7f09021b) and cb_order_payment_wx (0x7f09021c) are adjacent and unrelated to the first
     * pair. A payment-method switch has to list the exact ids its layout uses; getId() on one
     * group never equals a constant of the other.
     */
    public static final int cb_alipay = 0x7f09020e;

    /**
     * These four fields fill 0x7f09020f to 0x7f090212 in the order bot_miuntes, bot_seconds,
     * top_miuntes, top_seconds. So the two miuntes fields are two apart, not adjacent. Each name
     * must be written as declared; cb_arrow_bot_minutes does not compile.
     */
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

    /**
     * cb_reason_1 to cb_reason_6 are consecutive, 0x7f09021f to 0x7f090224. For example, a getId()
     * of 0x7f090222 equals cb_reason_4. Mapping an id back to a reason number by subtracting
     * cb_reason_1 and adding one holds only for these literals. A switch or array over the six
     * names keeps the mapping if any value changes.
     */
    public static final int cb_reason_1 = 0x7f09021f;

    public static final int cb_reason_2 = 0x7f090220;

    public static final int cb_reason_3 = 0x7f090221;

    public static final int cb_reason_4 = 0x7f090222;

    public static final int cb_reason_5 = 0x7f090223;

    public static final int cb_reason_6 = 0x7f090224;

    /**
     * The cb_record_payment_ and cb_record_payment_one_ fields are interleaved by name: check
     * 0x7f090225, one_check 0x7f090226, one_rule 0x7f090227, one_select 0x7f090228, rule
     * 0x7f090229, select 0x7f09022a. The plain and one variants therefore do not form two separate
     * numeric blocks. A range test over either group alone would catch ids from the other.
     */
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
     * center, center_crop, center_horizontal, center_inside and center_vertical are view-id ints
     * like every other field, 0x7f090233 to 0x7f090237. They do not equal platform constants of
     * similar names, such as Gravity.CENTER (0x11). Passing one of them where a gravity or
     * scale-type value is expected gives an unrelated number.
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

    /**
     * change_password_new2_btn (0x7f090244) sorts before change_password_new_btn (0x7f090247). The
     * digit 2 (0x32) precedes the underscore (0x5f), so all new2 fields come ahead of all new
     * fields. Code pairing the first and second new-password fields by numeric order gets them
     * reversed; name each field directly.
     */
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

    /**
     * change_portrait_rv (0x7f090250) and change_portrait_select_rv (0x7f090252) differ only by
     * the word select, with change_portrait_select_back_iv between them. findViewById with the
     * wrong one returns whichever view carries that id, or null if none does.
     */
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
     * Java names are case sensitive. checkBox (0x7f09025b) and checkbox (0x7f09025d) are different
     * constants, with check_privacy_agreement (0x7f09025c) between them. A typo in case still
     * compiles whenever the other spelling also exists here, and it silently targets the other id.
     */
    public static final int checkBox = 0x7f09025b;

    public static final int check_privacy_agreement = 0x7f09025c;

    public static final int checkbox = 0x7f09025d;

    public static final int checked = 0x7f09025e;

    /**
     * chip, chip1, chip2, chip3 and chip_group take 0x7f09025f to 0x7f090263 in that order. Digits
     * (0x31 to 0x33) sort before the underscore, so chip_group comes after the numbered fields
     * even though its name extends chip directly.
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

    /**
     * The eight class_item_ fields run from class_item_class (0x7f09026c) to class_item_title
     * (0x7f090273), ordered only by suffix. A switch handling clicks from several of them needs
     * one case per field. Any id not listed falls to default.
     */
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

    /**
     * Each _mp4 field is an independent id: class_movie_mp4 0x7f090277, class_video_mp4
     * 0x7f09027a, live_movie_mp4 0x7f090687, live_video_mp4 0x7f09068a, live_warm_video_mp4
     * 0x7f09068d and suf_mp4 0x7f090d3b. Looking up a video view with one of them never returns a
     * view whose id is another, so the constant must match the exact view.
     */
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

    /**
     * container (0x7f09028a), content (0x7f09028b), content_layout (0x7f09028d) and
     * content_textview (0x7f09028e) share a prefix but are four separate ids; contentPanel
     * (0x7f09028c) sits among them because uppercase P sorts before the underscore. Near-identical
     * names here are a place where the wrong constant still compiles.
     */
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

    /**
     * decode, decode_failed and decode_succeeded are consecutive, 0x7f09029e to 0x7f0902a0. Like
     * every field they are plain ints. They can be compared with any int the code holds, and a
     * match depends only on these literal values, not on the names.
     */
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

    /**
     * dialog_basis_recite_word_bt_left (0x7f0902b5) and dialog_basis_recite_word_bt_rigth
     * (0x7f0902b6) are adjacent. The second field is spelled rigth, and Java requires that exact
     * spelling: dialog_basis_recite_word_bt_right does not compile.
     */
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

    /**
     * download_current (0x7f0902cb) and download_total (0x7f0902d3) are eight apart.
     * download_info_progress (0x7f0902cc) and download_progress (0x7f0902d1) are two further ids,
     * and duration_progressbar and licence_progressbar are others elsewhere. A view found with one
     * of these constants is only the view carrying that exact id.
     */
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

    /**
     * The ed_ fields (0x7f0902e1 to 0x7f0902e7) sort before edit_ and et_ because d precedes i and
     * t. ed_person_newpwd and et_person_info_change_name are unrelated ids despite similar
     * wording. The prefix letter must match the declaration exactly.
     */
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

    /**
     * error_button1 to error_button5 are 0x7f0902f0 to 0x7f0902f4, followed by error_button_style1
     * to error_button_style3 at 0x7f0902f5 to 0x7f0902f7. Digits sort before the underscore. A
     * range check from error_button1 up to error_button5 excludes the style fields, while one
     * extended to error_button_style3 includes them.
     */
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

    /**
     * et_ret_account_ and et_retrieve_account_ are distinct prefixes.
     * et_ret_account_reset_new_pwd2 (0x7f090337) is directly followed by et_retrieve_account_code
     * (0x7f090338). Code must use whichever prefix the wanted field carries; mixing them either
     * fails to compile or picks a different view.
     */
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

    /**
     * examine_rv (0x7f090342) and examint_back (0x7f090343) differ by one letter and one in value.
     * The four examint_ fields run from 0x7f090343 to 0x7f090346. Names must be written exactly,
     * since examine_back does not exist as a field.
     */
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
     * experience_free_vip_time_out (0x7f09034b) and this field differ only by the word free. This
     * field ends the run of consecutive values that begins at bound_sn_verify_btn. The value of
     * the next field cannot be derived from this one.
     */
    public static final int experience_vip_time_out = 0x7f09034c;

    /**
     * Values restart here at 0x7f0904f6, which is 0x1aa (426) above experience_vip_time_out. Any
     * arithmetic that assumes neighbouring fields differ by one is wrong across this point. Naming
     * constants directly has no such limit.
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
    /**
     * iv_complete_info_new_pwd2_display (0x7f090503) comes before iv_complete_info_new_pwd_display
     * (0x7f090504), as with the change_password_new2 fields, because 2 sorts before the
     * underscore. The et_complete_info_ fields of the same wording, 0x7f090314 to 0x7f090316, are
     * unrelated ids.
     */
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
    /**
     * iv_five (0x7f090530) is numerically below iv_four (0x7f090531), iv_one (0x7f0905ae),
     * iv_three (0x7f090623) and iv_two (0x7f090630). Values follow the alphabetical order of the
     * names, not the counted words. Sorting these ids, or comparing them with <, gives five, four,
     * one, three, two. An explicit array in the wanted order avoids this.
     */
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
    /**
     * The eight iv_frame_ fields fill 0x7f090534 to 0x7f09053b with no other field among them. A
     * range check from iv_frame_arrows to iv_frame_solie_rectangle matches exactly these eight
     * today. It would also match any id later given a value inside that span, which a switch
     * listing the eight names would not.
     */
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
     * iv_high (0x7f09054a) is directly followed by iv_high_1 to iv_high_3 (0x7f09054b to
     * 0x7f09054d). So iv_high_n equals iv_high + n for these literals only. Code should name each
     * field rather than compute it from iv_high.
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
    public static final int iv_notify_detail_Image = 0x7f0905a8;
    public static final int iv_notify_detail_back = 0x7f0905a9;
    public static final int iv_notify_icon = 0x7f0905aa;
    public static final int iv_notify_popup_detail_Image = 0x7f0905ab;
    public static final int iv_notify_popup_detail_back = 0x7f0905ac;
    public static final int iv_ok = 0x7f0905ad;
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
    /**
     * iv_record_payment_close (0x7f0905db) and iv_record_payment_one_close (0x7f0905dd) have
     * iv_record_payment_deduct_congeal_look (0x7f0905dc) between them. The plain and one variants
     * interleave here just as the cb_record_payment_ fields do, so neither group occupies its own
     * numeric block.
     */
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
     * iv_star1 to iv_star5 are 0x7f090610 to 0x7f090614, and iv_stars follows at 0x7f090615. A
     * loop from iv_star1 to iv_star1 + 4 covers the five numbered fields as these literals stand.
     * Stepping one further would reach iv_stars.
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
    /**
     * iv_wb_close, iv_wb_max and iv_wb_min are 0x7f09063d to 0x7f09063f, in alphabetical order of
     * their suffixes. A single click listener can tell them apart only by comparing getId() with
     * each constant in turn.
     */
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
    public static final int jump_ad = 0x7f09064c;
    /**
     * jz_fullscreen_id (0x7f09064d) and jz_tiny_id (0x7f090651) are ordinary constants of this
     * class despite the _id suffix. The jz_kw_ fields sit between them, so the two are four apart
     * rather than adjacent.
     */
    public static final int jz_fullscreen_id = 0x7f09064d;
    public static final int jz_kw_content = 0x7f09064e;
    public static final int jz_kw_levelstr = 0x7f09064f;
    public static final int jz_kw_levelsum = 0x7f090650;
    public static final int jz_tiny_id = 0x7f090651;
    public static final int keyboard_view = 0x7f090652;
    public static final int keyboard_view_rl = 0x7f090653;
    public static final int labeled = 0x7f090654;
    public static final int largeLabel = 0x7f090655;
    /**
     * last_days, last_hours, last_minutes and last_seconds take 0x7f090656 to 0x7f090659. Here the
     * alphabetical order happens to match the order of the units from largest to smallest. That
     * comes only from the names, as the iv_one to iv_five fields show.
     */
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
    /**
     * line, line1 and line3 are consecutive, 0x7f090668 to 0x7f09066a, so the value right after
     * line1 belongs to line3. Code must not assume a numbered field exists for every digit;
     * referring to R$id.line2 does not compile.
     */
    public static final int line = 0x7f090668;
    public static final int line1 = 0x7f090669;
    public static final int line3 = 0x7f09066a;
    public static final int linear_buttons = 0x7f09066b;
    public static final int linear_icons = 0x7f09066c;
    public static final int linechart = 0x7f09066d;
    public static final int list = 0x7f09066e;
    public static final int listMode = 0x7f09066f;
    /**
     * listView (0x7f090670) and listview (0x7f090682) are 18 apart and unrelated. Only the case of
     * V separates the names, so a case slip still compiles and targets the other id. The same
     * applies to listMode, list and list_item nearby.
     */
    public static final int listView = 0x7f090670;
    public static final int list_device = 0x7f090671;
    public static final int list_device_my_pen = 0x7f090672;
    public static final int list_item = 0x7f090673;
    /**
     * list_recite_prare_tv1 to tv3 are 0x7f090674 to 0x7f090676. The name is spelled prare and
     * must be written so. The list_word_homework_record_tv1 to tv3 fields, 0x7f090679 to
     * 0x7f09067b, are a separate group five steps later.
     */
    public static final int list_recite_prare_tv1 = 0x7f090674;
    public static final int list_recite_prare_tv2 = 0x7f090675;
    public static final int list_recite_prare_tv3 = 0x7f090676;
    public static final int list_word_homework_record_img = 0x7f090677;
    public static final int list_word_homework_record_lin = 0x7f090678;
    public static final int list_word_homework_record_tv1 = 0x7f090679;
    public static final int list_word_homework_record_tv2 = 0x7f09067a;
    public static final int list_word_homework_record_tv3 = 0x7f09067b;
    public static final int listen_answer = 0x7f09067c;
    public static final int listen_next = 0x7f09067d;
    public static final int listen_play = 0x7f09067e;
    public static final int listen_rl = 0x7f09067f;
    public static final int listen_up = 0x7f090680;
    public static final int listen_webview = 0x7f090681;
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
    public static final int ll = 0x7f09068e;
    public static final int ll1 = 0x7f09068f;
    public static final int ll2 = 0x7f090690;
    public static final int ll3 = 0x7f090691;
    public static final int ll4 = 0x7f090692;
    public static final int llDialog = 0x7f090693;
    public static final int llDialogBottom = 0x7f090694;
    public static final int llShowWindow = 0x7f090695;
    public static final int llTip = 0x7f090696;
    public static final int ll_1 = 0x7f090697;
    /**
     * ll_AIAnalytics and ll_Doc_area come before ll_about because uppercase letters precede
     * lowercase. tv_AIAnalytics (0x7f090e07) shares the AIAnalytics suffix with this field
     * (0x7f090698), but the two are unrelated ids.
     */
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
     * ll_ai_eighth, fifth, first, fourth and ninth take 0x7f09069e to 0x7f0906a2 in alphabetical
     * order. So ll_ai_first (0x7f0906a0) is neither the smallest nor the first of the group. Any
     * ordinal mapping must list the fields explicitly rather than subtract a base id.
     */
    public static final int ll_ai_ninth = 0x7f0906a2;

    /**
     * Values jump here from ll_ai_ninth (0x7f0906a2) to 0x7f090ba2, a step of 0x500 (1280). The
     * declarations from this point omit spaces around =. Whitespace does not change a constant, so
     * only the literal matters.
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
    /**
     * Despite its name, rl_null is the int 0x7f090bbc, not a null reference. Every field is a
     * primitive int, so none can ever be null. rl_message_null (0x7f090ba3) is a separate value.
     */
    public static final int rl_null=0x7f090bbc;
    public static final int rl_num=0x7f090bbd;
    /**
     * rl_one (0x7f090bbe), rl_two (0x7f090c43), rl_three (0x7f090c34), rl_six (0x7f090c1d),
     * rl_seven (0x7f090c1c) and rl_nine (0x7f090bb9) follow the alphabetical order of their names.
     * rl_seven is therefore below rl_six and rl_three below rl_two. Numeric comparisons between
     * them say nothing about counting order.
     */
    public static final int rl_one=0x7f090bbe;
    public static final int rl_one_study=0x7f090bbf;
    public static final int rl_one_zw=0x7f090bc0;
    public static final int rl_open=0x7f090bc1;
    public static final int rl_open_pop=0x7f090bc2;
    public static final int rl_order_detail_head=0x7f090bc3;
    /**
     * The five rl_order_payment_ fields, deduct_discount to vip_discount, run from 0x7f090bc4 to
     * 0x7f090bc8. rl_order_payment_head (0x7f090bc6) sits between the discount fields, so a range
     * over the discount ids alone is not contiguous.
     */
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
    /**
     * The rl_record_payment_one_ fields, 0x7f090bfc to 0x7f090c04, fall between
     * rl_record_payment_name (0x7f090bfb) and rl_record_payment_rule (0x7f090c05). As with the cb_
     * and iv_ record_payment fields, the plain and one groups are interleaved. Range checks cannot
     * separate them.
     */
    public static final int rl_record_payment_one_amount=0x7f090bfc;
    public static final int rl_record_payment_one_check=0x7f090bfd;
    public static final int rl_record_payment_one_deduct_congeal=0x7f090bfe;
    public static final int rl_record_payment_one_head=0x7f090bff;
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
     * Reading a field of this class does not initialize R$id at run time. The Java language treats
     * each field as a constant variable, so the reading expression is the value itself. room_id,
     * despite its suffix, is just 0x7f090c58 like any other field.
     */
    public static final int room_id=0x7f090c58;
    public static final int root_layout=0x7f090c59;
    public static final int root_view=0x7f090c5a;
    public static final int rotate=0x7f090c5b;
    public static final int rounded=0x7f090c5c;
    /**
     * Every value here is a valid key for View.setTag(int, Object), which accepts application
     * resource ids as keys. row_index_key is 0x7f090c5d. Like the other fields, nothing in this
     * class ties it to any particular use.
     */
    public static final int row_index_key=0x7f090c5d;
    public static final int rp_recording_lecture_detail_video=0x7f090c5e;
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
    /**
     * rv_happy_first, rv_happy_second and rv_happy_third are 0x7f090c71 to 0x7f090c73. Their
     * alphabetical order happens to agree with first, second, third; that comes from the letters
     * f, s and t, not from any rule in this class.
     */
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
    public static final int save=0x7f090c90;
    public static final int save_btn=0x7f090c91;
    /**
     * save_non_transition_alpha (0x7f090c92) and transitionAlpha (0x7f090ddf) share a word but are
     * unrelated ids, 333 apart. Neither can stand in for the other in a lookup or a setTag key.
     */
    public static final int save_non_transition_alpha=0x7f090c92;
    public static final int save_overlay_view=0x7f090c93;
    public static final int saved_recognized_text=0x7f090c94;
    public static final int scale=0x7f090c95;
    /**
     * scene_layoutid_cache (0x7f090c96) and transition_scene_layoutid_cache (0x7f090de6) differ
     * only by the transition_ prefix and are 0x150 (336) apart. current_scene (0x7f090294) and
     * transition_current_scene (0x7f090de3) form a similar pair. The prefix must match exactly.
     */
    public static final int scene_layoutid_cache=0x7f090c96;
    public static final int screen=0x7f090c97;
    public static final int scroll=0x7f090c98;
    public static final int scrollIndicatorDown=0x7f090c99;
    public static final int scrollIndicatorUp=0x7f090c9a;
    public static final int scrollToolBox=0x7f090c9b;
    /**
     * scrollView (0x7f090c9c) and scrollview (0x7f090ca0) are distinct constants four apart, with
     * scroll_layout and scroll_setting between them. A case slip compiles and picks the other
     * view. scrollview_study (0x7f090ca1) is yet another id.
     */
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
     * settiing_password_back_iv (0x7f090cbe) is spelled with a double i, which sorts it just
     * before the setting_password_ fields, since i precedes n. Java needs that exact spelling:
     * setting_password_back_iv does not compile.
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
    /**
     * sl_record_payment_one_select_meal (0x7f090cda) comes before sl_record_payment_select_meal
     * (0x7f090cdb), because o precedes s. This is the reverse of what a reader might expect from
     * the plain and one naming. Code must not rely on either being first.
     */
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
     * special_effects_controller_view_tag (0x7f090cfc) is an ordinary id like the rest. As with
     * row_index_key and srl_tag, its value is only a fixed int. Two different tag keys never
     * collide because no two values here are equal.
     */
    public static final int special_effects_controller_view_tag=0x7f090cfc;
    public static final int spider=0x7f090cfd;
    public static final int spiderWebChart=0x7f090cfe;
    public static final int spider_tip=0x7f090cff;
    public static final int split_action_bar=0x7f090d00;
    /**
     * spoken_Ralayout (0x7f090d01) and spoken_Ralayout1 (0x7f090d02) are adjacent, with an
     * uppercase R that is part of the name. They sort ahead of spoken_answer_webview because R
     * precedes a. spoken_control_Rlayout (0x7f090d10) uses a different spelling and is unrelated.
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
    /**
     * srl_tag (0x7f090d2c) follows the srl_ refresh-layout ids such as srl_my_classroom
     * (0x7f090d2b). Its place comes from the letter t alone. The name suggests no numeric link to
     * those fields, and code should not derive one.
     */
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
     * The eight tag_ fields, from tag_accessibility_actions to tag_unhandled_key_listeners, fill
     * 0x7f090d49 to 0x7f090d50. Because all values in this class are distinct, using any two of
     * them as setTag keys on one view stores two separate entries.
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
    public static final int test_card_back=0x7f090d57;

  /**
   * The blank line and the wider spacing from here on change nothing. test_card_gridview,
   * 0x7f090d58, is exactly one above test_card_back, so the run of consecutive values continues
   * unbroken to the end of the class.
   */
  public static final int test_card_gridview        = 0x7f090d58;
  public static final int test_card_listview        = 0x7f090d59;
  public static final int test_card_miaoshu        = 0x7f090d5a;
  public static final int test_card_mygridview_num        = 0x7f090d5b;
  public static final int test_card_questiontitle        = 0x7f090d5c;
  public static final int test_card_score        = 0x7f090d5d;
  public static final int test_card_submit        = 0x7f090d5e;
  /**
   * test_checkbox_android_button_tint (0x7f090d5f) and test_checkbox_app_button_tint (0x7f090d60)
   * differ only by android versus app. Like all fields they are plain constants whose names must
   * be used exactly; the name itself carries no meaning the compiler checks.
   */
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
  /**
   * test_homework_str1 to str3 are 0x7f090d74 to 0x7f090d76. test_homework_ll1 to ll3 (0x7f090d69
   * to 0x7f090d6b) and test_homework_line1 and line2 are separate groups. Each numbered set must
   * be listed by name, not reached by offset from another set.
   */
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
  /**
   * test_paprt_title (0x7f090d97) directly follows test_paper_proficiency (0x7f090d96), because
   * paper sorts before paprt. It is spelled paprt, and test_paper_title does not compile.
   * test_paper_list_title (0x7f090d90) is a different id.
   */
  public static final int test_paprt_title        = 0x7f090d97;
  public static final int test_rl        = 0x7f090d98;
  public static final int test_store        = 0x7f090d99;
  public static final int test_time        = 0x7f090d9a;
  public static final int test_tv_zw        = 0x7f090d9b;
  public static final int test_up        = 0x7f090d9c;
  public static final int test_up_ll        = 0x7f090d9d;
  public static final int test_viewpager_webview        = 0x7f090d9e;
  public static final int text        = 0x7f090d9f;
  public static final int text2        = 0x7f090da0;
  public static final int textEnd        = 0x7f090da1;
  /**
   * Java names are case sensitive. textSize (0x7f090da2) and textsize (0x7f090dba) are different
   * constants 24 apart, separated by every text_ and textinput_ field. A lowercase or uppercase
   * slip still compiles, because both spellings exist, but addresses the other id.
   */
  public static final int textSize        = 0x7f090da2;
  public static final int textSpacerNoButtons        = 0x7f090da3;
  public static final int textSpacerNoTitle        = 0x7f090da4;
  public static final int textStart        = 0x7f090da5;
  /**
   * textView (0x7f090da6) and textview (0x7f090dbb) are 21 apart. textView1 and textView2
   * (0x7f090da7, 0x7f090da8) follow textView directly. tv, tvTitle and title_tv are further
   * unrelated ids, so the choice among these similar names decides which view a lookup returns.
   */
  public static final int textView        = 0x7f090da6;
  public static final int textView1        = 0x7f090da7;
  public static final int textView2        = 0x7f090da8;
  public static final int textView_WXPay_Result        = 0x7f090da9;
  /**
   * text_filling_bt1 to bt7 run from 0x7f090daa to 0x7f090db0. Picking the nth one as
   * text_filling_bt1 + n - 1 works only for these literals. An array of the seven named fields
   * keeps working if any value changes.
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
  public static final int thumb        = 0x7f090dbf;
  public static final int tiltText        = 0x7f090dc0;
  public static final int time        = 0x7f090dc1;
  public static final int time1        = 0x7f090dc2;
  /**
   * time_min1 to time_min3 (0x7f090dc3 to 0x7f090dc5) are followed by time_second1 and
   * time_second2 (0x7f090dc6, 0x7f090dc7). So time_min3 + 1 is time_second1, not a fourth minute
   * field. Separate arrays per group avoid stepping across.
   */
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
   * transitionAlpha, transitionName, transitionPosition and transitionTransform (0x7f090ddf to
   * 0x7f090de2) precede the snake_case transition_ fields. Uppercase letters sort before the
   * underscore, and each is its own id.
   */
  public static final int transitionAlpha        = 0x7f090ddf;
  public static final int transitionName        = 0x7f090de0;
  /**
   * transitionPosition (0x7f090de1) and transition_position (0x7f090de5) are four apart.
   * transitionTransform (0x7f090de2) and transition_transform (0x7f090de7) are five apart. The
   * only difference in each pair is camelCase versus underscore, and Java treats them as unrelated
   * fields.
   */
  public static final int transitionPosition        = 0x7f090de1;
  public static final int transitionTransform        = 0x7f090de2;
  public static final int transition_current_scene        = 0x7f090de3;
  public static final int transition_layout_save        = 0x7f090de4;
  public static final int transition_position        = 0x7f090de5;
  public static final int transition_scene_layoutid_cache        = 0x7f090de6;
  public static final int transition_transform        = 0x7f090de7;
  public static final int translucent_view        = 0x7f090de8;
  public static final int tv        = 0x7f090de9;
  public static final int tv1        = 0x7f090dea;
  /**
   * tv1_speak_imitate (0x7f090deb) and tv1_written_imitate (0x7f090dec) sit right after tv1, and
   * the tv2_ pair follows tv2 the same way. As a result, the plain numbered fields are not
   * consecutive: tv1 is 0x7f090dea and tv2 0x7f090ded, three steps apart.
   */
  public static final int tv1_speak_imitate        = 0x7f090deb;
  public static final int tv1_written_imitate        = 0x7f090dec;
  public static final int tv2        = 0x7f090ded;
  public static final int tv2_speak_imitate        = 0x7f090dee;
  public static final int tv2_written_imitate        = 0x7f090def;
  public static final int tv3        = 0x7f090df0;
  public static final int tv4        = 0x7f090df1;
  /**
   * tvComGNum (0x7f090df2) and tvHeXinGNum (0x7f090dfb) must be written exactly, with their mixed
   * case. Both sort among the tv camelCase fields because uppercase letters precede the
   * underscore.
   */
  public static final int tvComGNum        = 0x7f090df2;
  /**
   * tvDialogBottomCancel (0x7f090df3) and tvDialogTopCancel (0x7f090df6) are two of the many
   * cancel ids. tv_dialog_cancel (0x7f090edf) is another, 236 above tvDialogBottomCancel. The same
   * holds for the matching Confirm fields, so each button must be matched against its own
   * constant.
   */
  public static final int tvDialogBottomCancel        = 0x7f090df3;
  public static final int tvDialogBottomConfirm        = 0x7f090df4;
  public static final int tvDialogTitle        = 0x7f090df5;
  public static final int tvDialogTopCancel        = 0x7f090df6;
  public static final int tvDialogTopConfirm        = 0x7f090df7;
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
   * tv_AIAnalytics (0x7f090e07) comes directly after tvU (0x7f090e06). Both U and the underscore
   * sort ahead of lowercase letters, and the tv_ fields with an uppercase letter after the
   * underscore, up to tv_Group_Name, come before tv_about.
   */
  public static final int tv_AIAnalytics        = 0x7f090e07;
  public static final int tv_Child_Master        = 0x7f090e08;
  public static final int tv_Child_Name        = 0x7f090e09;
  public static final int tv_Group_Master        = 0x7f090e0a;
  public static final int tv_Group_Name        = 0x7f090e0b;
  public static final int tv_about        = 0x7f090e0c;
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
  /**
   * tv_ai_score_tip1 (0x7f090e1c) and tv_ai_score_tip1s (0x7f090e1d) differ only by a trailing s,
   * as do the tip2 pair. In order the values go tip1, tip1s, tip2, tip2s. The digit is not the
   * last thing that separates them, so code must name the exact variant.
   */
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
   * tv_common_1 to tv_common_6 are 0x7f090e8f to 0x7f090e94, followed at once by
   * tv_common_register (0x7f090e95). A loop that runs one step past tv_common_6 would reach that
   * unrelated id.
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
  /**
   * tv_course_discount_rule_content1 to content4 are 0x7f090ec6 to 0x7f090ec9.
   * iv_course_discount_rule_back (0x7f090508) shares the course_discount_rule wording but lies in
   * a different part of the numbering, so it cannot be reached from these by any offset.
   */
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
   * This is the largest value in the class, 0x7f090f05, which is 2131300101 in decimal (2131296256
   * plus 3845). That still leaves 16183546 below Integer.MAX_VALUE, so no field is negative. A
   * reflective read such as R$id.class.getField("tv_exam_avatar_badge").getInt(null) returns the
   * value held in this class at run time.
   */
  public static final int tv_exam_avatar_badge        = 0x7f090f05;
}
