/*
 * Derives a grid column width from the screen and reads a folder name from the app's manifest
 * meta-data.
 */
package com.daltalor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class LayoutUtils
{
   /**
    * This is shared by every caller and holds the last computed width; reads before any
    * computeColumnWidth call see 20.
    */
   public static int columnWidth = 20;

   // Screen width split into four columns with five gaps between and around them
   public static int computeColumnWidth(Activity at)
   {
      int width = ScreenUtils.getScreenWidth(at);
      // Example: a 1080 px screen at density 3.0 gives a gap of 12 and (1080 - 60) / 4 = 255.
      columnWidth = (width - (5 * (int) (4.0 * ScreenUtils.getDensity(at)))) / 4;
      return columnWidth;
   }

   public static String getFolderName(Context context)
   {
      PackageManager pm = context.getPackageManager();
      String folderName = null;

      ApplicationInfo info;
      try
      {
         info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

         // This yields null when the FOLDER_NAME key is absent; a missing package is logged and
         // also leaves null.
         folderName = info.metaData.getString("FOLDER_NAME");
      }
      catch (PackageManager.NameNotFoundException e)
      {
         e.printStackTrace();
      }
      return folderName;
   }
}
