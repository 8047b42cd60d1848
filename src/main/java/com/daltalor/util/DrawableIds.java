/*
 * Holds drawable resource ids as int constants, one per named drawable. The values rise by one in
 * declaration order from 2130837504 to 2130837632. Most are set inline; the thirteen declared
 * without a value are assigned in the static block at the end, which fills the gaps in that run.
 */
package com.daltalor.util;

/**
 * global resource ids
 *
 */
public final class DrawableIds {

	/**
	 * Blank final: a static final without an initializer must be assigned exactly once in a static
	 * initializer. Such a field is not a compile-time constant, so other classes read it at run
	 * time instead of copying the number, and it cannot serve as a switch case label.
	 */
	public static final int app_coloring_bunny;
	public static final int app_coloring_princess;
	public static final int app_coloring_xmas;
	public static final int app_daltalor;
	/**
	 * Inline literals make these compile-time constants. The compiler copies each number into
	 * every class that reads it, so an edited value reaches those classes only when they are
	 * recompiled.
	 */
	public static final int app_icon = 2130837508;
	public static final int app_kaleido;
	public static final int app_kidsdoodle;
	public static final int app_more_icon = 2130837511;
	/**
	 * The brush_ ids form one unbroken run, 2130837512 to 2130837543, in the order declared.
	 */
	public static final int brush_bianping_yingmao = 2130837512;
	public static final int brush_chalk = 2130837513;
	public static final int brush_charcoal = 2130837514;
	public static final int brush_colored_wax = 2130837515;
	public static final int brush_demo_circlechasis = 2130837516;
	public static final int brush_demo_circleflower = 2130837517;
	public static final int brush_demo_crayon = 2130837518;
	public static final int brush_demo_dryoil = 2130837519;
	public static final int brush_demo_emboss = 2130837520;
	public static final int brush_demo_kidsgradient = 2130837521;
	public static final int brush_demo_labi = 2130837522;
	public static final int brush_demo_necklace = 2130837523;
	public static final int brush_demo_neon = 2130837524;
	public static final int brush_demo_pen = 2130837525;
	public static final int brush_demo_rainbow = 2130837526;
	public static final int brush_demo_shape = 2130837527;
	public static final int brush_demo_sketchy = 2130837528;
	public static final int brush_demo_starspray = 2130837529;
	public static final int brush_demo_wetcolor = 2130837530;
	public static final int brush_dry_brush = 2130837531;
	public static final int brush_dry_oil = 2130837532;
	public static final int brush_flat_wet_water = 2130837533;
	public static final int brush_half_dry_oil = 2130837534;
	public static final int brush_labi = 2130837535;
	public static final int brush_oil_wax = 2130837536;
	public static final int brush_panel_background = 2130837537;
	public static final int brush_roundbrush = 2130837538;
	public static final int brush_star_spray = 2130837539;
	public static final int brush_tansu_2 = 2130837540;
	public static final int brush_yuanxing_yingmao = 2130837541;
	public static final int brush_yuanxing_yingmao_cucao = 2130837542;
	public static final int brush_yuanxing_yingmao_smooth = 2130837543;
	public static final int button_style = 2130837544;
	/**
	 * This gets 2130837545 from the static block, between button_style and close_normal, so the
	 * run stays unbroken.
	 */
	public static final int close_button;
	public static final int close_normal = 2130837546;
	public static final int close_pressed = 2130837547;
	/**
	 * The three coloring poster ids are blank finals that the static block sets to 2130837548
	 * through 2130837550.
	 */
	public static final int coloring_bonny_poster;
	public static final int coloring_princess_poster;
	public static final int coloring_xmas_poster;
	public static final int corner_bottom_left = 2130837551;
	public static final int corner_bottom_right = 2130837552;
	public static final int corner_top_left = 2130837553;
	/**
	 * The demo_ ids run from 2130837554 to 2130837568 in declaration order.
	 */
	public static final int demo_bianping_yingmao = 2130837554;
	public static final int demo_chalk = 2130837555;
	public static final int demo_charcoal = 2130837556;
	public static final int demo_colored_wax = 2130837557;
	public static final int demo_dry_brush = 2130837558;
	public static final int demo_dry_oil = 2130837559;
	public static final int demo_flat_wet_water = 2130837560;
	public static final int demo_half_dry_oil = 2130837561;
	public static final int demo_labi = 2130837562;
	public static final int demo_oil_wax = 2130837563;
	public static final int demo_star_spray = 2130837564;
	public static final int demo_tansu_2 = 2130837565;
	public static final int demo_yuanxing_yingmao = 2130837566;
	public static final int demo_yuanxing_yingmao_cucao = 2130837567;
	public static final int demo_yuanxing_yingmao_smooth = 2130837568;
	/**
	 * This is declared after the demo_ ids and gets the next value, 2130837569, from the static
	 * block, so numbering follows declaration order rather than alphabetical order.
	 */
	public static final int daltalor_poster;
	public static final int frame_gallery_preview_album = 2130837570;
	public static final int frame_gallery_preview_album_mask = 2130837571;
	public static final int frame_gallery_preview_album_pressed = 2130837572;
	public static final int frame_gallery_preview_album_selected = 2130837573;
	public static final int free = 2130837574;
	public static final int gallery_delete = 2130837575;
	public static final int gallery_edit = 2130837576;
	public static final int gallery_replay = 2130837577;
	public static final int gallery_share = 2130837578;
	public static final int holder = 2130837579;
	public static final int ic_btn_about = 2130837580;
	public static final int ic_btn_background = 2130837581;
	public static final int ic_btn_save = 2130837582;
	public static final int ic_btn_share = 2130837583;
	public static final int ic_gallery_empty2 = 2130837584;
	public static final int ic_launcher = 2130837585;
	public static final int icon_128 = 2130837586;
	public static final int icon_128_2 = 2130837587;
	public static final int icon_about = 2130837588;
	public static final int icon_gallery = 2130837589;
	public static final int icon_save = 2130837590;
	public static final int icon_share_paint = 2130837591;
	public static final int icon_thumbtack = 2130837592;
	/**
	 * These two posters get 2130837593 and 2130837594 from the static block, just before line.
	 */
	public static final int kaleidomagic_poster;
	public static final int kidsdoodle_poster;
	public static final int line = 2130837595;
	public static final int line_selected = 2130837596;
	public static final int menu_turnon_2 = 2130837597;
	public static final int myprogress = 2130837598;
	public static final int no_connection = 2130837599;
	public static final int no_game = 2130837600;
	public static final int paint_icon_brush_color = 2130837601;
	public static final int paint_icon_brush_style = 2130837602;
	public static final int paint_icon_disk = 2130837603;
	public static final int paint_icon_eraser = 2130837604;
	public static final int paint_icon_movie_replay = 2130837605;
	public static final int paint_icon_new_canvas = 2130837606;
	public static final int paint_icon_redo_stroker = 2130837607;
	public static final int paint_icon_undo_stroker = 2130837608;
	/**
	 * Each playback_button_ id has a playback_icon_ counterpart. The icon ids come in adjacent
	 * normal and pressed pairs from 2130837614 to 2130837623.
	 */
	public static final int playback_button_fastbackward = 2130837609;
	public static final int playback_button_fastforward = 2130837610;
	public static final int playback_button_pause = 2130837611;
	public static final int playback_button_play = 2130837612;
	public static final int playback_button_stop = 2130837613;
	public static final int playback_icon_fastbackward = 2130837614;
	public static final int playback_icon_fastbackward_pressed = 2130837615;
	public static final int playback_icon_fastforward = 2130837616;
	public static final int playback_icon_fastforward_pressed = 2130837617;
	public static final int playback_icon_pause = 2130837618;
	public static final int playback_icon_pause_pressed = 2130837619;
	public static final int playback_icon_play = 2130837620;
	public static final int playback_icon_play_pressed = 2130837621;
	public static final int playback_icon_stop = 2130837622;
	public static final int playback_icon_stop_pressed = 2130837623;
	public static final int preface_background = 2130837624;
	public static final int preface_like2x = 2130837625;
	public static final int progress_bg = 2130837626;
	public static final int progress_circle = 2130837627;
	public static final int r_icon = 2130837628;
	public static final int tab_pressed = 2130837629;
	public static final int thanks = 2130837630;
	public static final int title = 2130837631;
	public static final int title_background = 2130837632;

	static {
		// This runs once when the class is initialised. Every blank final above needs exactly one
		// assignment here, or the class fails to compile.
		app_coloring_bunny = 2130837504;
		app_coloring_princess = 2130837505;
		app_coloring_xmas = 2130837506;
		app_daltalor = 2130837507;
		app_kaleido = 2130837509;
		app_kidsdoodle = 2130837510;
		close_button = 2130837545;
		coloring_bonny_poster = 2130837548;
		coloring_princess_poster = 2130837549;
		coloring_xmas_poster = 2130837550;
		daltalor_poster = 2130837569;
		kaleidomagic_poster = 2130837593;
		kidsdoodle_poster = 2130837594;
	}
}
