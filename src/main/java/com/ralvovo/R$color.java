/*
 * Holds integer color identifiers as public static final int compile-time constants, read
 * statically as R$color.white. Java copies each value into every class that reads it, so changing
 * a number here only reaches those callers once they are recompiled too. Every value shares the
 * upper sixteen bits 0x7f06 and differs only in the lower sixteen. The values rise with the field
 * names sorted by character code, though a few fields are declared out of that order.
 */
package com.ralvovo;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * exists only to group the constants.
 */
public final class R$color {

	/**
	 * Worked split: 0x7f060016 is upper half 0x7f06 and lower half 0x0016, which is 22. The next
	 * field, 0x7f060017, is 23.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f060016;

	public static final int abc_background_cache_hint_selector_material_light = 0x7f060017;

	public static final int abc_btn_colored_borderless_text_material = 0x7f060018;

	public static final int abc_btn_colored_text_material = 0x7f060019;

	public static final int abc_color_highlight_material = 0x7f06001a;

	/**
	 * Numbering is not dense: the previous field ends at 0x7f06001a and this one starts at
	 * 0x7f06001d, so 0x1b and 0x1c are not declared here. An identifier therefore cannot be
	 * derived from a neighbour by adding one.
	 */
	public static final int abc_hint_foreground_material_dark = 0x7f06001d;

	public static final int abc_hint_foreground_material_light = 0x7f06001e;

	public static final int abc_primary_text_disable_only_material_dark = 0x7f06001f;

	public static final int abc_primary_text_disable_only_material_light = 0x7f060020;

	public static final int abc_primary_text_material_dark = 0x7f060021;

	public static final int abc_primary_text_material_light = 0x7f060022;

	public static final int abc_search_url_text = 0x7f060023;

	public static final int abc_search_url_text_normal = 0x7f060024;

	public static final int abc_search_url_text_pressed = 0x7f060025;

	public static final int abc_search_url_text_selected = 0x7f060026;

	public static final int abc_secondary_text_material_dark = 0x7f060027;

	public static final int abc_secondary_text_material_light = 0x7f060028;

	public static final int abc_tint_btn_checkable = 0x7f060029;

	public static final int abc_tint_default = 0x7f06002a;

	public static final int abc_tint_edittext = 0x7f06002b;

	public static final int abc_tint_seek_thumb = 0x7f06002c;

	public static final int abc_tint_spinner = 0x7f06002d;

	public static final int abc_tint_switch_track = 0x7f06002e;

	/**
	 * The accent pair takes 0x2f and 0x30. The next declared field, activity_bg, is 0x33, because
	 * actionbar_bg's 0x32 sits lower in the class.
	 */
	public static final int accent_material_dark = 0x7f06002f;

	public static final int accent_material_light = 0x7f060030;

	public static final int activity_bg = 0x7f060033;

	public static final int background_floating_material_dark = 0x7f060037;

	public static final int background_floating_material_light = 0x7f060038;

	public static final int background_material_dark = 0x7f060039;

	public static final int background_material_light = 0x7f06003a;

	public static final int black = 0x7f060042;

	public static final int blue_btn = 0x7f060044;

	public static final int bright_foreground_disabled_material_dark = 0x7f06004a;

	public static final int bright_foreground_disabled_material_light = 0x7f06004b;

	public static final int bright_foreground_inverse_material_dark = 0x7f06004c;

	public static final int bright_foreground_inverse_material_light = 0x7f06004d;

	public static final int bright_foreground_material_dark = 0x7f06004e;

	public static final int bright_foreground_material_light = 0x7f06004f;

	public static final int button_material_dark = 0x7f060050;

	public static final int button_material_light = 0x7f060051;

	/**
	 * The names sort as text, not as numbers. ch_color1, ch_color10, ch_color101, ch_color102 and
	 * ch_color2 take 0x58 through 0x5c in that order, so the digits in a name say nothing about
	 * its position.
	 */
	public static final int ch_color1 = 0x7f060058;

	public static final int ch_color10 = 0x7f060059;

	public static final int ch_color101 = 0x7f06005a;

