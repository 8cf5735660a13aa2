package com.norlelor.video;

public final class R {
    public static final class dimen {
		public static final int countdown_rightmargin = 2131167850;
		public static final int countdown_topmargin = 2131167852;
		public static final int countdown_textsize = 2131167851;
		public static final int countdown_padding = 2131167849;
		public static final int countdown_height = 2131167848;
		
		public static final int albumdetail_offline_dialog_margin_top = 2131167831;
		public static final int defination_height = 2131167857;
		public static final int defination_width = 2131167861;

    public static final int album_detail_button_height=2131167738;

    public static final int album_detail_button_width=2131167739;

    public static final int album_detail_favor_button_marginLeft=2131167740;

    public static final int album_detail_favor_button_padding=2131167741;

    public static final int album_detail_icon_width=2131167742;

    public static final int album_detail_info_container_marginTop=2131167743;

    public static final int album_detail_info_container_textSize=2131167744;

    public static final int album_detail_picture_button_marginLeft=2131167745;

    public static final int album_detail_picture_button_padding=2131167746;

    public static final int album_detail_play_button_marginLeft=2131167747;

    public static final int album_detail_play_button_padding=2131167748;

    public static final int album_detail_play_button_paddingRight=2131167749;

    public static final int album_detail_play_button_textSize=2131167750;

    public static final int album_detail_progress_marginbottom=2131167751;

    public static final int album_detail_video_des_paddingTop=2131167752;

    public static final int album_detail_video_des_textSize=2131167753;

    public static final int album_detail_video_mark_marginTop=2131167754;

    public static final int album_detail_video_mark_play_tag_marginLeft=2131167755;

    public static final int album_detail_video_mark_play_tag_marginTop=2131167756;

    public static final int album_detail_video_mark_tag_marginLeft=2131167757;

    public static final int album_detail_video_mark_tag_marginTop=2131167758;

    public static final int album_detail_video_mark_textSize_big=2131167759;

    public static final int album_detail_video_mark_textSize_small=2131167760;

    public static final int album_detail_video_name_paddingTop=2131167761;

    public static final int album_detail_video_name_textSize=2131167762;

    public static final int album_detail_video_one_word_marginTop=2131167763;

    public static final int album_detail_video_one_word_textSize=2131167764;

    public static final int album_detail_viewalbumdetail_image_container_height=2131167765;

    public static final int album_detail_viewalbumdetail_image_container_width=2131167766;

    public static final int album_detail_viewalbumdetail_marginTop=2131167767;

    public static final int album_detail_viewalbumdetail_padding_left=2131167768;

    public static final int album_detail_viewalbumdetail_padding_right=2131167769;

    public static final int album_detail_viewalbumdetail_txt_container_height=2131167770;

    public static final int album_detail_viewalbumdetail_txt_container_marginLeft=2131167771;

    public static final int album_detail_viewalbumdetail_width=2131167772;

    public static final int album_historyoffline_topbg_height=2131167773;

    public static final int album_horizontal_item_date_marginbottom=2131167774;

    public static final int album_horizontal_item_date_marginright=2131167775;

    public static final int album_horizontal_item_dec_margintop=2131167776;

    public static final int album_horizontal_item_image_height=2131167777;

    public static final int album_horizontal_item_image_width=2131167778;

    public static final int album_horizontal_item_imgtxt_marginbottom=2131167779;

    public static final int album_horizontal_item_imgtxt_marginright=2131167780;

    public static final int album_horizontal_item_marginleft=2131167781;

    public static final int album_horizontal_item_margintop=2131167782;

    public static final int album_horizontal_item_text_marginleft=2131167783;

    public static final int album_horizontal_item_text_marginright=2131167784;

    public static final int album_horizontal_item_text_margintop=2131167785;

    public static final int album_horizontal_text_rear_width=2131167786;

    public static final int album_image_item_height=2131167787;

    public static final int album_image_item_width=2131167788;

    public static final int album_item_height=2131167789;

    public static final int album_item_marginleft=2131167790;

    public static final int album_item_margintop=2131167791;

    public static final int album_item_width=2131167792;

    public static final int album_list_title_bar_marginright=2131167793;

    public static final int album_list_viewpage_margintop=2131167794;

    public static final int album_mixWH_image_height=2131167795;

    public static final int album_mixWH_image_mame_text_marginleft=2131167796;

    public static final int album_mixWH_image_mame_text_marginright=2131167797;

