/*
 * Home screen activity whose buttons start Paintor on a blank canvas or a photo, open the photo
 * picker or store pages, or show rate and more-apps prompts. A grid of app icons launches ads
 * through AdItemClickListener. A rated flag is read from preferences in onCreate, set by markRated
 * from the dialog listeners, decides which quit dialog Back shows, and is written back in onStop.
 * The more-apps click count is also kept in preferences under its own key and reloaded on every
 * onResume. The orientation choice reaches Paintor through MControl.SCREEN_STATUS, so it has to be
 * set before startPaintor.
 */
package com.daltalor.studio.preface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.version.pro.ProVersion;
import com.daltalor.studio.config.CanvasConfig;
import com.daltalor.studio.gallery.ThumbnailActivity;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.util.ads.AdGridAdapter;
import com.daltalor.util.ads.AdSettings;
import com.daltalor.util.ads.AppAds;
import com.daltalor.util.net.NetworkUtil;
import com.obnorel.MControl;
import com.qq.zy;
import com.stats.agent.StatsAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Preface extends Activity implements View.OnClickListener {

	/**
	 * Static, so it outlives this activity instance and is shared by every Preface; zero means no
	 * prompt time has been set yet.
	 */
	private static long lastPromptTime = 0l;
	GridView adGrid;
	AdGridAdapter adapter;
	/**
	 * Loaded from preferences in onResume and committed on each more-apps click, so the count
	 * survives restarts of the activity.
	 */
	private int moreGameClicks;
	int resumeCount = 0;

	/**
	 * Request code handed to startActivityForResult when the photo picker opens.
	 */
	private int pickRequestCode = 2;

	/**
	 * Mirrors the israted preference: loaded in onCreate, set by markRated, saved in onStop.
	 */
	private boolean rated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		setContentView(R.layout.new_preface);
		// Every listener registered here is this activity, so all clicks go through onClick, which
		// switches on the view id.
		findViewById(R.id.preface_button_doodle_on_canvas).setOnClickListener(this);
		findViewById(R.id.preface_button_doodle_on_photo).setOnClickListener(this);
		findViewById(R.id.preface_button_gallery).setOnClickListener(this);
		findViewById(R.id.preface_button_more_games).setOnClickListener(this);
		findViewById(R.id.preface_button_rate).setOnClickListener(this);
		findViewById(R.id.middleline).setOnClickListener(this);
		findViewById(R.id.btnHorizontal).setOnClickListener(this);
		findViewById(R.id.btnVertical).setOnClickListener(this);
		findViewById(R.id.drawm).setOnClickListener(this);
		findViewById(R.id.drawb).setOnClickListener(this);
		
		findViewById(R.id.xiangce).setOnClickListener(this);
		findViewById(R.id.myphoto).setOnClickListener(this);
		
		// Must run before the user can press Back, because onBackPressed picks its dialog from
		// rated.
		loadRated();
        initAdGrid();
		AdSettings.setInterval(90);
		
		zy.cover(this);
	}
	
	/**
	 * Only records the orientation choice for MControl.setOrientation (0 = landscape, anything else
	 * = portrait). Call it before startPaintor.
	 */
	private void setScreenStatus(int status) {
		MControl.SCREEN_STATUS = status;
	}
	
	@Override
	public void onClick(View v) {
		// Several ids share a case: the rate button and middleline both open the rate dialog, and
		// the two photo buttons and the two gallery buttons each share one action.
		switch (v.getId()) {
		// Leaves SCREEN_STATUS untouched, so the last orientation chosen, or MControl's default of
		// 1, stays in effect.
		case R.id.preface_button_doodle_on_canvas:
			startPaintor(Paintor.newCanvasAction);
			break;
		case R.id.preface_button_more_games:
			StatsAgent.logEvent("click More Apps", null);
			showMoreGamesPrompt();
			break;
		case R.id.preface_button_rate:
		case R.id.middleline:
			showRateDialog();
			break;
			
		case R.id.btnHorizontal:
			setScreenStatus(0);
			startPaintor(Paintor.newCanvasAction);
			break;
		case R.id.btnVertical:
			setScreenStatus(1);
			startPaintor(Paintor.newCanvasAction);
			break;
			
		case R.id.drawm:
			goMarket(this, "virtualgl.kidspaint");
			break;
		case R.id.drawb:
			goMarket(this, "com.stardraw");
			break;
			
		case R.id.preface_button_doodle_on_photo:
		case R.id.xiangce:
			startPaintor(Paintor.doodlePhotoAction);
			break;
		case R.id.preface_button_gallery:
		case R.id.myphoto:
			openPhotoPicker();
			break;
		}
	}

	/**
	 * Linear scan of all installed packages for an exact name match, returning false on an empty
	 * list; each call fetches the whole list again.
	 */
	public static boolean checkPackageExists(Context ctx, String packageName) {  
        boolean lastResult = false;  
        List<PackageInfo> packs = ctx.getPackageManager()  
                .getInstalledPackages(0);  
        for (PackageInfo packageInfo : packs) {  
            if (packageInfo.packageName.equals(packageName)) {  
                lastResult = true;  
                break;  
            }  
        }  
        return lastResult;  
    }
	
	public static void goMarket(Context pCtx, String pkname){
		try {  
            Intent intent = new Intent(Intent.ACTION_VIEW);  
  
            Uri uri = Uri.parse("market://details?id=" + pkname);
            intent.setData(uri);  
            
            // The three checks run in order and each match overwrites the package, so with several
            // of these stores installed the last one found wins; with none, the intent stays
            // implicit.
            String pkg = "com.baidu.appsearch";
            if(checkPackageExists(pCtx, pkg)){
            	intent.setPackage(pkg);  
            } 
           
            pkg = "com.qihoo.appstore";
            if(checkPackageExists(pCtx, pkg)){
            	intent.setPackage(pkg);  
            } 
            
            pkg = "com.tencent.android.qqdownloader";
            if(checkPackageExists(pCtx, pkg)){
            	intent.setPackage(pkg);  
            } 
             
            pCtx.startActivity(intent);  
        } catch (Exception e) {  
            try {  
                Intent intent = new Intent();  
                intent.setAction(Intent.ACTION_VIEW);  
                Uri content_url = Uri  
                        .parse("http://a.app.qq.com/o/simple.jsp?pkgname="+pkname);  
                intent.setData(content_url);  
                pCtx.startActivity(intent);  
            } catch (Exception e1) {  
                Toast.makeText(pCtx, "请到市场搜索画画软件", Toast.LENGTH_LONG).show();  
            }  
        } 
	}
	
	private void initAdGrid() {
		adGrid = (GridView) findViewById(R.id.app_ads_grid);
		
		adapter  = new AdGridAdapter(this);
		// One column per item puts all icons in a single row; the count is read only once, here.
		adGrid.setNumColumns(adapter.getCount());
		adGrid.setAdapter(adapter);

		// The listener reads items back through the adapter field, so adapter must be assigned
		// before any tap can arrive.
		adGrid.setOnItemClickListener(new AdItemClickListener(this));
	}
	
	/**
	 * A new AppAds is built for each tap; id is the Integer item the grid adapter returned for the
	 * tapped position.
	 */
	void launchAppIcon(int id){
		AppAds appAds = new AppAds();
		StatsAgent.logEvent("app icon clicked: " + appAds.getIconName(id), null);
		appAds.launch(this, id);
	}

	/**
	 * Explicit intent to Paintor carrying only an action; callers pass newCanvasAction or
	 * doodlePhotoAction.
	 */
	private void startPaintor(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.setClass(this, Paintor.class);
		startActivity(intent);
	}

	private void showMoreGamesPrompt() {
		// The count is raised and committed before the network check, so online clicks 1, 2, 3, 4
		// show the list on 2 and 4, while offline every click shows it.
		moreGameClicks++;
    	SharedPreferences.Editor editor = this.getPreferences(Context.MODE_PRIVATE).edit();
    	editor.putInt("moregame_click_number", moreGameClicks);
    	// commit writes synchronously, so the next onResume reads the new count.
    	editor.commit();
    	if(NetworkUtil.isOnline(this)){
    		// online: show the app list only on every second click
    		if(moreGameClicks % 2 == 0){
    			AppAds.showMoreApps(this);
    		}
    		
    	} else {
    		// offline
    		AppAds.showMoreApps(this);
    	}
	}

	private void openPhotoPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setClass(this, ThumbnailActivity.class);
		startActivityForResult(intent, pickRequestCode);
	}

	/**
	 * Sets the flag in memory only; it reaches preferences when onStop calls saveRated.
	 */
	final void markRated() {
		rated = true;
		AppAds.rateApp(getApplicationContext());
	}

	private void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.preface_quit_title);
		// Yes finishes the activity; Cancel, or tapping outside since the dialog is cancelable,
		// just dismisses it.
		builder.setMessage(R.string.preface_quit_msg)
				.setCancelable(true)
				.setPositiveButton(R.string.preface_quit_yes,
						new QuitConfirmListener(this))
				.setNeutralButton(R.string.preface_quit_cancel,
						new QuitCancelListener(this));
		builder.create().show();
	}

	private void showQuitRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.preface_quit_title);
		// The neutral button quits without rating; the positive button marks the app rated and
		// then finishes.
		builder.setMessage(R.string.preface_quit_rate_msg)
				.setCancelable(true)
				.setNeutralButton(R.string.preface_quit_yes,
						new QuitWithoutRateListener(this))
				.setPositiveButton(R.string.preface_quit_rate,
						new QuitAndRateListener(this));
		builder.create().show();
	}

	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.preface_rate_title);
		// The positive button carries the cancel label and listener and the neutral one carries
		// rate; rating only sets the flag and the activity stays open.
		builder.setMessage(R.string.preface_rate_msg)
				.setCancelable(true)
				.setPositiveButton(R.string.preface_rate_cancel,
						new RateCancelListener(this))
				.setNeutralButton(R.string.preface_rate, new RateListener(this));
		builder.create().show();
	}

	private void loadRated() {
		// getPreferences is private to this activity class, so these keys are shared only with
		// saveRated and the click counter.
		SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
		rated = settings.getBoolean("israted", false);
	}

	private void saveRated() {
		SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
		editor.putBoolean("israted", rated);
		editor.commit();
	}

	/** Back asks to quit, and to rate as well while the app is not rated. */
	@Override
	public void onBackPressed() {
		if (rated) {
			showQuitDialog();
		} else {
			showQuitRateDialog();
		}
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
	    
		SharedPreferences sharedpreferences = this.getPreferences(MODE_PRIVATE);
		// Reloaded on every resume so a count committed by showMoreGamesPrompt is picked up; 0
		// when the key is absent.
		moreGameClicks = sharedpreferences.getInt("moregame_click_number", 0);
		
		resumeCount++;
		long time = System.currentTimeMillis(); 
		// On the first resume the stamp is set 50 seconds in the past: time minus lastPromptTime
		// is then 50000 ms, 10000 short of the 60000 compared below.
		if(lastPromptTime == 0l){
			lastPromptTime = time - 60000l + 10 * 1000l;
		}
		// Check if the ad is online and not a pro user and the interval is fulfilled
		ProVersion.check();
		boolean paid = true;
		if(!paid &&
				NetworkUtil.isOnline(this) &&
				(time - lastPromptTime) >= 60000l)
		{
			if(AdSettings.shouldShow(this)) {
			}
			lastPromptTime = time;
		}

        MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A session opens in each onStart and closes in onStop, matching the visible lifetime of
		// the activity.
		StatsAgent.startSession(this, new CanvasConfig().getChannel());
	}

	@Override
	public void onStop() {
		StatsAgent.endSession(this);
		// Saved before super.onStop so a markRated from a dialog is persisted whenever the
		// activity leaves the screen, including after finish.
		saveRated();
		super.onStop();
	}

}