	public static final int ch_color102 = 0x7f06005b;

	public static final int ch_color2 = 0x7f06005c;

	public static final int ch_color3 = 0x7f06005d;

	public static final int ch_color4 = 0x7f06005e;

	public static final int ch_color5 = 0x7f06005f;

	public static final int ch_color6 = 0x7f060060;

	public static final int ch_color7 = 0x7f060061;

	public static final int ch_color8 = 0x7f060062;

	public static final int ch_pop_video_select = 0x7f060063;

	public static final int ch_widget_text = 0x7f060064;

	/**
	 * The class_ fields take 0x6c to 0x6f. 0x65 to 0x6b, between ch_widget_text and here, are
	 * unused in this class.
	 */
	public static final int class_classing = 0x7f06006c;

	public static final int class_finished = 0x7f06006d;

	public static final int class_item_teacher_color = 0x7f06006e;

	public static final int class_not_start = 0x7f06006f;

	/**
	 * Declared out of order: 0x7f060032 belongs between accent_material_light (0x30) and
	 * activity_bg (0x33), where "actionbar" sorts before "activity". Declaration order is not
	 * value order, so nothing should rely on the fields' textual sequence.
	 */
	public static final int actionbar_bg = 0x7f060032;

	public static final int colorAccent = 0x7f060071;

	/**
	 * colorPrimary (0x78) comes before color_line (0x7f) because uppercase P has a lower character
	 * code than underscore. This matches the value order.
	 */
	public static final int colorPrimary = 0x7f060078;

	public static final int colorPrimaryDark = 0x7f060079;

	public static final int color_line = 0x7f06007f;

	public static final int dialog_btn_solid_default = 0x7f0600af;

	public static final int dialog_btn_solid_select = 0x7f0600b0;

	public static final int dialog_text_color = 0x7f0600b4;

	public static final int dim_foreground_disabled_material_dark = 0x7f0600b6;

	public static final int dim_foreground_disabled_material_light = 0x7f0600b7;

	public static final int dim_foreground_material_dark = 0x7f0600b8;

	public static final int dim_foreground_material_light = 0x7f0600b9;

	/**
	 * The value 0x7f0600c0 is not declared in this position; it belongs to draw_yellow, near the
	 * end of the class.
	 */
	public static final int download_progress = 0x7f0600bf;

	public static final int error_color_material_dark = 0x7f0600c5;

	public static final int error_color_material_light = 0x7f0600c6;

	public static final int foreground_material_dark = 0x7f0600c9;

	public static final int foreground_material_light = 0x7f0600ca;

	public static final int highlighted_text_material_dark = 0x7f0600cc;

	public static final int highlighted_text_material_light = 0x7f0600cd;

	public static final int input_bg = 0x7f0600ce;

	public static final int line = 0x7f0600dc;

	public static final int loading_bg_color = 0x7f0600de;

	public static final int login_wx = 0x7f0600e0;

	/**
	 * The material_ block runs from 0xe3 to 0xee. The next field, multi_action_bar, jumps to
	 * 0x132, leaving the values between them undeclared here.
	 */
	public static final int material_blue_grey_800 = 0x7f0600e3;

	public static final int material_blue_grey_900 = 0x7f0600e4;

	public static final int material_blue_grey_950 = 0x7f0600e5;

	public static final int material_deep_teal_200 = 0x7f0600e6;

	public static final int material_deep_teal_500 = 0x7f0600e7;

	public static final int material_grey_100 = 0x7f0600e8;

	public static final int material_grey_300 = 0x7f0600e9;

	public static final int material_grey_50 = 0x7f0600ea;

	public static final int material_grey_600 = 0x7f0600eb;

	public static final int material_grey_800 = 0x7f0600ec;

	public static final int material_grey_850 = 0x7f0600ed;

	public static final int material_grey_900 = 0x7f0600ee;

	public static final int multi_action_bar = 0x7f060132;

	public static final int nothing = 0x7f060133;

	public static final int notification_action_color_filter = 0x7f060134;

	public static final int notification_icon_bg_color = 0x7f060135;