    public static final int album_more_function_margintop=2131167798;

    public static final int album_name_text_marginleft=2131167799;

    public static final int album_name_text_marginright=2131167800;

    public static final int album_name_text_margintop=2131167801;

    public static final int album_noresult_textview_margintop=2131167802;

    public static final int album_page_index_marginleft=2131167803;

    public static final int album_page_index_marginright=2131167804;

    public static final int album_page_index_margintop=2131167805;

    public static final int album_page_padingleft=2131167806;

    public static final int album_page_padingright=2131167807;

    public static final int album_page_padingtop=2131167808;

    public static final int album_photo_container_margin_right=2131167809;

    public static final int album_photo_container_margin_top=2131167810;

    public static final int album_photo_heart_height=2131167811;

    public static final int album_photo_heart_width=2131167812;

    public static final int album_photo_like_margin_left=2131167813;

    public static final int album_photo_like_text_size=2131167814;

    public static final int album_progressBar_height=2131167815;

    public static final int album_progressBar_tagtext_marginbottom=2131167816;

    public static final int album_progressBar_tagtext_marginleft=2131167817;

    public static final int album_progressBar_width=2131167818;

    public static final int album_progressbar_margintop=2131167819;

    public static final int album_ranklist_horizontal_item_height=2131167820;

    public static final int album_ranklist_horizontal_item_width=2131167821;

    public static final int album_reserve_marginleft=2131167822;

    public static final int album_tagname_marginleft=2131167823;

    public static final int album_title_button_marginleft=2131167824;

    public static final int album_title_button_margintop=2131167825;

    public static final int albumdetail_eposode_grid_widget_height=2131167826;

    public static final int albumdetail_eposode_grid_widget_marginLeft=2131167827;

    public static final int albumdetail_eposode_grid_widget_width=2131167828;

    public static final int albumdetail_guess_you_like_widget_marginLeft=2131167829;

    public static final int albumdetail_guess_you_like_widget_width=2131167830;

    public static final int app_pager_width=2131167832;

    public static final int arc_radius=2131167833;

    public static final int bottom_pannel_marginBottom=2131167834;

    public static final int bottom_pannel_paddingLeft=2131167835;

    public static final int bottom_pannel_paddingRight=2131167836;

    public static final int button_height=2131167837;

    public static final int button_layout_height=2131167838;

    public static final int button_layout_width=2131167839;

    public static final int button_margin=2131167840;

    public static final int button_width=2131167841;

    public static final int cancel_button_height=2131167842;

    public static final int cancel_button_layout_height=2131167843;

    public static final int cancel_button_layout_margintop=2131167844;

    public static final int cancel_button_width=2131167845;

    public static final int cancle_button_layout_width=2131167846;

    public static final int circle_radius=2131167847;

    public static final int cr_end_alert_max_width=2131167853;

    public static final int cr_end_text_size=2131167854;

    public static final int custom_toast_text_size=2131167855;

    public static final int defination_button_paddingtop=2131167856;

    public static final int defination_layout_padding_left=2131167858;

    public static final int defination_layout_padding_top=2131167859;

    public static final int defination_widget_height=2131167860;

    public static final int detail_basic_info_text_size=2131167862;

    public static final int detail_description_padding=2131167863;

    public static final int detail_description_top_margin=2131167864;

    public static final int detail_first_line_text_size=2131167865;

    public static final int detail_first_line_text_size_new=2131167866;

    public static final int detail_left_margin=2131167867;

    public static final int detail_right_panel_padingRight=2131167868;

    public static final int detail_right_panel_padingleft=2131167869;

    public static final int detail_scroll_top_margin=2131167870;

    public static final int detail_scroll_top_margin_allblockview=2131167871;

    public static final int detail_title_text_size=2131167872;

    public static final int detail_top_title_height=2131167873;

    public static final int dialog_height=2131167874;

    public static final int dialog_width=2131167875;

    public static final int dimen_0100dp=2131165190;

    public static final int dimen_0101dp=2131165191;

    public static final int dimen_01027dp=2131167876;

    public static final int dimen_0102dp=2131165186;

    public static final int dimen_01030dp=2131167877;

    public static final int dimen_0103dp=2131165192;

    public static final int dimen_0104dp=2131165193;

    public static final int dimen_0105dp=2131165194;

    public static final int dimen_0106dp=2131165195;

    public static final int dimen_0107dp=2131165196;

    public static final int dimen_0108dp=2131165197;

