package com.norlelor.video.app.player;

public final class R {

    public static final class dimen {

        public final static int dimen_779dp = 2131167437;

        public final static int dimen_77dp = 2131167438;

        public final static int dimen_77sp = 2131167439;

        public final static int dimen_780dp = 2131167440;

        public final static int dimen_781dp = 2131167441;

        public final static int dimen_782dp = 2131167442;

        public final static int dimen_783dp = 2131167443;

        public final static int dimen_784dp = 2131167444;

        public final static int dimen_785dp = 2131167445;

        public final static int dimen_786dp = 2131167446;

        public final static int dimen_787dp = 2131167447;

        public final static int dimen_788dp = 2131167448;

        public final static int dimen_789dp = 2131167449;

        public final static int dimen_78dp = 2131167450;

        public final static int dimen_78sp = 2131167451;

        public final static int dimen_790dp = 2131167452;

        public final static int dimen_791dp = 2131167453;

        public final static int dimen_792dp = 2131167454;

        public final static int dimen_793dp = 2131167455;

        public final static int dimen_794dp = 2131167456;

        public final static int dimen_795dp = 2131167457;

        public final static int dimen_796dp = 2131167458;

        public final static int dimen_797dp = 2131167459;

        public final static int dimen_798dp = 2131167460;

        public final static int dimen_799dp = 2131167461;

        public final static int dimen_79dp = 2131167462;

        public final static int dimen_79sp = 2131167463;

        public final static int dimen_7dp = 2131167464;

        public final static int dimen_7sp = 2131167465;

        public final static int dimen_800dp = 2131167466;

        public final static int dimen_801dp = 2131167467;

        public final static int dimen_802dp = 2131167468;

        public final static int dimen_803dp = 2131167469;

        public final static int dimen_804dp = 2131167470;

        public final static int dimen_805dp = 2131167471;

        public final static int dimen_806dp = 2131167472;

        public final static int dimen_807dp = 2131167473;

        public final static int dimen_808dp = 2131167474;

        public final static int dimen_809dp = 2131167475;

        public final static int dimen_80dp;

        public final static int dimen_80sp = 2131167477;

        public final static int dimen_810dp = 2131167478;

        public final static int dimen_811dp = 2131167479;

        public final static int dimen_812dp = 2131167480;

        public final static int dimen_813dp = 2131167481;

        public final static int dimen_814dp = 2131167482;

        public final static int dimen_815dp = 2131167483;

        public final static int dimen_816dp = 2131167484;

        public final static int dimen_817dp = 2131167485;

        public final static int dimen_818dp = 2131167486;

        public final static int dimen_819dp = 2131167487;

        public final static int dimen_81dp = 2131167488;

        public final static int dimen_81sp = 2131167489;

        public final static int dimen_820dp = 2131167490;

        public final static int dimen_821dp = 2131167491;

        public final static int dimen_822dp = 2131167492;

        public final static int dimen_823dp = 2131167493;

        public final static int dimen_824dp = 2131167494;

        public final static int dimen_825dp = 2131167495;

        public final static int dimen_826dp = 2131167496;

        public final static int dimen_827dp = 2131167497;

        public final static int dimen_828dp = 2131167498;

        public final static int dimen_829dp = 2131167499;

        public final static int dimen_82dp = 2131167500;

        public final static int dimen_82sp = 2131167501;

        public final static int dimen_830dp = 2131167502;

        public final static int dimen_831dp = 2131167503;

        public final static int dimen_832dp = 2131167504;

        public final static int dimen_833dp = 2131167505;

        public final static int dimen_834dp = 2131167506;

        public final static int dimen_835dp = 2131167507;

        public final static int dimen_836dp = 2131167508;

        public final static int dimen_837dp = 2131167509;

        public final static int dimen_838dp = 2131167510;

        public final static int dimen_839dp = 2131167511;

        public final static int dimen_83dp = 2131167512;

        public final static int dimen_83sp = 2131167513;

        public final static int dimen_840dp = 2131167514;

        public final static int dimen_841dp = 2131167515;

        public final static int dimen_842dp = 2131167516;

        public final static int dimen_843dp = 2131167517;

        public final static int dimen_844dp = 2131167518;

        public final static int dimen_845dp = 2131167519;

        public final static int dimen_846dp = 2131167520;

        public final static int dimen_847dp = 2131167521;

        public final static int dimen_848dp = 2131167522;

        public final static int dimen_849dp = 2131167523;

        public final static int dimen_84dp;

        public final static int dimen_84sp = 2131167525;

        public final static int dimen_850dp = 2131167526;