	public static final int notification_material_background_media_default_color = 0x7f060136;

	public static final int pages_bg_color = 0x7f060137;

	public static final int polling_arrow = 0x7f060143;

	public static final int pop_bg = 0x7f060144;

	/**
	 * The eight primary_ fields fill 0x147 to 0x14e without a gap, in dark-then-light pairs.
	 */
	public static final int primary_dark_material_dark = 0x7f060147;

	public static final int primary_dark_material_light = 0x7f060148;

	public static final int primary_material_dark = 0x7f060149;

	public static final int primary_material_light = 0x7f06014a;

	public static final int primary_text_default_material_dark = 0x7f06014b;

	public static final int primary_text_default_material_light = 0x7f06014c;

	public static final int primary_text_disabled_material_dark = 0x7f06014d;

	public static final int primary_text_disabled_material_light = 0x7f06014e;

	public static final int pub_bg = 0x7f06014f;

	public static final int pub_grey = 0x7f060150;

	public static final int ripple_material_dark = 0x7f060151;

	public static final int ripple_material_light = 0x7f060152;

	public static final int secondary_text_default_material_dark = 0x7f060153;

	public static final int secondary_text_default_material_light = 0x7f060154;

	public static final int secondary_text_disabled_material_dark = 0x7f060155;

	public static final int secondary_text_disabled_material_light = 0x7f060156;

	public static final int stroke_bg = 0x7f060165;

	public static final int switch_thumb_disabled_material_dark = 0x7f060167;

	public static final int switch_thumb_disabled_material_light = 0x7f060168;

	public static final int switch_thumb_material_dark = 0x7f060169;

	public static final int switch_thumb_material_light = 0x7f06016a;

	public static final int switch_thumb_normal_material_dark = 0x7f06016b;

	public static final int switch_thumb_normal_material_light = 0x7f06016c;

	public static final int three_color_chat_input = 0x7f060175;

	public static final int three_color_chat_input_hint = 0x7f060176;

	public static final int tooltip_background_dark = 0x7f060181;

	public static final int tooltip_background_light = 0x7f060182;

	public static final int unselect_icon_color = 0x7f060186;

	public static final int video_bg = 0x7f06018d;

	public static final int video_solid_color = 0x7f06018e;

	public static final int view_tools_bg = 0x7f060190;

	public static final int vote_result_bg_color = 0x7f060198;

	/**
	 * Another out-of-place trio. draw_yellow (0xc0) belongs after download_progress (0xbf).
	 * font_red (0xc8) and font_green (0xc7) belong before foreground_material_dark (0xc9), with
	 * green the lower value because "green" sorts before "red".
	 */
	public static final int draw_yellow = 0x7f0600c0;

	public static final int font_red = 0x7f0600c8;

	public static final int font_green = 0x7f0600c7;

	public static final int wangxiao_bg = 0x7f06019c;

	public static final int wangxiao_list_timer_bg = 0x7f06019d;

	/**
	 * white (0x19e) precedes white80 (0x19f) because the shorter name sorts first. white80 in turn
	 * precedes white_input_hint_color (0x1a0) because the digit 8 has a lower code than
	 * underscore.
	 */
	public static final int white = 0x7f06019e;

	public static final int white80 = 0x7f06019f;

	public static final int white_input_hint_color = 0x7f0601a0;

	public static final int white_input_text_color = 0x7f0601a1;

	/**
	 * The ys_ fields end the range at 0x1a8, the highest value in this class.
	 */
	public static final int ys_bg_color = 0x7f0601a2;

	public static final int ys_color_gray = 0x7f0601a3;

	public static final int ys_dialog_btn_solid_default = 0x7f0601a4;

	public static final int ys_dialog_btn_solid_select = 0x7f0601a5;

	public static final int ys_loading_bg_color = 0x7f0601a6;

	public static final int ys_orange = 0x7f0601a7;

	public static final int ys_vote_result_bg_color = 0x7f0601a8;

	/**
	 * Blocks creation from outside. Every field is static, so no instance is ever needed to read a
	 * value.
	 */
	private R$color() {}
}
