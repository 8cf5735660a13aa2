package com.norlelor.video;

public final class R {
	public static final class id {
		public static final int txt_album_point = 0x7f0b042b;
		
		public static final int txt_0 = 0x7f0b03bf;
		public static final int txt_1 = 0x7f0b03c0;
		public static final int txt_2 = 0x7f0b03c1;
		public static final int txt_3 = 0x7f0b03c2;
		public static final int txt_4 = 0x7f0b03c4;
		public static final int txt_5 = 0x7f0b03c5;
		public static final int txt_6 = 0x7f0b03c6;
		public static final int txt_7 = 0x7f0b03c7;
		public static final int txt_8 = 0x7f0b03c8;
		public static final int txt_9 = 0x7f0b03c9;
		public static final int txt_1_1 = 0x7f0b039d;
		public static final int txt_1_2 = 0x7f0b039e;
		public static final int txt_1_3 = 0x7f0b039f;
		public static final int txt_1_4 = 0x7f0b03a0;
		public static final int txt_1_5 = 0x7f0b03a1;
		public static final int txt_1_6 = 0x7f0b03a2;
		public static final int txt_1_7 = 0x7f0b03a3;
		public static final int txt_1_8 = 0x7f0b03a4;
		public static final int txt_2_1 = 0x7f0b03a5;
		public static final int txt_2_2 = 0x7f0b03a6;
		public static final int txt_2_3 = 0x7f0b03a7;
		public static final int txt_2_4 = 0x7f0b03a8;
		public static final int txt_2_5 = 0x7f0b03a9;
		public static final int txt_2_6 = 0x7f0b03aa;
		public static final int txt_2_7 = 0x7f0b03ab;
		public static final int txt_2_8 = 0x7f0b03ac;
		public static final int txt_3_1 = 0x7f0b03ad;
		public static final int txt_3_2 = 0x7f0b03ae;
		public static final int txt_3_3 = 0x7f0b03af;
		public static final int txt_3_4 = 0x7f0b03b0;
		public static final int txt_3_5 = 0x7f0b03b1;
		public static final int txt_3_6 = 0x7f0b03b2;
		public static final int txt_3_7 = 0x7f0b03b3;
		public static final int txt_3_8 = 0x7f0b03b4;
		public static final int txt_4_1 = 0x7f0b03b5;
		public static final int txt_4_2 = 0x7f0b03b6;
		public static final int txt_4_3 = 0x7f0b03b7;
		public static final int txt_4_4 = 0x7f0b03b8;
		public static final int txt_4_5 = 0x7f0b03b9;
		public static final int txt_4_6 = 0x7f0b03ba;
		public static final int txt_4_7 = 0x7f0b03bb;
		public static final int txt_4_8 = 0x7f0b03bc;
		
		public static final int txt_clear = 0x7f0b03c3;
		public static final int txt_delete = 0x7f0b03be;

		public static final int window_id = 0x7f0b04a0;
		public static final int window_name = 0x7f0b04a1;
		public static final int window_click_fullscreen = 0x7f0b04a2;
		
		public static final int top_layout = 0x7f0b0451;
				
		public static final int view_videoview_back = 0x7f0b044a;
		public static final int view_whole_cover = 0x7f0b044e;
		public static final int view_message = 0x7f0b002d;
		public static final int view_content_gridview = 0x7f0b0500;
		public static final int view_header = 0x7f0b0508;
		public static final int view_tail = 0x7f0b0509;
		
		public static final int view_change_tab = 0x7f0b0406;
		public static final int view_divider = 0x7f0b0521;
		
		public static final int view_date_divider = 0x7f0b0446;
		public static final int view_line_bottom = 0x7f0b02ad;
		public static final int view_loading = 0x7f0b002c;
		public static final int view_empty = 0x7f0b002a;
		public static final int view_error = 0x7f0b002b;
		public static final int view_failure = 0x7f0b01ba;
		public static final int view_episodelistview = 0x7f0b04c2;
		public static final int view_gridviewpager = 0x7f0b04c5;
		public static final int view_codeimage = 0x7f0b02e5;
		public static final int view_holder_container = 0x7f0b00e8;
		
		
		public static final int txt_title = 0x7f0b0445;
		public static final int txt_refresh_tip = 0x7f0b02e7;
		public static final int txt_result = 0x7f0b0308;
		public static final int txt_guide = 0x7f0b04f2;
		public static final int txt_tip = 0x7f0b04e9;
		public static final int txt_loading = 0x7f0b04ca;
		public static final int txt_name = 0x7f0b045a;
		public static final int txt_date = 0x7f0b045b;
		public static final int txt_desc_variety = 0x7f0b045f;
		public static final int txt_holder = 0x7f0b045d;
		public static final int txt_visitor = 0x7f0b045e;
		