        public final static int dimen_851dp = 2131167527;

        public final static int dimen_852dp = 2131167528;

        public final static int dimen_853dp = 2131167529;

        public final static int dimen_854dp = 2131167530;

        public final static int dimen_855dp = 2131167531;

        public final static int dimen_856dp = 2131167532;

        public final static int dimen_857dp = 2131167533;

        public final static int dimen_858dp = 2131167534;

        public final static int dimen_859dp = 2131167535;

        public final static int dimen_85dp = 2131167536;

        public final static int dimen_85sp = 2131167537;

        public final static int dimen_860dp = 2131167538;

        public final static int dimen_861dp = 2131167539;

        public final static int dimen_862dp = 2131167540;

        public final static int dimen_863dp = 2131167541;

        public final static int dimen_864dp = 2131167542;

        public final static int dimen_865dp = 2131167543;

        public final static int dimen_866dp = 2131167544;

        public final static int dimen_867dp = 2131167545;

        public final static int dimen_868dp = 2131167546;

        public final static int dimen_869dp = 2131167547;

        public final static int dimen_86dp;

        public final static int dimen_86sp = 2131167549;

        public final static int dimen_870dp = 2131167550;

        public final static int dimen_871dp = 2131167551;

        public final static int dimen_872dp = 2131167552;

        public final static int dimen_873dp = 2131167553;

        public final static int dimen_874dp = 2131167554;

        public final static int dimen_875dp = 2131167555;

        public final static int dimen_876dp = 2131167556;

        public final static int dimen_877dp = 2131167557;

        public final static int dimen_878dp = 2131167558;

        public final static int dimen_879dp = 2131167559;

        public final static int dimen_87dp = 2131167560;

        public final static int dimen_87sp = 2131167561;

        public final static int dimen_880dp = 2131167562;

        public final static int dimen_881dp = 2131167563;

        public final static int dimen_882dp = 2131167564;

        public final static int dimen_883dp = 2131167565;

        public final static int dimen_884dp = 2131167566;

        public final static int dimen_885dp = 2131167567;

        public final static int dimen_886dp = 2131167568;

        public final static int dimen_887dp = 2131167569;

        public final static int dimen_888dp = 2131167570;

        public final static int dimen_889dp = 2131167571;

        public final static int dimen_88dp = 2131167572;

        public final static int dimen_88sp = 2131167573;

        public final static int dimen_890dp = 2131167574;

        public final static int dimen_891dp = 2131167575;

        public final static int dimen_892dp = 2131167576;

        public final static int dimen_893dp = 2131167577;

        public final static int dimen_894dp = 2131167578;

        public final static int dimen_895dp = 2131167579;

        public final static int dimen_896dp = 2131167580;

        public final static int dimen_897dp = 2131167581;

        public final static int dimen_898dp = 2131167582;

        public final static int dimen_899dp = 2131167583;

        public final static int dimen_89dp = 2131167584;

        public final static int dimen_89sp = 2131167585;

        public final static int dimen_8dp;

        public final static int dimen_8sp = 2131167587;

        public final static int dimen_900dp = 2131167588;

        public final static int dimen_901dp = 2131167589;

        public final static int dimen_902dp = 2131167590;

        public final static int dimen_903dp = 2131167591;

        public final static int dimen_904dp = 2131167592;

        public final static int dimen_905dp = 2131167593;

        public final static int dimen_906dp = 2131167594;

        public final static int dimen_907dp = 2131167595;

        public final static int dimen_908dp = 2131167596;

        public final static int dimen_909dp = 2131167597;

        public final static int dimen_90dp = 2131167598;

        public final static int dimen_90sp = 2131167599;

        public final static int dimen_910dp = 2131167600;

        public final static int dimen_911dp = 2131167601;

        public final static int dimen_912dp = 2131167602;

        public final static int dimen_913dp = 2131167603;

        public final static int dimen_914dp = 2131167604;

        public final static int dimen_915dp = 2131167605;

        public final static int dimen_916dp = 2131167606;

        public final static int dimen_917dp = 2131167607;

        public final static int dimen_918dp = 2131167608;

        public final static int dimen_919dp = 2131167609;

        public final static int dimen_91dp = 2131167610;

        public final static int dimen_91sp = 2131167611;

        public final static int dimen_920dp = 2131167612;

        public final static int dimen_921dp = 2131167613;

        public final static int dimen_922dp = 2131167614;

        public final static int dimen_923dp = 2131167615;

        public final static int dimen_924dp = 2131167616;

        public final static int dimen_925dp = 2131167617;

