package com.obnorel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.paintor.Paintor;

import java.util.List;

public class LoadActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		findViewById(R.id.btnHorizontal).setOnClickListener(this);
		findViewById(R.id.btnVertical).setOnClickListener(this);
		findViewById(R.id.drawm).setOnClickListener(this);
		findViewById(R.id.drawb).setOnClickListener(this);
	}

	/**
	 * SCREEN_STATUS is written before startActivity so it is already set when Paintor starts;
	 * MControl.setOrientation reads 0 as landscape and 1 as portrait.
	 */
	private void startPaintor(int status) {
		MControl.SCREEN_STATUS = status;
		startActivity(new Intent(this,Paintor.class).setAction(Paintor.newCanvasAction));
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHorizontal:
			startPaintor(0);
			break;
		case R.id.btnVertical:
			startPaintor(1);
			break;
		case R.id.drawm:
			goMarket(this, "virtualgl.kidspaint");
			break;
		case R.id.drawb:
			goMarket(this, "com.stardraw");
			break;
		}
	}
	
	/**
	 * Same scan as in Preface: true on the first exact package-name match among all installed
	 * packages, false otherwise.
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
            
			// Each installed store overwrites the previous setPackage, so the last of the three
			// found handles the intent; if nothing resolves it, startActivity throws into the web
			// fallback.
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
	
}
