/*
 * Layout resource ids as int constants, rising by one in declaration order from 2130903040 to
 * 2130903058.
 */
package com.daltalor.util;

/**
 * global layout ids
 */
public final class LayoutIds {

	/**
	 * app_ads_icon and interstitial are blank finals set in the static block. Unlike the inline
	 * constants, they are read at run time and cannot be switch case labels.
	 */
	public static final int app_ads_icon;
	public static final int brush_icon = 2130903041;
	public static final int drawing_gallery = 2130903042;
	public static final int drawing_thumbnail = 2130903043;
	public static final int drawing_thumbnail_pro = 2130903044;
	public static final int gallery_menu_icon = 2130903045;
	public static final int gallerypicker = 2130903046;
	public static final int game_list_region = 2130903047;
	public static final int interstitial;
	public static final int main_lite = 2130903049;
	public static final int main_lite_amazon = 2130903050;
	public static final int main_pro = 2130903051;
	public static final int menu_icon = 2130903052;
	public static final int more_activity = 2130903053;
	public static final int more_listitem = 2130903054;
	public static final int new_preface = 2130903055;
	public static final int playback_bar = 2130903056;
	public static final int r_statusbar = 2130903057;
	public static final int thumbtack_bar = 2130903058;

	static {
		app_ads_icon = 2130903040;
		interstitial = 2130903048;
	}
}
