/*
 * View ids as int constants, all between 2131034112 and 2131034195. Unlike the drawable and layout
 * ids, they are not numbered in declaration order, so no value can be inferred from its
 * neighbours.
 */
package com.daltalor.util;

/**
 * global view ids
 */
public final class ViewIds {

	/**
	 * Inline literals are compile-time constants copied into the classes that read them, so an
	 * edit here reaches those classes only on recompilation.
	 */
	public static final int ad = 2131034142;
	public static final int ad1 = 2131034128;
	public static final int ad_bar = 2131034141;
	public static final int albums = 2131034125;
	public static final int app_ads_grid = 2131034182;
	/**
	 * This blank final gets 2131034116 from the static block. It is not a compile-time constant,
	 * so it is read at run time and cannot be a case label.
	 */
	public static final int app_ads_icon;
	public static final int brush_grid = 2131034145;
	public static final int brush_panel = 2131034144;
	public static final int connectionLostImageView = 2131034163;
	public static final int connectionLostTextView = 2131034164;
	/**
	 * This gets 2131034137 from the static block, next to the interstitial ids.
	 */
	public static final int defaultCloseButton;
	public static final int description = 2131034193;
	public static final int drawing_gallery = 2131034119;
	public static final int frame = 2131034138;
	public static final int gallery_menu_bar = 2131034122;
	public static final int gallery_menu_icon = 2131034129;
	public static final int gallery_menu_icon_text = 2131034130;
	public static final int gallery_pick_title = 2131034131;
	public static final int gallery_view_title = 2131034121;
	public static final int gallery_view_topbar = 2131034120;
	public static final int icon = 2131034192;
	public static final int icon_thumbtack = 2131034195;
	public static final int id_progressbar = 2131034115;
	public static final int id_progressbar_bg = 2131034112;
	public static final int id_progressbar_smallbg = 2131034113;
	public static final int id_progressbar_wait = 2131034114;
	/**
	 * These two blank finals get 2131034135 and 2131034136 in the static block. The inline
	 * full-screen pair below holds the two values just before them.
	 */
	public static final int interstitialDefault;
	public static final int interstitialDefaultImageView;
	public static final int interstitialFullScreen = 2131034133;
	public static final int interstitialFullScreenImageView = 2131034134;
	public static final int linearLayout1 = 2131034176;
	public static final int menu_icon = 2131034117;
	public static final int menu_turnon = 2131034143;
	public static final int moreConnectionLost = 2131034162;
	public static final int moreContent = 2131034149;
	/**
	 * These five ids use 2131034171 to 2131034175, but in a different order from their
	 * declarations.
	 */
	public static final int moreExchangeListitemAppIcon = 2131034171;
	public static final int moreExchangeListitemAppName = 2131034174;
	public static final int moreExchangeListitemAppPrice = 2131034173;
	public static final int moreExchangeListitemAppPriceRegion = 2131034172;
	public static final int moreExchangeListitemAppVendor = 2131034175;
	public static final int moreList = 2131034132;
	public static final int moreNoAds = 2131034165;
	public static final int moreProcessProgressBar = 2131034148;
	public static final int moreThanks = 2131034168;
	public static final int movie_menu_bar = 2131034146;
	public static final int movie_speed = 2131034147;
	public static final int my_canvas = 2131034139;
	public static final int navigation_region = 2131034151;
	public static final int navigation_tab = 2131034152;
	public static final int noAdsImageView = 2131034166;
	public static final int noAdsTextView = 2131034167;
	public static final int no_images = 2131034126;
	public static final int no_pictures_image = 2131034127;
	public static final int pager = 2131034161;
	public static final int painting_menu_bar = 2131034140;
	public static final int painting_menu_bar_buttons = 2131034123;
	/**
	 * The playback_ ids use 2131034183 to 2131034191, not in declared order.
	 */
	public static final int playback_fastbackward = 2131034186;
	public static final int playback_fastforward = 2131034187;
	public static final int playback_icon_bar = 2131034185;
	public static final int playback_menu_bar = 2131034183;
	public static final int playback_pause = 2131034190;
	public static final int playback_pauseplay = 2131034188;
	public static final int playback_play = 2131034189;
	public static final int playback_progressbar = 2131034184;
	public static final int playback_stop = 2131034191;
	public static final int preface_button_doodle_on_canvas = 2131034177;
	public static final int preface_button_doodle_on_photo = 2131034178;
	public static final int preface_button_gallery = 2131034179;
	public static final int preface_button_more_games = 2131034180;
	public static final int preface_button_rate = 2131034181;
	public static final int root = 2131034118;
	/**
	 * Buttons take 2131034153 to 2131034156 and lines the next four values, so each tabLine id is
	 * its tabButton id plus four.
	 */
	public static final int tabButton1 = 2131034153;
	public static final int tabButton2 = 2131034154;
	public static final int tabButton3 = 2131034155;
	public static final int tabButton4 = 2131034156;
	public static final int tabLine1 = 2131034157;
	public static final int tabLine2 = 2131034158;
	public static final int tabLine3 = 2131034159;
	public static final int tabLine4 = 2131034160;
	public static final int thanksImageView = 2131034169;
	public static final int thanksTextView = 2131034170;
	public static final int thumbnail_view_title = 2131034124;
	public static final int thumbtack_menu_bar = 2131034194;
	public static final int title = 2131034150;

	static {
		// This runs once at class initialisation and must assign each of the four blank finals
		// exactly once.
		app_ads_icon = 2131034116;
		defaultCloseButton = 2131034137;
		interstitialDefault = 2131034135;
		interstitialDefaultImageView = 2131034136;
	}
}