		public static final int txt_currentrunning = 0x7f0b04d3;
		public static final int txt_datarecord = 0x7f0b04d4;
		public static final int txt_debug_bitstream = 0x7f0b04d6;
		public static final int txt_debug_player_mode = 0x7f0b04d5;
		public static final int txt_currentTime = 0x7f0b04d7;
		
		public static final int txt_indicator = 0x7f0b052b;
		public static final int tv_content = 0x7f0b052f;
		public static final int txt_top_bar_prompt = 0x7f0b02b0;
		public static final int tv_update_time = 0x7f0b0530;
		
		public static final int tv_detail_news_date = 0x7f0b0447;
		public static final int tv_detail_news_week = 0x7f0b0448;
		
		// Time
		public static final int txt_time0_dec = 0x7f0b0512;
		public static final int txt_time0_unit = 0x7f0b0513;
		public static final int txt_time1_dec = 0x7f0b0514;
		public static final int txt_time1_unit = 0x7f0b0515;
		public static final int txt_time2_dec = 0x7f0b0516;
		public static final int txt_time2_unit = 0x7f0b0517;

		public static final int tv_msg = 0x7f0b0594;
		public static final int tv_dolby = 0x7f0b0548;
		public static final int tv_hdr = 0x7f0b054b;
		public static final int tv_single_movie_loop = 0x7f0b054e;
		public static final int tv_speed =  0x7f0b0551;
		public static final int tv_off_def = 0x7f0b0557;
		public static final int tv_report = 0x7f0b0555;
		public static final int tv_album_desc_title = 0x7f0b058f;
		public static final int tv_album_desc_content = 0x7f0b0590;
		public static final int verify_pro_login = 0x7f0b0403;
		
		public static final int tv_source_desc=0x7f0b02ac;
		public static final int tv_third_part_app=0x7f0b027a;
		
		public static final int water_pull_view=0x7f0b0518;
		
		public static final int video_play_time = 0x7f0b04ec;
		public static final int video_name = 0x7f0b04e2;
		public static final int video_exit_tips = 0x7f0b04ee;
		public static final int video_switch_tips = 0x7f0b04ef;
		public static final int video_derive = 0x7f0b04ae;
		public static final int video_focus = 0x7f0b0459;
		
		// For Volume
		public static final int volume_overflow = 0x7f0b051f;
		public static final int volume_overflow_progress_view = 0x7f0b056d;
		
		public static final int webview_lading_layout_viewstub = 0x7f0b007a;
		public static final int webview_progress = 0x7f0b03e2;
		
		public static final int win_bottom = 0x7f0b049f;
		public static final int variety_loading_list = 0x7f0b0463;
		
		public static final int tv_name  = 0x7f0b0416;
		
		public static final int tv_title = 0x7f0b05aa;
		public static final int tv_epg_search_tab_title = 0x7f0b01f6;
		public static final int variety_content = 0x7f0b0454;
		public static final int variety_videoview_parent = 0x7f0b0456;
		public static final int variety_videoview_container = 0x7f0b0455;
		
		// VIP Rights
		public static final int viewpager_vip_rights_interests = 0x7f0b0298;
		
		// Video Info
		public static final int video_info_panel = 0x7f0b04f5;
		
		// Live status
		public static final int txt_live_starttime = 0x7f0b042f;
		public static final int txt_live_status = 0x7f0b0430;
		public static final int txt_total_playcount = 0x7f0b042c;
		
		public static final int txt_member_package_info1 = 0x7f0b0061;
		public static final int txt_member_package_info2 = 0x7f0b0062;
		public static final int txt_chase_video_fullscreen_hint = 0x7f0b0282; 
		
		public static final int txt_btn_1 = 0x7f0b0299; 
		public static final int txt_btn_2 = 0x7f0b029a;
		public static final int txt_btn_3 = 0x7f0b029b;
		public static final int txt_btn_4 = 0x7f0b029c;
		public static final int txt_btn_5 = 0x7f0b029d;
		public static final int txt_offline_loading = 0x7f0b0560;
		public static final int txt_download_status = 0x7f0b055b;
		public static final int txt_download_hint = 0x7f0b055d;
		public static final int txt_member_package_info3 = 0x7f0b0063;
		public static final int txt_member_package_refresh_tip = 0x7f0b0058;
		public static final int txt_member_package_qr_title = 0x7f0b006d;
		public static final int txt_chase_video_title = 0x7f0b0285;
		public static final int txt_chase_video_desc = 0x7f0b0286;
		public static final int txt_video_name_member_package = 0x7f0b005e;
		
	}

