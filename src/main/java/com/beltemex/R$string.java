/*
 * Maps each string name in the app to a fixed int identifier, held in a public static final field
 * of a single class that cannot be instantiated. Most fields carry their value in the declaration,
 * which makes them compile-time constants that javac copies into every class that reads them. The
 * rest are declared blank and get their values in the one static initializer near the end. A read
 * of a blank field therefore makes the JVM initialize this class and sees the value the static
 * block assigned, while a read of an inline constant never touches this class at run time. There
 * are no methods, so there is no call order or mutable state to keep track of.
 */
package com.beltemex;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated; it
 * serves only as a namespace for the static int fields below.
 */
public final class R$string {
    /**
     * Across the shown fields the values rise in the same order that the names sort, with To_audit
     * first because uppercase letters sort before lowercase, and some numbers between neighbours
     * are skipped without any field using them. Java checks neither this ordering nor uniqueness,
     * so a repeated or out-of-order value would compile without complaint.
     */
    public static final int To_audit = 2131820545;
    /**
     * Fields like this one are constant variables, so javac inlines them into any class that reads
     * them. After changing 2131820546 here, each reader must be recompiled, or it keeps the old
     * number.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    public static final int able_chat_hint = 2131820573;
    public static final int account_not_exist = 2131820576;
    public static final int all_award = 2131820580;
    public static final int all_cha = 2131820581;
    public static final int all_mute = 2131820582;
    public static final int all_no_cha = 2131820583;
    public static final int all_numute = 2131820584;
    public static final int all_restore = 2131820585;
    /**
     * The answer_ fields form one unbroken run of 21 values, from 2131820593 for answer to
     * 2131820613 for answer_time, one step per name in sorted order.
     */
    public static final int answer = 2131820593;
    public static final int answer_add = 2131820594;
    public static final int answer_commit = 2131820595;
    public static final int answer_correct = 2131820596;
    public static final int answer_delete = 2131820597;
    public static final int answer_details = 2131820598;
    public static final int answer_end = 2131820599;
    public static final int answer_modify = 2131820600;
    public static final int answer_my = 2131820601;
    public static final int answer_name = 2131820602;
    public static final int answer_nodata = 2131820603;
    public static final int answer_number = 2131820604;
    public static final int answer_panel = 2131820605;
    public static final int answer_people = 2131820606;
    public static final int answer_publish = 2131820607;
    public static final int answer_release = 2131820608;
    public static final int answer_restart = 2131820609;
    public static final int answer_right = 2131820610;
    public static final int answer_selections = 2131820611;
    public static final int answer_statistics = 2131820612;
    public static final int answer_time = 2131820613;
    public static final int app_name = 2131820614;
    public static final int appbar_scrolling_view_behavior = 2131820621;
    public static final int audio_off = 2131820622;
    public static final int audio_on = 2131820623;
    public static final int award = 2131820624;
    public static final int back_live = 2131820626;
    public static final int bottom_sheet_behavior = 2131820628;
    /**
     * First of the blank finals. With no value in its declaration it is not a constant expression,
     * so it cannot serve as a switch case label and is read from this class at run time. Java
     * requires the static block to assign it exactly once, here 2131820641, or compilation fails.
     */
    public static final int chairman_kick_out;
    public static final int change_pwd_fail;
    public static final int change_pwd_success;
    public static final int character_counter_content_description = 2131820646;
    public static final int character_counter_pattern = 2131820648;
    public static final int chat = 2131820651;
    public static final int chat_all_disable = 2131820652;
    public static final int chat_hint = 2131820653;
    public static final int chat_private_list = 2131820654;
    public static final int chat_prompt_no = 2131820655;
    public static final int chat_prompt_yes = 2131820656;
    public static final int chat_tips = 2131820657;
    public static final int choice_role = 2131820661;
    public static final int class_begin = 2131820662;
    /**
     * class_begin just above and class_end below carry the inline values 2131820662 and
     * 2131820667. The static block fills the four blank fields between them with 2131820663 to
     * 2131820666, so the numbers stay continuous even though the declarations alternate between
     * the two styles.
     */
    public static final int class_classing;
    public static final int class_closeed;
    public static final int class_details_duration;
    public static final int class_details_size;
    public static final int class_end = 2131820667;
    public static final int class_enter;
    public static final int class_finished;
    public static final int class_list_course;
    public static final int class_list_no_data = 2131820671;
    public static final int class_list_teacher;
    public static final int class_not_start;
    /**
     * Inline 2131820674 sits between class_not_start at 2131820673 and class_started at
     * 2131820675, which is declared much further down with the other trailing blank fields.
     */
    public static final int class_replay = 2131820674;
    public static final int class_view_course;
    public static final int clicker = 2131820680;
    public static final int clock_divide = 2131820681;
    public static final int clock_zero = 2131820682;
    public static final int confirm = 2131820684;
    public static final int contest_get = 2131820685;
    public static final int contest_nobody = 2131820686;
    public static final int contest_success = 2131820687;
    public static final int contest_wait = 2131820688;
    public static final int contesting = 2131820689;
    public static final int course_lib = 2131820690;
    public static final int dialog_cancel = 2131820696;
    public static final int dialog_exit_content = 2131820697;
    public static final int dialog_sure = 2131820700;
    public static final int disable_chat_hint = 2131820702;
    public static final int edit_no_psw_hint = 2131820703;
    public static final int edit_psw_hint = 2131820704;
    public static final int edit_video = 2131820705;
    /**
     * The error_ group mixes both styles. Only error_4110 is inline, so a reader of error_4110
     * embeds 2131820718 in its own code, while a reader of error_4109 or error_4111 loads this
     * class and gets 2131820717 or 2131820719 from the static block.
     */
    public static final int error_104;
    public static final int error_3001;
    public static final int error_3002;
    public static final int error_3003;
    public static final int error_4001;
    public static final int error_4007;
    public static final int error_4008;
    public static final int error_4012;
    public static final int error_4109;
    public static final int error_4110 = 2131820718;
    public static final int error_4111;
    public static final int error_4112;
    public static final int error_900;
    /**
     * The name is kept as written, with the double underscore. Its value, 2131820722, comes from
     * the static block, one after error_900 at 2131820721.
     */
    public static final int error__1;
    public static final int ev_tips = 2131820724;
    public static final int exit = 2131820726;
    public static final int fab_transformation_scrim_behavior = 2131820729;
    public static final int fab_transformation_sheet_behavior = 2131820730;
    public static final int file = 2131820731;
    public static final int focus_off = 2131820732;
    public static final int focus_on = 2131820733;
    public static final int hand_tips = 2131820740;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820742;
    public static final int home_key_tips = 2131820767;
    public static final int input_content = 2131820773;
    public static final int inquiry = 2131820776;
    public static final int kick_out_time = 2131820779;
    /**
     * Assigned 2131820781 in the static block, directly after kick_out_tip at 2131820780, although
     * kick_out_tip is declared far below, near the end of the field list.
     */
    public static final int kickout;
    public static final int layout = 2131820784;
    public static final int layout_default = 2131820785;
    public static final int layout_focus = 2131820786;
    public static final int layout_pip = 2131820787;
    public static final int layout_tile = 2131820788;
    public static final int live_disable_chat_hint = 2131820799;
    /**
     * live_started (2131820800) and live_closeed (2131820798) are both blank, and their values
     * bracket the inline 2131820799 of live_disable_chat_hint. Declaration order here does not
     * follow numeric order, so look up these values in the static block, not in the field list.
     */
    public static final int live_started;
    public static final int loading = 2131820801;
    public static final int low_version = 2131820806;
    public static final int luck_inform = 2131820807;
    public static final int lucking = 2131820808;
    /**
     * Part of a run of four: meeting_chairman_kick_out 2131820809, meeting_closeed 2131820810 and
     * meeting_started 2131820811 come from the static block, and meeting_ys_room_end_tea is inline
     * at 2131820812.
     */
    public static final int meeting_chairman_kick_out;
    public static final int meeting_ys_room_end_tea = 2131820812;
    public static final int message_in = 2131820813;
    public static final int message_out = 2131820814;
    public static final int msg = 2131820817;
    public static final int msg_I_tell = 2131820818;
    public static final int msg_all = 2131820819;
    public static final int msg_reload = 2131820820;
    public static final int msg_say = 2131820821;
    public static final int msg_send_to_lecturer = 2131820822;
    public static final int msg_tell_me = 2131820823;
    public static final int msg_to = 2131820824;
    public static final int mtrl_chip_close_icon_content_description = 2131820826;
    public static final int multi_choice = 2131820860;
    public static final int muting = 2131820861;
    public static final int name_list = 2131820864;
    public static final int name_not_exist = 2131820865;
    public static final int network_text = 2131820866;
    /**
     * Gets 2131820867 from the static block, one after network_text at 2131820866. The next inline
     * value, no_operation, is 2131820869, so 2131820868 belongs to no field here.
     */
    public static final int new_pwd_empty;
    public static final int no_operation = 2131820869;
    public static final int no_transform = 2131820870;
    public static final int notice = 2131820872;
    public static final int notice_classofover = 2131820873;
    public static final int notice_filedelete = 2131820874;
    public static final int notice_kick = 2131820875;
    public static final int operation = 2131820876;
    public static final int over = 2131820877;
    public static final int pass = 2131820878;
    public static final int password_toggle_content_description = 2131820883;
    public static final int path_password_eye = 2131820884;
    public static final int path_password_eye_mask_strike_through = 2131820885;
    public static final int path_password_eye_mask_visible = 2131820886;
    public static final int path_password_strike_through = 2131820887;
    public static final int patrol = 2131820888;
    public static final int pc_abnormal = 2131820889;
    public static final int pc_camera = 2131820890;
    public static final int pc_camera_check = 2131820891;
    public static final int pc_camera_error = 2131820892;
    public static final int pc_can_hear = 2131820893;
    public static final int pc_can_not_hear = 2131820894;
    public static final int pc_continue = 2131820895;
    public static final int pc_device_report = 2131820896;
    public static final int pc_error = 2131820897;
    public static final int pc_listen_again = 2131820898;
    public static final int pc_mic = 2131820899;
    public static final int pc_mic_check = 2131820900;
    public static final int pc_mic_error = 2131820901;
    public static final int pc_mic_text = 2131820902;
    public static final int pc_normal = 2131820903;
    public static final int pc_retest = 2131820904;
    public static final int pc_speaker = 2131820905;
    public static final int pc_speaker_check = 2131820906;
    public static final int pc_speaker_normal = 2131820907;
    public static final int pc_speaker_normal_not = 2131820908;
    public static final int pc_start = 2131820909;
    public static final int pc_start_text = 2131820910;
    public static final int pc_success = 2131820911;
    /**
     * Blank, and assigned 2131820913 just ahead of the inline person_exit at 2131820914.
     */
    public static final int person_changepwd;
    public static final int person_exit = 2131820914;
    public static final int person_input_newpwd = 2131820915;
    public static final int person_input_newpwd2 = 2131820916;
    public static final int person_newpwd = 2131820917;
    public static final int person_newpwd2 = 2131820918;
    public static final int photo_upload = 2131820927;
    public static final int poll_period = 2131820929;
    public static final int polling = 2131820930;
    public static final int pop_dice = 2131820931;
    public static final int pop_responder = 2131820932;
    public static final int pop_responder_speak = 2131820933;
    public static final int publish_tip = 2131820937;
    public static final int pwd_error = 2131820944;
    public static final int question = 2131820946;
    public static final int question_hint = 2131820947;
    public static final int question_this = 2131820948;
    public static final int question_you = 2131820949;
    public static final int reconnect_text = 2131820955;
    /**
     * A separate identifier from class_replay. replay gets 2131820956 from the static block, while
     * class_replay is the inline 2131820674.
     */
    public static final int replay;
    public static final int reset = 2131820957;
    public static final int restore = 2131820961;
    public static final int room = 2131820962;
    public static final int room_end_30 = 2131820963;
    public static final int room_end_anchor = 2131820964;
    public static final int room_end_tea = 2131820965;
    public static final int room_end_time = 2131820966;
    public static final int room_end_time_custom = 2131820967;
    public static final int room_end_tips_2 = 2131820968;
    public static final int room_end_tips_30 = 2131820969;
    public static final int room_name = 2131820970;
    /**
     * The numbers in these names are not their identifiers. roomtype_3 and roomtype_4007 receive
     * 2131820971 and 2131820972, and error_4007, despite the shared suffix, is 2131820714.
     */
    public static final int roomtype_3;
    public static final int roomtype_4007;
    public static final int roster_students = 2131820973;
    public static final int search_menu_title = 2131820975;
    public static final int search_tips = 2131820976;
    public static final int seconds = 2131820977;
    public static final int select_photo = 2131820978;
    public static final int selected_answer_text = 2131820979;
    public static final int send_commit = 2131820981;
    public static final int show_all_msg = 2131820987;
    public static final int show_lecturer_msg = 2131820988;
    public static final int show_myself_msg = 2131820989;
    public static final int sign = 2131820990;
    public static final int single_choice = 2131820991;
    public static final int start_interact = 2131821014;
    public static final int start_time_pop = 2131821015;
    public static final int status_bar_notification_info_overflow = 2131821016;
    public static final int stop_interact = 2131821017;
    public static final int student = 2131821025;
    public static final int sure = 2131821026;
    public static final int switch_camera = 2131821027;
    /**
     * Receives 2131821028 in the static block, between the inline switch_camera at 2131821027 and
     * teacher at 2131821029.
     */
    public static final int sys_busy;
    public static final int teacher = 2131821029;
    public static final int timer = 2131821030;
    public static final int timer_end = 2131821031;
    public static final int tips_camera = 2131821034;
    public static final int tips_password = 2131821038;
    public static final int toolbox = 2131821056;
    public static final int transform = 2131821057;
    /**
     * Receives 2131821059 in the static block. The nearest inline values are transform at
     * 2131821057 and video_lecturer_join_room at 2131821090.
     */
    public static final int unable_connect_network;
    public static final int video_lecturer_join_room = 2131821090;
    public static final int video_off = 2131821092;
    public static final int video_on = 2131821093;
    public static final int video_teacher_join_room = 2131821094;
    public static final int vote = 2131821095;
    public static final int vote_num = 2131821096;
    public static final int vote_right_answer = 2131821097;
    public static final int vote_title = 2131821098;
    public static final int voted = 2131821099;
    public static final int voting = 2131821100;
    /**
     * Receives 2131821101 in the static block, right after the inline voting at 2131821100.
     */
    public static final int wait_teacher;
    public static final int whiteboard_name = 2131821103;
    public static final int whiteboard_text = 2131821104;
    public static final int wifi_roomid = 2131821106;
    public static final int winners = 2131821107;
    /**
     * In the wx_ group only wx_class (2131821110) and wx_submit (2131821119) are inline.
     * wx_calender, wx_classes, wx_person and wx_schedule get 2131821109, 2131821111, 2131821115
     * and 2131821116 from the static block.
     */
    public static final int wx_calender;
    public static final int wx_class = 2131821110;
    public static final int wx_classes;
    public static final int wx_person;
    public static final int wx_schedule;
    public static final int wx_submit = 2131821119;
    /**
     * The ys_ fields are all inline and consecutive, from 2131821120 up to ys_withdrawn at
     * 2131821138, the highest value in the class.
     */
    public static final int ys_agreement_privacy = 2131821120;
    public static final int ys_agreement_user = 2131821121;
    public static final int ys_board = 2131821122;
    public static final int ys_calls_info = 2131821123;
    public static final int ys_del_blackboard_img = 2131821124;
    public static final int ys_distribution = 2131821125;
    public static final int ys_distribution_again = 2131821126;
    public static final int ys_distribution_stage = 2131821127;
    public static final int ys_end_calls = 2131821128;
    public static final int ys_evaluation = 2131821129;
    public static final int ys_exit_information = 2131821130;
    public static final int ys_information = 2131821131;
    public static final int ys_login_agreement = 2131821132;
    public static final int ys_preparation = 2131821133;
    public static final int ys_private_chat = 2131821134;
    public static final int ys_recycle = 2131821135;
    public static final int ys_separate = 2131821136;
    public static final int ys_tips = 2131821137;
    public static final int ys_withdrawn = 2131821138;