        public final static int dimen_926dp = 2131167618;

        public final static int dimen_927dp = 2131167619;

        public final static int dimen_928dp = 2131167620;

        public final static int dimen_929dp = 2131167621;

        public final static int dimen_92dp = 2131167622;

        public final static int dimen_92sp = 2131167623;

        public final static int dimen_930dp = 2131167624;

        public final static int dimen_931dp = 2131167625;

        public final static int dimen_932dp = 2131167626;

        public final static int dimen_933dp = 2131167627;

        public final static int dimen_934dp = 2131167628;

        public final static int dimen_935dp = 2131167629;

        public final static int dimen_936dp = 2131167630;

        public final static int dimen_937dp = 2131167631;

        public final static int dimen_938dp = 2131167632;

        public final static int dimen_939dp = 2131167633;

        public final static int dimen_93dp = 2131167634;

        public final static int dimen_93sp = 2131167635;

        public final static int dimen_940dp = 2131167636;

        public final static int dimen_941dp = 2131167637;

        public final static int dimen_942dp = 2131167638;

        public final static int dimen_943dp = 2131167639;

        public final static int dimen_944dp = 2131167640;

        public final static int dimen_945dp = 2131167641;

        public final static int dimen_946dp = 2131167642;

        public final static int dimen_947dp = 2131167643;

        public final static int dimen_948dp = 2131167644;

        public final static int dimen_949dp = 2131167645;

        public final static int dimen_94dp;

        public final static int dimen_94sp = 2131167647;

        public final static int dimen_950dp = 2131167648;

        public final static int dimen_951dp = 2131167649;

        public final static int dimen_952dp = 2131167650;

        public final static int dimen_953dp = 2131167651;

        public final static int dimen_954dp = 2131167652;

        public final static int dimen_955dp = 2131167653;

        public final static int dimen_956dp = 2131167654;

        public final static int dimen_957dp = 2131167655;

        public final static int dimen_958dp = 2131167656;

        public final static int dimen_959dp = 2131167657;

        public final static int dimen_95dp = 2131167658;

        public final static int dimen_95sp = 2131167659;

        public final static int dimen_960dp = 2131167660;

        public final static int dimen_961dp = 2131167661;

        public final static int dimen_962dp = 2131167662;

        public final static int dimen_963dp = 2131167663;

        public final static int dimen_964dp = 2131167664;

        public final static int dimen_965dp = 2131167665;

        public final static int dimen_966dp = 2131167666;

        public final static int dimen_967dp = 2131167667;

        public final static int dimen_968dp = 2131167668;

        public final static int dimen_969dp = 2131167669;

        public final static int dimen_96dp = 2131167670;

        public final static int dimen_96sp = 2131167671;

        public final static int dimen_970dp = 2131167672;

        public final static int dimen_971dp = 2131167673;

        public final static int dimen_972dp = 2131167674;

        public final static int dimen_973dp = 2131167675;

        public final static int dimen_974dp = 2131167676;

        public final static int dimen_975dp = 2131167677;

        public final static int dimen_976dp = 2131167678;

        public final static int dimen_977dp = 2131167679;

        public final static int dimen_978dp = 2131167680;

        public final static int dimen_979dp = 2131167681;

        public final static int dimen_97dp;

        public final static int dimen_97sp = 2131167683;

        public final static int dimen_980dp = 2131167684;

        public final static int dimen_981dp = 2131167685;

        public final static int dimen_982dp = 2131167686;

        public final static int dimen_983dp = 2131167687;

        public final static int dimen_984dp = 2131167688;

        public final static int dimen_985dp = 2131167689;

        public final static int dimen_986dp = 2131167690;

        public final static int dimen_987dp = 2131167691;

        public final static int dimen_988dp = 2131167692;

        public final static int dimen_989dp = 2131167693;

        public final static int dimen_98dp;

        public final static int dimen_98sp = 2131167695;

        public final static int dimen_990dp = 2131167696;

        public final static int dimen_991dp = 2131167697;

        public final static int dimen_992dp = 2131167698;

        public final static int dimen_993dp = 2131167699;

        public final static int dimen_994dp = 2131167700;

        public final static int dimen_995dp = 2131167701;

        public final static int dimen_996dp = 2131167702;

        public final static int dimen_997dp = 2131167703;

        public final static int dimen_998dp = 2131167704;

        public final static int dimen_999dp = 2131167705;

        public final static int dimen_99dp = 2131167706;

        public final static int dimen_99sp = 2131167707;

        public final static int dimen_9dp = 2131167708;

        public final static int dimen_9sp = 2131167709;

