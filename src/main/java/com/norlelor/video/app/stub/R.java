package com.norlelor.video.app.stub;

public final class R {
	public static final class anim {
		/** _0_share_page_exit
           <p>Type: anim</p>
           <p></p>
         */
		public static final int _0_share_page_exit = 0x7f040000;
	}
	public static final class drawable {
		/** _0_epg_gitv_welcome_plugin
           <p>Type: Drawable</p>
           <p></p>
         */
		public static final int _0_epg_gitv_welcome_plugin = 0x7f020000;
		/** _0_epg_welcome_version_tip_background
           <p>Type: Drawable</p>
           <p></p>
         */
		public static final int _0_epg_welcome_version_tip_background = 0x7f020001;
	}
	public static final class dimen {
		/** dimen_15dp
           <p>Type: dimen</p>
           <p></p>
         */
		public static final int dimen_15dp = 0x7f070497;
		/** dimen_16dp
           <p>Type: dimen</p>
           <p></p>
         */
		public static final int dimen_16dp = 0x7f070507;
	}
	public static final class layout {
		/** activity_main_androidtv
           <p>Type: layout</p>
           <p></p>
         */
		public static final int activity_main_androidtv = 0x7f030002;
	}
	public static final class string {
		/** _0_app_name
           <p>Type: string</p>
           <p></p>
         */
		public static final int _0_app_name = 0x7f08003a;
		/** _0_app_name_gitv
           <p>Type: string</p>
           <p></p>
         */
		public static final int _0_app_name_gitv = 0x7f08003b;
		/** _0_app_name_litchi
           <p>Type: string</p>
           <p></p>
         */
		public static final int _0_app_name_litchi = 0x7f08003c;
	}
	public static final class style {
		/** _0_AppThemeBlack
           <p>Type: style</p>
           <p></p>
         */
		public static final int _0_AppThemeBlack = 0x7f0c0011;
		/** _0_NoEnterAnim
           <p>Type: style</p>
           <p></p>
         */
		public static final int _0_NoEnterAnim = 0x7f0c0012;
		/** _0_NoEnterAnimTheme
           <p>Type: style</p>
           <p></p>
         */
		public static final int _0_NoEnterAnimTheme = 0x7f0c0013;
	}
}