    /**
     * The blank finals declared from here down to meeting_started stand apart from the sorted list
     * above, yet their values still fill its gaps. For example, tip_after_meg and tip_title get
     * 2131821032 and 2131821033, just below tips_camera at 2131821034.
     */
    public static final int tip_after_meg;

    public static final int tip_title;

    /**
     * Receives 2131820945 in the static block, directly after the inline pwd_error at 2131820944.
     */
    public static final int pwd_length;

    public static final int live_closeed;

    public static final int meeting_closeed;

    /**
     * Receives 2131820675, the value between class_replay at 2131820674 and class_view_course at
     * 2131820676.
     */
    public static final int class_started;

    public static final int kick_out_tip;
    public static final int meeting_started;

    static {
        // Runs once, when the JVM initializes this class. That happens on the first read of a
        // blank field, but not on reads of inline constants, because those were copied into the
        // reader at compile time. Each line assigns an independent literal, so the order of lines
        // within the block changes no result. Removing the line for a blank field, or assigning
        // one twice, fails compilation.
        chairman_kick_out = 2131820641;
        change_pwd_fail = 2131820644;
        change_pwd_success = 2131820645;
        class_classing = 2131820663;
        class_closeed = 2131820664;
        class_details_duration = 2131820665;
        class_details_size = 2131820666;
        class_enter = 2131820668;
        class_finished = 2131820669;
        class_list_course = 2131820670;
        class_list_teacher = 2131820672;
        class_not_start = 2131820673;
        class_started = 2131820675;
        class_view_course = 2131820676;
        // The error values run without a break from 2131820709 for error_104 to 2131820722 for
        // error__1. The only one missing from this block is 2131820718, which error_4110 holds
        // inline.
        error_104 = 2131820709;
        error_3001 = 2131820710;
        error_3002 = 2131820711;
        error_3003 = 2131820712;
        error_4001 = 2131820713;
        error_4007 = 2131820714;
        error_4008 = 2131820715;
        error_4012 = 2131820716;
        error_4109 = 2131820717;
        error_4111 = 2131820719;
        error_4112 = 2131820720;
        error_900 = 2131820721;
        error__1 = 2131820722;
        // kick_out_tip and kickout take 2131820780 and 2131820781, directly after the inline
        // kick_out_time at 2131820779.
        kick_out_tip = 2131820780;
        kickout = 2131820781;
        live_closeed = 2131820798;
        live_started = 2131820800;
        meeting_chairman_kick_out = 2131820809;
        meeting_closeed = 2131820810;
        meeting_started = 2131820811;
        new_pwd_empty = 2131820867;
        person_changepwd = 2131820913;
        pwd_length = 2131820945;
        // replay's 2131820956 falls between the inline reconnect_text at 2131820955 and reset at
        // 2131820957.
        replay = 2131820956;
        roomtype_3 = 2131820971;
        roomtype_4007 = 2131820972;
        sys_busy = 2131821028;
        tip_after_meg = 2131821032;
        tip_title = 2131821033;
        unable_connect_network = 2131821059;
        wait_teacher = 2131821101;
        // Together with the inline wx_class at 2131821110, these fill the lower end of the wx_
        // range, while 2131821112 to 2131821114 and 2131821117 to 2131821118 are used by no field
        // here.
        wx_calender = 2131821109;
        wx_classes = 2131821111;
        wx_person = 2131821115;
        wx_schedule = 2131821116;
    }

    /**
     * Private and empty, so no instance can be created from outside. Nothing needs one, since
     * every member is static.
     */
    private R$string() {
    }
}