        public final static int dimen_h018dp = 2131167710;

        public final static int dimen_h030dp = 2131167711;

        public final static int dimen_h045dp = 2131167712;

        public final static int dimen_h062dp = 2131167713;

        public final static int dimen_h240dp = 2131167714;

        public final static int dimen_h300dp = 2131167715;

        public final static int dimen_h30dp = 2131167716;

        public final static int dimen_h70dp = 2131167717;

        public final static int domy_epsoide_btn_height = 2131167882;

        public final static int domy_seekbar_margin_top = 2131167883;

        public final static int download_app_msg_text_font_size = 2131167884;

        public final static int download_exception_height = 2131167885;

        public final static int download_exception_width = 2131167886;

        public final static int download_paused_height = 2131167887;

        public final static int download_paused_width = 2131167888;

        public final static int download_pointer_height = 2131167889;

        public final static int download_pointer_width = 2131167890;

        public final static int download_ring_with = 2131167891;

        public final static int download_waiting_height = 2131167892;

        public final static int download_waiting_width = 2131167893;

        public final static int enjoy_rightmargin = 2131167894;

        public final static int enjoy_text_size = 2131167895;

        public final static int enjoy_topmargin = 2131167896;

        public final static int episode_item_height = 2131167897;

        public final static int episode_item_line1_width = 2131167898;

        public final static int episode_item_line1_width2 = 2131167899;

        public final static int episode_item_line2_width = 2131167900;

        public final static int episode_item_marginleft = 2131167901;

        public final static int episode_second_line_margintop = 2131167902;

        public final static int episode_widget_height = 2131167903;

        public final static int episode_widget_marginleft = 2131167904;

        public final static int episode_widget_margintop = 2131167905;

        public final static int episode_widget_text_marginleft = 2131167906;

        public final static int episode_widget_width = 2131167907;

        public final static int exception_dialog_height = 2131167908;

        public final static int exception_dialog_line2_height = 2131167909;

        public final static int exception_dialog_linespace = 2131167910;

        public final static int exception_dialog_msg1_text_font_size = 2131167911;

        public final static int exception_dialog_msg2_text_font_size = 2131167912;

        public final static int exception_dialog_width = 2131167913;

        public final static int favor_menu_button_height_width = 2131167914;

        public final static int favorite_noresult_textView_margin = 2131167915;

        public final static int gala_logo_half_width = 2131167916;

        public final static int gala_logo_height;

        public final static int gala_logo_margin_right = 2131167918;

        public final static int gala_logo_margin_top = 2131167919;

        public final static int gala_logo_width;

        public final static int galalogo_height = 2131167921;

        public final static int galalogo_marginLeft = 2131167922;

        public final static int galalogo_marginTop = 2131167923;

        public final static int galalogo_width = 2131167924;

        public final static int global_expand_space = 2131167925;

        public final static int guess_margin = 2131167926;

        public final static int guess_text_margin = 2131167927;

        public final static int guess_you_like_horizontal_height = 2131167928;

        public final static int guess_you_like_margin_horizontal_left = 2131167929;

        public final static int guess_you_like_margin_horizontal_right = 2131167930;

        public final static int guess_you_like_margin_horizontal_top = 2131167931;

        public final static int guess_you_like_margin_left = 2131167932;

        public final static int guess_you_like_margin_right = 2131167933;

        public final static int guess_you_like_margin_top = 2131167934;

        public final static int guess_you_like_text1_margin_bottom = 2131167935;

        public final static int guess_you_like_text1_margin_left = 2131167936;

        public final static int guess_you_like_text_margin_bottom = 2131167937;

        public final static int guess_you_like_text_margin_left = 2131167938;

        public final static int guess_you_like_widget_margin_left = 2131167939;

        public final static int guess_you_like_widget_margin_top = 2131167940;

        public final static int guess_you_like_widget_width = 2131167941;

        public final static int half_screen_width = 2131167942;

        public final static int history_and_favorite_album_marginleft = 2131167943;

        public final static int history_and_favorite_album_margintop = 2131167944;

        public final static int history_horizontal_desc_padding = 2131167945;

        public final static int history_horizontal_desc_padding_bottom = 2131167946;

        public final static int homepage_viewpager_layout_marginTop = 2131167947;

        public final static int hompage_text_size = 2131167948;

        public final static int horizontal_album_title1_fontsize = 2131167949;

        public final static int horizontal_album_title2_fontsize = 2131167950;

        public final static int horizontal_album_title3_fontsize = 2131167951;

        public final static int hotword_frame_height = 2131167952;

