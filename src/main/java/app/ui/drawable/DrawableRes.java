/*
 * Holds named int constants, one per drawable name, for UI code that refers to a drawable by
 * number. All values lie between 2131230780 and 2131231198 and rise with declaration order, so the
 * list is sorted by both name and value. Most fields are compile-time constants that javac copies
 * into every class that reads them. The nine fields declared without an initializer get their
 * values in the static block at the end, so reads of those go to this class at run time and the
 * first read triggers its initialization.
 */
package app.ui.drawable;

/**
 * Only static final fields and one static initializer, with no instance state and no methods, so
 * callers read the fields through the class name and never need an object.
 */
public final class DrawableRes {
	/**
	 * Each value is a plain int literal, which makes the field a constant variable: any class that
	 * reads it holds the number itself, so changing a value here has no effect on already compiled
	 * readers until they are rebuilt.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230780;
	public static final int abc_action_bar_item_background_material = 2131230781;
	public static final int abc_btn_borderless_material = 2131230782;
	public static final int abc_btn_check_material = 2131230783;
	public static final int abc_btn_check_material_anim = 2131230784;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230785;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230786;
	public static final int abc_btn_colored_material = 2131230787;
	public static final int abc_btn_default_mtrl_shape = 2131230788;
	public static final int abc_btn_radio_material = 2131230789;
	public static final int abc_btn_radio_material_anim = 2131230790;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230791;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230792;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230793;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230794;
	public static final int abc_cab_background_internal_bg = 2131230795;
	public static final int abc_cab_background_top_material = 2131230796;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230797;
	public static final int abc_control_background_material = 2131230798;
	public static final int abc_dialog_material_background = 2131230799;
	public static final int abc_edit_text_material = 2131230800;
	public static final int abc_ic_ab_back_material = 2131230801;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230802;
	public static final int abc_ic_clear_material = 2131230803;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230804;
	public static final int abc_ic_go_search_api_material = 2131230805;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230806;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230807;
	public static final int abc_ic_menu_overflow_material = 2131230808;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230809;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230810;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230811;
	public static final int abc_ic_search_api_material = 2131230812;
	public static final int abc_ic_star_black_16dp = 2131230813;
	public static final int abc_ic_star_black_36dp = 2131230814;
	public static final int abc_ic_star_black_48dp = 2131230815;
	public static final int abc_ic_star_half_black_16dp = 2131230816;
	public static final int abc_ic_star_half_black_36dp = 2131230817;
	public static final int abc_ic_star_half_black_48dp = 2131230818;
	public static final int abc_ic_voice_search_api_material = 2131230819;
	public static final int abc_item_background_holo_dark = 2131230820;
	public static final int abc_item_background_holo_light = 2131230821;
	public static final int abc_list_divider_material = 2131230822;
	public static final int abc_list_divider_mtrl_alpha = 2131230823;
	public static final int abc_list_focused_holo = 2131230824;
	public static final int abc_list_longpressed_holo = 2131230825;
	public static final int abc_list_pressed_holo_dark = 2131230826;
	public static final int abc_list_pressed_holo_light = 2131230827;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230828;
	public static final int abc_list_selector_background_transition_holo_light = 2131230829;
	public static final int abc_list_selector_disabled_holo_dark = 2131230830;
	public static final int abc_list_selector_disabled_holo_light = 2131230831;
	public static final int abc_list_selector_holo_dark = 2131230832;
	public static final int abc_list_selector_holo_light = 2131230833;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230834;
	public static final int abc_popup_background_mtrl_mult = 2131230835;
	public static final int abc_ratingbar_indicator_material = 2131230836;
	public static final int abc_ratingbar_material = 2131230837;
	public static final int abc_ratingbar_small_material = 2131230838;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230839;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230840;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230841;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230842;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230843;
	public static final int abc_seekbar_thumb_material = 2131230844;
	public static final int abc_seekbar_tick_mark_material = 2131230845;
	public static final int abc_seekbar_track_material = 2131230846;
	public static final int abc_spinner_mtrl_am_alpha = 2131230847;
	public static final int abc_spinner_textfield_background_material = 2131230848;
	public static final int abc_switch_thumb_material = 2131230849;
	public static final int abc_switch_track_mtrl_alpha = 2131230850;
	public static final int abc_tab_indicator_material = 2131230851;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230852;
	public static final int abc_text_cursor_material = 2131230853;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230854;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230855;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230856;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230857;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230858;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230859;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230860;
	public static final int abc_textfield_default_mtrl_alpha = 2131230861;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230862;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230863;
	public static final int abc_textfield_search_material = 2131230864;
	/**
	 * The sequence is gap free from 2131230780 here up to 2131230865, 86 consecutive values, so a
	 * value in that range can be turned back into its field by subtracting 2131230780 and using it
	 * as an index into this run.
	 */
	public static final int abc_vector_test = 2131230865;
	/**
	 * The numbering jumps from 2131230865 to 2131230876, so no field here has a value in
	 * 2131230866 to 2131230875, and a reverse lookup by number in that range finds nothing in this
	 * class.
	 */
	public static final int avd_hide_password = 2131230876;
	public static final int avd_show_password = 2131230877;
	public static final int badge_red_circle = 2131230878;
	/**
	 * Another gap sits just above, from 2131230878 to 2131230884, and the run continues through
	 * 2131230891 before skipping two values to 2131230894.
	 */
	public static final int bg_button_big_ripple = 2131230884;
	public static final int bg_button_big_ripple_orange = 2131230885;
	public static final int bg_button_big_ripple_success = 2131230886;
	public static final int bg_button_big_ripple_white = 2131230887;
	public static final int bg_button_mid_ripple = 2131230888;
	public static final int bg_button_small_ripple = 2131230889;
	public static final int bg_call = 2131230890;
	public static final int bg_call_text_distance = 2131230891;
	public static final int bg_list_item = 2131230894;
	public static final int bg_notice_gradient = 2131230895;
	/**
	 * The jump from 2131230895 to 2131230909 leaves thirteen unused values; the eight fields from
	 * here on take 2131230909 through 2131230916 in order.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230909;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230910;
	public static final int btn_checkbox_unchecked_mtrl = 2131230911;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230912;
	public static final int btn_radio_off_mtrl = 2131230913;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230914;
	public static final int btn_radio_on_mtrl = 2131230915;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230916;
	/**
	 * From here to googleg_standard_color_18 the values run without a gap from 2131230917 to
	 * 2131230945, so position in this block and value stay in step.
	 */
	public static final int chip_greeting = 2131230917;
	public static final int chip_online = 2131230918;
	public static final int common_full_open_on_phone = 2131230919;
	public static final int common_google_signin_btn_icon_dark = 2131230920;
	public static final int common_google_signin_btn_icon_dark_focused = 2131230921;
	public static final int common_google_signin_btn_icon_dark_normal = 2131230922;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131230923;
	public static final int common_google_signin_btn_icon_disabled = 2131230924;
	public static final int common_google_signin_btn_icon_light = 2131230925;
	public static final int common_google_signin_btn_icon_light_focused = 2131230926;
	public static final int common_google_signin_btn_icon_light_normal = 2131230927;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131230928;
	public static final int common_google_signin_btn_text_dark = 2131230929;
	public static final int common_google_signin_btn_text_dark_focused = 2131230930;
	public static final int common_google_signin_btn_text_dark_normal = 2131230931;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131230932;
	public static final int common_google_signin_btn_text_disabled = 2131230933;
	public static final int common_google_signin_btn_text_light = 2131230934;
	public static final int common_google_signin_btn_text_light_focused = 2131230935;
	public static final int common_google_signin_btn_text_light_normal = 2131230936;
	public static final int common_google_signin_btn_text_light_normal_background = 2131230937;
	public static final int design_bottom_navigation_item_background = 2131230938;
	public static final int design_fab_background = 2131230939;
	public static final int design_ic_visibility = 2131230940;
	public static final int design_ic_visibility_off = 2131230941;
	public static final int design_password_eye = 2131230942;
	public static final int design_snackbar_background = 2131230943;
	public static final int googleg_disabled_color_18 = 2131230944;
	public static final int googleg_standard_color_18 = 2131230945;
	/**
	 * After 2131230948 the next value is 2131231010, a gap of 61, the widest in the class.
	 */
	public static final int ic_arrow_back_black_24dp = 2131230948;
	public static final int ic_call_answer = 2131231010;
	public static final int ic_call_answer_disable = 2131231011;
	public static final int ic_call_answer_enable = 2131231012;
	public static final int ic_call_handsfree = 2131231013;
	public static final int ic_call_handsfree_active = 2131231014;
	public static final int ic_call_handsfree_normal = 2131231015;
	/**
	 * 2131231016 is skipped, so the value here is two above the field before it rather than one.
	 */
	public static final int ic_call_location = 2131231017;
	public static final int ic_call_mute = 2131231018;
	public static final int ic_call_mute_active = 2131231019;
	public static final int ic_call_mute_normal = 2131231020;
	public static final int ic_close_black_24dp = 2131231024;
	public static final int ic_done_white_48dp = 2131231026;
	public static final int ic_emoji_delete = 2131231029;
	public static final int ic_hang_up = 2131231031;
	/**
	 * The gap from 2131231031 to 2131231045 leaves thirteen unused values below this field.
	 */
	public static final int ic_menu_add_friend_selector = 2131231045;
	public static final int ic_mtrl_checked_circle = 2131231046;
	public static final int ic_mtrl_chip_checked_black = 2131231047;
	public static final int ic_mtrl_chip_checked_circle = 2131231048;
	public static final int ic_mtrl_chip_close_circle = 2131231049;
	public static final int ic_open_panel = 2131231050;
	/**
	 * Declared without an initializer, so this field is not a compile-time constant; it is
	 * assigned once in the static block, where 2131231054 keeps it between 2131231050 above and
	 * 2131231057 below in the sorted order. Because it is not a constant variable, it cannot serve
	 * as a switch case label, while the literal-initialized fields can.
	 */
	public static final int ic_recommend_more;
	public static final int ic_search_gray_60dp = 2131231057;
	public static final int ic_send_call = 2131231058;
	public static final int ic_send_emoji = 2131231059;
	public static final int ic_send_gift = 2131231060;
	public static final int ic_send_location = 2131231061;
	public static final int ic_send_message = 2131231062;
	public static final int ic_send_photo = 2131231063;
	public static final int ic_send_question = 2131231064;
	public static final int ic_send_video_call = 2131231065;
	public static final int ic_send_voice = 2131231066;
	/**
	 * Assigned in the static block to 2131231070, which falls in the gap between 2131231066 above
	 * and 2131231073 below, so the field order and the value order stay the same.
	 */
	public static final int ic_ui_laoding;
	public static final int ic_video_call_tiny = 2131231073;
	public static final int ic_vip_tag = 2131231075;
	public static final int ic_voice_1_left = 2131231076;
	public static final int ic_voice_1_right = 2131231077;
	public static final int ic_voice_2_left = 2131231078;
	public static final int ic_voice_2_right = 2131231079;
	public static final int ic_voice_3_left = 2131231080;
	public static final int ic_voice_3_right = 2131231081;
	public static final int ic_voice_black_left_16dp = 2131231082;
	public static final int ic_voice_call_circle = 2131231083;
	/**
	 * The eight fields from here to ic_voice_start_idle, except ic_voice_path, are blank finals
	 * set in the static block. Together with ic_voice_path they fill 2131231084 through 2131231091
	 * without gaps or repeats: 084 and 085 for the cancel pair, 086 for left, 087 for path here,
	 * 088 for right and 089 to 091 for the start trio.
	 */
	public static final int ic_voice_cancel_active;
	public static final int ic_voice_cancel_idle;
	public static final int ic_voice_left;
	/**
	 * This is the only field in its group with a literal initializer; its 2131231087 sits between
	 * the static-block values 2131231086 above and 2131231088 below.
	 */
	public static final int ic_voice_path = 2131231087;
	public static final int ic_voice_right;
	public static final int ic_voice_start_active;
	public static final int ic_voice_start_cancel;
	public static final int ic_voice_start_idle;
	public static final int ic_voice_white_right_16dp = 2131231092;
	/**
	 * The jump from 2131231092 to 2131231115 leaves 22 values with no field.
	 */
	public static final int mtrl_dialog_background = 2131231115;
	public static final int mtrl_dropdown_arrow = 2131231116;
	public static final int mtrl_ic_arrow_drop_down = 2131231117;
	public static final int mtrl_ic_arrow_drop_up = 2131231118;
	public static final int mtrl_ic_cancel = 2131231119;
	public static final int mtrl_ic_error = 2131231120;
	public static final int mtrl_popupmenu_background = 2131231121;
	public static final int mtrl_popupmenu_background_dark = 2131231122;
	public static final int mtrl_tabs_default_indicator = 2131231123;
	/**
	 * 2131231124 has no field, so this value is two above the one before; the same happens again
	 * right after it, since 2131231126 is skipped too.
	 */
	public static final int navigation_empty_icon = 2131231125;
	public static final int notification_action_background = 2131231127;
	public static final int notification_bg = 2131231128;
	public static final int notification_bg_low = 2131231129;
	public static final int notification_bg_low_normal = 2131231130;
	public static final int notification_bg_low_pressed = 2131231131;
	public static final int notification_bg_normal = 2131231132;
	public static final int notification_bg_normal_pressed = 2131231133;
	public static final int notification_icon_background = 2131231134;
	public static final int notification_template_icon_bg = 2131231135;
	public static final int notification_template_icon_low_bg = 2131231136;
	public static final int notification_tile_bg = 2131231137;
	public static final int notify_panel_notification_icon_bg = 2131231138;
	public static final int online_green_dot = 2131231139;
	/**
	 * Two values, 2131231140 and 2131231141, are skipped between the field above and this one.
	 */
	public static final int ripple_ask_gift_agree = 2131231142;
	public static final int ripple_button_big_white_redborder = 2131231143;
	/**
	 * Eight values are skipped before this field, and the run from 2131231152 to 2131231154 is
	 * followed by a one-value gap before 2131231156.
	 */
	public static final int shape_ask_gift_bg_bottom = 2131231152;
	public static final int shape_ask_gift_bg_top = 2131231153;
	public static final int shape_ask_gift_bg_top_right = 2131231154;
	public static final int shape_button_big_orange = 2131231156;
	public static final int shape_button_big_pink = 2131231157;
	public static final int shape_button_big_ripple = 2131231158;
	public static final int shape_button_mid = 2131231159;
	public static final int shape_button_mid_ripple = 2131231160;
	public static final int shape_button_small = 2131231161;
	public static final int shape_button_small_alpha = 2131231162;
	public static final int shape_button_small_ripple = 2131231163;
	/**
	 * Five values are skipped here, after 2131231163 and before 2131231169.
	 */
	public static final int shape_default = 2131231169;
	public static final int shape_edit_bg = 2131231170;
	public static final int shape_message_text_from = 2131231171;
	public static final int shape_message_text_to = 2131231172;
	/**
	 * The last three fields take 2131231196 through 2131231198; the largest value in the class is
	 * at the end, in keeping with the ascending order.
	 */
	public static final int test_custom_background = 2131231196;
	public static final int tooltip_frame_dark = 2131231197;
	public static final int tooltip_frame_light = 2131231198;

	static {
		// Java requires each blank static final to be assigned exactly once before class
		// initialization finishes, and this block does so for all nine. Reading any of them from
		// another class first runs this block, so the values are in place before any such read
		// returns. These assignments are the only place to change these nine values, and doing so
		// takes effect for readers without rebuilding them, unlike the literal-initialized fields.
		ic_recommend_more = 2131231054;
		ic_ui_laoding = 2131231070;
		ic_voice_cancel_active = 2131231084;
		ic_voice_cancel_idle = 2131231085;
		ic_voice_left = 2131231086;
		ic_voice_right = 2131231088;
		ic_voice_start_active = 2131231089;
		ic_voice_start_cancel = 2131231090;
		// The last assignment fills 2131231091, completing the run from 2131231084 to 2131231092
		// that ic_voice_white_right_16dp closes.
		ic_voice_start_idle = 2131231091;
	}
}
