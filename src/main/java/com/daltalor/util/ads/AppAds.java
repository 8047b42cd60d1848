package com.daltalor.util.ads;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.daltalor.util.DrawableIds;

/**
 * The maker's cross-promotion: opens the promoted apps, the maker's list and this app's own page
 * in the market.
 */
public class AppAds {

	/** The maker's name as the market lists it. */
	private static final String MAKER = "Daltalor Studio";

	/** The promoted apps' icons, in grid order, and their names at the same index. */
	static final int[] ICON_IDS = {
			DrawableIds.app_coloring_bunny,
			DrawableIds.app_coloring_princess,
			DrawableIds.app_coloring_xmas,
			DrawableIds.app_daltalor,
			DrawableIds.app_kaleido,
			DrawableIds.app_kidsdoodle,
	};
	private static final String[] NAMES = {
			"Coloring Bunny",
			"Coloring Princess",
			"Coloring Xmas",
			"Daltalor",
			"Kaleido Magic",
			"Kids Doodle",
	};

	/** The name of the app whose icon is id; null for an id not in ICON_IDS. */
	public String getIconName(int id) {
		for (int i = 0; i < ICON_IDS.length; i++) {
			if (ICON_IDS[i] == id) {
				return NAMES[i];
			}
		}
		return null;
	}

	/** A market search for the name of the app whose icon is id. */
	public void launch(Activity activity, int id) {
		String name = getIconName(id);
		open(activity, market("search?q=" + Uri.encode(name)), webSearch(name));
	}

	/** The maker's apps in the market. */
	public static void showMoreApps(Activity activity) {
		open(activity, market("search?q=pub:" + Uri.encode(MAKER)), webSearch(MAKER));
	}

	/**
	 * This app's own market page. The context may be the application's, so the intents start a
	 * new task.
	 */
	public static void rateApp(Context context) {
		String pkg = context.getPackageName();
		open(context, market("details?id=" + pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
				webSearch(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static Intent market(String path) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path));
	}

	private static Intent webSearch(String query) {
		return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
	}

	/**
	 * Falls back as Preface.goMarket does: the market, else the web, else a long toast.
	 */
	private static void open(Context context, Intent market, Intent web) {
		try {
			context.startActivity(market);
		} catch (Exception e) {
			try {
				context.startActivity(web);
			} catch (Exception e1) {
				Toast.makeText(context, "请到市场搜索画画软件", Toast.LENGTH_LONG).show();
			}
		}
	}
}