        public final static int hotword_frame_width = 2131167953;

        public final static int hotword_item_width = 2131167954;

        public final static int hotword_marginbottom = 2131167955;

        public final static int hotword_margintop = 2131167956;

        public final static int hotword_text_font_size = 2131167957;

        public final static int item_touch_helper_max_drag_scroll_per_frame = 2131167958;

        public final static int item_touch_helper_swipe_escape_max_velocity = 2131167959;

        public final static int item_touch_helper_swipe_escape_velocity = 2131167960;

        public final static int jumptip_height = 2131167961;

        public final static int jumptip_rightmargin = 2131167962;

        public final static int jumptip_topmargin = 2131167963;

        public final static int jumptip_txt_topmargin = 2131167964;

        public final static int jumptip_txtsize = 2131167965;

        public final static int jumptip_width = 2131167966;

        public final static int keybard_char_text_font_size = 2131167967;

        public final static int keyboard_key_height = 2131167968;

        public final static int keyboard_key_width = 2131167969;

        public final static int keyboard_long_key_width = 2131167970;

        public final static int keyboard_mid_key_width = 2131167971;

        public final static int litchi_loading_anim_height = 2131167972;

        public final static int litchi_loading_anim_width = 2131167973;

        public final static int litchi_loading_titleimage_height = 2131167974;

        public final static int litchi_loading_titleimage_width = 2131167975;

        public final static int live_countdown_view_item_height;

        public final static int live_countdown_view_item_width;

        public final static int live_countdown_view_width;

        public final static int live_praise_margin_bottom;

        public final static int live_praise_margin_right;

        public final static int live_praise_text_margin_right;

        public final static int live_praise_text_max_size = 2131167982;

        public final static int live_praise_text_min_size;

        public final static int live_tag_height;

        public final static int live_tag_margin_right;

        public final static int live_tag_margin_top;

        public final static int live_tag_text_size;

        public final static int live_tag_width;

        public final static int live_time_dec_text_size;

        public final static int live_time_split_img_width = 2131167990;

        public final static int live_time_unit_margin_top;

        public final static int live_time_unit_text_size;

        public final static int live_title_margin_bottom;

        public final static int live_title_text_size;

        public final static int loading_anim_height;

        public final static int loading_anim_margintop;

        public final static int loading_anim_width;

        public final static int loading_derive_height;

        public final static int loading_derive_margin_top;

        public final static int loading_derive_width;

        public final static int loading_logo_height;

        public final static int loading_logo_marginleft;

        public final static int loading_logo_width;

        public final static int loading_marginTop = 2131168004;

        public final static int loading_speed_txt_margintop = 2131168005;

        public final static int loading_speed_txt_size = 2131168006;

        public final static int loading_titleimage_width = 2131168007;

        public final static int loading_txt_name_margin_left_and_right;

        public final static int main_page_long_edge_length = 2131168009;

        public final static int main_page_recommend_item_text_size = 2131168010;

        public final static int main_page_shading_offset = 2131168011;

        public final static int main_page_short_edge_length = 2131168012;

        public final static int mix_VH_album_text_font_size = 2131168013;

        public final static int net_chat_divider_line_height = 2131168014;

        public final static int net_chat_divider_line_margin_left = 2131168015;

        public final static int net_chat_divider_line_margin_right = 2131168016;

        public final static int net_chat_label_maginLeft = 2131168017;

        public final static int net_chat_label_txt_size = 2131168018;

        public final static int net_chat_label_width = 2131168019;

        public final static int net_chat_panel_height = 2131168020;

        public final static int net_chat_panel_width = 2131168021;

        public final static int net_chat_txt_size = 2131168022;

        public final static int noResult_aboveMove_height = 2131168023;

        public final static int no_favorite_album_alter_image_height = 2131168024;

        public final static int no_favorite_album_alter_image_margintop = 2131168025;

        public final static int no_favorite_album_alter_image_width = 2131168026;

        public final static int no_guess_result_text_size = 2131168027;

        public final static int no_program_alert_dialog_height = 2131168028;

        public final static int no_program_alert_dialog_width = 2131168029;

        public final static int page_index_font_size = 2131168030;

        public final static int page_menu_alert_msg_font_size = 2131168031;

        public final static int page_total_count_font_size = 2131168032;

        public final static int pause_addes_leftmargin = 2131168033;

        public final static int pause_addes_rightmargin = 2131168034;

        public final static int pause_addes_size = 2131168035;

        public final static int pause_addes_topmargin = 2131168036;

        public final static int pause_addivide_leftmargin = 2131168037;
    }
}