    public static final int dimen_0109dp=2131165198;

    public static final int dimen_010dp=2131165199;

    public static final int dimen_0110dp=2131165200;

    public static final int dimen_0111dp=2131165201;

    public static final int dimen_0112dp=2131165202;

    public static final int dimen_0113dp=2131165203;

    public static final int dimen_0114dp=2131165204;

    public static final int dimen_0115dp=2131165205;

    public static final int dimen_0116dp=2131165206;

    public static final int dimen_0117dp=2131165207;

    public static final int dimen_0118dp=2131165208;

    public static final int dimen_0119dp=2131165209;

    public static final int dimen_011dp=2131165210;

    public static final int dimen_0120dp=2131165211;

    public static final int dimen_0121dp=2131165212;

    public static final int dimen_0122dp=2131165213;

    public static final int dimen_0123dp=2131165214;

    public static final int dimen_0124dp=2131165215;

    public static final int dimen_0125dp=2131165216;

    public static final int dimen_0126dp=2131165217;

    public static final int dimen_0127dp=2131165218;

    public static final int dimen_0128dp=2131165219;

    public static final int dimen_0129dp=2131165220;

    public static final int dimen_012dp=2131165221;

    public static final int dimen_0130dp=2131165222;

    public static final int dimen_0131dp=2131165223;

    public static final int dimen_0132dp=2131165224;

    public static final int dimen_0133dp=2131165225;

    public static final int dimen_0134dp=2131165226;

    public static final int dimen_0135dp=2131165227;

    public static final int dimen_0136dp=2131165228;

    public static final int dimen_0137dp=2131165229;

    public static final int dimen_0138dp=2131165230;

    public static final int dimen_0139dp=2131165231;

    public static final int dimen_013dp=2131165232;

    public static final int dimen_0140dp=2131165233;

    public static final int dimen_0141dp=2131165234;

    public static final int dimen_0142dp=2131165235;

    public static final int dimen_0143dp=2131165236;

    public static final int dimen_0144dp=2131165237;

    public static final int dimen_0145dp=2131165238;

    public static final int dimen_0146dp=2131165239;

    public static final int dimen_0147dp=2131165240;

    public static final int dimen_0148dp=2131165241;

    public static final int dimen_0149dp=2131165242;

    public static final int dimen_014dp=2131165243;

    public static final int dimen_0150dp=2131165244;

    public static final int dimen_0151dp=2131165245;

    public static final int dimen_0152dp=2131165246;

    public static final int dimen_0153dp=2131165247;

    public static final int dimen_0154dp=2131165248;

    public static final int dimen_0155dp=2131165249;

    public static final int dimen_0156dp=2131165250;

    public static final int dimen_0157dp=2131165251;

    public static final int dimen_0158dp=2131165252;

    public static final int dimen_0159dp=2131165253;

    public static final int dimen_015dp=2131165254;

    public static final int dimen_0160dp=2131165255;

    public static final int dimen_0161dp=2131165256;

    public static final int dimen_0162dp=2131165257;

    public static final int dimen_0163dp=2131165258;

    public static final int dimen_0164dp=2131165259;

    public static final int dimen_0165dp=2131165260;

    public static final int dimen_0166dp=2131165261;

    public static final int dimen_0167dp=2131165262;

    public static final int dimen_0168dp=2131165263;

    public static final int dimen_0169dp=2131165264;

    public static final int dimen_016dp=2131165265;

    public static final int dimen_0170dp=2131165266;

    public static final int dimen_0171dp=2131165267;

    public static final int dimen_0172dp=2131165268;

    public static final int dimen_0173dp=2131165269;

    public static final int dimen_0174dp=2131165270;

    public static final int dimen_0175dp=2131165271;

    public static final int dimen_0176dp=2131165272;

    public static final int dimen_0177dp=2131165273;

    public static final int dimen_0178dp=2131165274;

    public static final int dimen_0179dp=2131165275;

    public static final int dimen_017dp=2131165276;

    public static final int dimen_0180dp=2131165277;

    public static final int dimen_0181dp=2131165278;

    public static final int dimen_0182dp=2131165279;

    public static final int dimen_0183dp=2131165280;

    public static final int dimen_0184dp=2131165281;

    public static final int dimen_0185dp=2131165282;

    public static final int dimen_0186dp=2131165283;

    public static final int dimen_0187dp=2131165284;

    public static final int dimen_0188dp=2131165285;