	public static final class drawable {
		public static final int epg_litchi_welcome_splash_cover = 0x7f0200ac;
		public static final int epg_litchi_welcome = 0x7f0200ab;
		
		public static final int epg_exit_app_btn_selector = 0x7f020055;
		public static final int epg_exit_app_auto_start_shape_selector = 0x7f020052;
		public static final int epg_exit_app_image_shape_selector = 0x7f020059;
		public static final int epg_exit_app_xiaolu = 0x7f02005a;
		
		public static final int epg_exit_app_btn_focus_shape = 0x7f020053;
		public static final int epg_exit_app_btn_normal_shape = 0x7f020054;
		
		public static final int epg_exit_app_auto_start_shape_foucus = 0x7f020050;
		public static final int epg_exit_app_auto_start_shape_normal = 0x7f020051;
		public static final int epg_exit_app_image_default = 0x7f020056;
		public static final int epg_exit_app_image_shape_focus = 0x7f020057;
		public static final int epg_exit_app_image_shape_normal = 0x7f020058;
		
		public static final int _0_epg_gitv_welcome_plugin = 0x7f020000;
		public static final int _0_epg_welcome_version_tip_background = 0x7f020001;
		public static final int ai_watch = 0x7f020002;
		public static final int app_optate_app_color_bg = 0x7f020003;
		public static final int app_optate_game_color_bg = 0x7f020004;
		public static final int app_optate_search_color_bg = 0x7f020005;
		public static final int appdetail_image_button = 0x7f020006;
		public static final int apps_action_button_bg = 0x7f020007;
		public static final int apps_anima_load_item = 0x7f020008;
		public static final int apps_bt_download = 0x7f020009;
		public static final int apps_btn_focused_bg = 0x7f02000a;
		public static final int apps_btn_normal_bg = 0x7f02000b;
		public static final int apps_ic_launcher = 0x7f02000c;
		public static final int apps_image_default_bg = 0x7f02000d;
		public static final int apps_item_bg = 0x7f02000e;
		public static final int apps_item_focused_bg = 0x7f02000f;
		public static final int apps_thumbnail_left = 0x7f020010;
		public static final int apps_thumbnail_right = 0x7f020011;
		public static final int bg_image = 0x7f020012;
		public static final int card_grey_bg = 0x7f020013;
		public static final int carousel_seekbar = 0x7f020014;
		public static final int carousel_time_mark = 0x7f020015;
		public static final int channel_background_shape = 0x7f020016;
		public static final int checkin_btn_corner_normal_bg = 0x7f020017;
		public static final int checkin_btn_corner_selector = 0x7f020018;
		public static final int circle_background = 0x7f020019;
		public static final int clear_menu_focus = 0x7f02001a;
		public static final int clear_normal = 0x7f02001b;
		public static final int clear_selected = 0x7f02001c;
		public static final int contentbuy = 0x7f02001d;
		public static final int coupon_bg7 = 0x7f02001e;
		public static final int epg_account_inputbox_bg = 0x7f02001f;
		public static final int epg_activate_bg = 0x7f020020;
		public static final int epg_activate_icon = 0x7f020021;
		public static final int epg_activate_user_icon = 0x7f020022;
		public static final int epg_activate_user_icon_grey = 0x7f020023;
		public static final int epg_album_label_line = 0x7f020024;
		public static final int epg_androidtv_recommend = 0x7f020025;
		public static final int epg_app_menu_clear_icon = 0x7f020026;
		public static final int epg_app_menu_top_icon = 0x7f020027;
		public static final int epg_app_shape_bring_top_bg = 0x7f020028;
		public static final int epg_app_shape_no_uninstall_bg = 0x7f020029;
		public static final int epg_app_shape_uninstall_bg = 0x7f02002a;
		public static final int epg_applist_focus_btn_selector = 0x7f02002b;
		public static final int epg_applist_unuse_btn_selector = 0x7f02002c;
		public static final int epg_bg_dialog_msg = 0x7f02002d;
		public static final int epg_bg_list_focus = 0x7f02002e;
		public static final int epg_bg_unfocus_no_shadow = 0x7f02002f;
		public static final int epg_btn_focus_vip = 0x7f020030;
		public static final int epg_btn_rect_selector = 0x7f020031;
		public static final int epg_card_desc_bg = 0x7f020032;
		public static final int epg_card_divide_line = 0x7f020033;
		public static final int epg_card_item_desc_bg = 0x7f020034;
		public static final int epg_card_item_title_cover_unfocus_bg = 0x7f020035;
		public static final int epg_card_popup_green_bg = 0x7f020036;
		public static final int epg_cartoon_circle_bg = 0x7f020037;
		public static final int epg_chase_video_background = 0x7f020038;
		public static final int epg_chase_video_text_bg = 0x7f020039;
		public static final int epg_checkin_guide = 0x7f02003a;
		public static final int epg_contact_qrimage_bg_shape = 0x7f02003b;
		public static final int epg_corner_card_zhuanti = 0x7f02003c;
		public static final int epg_corner_mingxing = 0x7f02003d;
		public static final int epg_corner_xin = 0x7f02003e;
		public static final int epg_corner_yugao = 0x7f02003f;
		public static final int epg_coverflow_selected = 0x7f020040;
		public static final int epg_coverflow_selector = 0x7f020041;
		public static final int epg_coverflow_unselected = 0x7f020042;
		public static final int epg_dailynews_content = 0x7f020043;
		public static final int epg_dailynews_entrance_icon = 0x7f020044;
		public static final int epg_dailynews_entrance_txt = 0x7f020045;
		public static final int epg_dailynewscontent_right_line = 0x7f020046;
		public static final int epg_dailynewsentrance_bg = 0x7f020047;
		public static final int epg_default_skew_image = 0x7f020048;
		public static final int epg_episode_item_bg2 = 0x7f020049;
		public static final int epg_exit_albuminfo_favorite = 0x7f02004a;
		public static final int epg_exit_albuminfo_left_quotation = 0x7f02004b;
		public static final int epg_exit_albuminfo_play = 0x7f02004c;
		public static final int epg_exit_albuminfo_right_quotation = 0x7f02004d;
		public static final int epg_exit_app_ad_dialog_image_bg_shape = 0x7f02004e;
		public static final int epg_exit_app_albuminfo_has_favourite = 0x7f02004f;
		public static final int epg_expand_bg_focus = 0x7f02005b;
		public static final int epg_expand_bg_normal = 0x7f02005c;
		public static final int epg_expand_layer_bg_normal = 0x7f02005d;
		public static final int epg_foot_person_center_default = 0x7f02005e;
		public static final int epg_full_keyboard_bg = 0x7f02005f;
		public static final int epg_gift_animation_focus = 0x7f020060;
		public static final int epg_gift_animation_selector = 0x7f020061;
		public static final int epg_gift_animation_unfocused = 0x7f020062;
		public static final int epg_gift_toolbar_selector = 0x7f020063;
		public static final int epg_gift_top_bar_bg = 0x7f020064;
		public static final int epg_global_dialog_btn_vip_selector = 0x7f020065;
		public static final int epg_global_dialog_gradient_vip_bg = 0x7f020066;
		public static final int epg_global_dialog_gradient_vip_line = 0x7f020067;
		public static final int epg_head_portrait = 0x7f020068;
		public static final int epg_head_portrait_default = 0x7f020069;
		public static final int epg_home_carousel_cover_image = 0x7f02006a;
		public static final int epg_home_focus_image_ad_image_default = 0x7f02006b;
		public static final int epg_home_history_icon = 0x7f02006c;
		public static final int epg_home_menu_float_layer_item_selector = 0x7f02006d;
		public static final int epg_home_search_icon = 0x7f02006e;
		public static final int epg_home_tab_tip = 0x7f02006f;
		public static final int epg_ic_recycle_focus_cover = 0x7f020070;
		public static final int epg_ic_recycle_unfocus_cover = 0x7f020071;
		public static final int epg_ic_top_carrousel_focus_icon = 0x7f020072;
		public static final int epg_ic_top_carrousel_normal_icon = 0x7f020073;
		public static final int epg_ic_top_search_unfocus_icon = 0x7f020074;
		public static final int epg_ic_top_select_focus_icon = 0x7f020075;
		public static final int epg_ic_top_select_normal_icon = 0x7f020076;
		public static final int epg_ic_top_select_white_icon = 0x7f020077;
		public static final int epg_ic_top_selected_icon = 0x7f020078;
		public static final int epg_ic_top_vip_unfocus_icon = 0x7f020079;
		public static final int epg_ico_error = 0x7f02007a;
		public static final int epg_ico_keyboard_actor = 0x7f02007b;
		public static final int epg_ico_keyboard_album = 0x7f02007c;
		public static final int epg_ico_keyboard_clear = 0x7f02007d;
		public static final int epg_ico_keyboard_del = 0x7f02007e;
		public static final int epg_ico_keyboard_login_confirm = 0x7f02007f;
		public static final int epg_ico_keyboard_login_lower = 0x7f020080;
		public static final int epg_ico_keyboard_login_space = 0x7f020081;
		public static final int epg_ico_keyboard_login_upper = 0x7f020082;
		public static final int epg_ico_login = 0x7f020083;
		public static final int epg_icon_cdn_grey = 0x7f020084;
		public static final int epg_icon_cdn_hl = 0x7f020085;
		public static final int epg_icon_internet_grey = 0x7f020086;
		public static final int epg_icon_internet_hl = 0x7f020087;
		public static final int epg_icon_router_grey = 0x7f020088;
		public static final int epg_icon_router_hl = 0x7f020089;
		public static final int epg_icon_tv = 0x7f02008a;
		public static final int epg_image_button_bg2 = 0x7f02008b;
		public static final int epg_inputbox_normal = 0x7f02008c;
		public static final int epg_intent_card_all = 0x7f02008d;
		public static final int epg_intent_page_select_button_img_selector = 0x7f02008e;
		public static final int epg_item_allapps_icon = 0x7f02008f;
		public static final int epg_item_allapps_icon_focused = 0x7f020090;
		public static final int epg_item_channel_all_id_unfocus_bg = 0x7f020091;
		public static final int epg_item_channel_id_unfocus_bg = 0x7f020092;
		public static final int epg_item_list_circle_bg_focus = 0x7f020093;
		public static final int epg_item_list_circle_bg_unfocus = 0x7f020094;
		public static final int epg_item_title_cover_unfocus_bg = 0x7f020095;
		public static final int epg_item_title_cover_unfocus_bg_for_recommendview = 0x7f020096;
		public static final int epg_item_title_uncover_unfocus_bg_no_skin = 0x7f020097;
		public static final int epg_keyboard_abc_focus = 0x7f020098;
		public static final int epg_keyboard_abc_normal = 0x7f020099;
		public static final int epg_keyboard_abc_selector = 0x7f02009a;
		public static final int epg_keyboard_clear_focus_icon = 0x7f02009b;
		public static final int epg_keyboard_clear_icon = 0x7f02009c;
		public static final int epg_keyboard_key_bg2 = 0x7f02009d;
		public static final int epg_keyboard_key_bg_angle = 0x7f02009e;
		public static final int epg_keyboard_pass_hide_focus = 0x7f02009f;
		public static final int epg_keyboard_pass_hide_normal = 0x7f0200a0;
		public static final int epg_keyboard_pass_trans_focus = 0x7f0200a1;
		public static final int epg_keyboard_pass_trans_normal = 0x7f0200a2;
		public static final int epg_keyboard_passlogin_error = 0x7f0200a3;
		public static final int epg_keyboard_remove_focus_icon = 0x7f0200a4;
		public static final int epg_keyboard_remove_icon = 0x7f0200a5;
		public static final int epg_keyboard_tab_bg = 0x7f0200a6;
		public static final int epg_keylogin_phone_ok = 0x7f0200a7;
		public static final int epg_label_left_color_selector = 0x7f0200a8;
		public static final int epg_list_foot_label_selector = 0x7f0200a9;
		public static final int epg_list_label_selector = 0x7f0200aa;
		public static final int epg_loading_skin_switch = 0x7f0200ad;
		public static final int epg_login_bg = 0x7f0200ae;
		public static final int epg_login_changetab_bg = 0x7f0200af;
		public static final int epg_login_coupon_bg = 0x7f0200b0;
		public static final int epg_login_pass_hide_selector = 0x7f0200b1;
		public static final int epg_login_pass_trans_selector = 0x7f0200b2;
		public static final int epg_login_qrimage_bg_shape = 0x7f0200b3;
		public static final int epg_loginkeyboard_capital_icon = 0x7f0200b4;
		public static final int epg_loginkeyboard_capital_icon_default = 0x7f0200b5;
		public static final int epg_loginkeyboard_capital_icon_focus = 0x7f0200b6;
		public static final int epg_longhistorypercentimage = 0x7f0200b7;
		public static final int epg_main_page_image_phone_connect = 0x7f0200b8;
		public static final int epg_main_page_image_usb = 0x7f0200b9;
		public static final int epg_menu_clear_icon = 0x7f0200ba;
		public static final int epg_menu_delete_icon = 0x7f0200bb;
		public static final int epg_menu_float_layer_history = 0x7f0200bc;
		public static final int epg_menu_float_layer_search = 0x7f0200bd;
		public static final int epg_menu_float_layer_setting_icon = 0x7f0200be;
		public static final int epg_menu_float_layer_vip = 0x7f0200bf;
		public static final int epg_menu_guide = 0x7f0200c0;
		public static final int epg_menu_panel_button = 0x7f0200c1;
		public static final int epg_message_center_menu_icon = 0x7f0200c2;
		public static final int epg_message_center_readed_focus = 0x7f0200c3;
		public static final int epg_message_center_readed_unfocus = 0x7f0200c4;
		public static final int epg_message_center_unreaded_focus = 0x7f0200c5;
		public static final int epg_message_center_unreaded_unfocus = 0x7f0200c6;
		public static final int epg_msg_dialog_bg = 0x7f0200c7;
		public static final int epg_msg_dialog_focus = 0x7f0200c8;
		public static final int epg_msg_dialog_horizontal = 0x7f0200c9;
		public static final int epg_msg_dialog_text = 0x7f0200ca;
		public static final int epg_msg_dialog_vertical = 0x7f0200cb;
		public static final int epg_multimenu_panel_bg = 0x7f0200cc;
		public static final int epg_multisubject_day_cover = 0x7f0200cd;
		public static final int epg_multisubject_night_cover = 0x7f0200ce;
		public static final int epg_myaccount_icon = 0x7f0200cf;
		public static final int epg_mycenter_tab_bg = 0x7f0200d0;
		public static final int epg_net_chat_cover = 0x7f0200d1;
		public static final int epg_net_chat_current_speed = 0x7f0200d2;
		public static final int epg_net_chat_label_cover_panel = 0x7f0200d3;
		public static final int epg_net_chat_speed_recorded = 0x7f0200d4;
		public static final int epg_net_chat_speed_txt_bg = 0x7f0200d5;
		public static final int epg_net_connect_fail_cross = 0x7f0200d6;
		public static final int epg_net_connect_failed = 0x7f0200d7;
		public static final int epg_net_connect_success = 0x7f0200d8;
		public static final int epg_net_connect_success_cross = 0x7f0200d9;
		public static final int epg_net_diagnose_button_bg = 0x7f0200da;
		public static final int epg_net_diagnose_keyboard_clear_icon = 0x7f0200db;
		public static final int epg_net_diagnose_keyboard_return_icon = 0x7f0200dc;
		public static final int epg_net_speed_check_finished = 0x7f0200dd;
		public static final int epg_new_gift_title_left = 0x7f0200de;
		public static final int epg_new_gift_title_right = 0x7f0200df;
		public static final int epg_new_user_btn_bg_focus = 0x7f0200e0;
		public static final int epg_new_user_btn_bg_normal = 0x7f0200e1;
		public static final int epg_new_user_btn_bg_selector = 0x7f0200e2;
		public static final int epg_new_user_btn_circle_bg_selector = 0x7f0200e3;
		public static final int epg_new_user_btn_circle_focus = 0x7f0200e4;
		public static final int epg_new_user_btn_circle_normal = 0x7f0200e5;
		public static final int epg_new_user_btn_open_vip_color_selector = 0x7f0200e6;
		public static final int epg_new_user_btn_txt_color_selector = 0x7f0200e7;
		public static final int epg_new_user_fetch_success_tail = 0x7f0200e8;
		public static final int epg_new_user_gift_dialog_text_color_selector = 0x7f0200e9;
		public static final int epg_new_user_open_vip_bg_focus = 0x7f0200ea;
		public static final int epg_new_user_open_vip_bg_normal = 0x7f0200eb;
		public static final int epg_new_user_open_vip_bg_selector = 0x7f0200ec;
		public static final int epg_no_album_text_warn = 0x7f0200ed;
		public static final int epg_no_favorite_record_alter_image = 0x7f0200ee;
		public static final int epg_no_subscrible_record_alter_image = 0x7f0200ef;
		public static final int epg_progressbar_speed = 0x7f0200f0;
	}
}