    public static final int dimen_0189dp=2131165286;

    public static final int dimen_018dp=2131165287;

    public static final int dimen_0190dp=2131165288;

    public static final int dimen_0191dp=2131165289;

    public static final int dimen_0192dp=2131165290;

    public static final int dimen_0193dp=2131165291;

    public static final int dimen_0194dp=2131165292;

    public static final int dimen_0195dp=2131165293;

    public static final int dimen_0196dp=2131165294;

    public static final int dimen_0197dp=2131165295;

    public static final int dimen_0198dp=2131165296;

    public static final int dimen_0199dp=2131165297;

    public static final int dimen_019dp=2131165298;

    public static final int dimen_01dp=2131165299;

    public static final int dimen_01px=2131167878;

    public static final int dimen_0200dp=2131165300;

    public static final int dimen_0201dp=2131165301;

    public static final int dimen_0202dp=2131165302;

    public static final int dimen_0203dp=2131165303;

    public static final int dimen_0204dp=2131165304;

    public static final int dimen_0205dp=2131165305;

    public static final int dimen_0206dp=2131165306;

    public static final int dimen_0207dp=2131165307;

    public static final int dimen_0208dp=2131165308;

    public static final int dimen_0209dp=2131165309;

    public static final int dimen_020dp=2131165310;

    public static final int dimen_0210dp=2131165311;

    public static final int dimen_0211dp=2131165312;

    public static final int dimen_0212dp=2131165313;

    public static final int dimen_0213dp=2131165314;

    public static final int dimen_0214dp=2131165315;

    public static final int dimen_0215dp=2131165316;

    public static final int dimen_0216dp=2131165317;

    public static final int dimen_0217dp=2131165318;

    public static final int dimen_0218dp=2131165319;

    public static final int dimen_0219dp=2131165320;

    public static final int dimen_021dp=2131165321;

    public static final int dimen_0220dp=2131165322;

    public static final int dimen_0221dp=2131165323;

    public static final int dimen_0222dp=2131165324;

    public static final int dimen_0223dp=2131165325;

    public static final int dimen_0224dp=2131165326;

    public static final int dimen_0225dp=2131165327;

    public static final int dimen_0226dp=2131165328;

    public static final int dimen_0227dp=2131165329;

    public static final int dimen_0228dp=2131165330;

    public static final int dimen_0229dp=2131165331;

    public static final int dimen_022dp=2131165332;

    public static final int dimen_0230dp=2131165333;

    public static final int dimen_0231dp=2131165334;

    public static final int dimen_0232dp=2131165335;

    public static final int dimen_0233dp=2131165336;

    public static final int dimen_0234dp=2131165337;

    public static final int dimen_0235dp=2131165338;

    public static final int dimen_0236dp=2131165339;

    public static final int dimen_0237dp=2131165340;

    public static final int dimen_0238dp=2131165341;

    public static final int dimen_0239dp=2131165342;

    public static final int dimen_023dp=2131165343;

    public static final int dimen_0240dp=2131165344;

    public static final int dimen_0241dp=2131165345;

    public static final int dimen_0242dp=2131165346;

    public static final int dimen_0243dp=2131165347;

    public static final int dimen_0244dp=2131165348;

    public static final int dimen_0245dp=2131165349;

    public static final int dimen_0246dp=2131165350;

    public static final int dimen_0247dp=2131165351;

    public static final int dimen_0248dp=2131165352;

    public static final int dimen_0249dp=2131165353;

    public static final int dimen_024dp=2131165354;

    public static final int dimen_0250dp=2131165355;

    public static final int dimen_0251dp=2131165356;

    public static final int dimen_0252dp=2131165357;

    public static final int dimen_0253dp=2131165358;

    public static final int dimen_0254dp=2131165359;

    public static final int dimen_0255dp=2131165360;

    public static final int dimen_0256dp=2131165361;

    public static final int dimen_0257dp=2131165362;

    public static final int dimen_0258dp=2131165363;

    public static final int dimen_0259dp=2131165364;

    public static final int dimen_025dp=2131165365;

    public static final int dimen_0260dp=2131165366;

    public static final int dimen_0261dp=2131165367;

    public static final int dimen_0262dp=2131165368;

    public static final int dimen_0263dp=2131165369;

    public static final int dimen_0264dp=2131165370;

    public static final int dimen_0265dp=2131165371;

    public static final int dimen_0266dp=2131165372;

    public static final int dimen_0267dp=2131165373;

    public static final int dimen_0268dp=2131165374;

    public static final int dimen_0269dp=2131165375;

    public static final int dimen_026dp=2131165376;

    public static final int dimen_0270dp=2131165377;

    public static final int dimen_0271dp=2131165378;

    public static final int dimen_0272dp=2131165379;

    public static final int dimen_0273dp=2131165380;

    public static final int dimen_0274dp=2131165381;

    public static final int dimen_0275dp=2131165382;

    public static final int dimen_0276dp=2131165383;

    public static final int dimen_0277dp=2131165384;

    public static final int dimen_0278dp=2131165385;

    public static final int dimen_0279dp=2131165386;

    public static final int dimen_027dp=2131165387;

    public static final int dimen_0280dp=2131165388;

    public static final int dimen_0281dp=2131165389;

    public static final int dimen_0282dp=2131165390;

    public static final int dimen_0283dp=2131165391;

    public static final int dimen_0284dp=2131165392;

    public static final int dimen_0285dp=2131165393;

    public static final int dimen_0286dp=2131165394;

    public static final int dimen_0287dp=2131165395;

    public static final int dimen_0288dp=2131165396;

    public static final int dimen_0289dp=2131165397;

    public static final int dimen_028dp=2131165398;

    public static final int dimen_0290dp=2131165399;

    public static final int dimen_0291dp=2131165400;

    public static final int dimen_0292dp=2131165401;

    public static final int dimen_0293dp=2131165402;

    public static final int dimen_0294dp=2131165403;

    public static final int dimen_0295dp=2131165404;

    public static final int dimen_0296dp=2131165405;

    public static final int dimen_0297dp=2131165406;

    public static final int dimen_0298dp=2131165407;

    public static final int dimen_0299dp=2131165408;

    public static final int dimen_029dp=2131165409;

    public static final int dimen_02dp=2131165410;

    public static final int dimen_02px=2131167879;

    public static final int dimen_0300dp=2131165411;

    public static final int dimen_0301dp=2131165412;

    public static final int dimen_0302dp=2131165413;

    public static final int dimen_0303dp=2131165414;

    public static final int dimen_0304dp=2131165415;

    public static final int dimen_0305dp=2131165416;

    public static final int dimen_0306dp=2131165417;

    public static final int dimen_0307dp=2131165418;

    public static final int dimen_0308dp=2131165419;

    public static final int dimen_0309dp=2131165420;

    public static final int dimen_030dp=2131165421;

    public static final int dimen_0310dp=2131165422;

    public static final int dimen_0311dp=2131165423;

    public static final int dimen_0312dp=2131165424;

    public static final int dimen_0313dp=2131165425;

    public static final int dimen_0314dp=2131165426;

    public static final int dimen_0315dp=2131165427;

    public static final int dimen_0316dp=2131165428;

    public static final int dimen_0317dp=2131165429;

    public static final int dimen_0318dp=2131165430;

    public static final int dimen_0319dp=2131165431;

    public static final int dimen_031dp=2131165432;

    public static final int dimen_0320dp=2131165433;

    public static final int dimen_0321dp=2131165434;

    public static final int dimen_0322dp=2131165435;

    public static final int dimen_0323dp=2131165436;

    public static final int dimen_0324dp=2131165437;

    public static final int dimen_0325dp=2131165438;

    public static final int dimen_0326dp=2131165439;

    public static final int dimen_0327dp=2131165440;

    public static final int dimen_0328dp=2131165441;

    public static final int dimen_0329dp=2131165442;

    public static final int dimen_032dp=2131165443;

    public static final int dimen_0330dp=2131165444;

    public static final int dimen_0331dp=2131165445;

    public static final int dimen_0332dp=2131165446;

    public static final int dimen_0333dp=2131165447;

    public static final int dimen_0334dp=2131165448;

    public static final int dimen_0335dp=2131165449;

    public static final int dimen_0336dp=2131165450;

    public static final int dimen_0337dp=2131165451;

    public static final int dimen_0338dp=2131165452;

    public static final int dimen_0339dp=2131165453;

    public static final int dimen_033dp=2131165454;

    public static final int dimen_0340dp=2131165455;

    public static final int dimen_0341dp=2131165456;

    public static final int dimen_0342dp=2131165457;

    public static final int dimen_0343dp=2131165458;

    public static final int dimen_0344dp=2131165459;

    public static final int dimen_0345dp=2131165460;
    }
}
