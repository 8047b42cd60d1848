/*
 * Turns an image file into a bitmap of an exact size. decodeSampled reads the file twice: first
 * for its bounds, to pick a subsampling factor, and then for the reduced pixels. scaleAndCrop
 * centre-crops that bitmap to the target aspect ratio and scales it, turning landscape sources a
 * quarter turn, and loadScaledBitmap chains the two and frees the intermediate. startImagePicker
 * opens a system chooser for images, and getImagePath turns the returned content URI into a file
 * path that loadScaledBitmap can take.
 */
package com.daltalor.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils
{
   private static String logTag = "Photo";

   public static Bitmap scaleAndCrop(Bitmap source, int dstWidth, int dstHeight)
   {
      Rect srcRect = new Rect();
      int srcw = source.getWidth();
      int srch = source.getHeight();

      log(logTag, "dst image: wxh " + dstWidth + ", " + dstHeight);
      log(logTag, "external src image: wxh " + srcw + ", " + srch);

      // Landscape sources are handled as portrait: width and height are swapped here and the crop
      // is swapped back below, so the long side of a non-square source ends up vertical.
      boolean landscape = false;
      if (srcw > srch)
      {
         landscape = true;
         int swap = srch;
         srch = srcw;
         srcw = swap;
         log(logTag, "landscape image");
      }

      // centred crop of the source to the target aspect ratio
      if (dstWidth * srch > srcw * dstHeight)
      {
         // The target is relatively taller, so full width is kept and the height trimmed. A
         // 3000x2000 source (handled as 2000x3000) going to 600x800 gives dh = 2000*800/600 =
         // 2666, rows 167 to 2833; the cross-multiplied test above avoids float division.
         int dh = srcw * dstHeight / dstWidth;
         srcRect.left = 0;
         srcRect.right = srcw;
         srcRect.top = (srch - dh) / 2;
         srcRect.bottom = srcRect.top + dh;
      }
      else
      {
         // The source is relatively wider, so full height is kept and the width trimmed. A
         // 2000x2000 source going to 600x800 gives dw = 1500, columns 250 to 1750, and srcw is
         // updated so the scale below uses the cropped width.
         int dw = dstWidth * srch / dstHeight;
         srcRect.left = (srcw - dw) / 2;
         srcRect.right = srcRect.left + dw;
         srcRect.top = 0;
         srcRect.bottom = srch;
         srcw = dw;
      }

      Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
      
      Matrix m = new Matrix();
      // This maps the crop width onto dstWidth: 0.4 for the 1500-wide crop and 0.3 for the
      // 2000-wide one. Integer division in the crop can leave the result a pixel off, which
      // drawing into the exact-size bitmap below absorbs.
      float scale = dstWidth * 1.f / srcw;
      m.postScale(scale,scale);
      if (landscape)
      {
         // the crop was computed in portrait orientation; map it back onto the landscape source
         Rect srcRect2 = new Rect(srcRect);
         srcRect.left = srcRect2.top;
         srcRect.right = srcRect2.bottom;
         srcRect.top = srcRect2.left;
         srcRect.bottom = srcRect2.right;
         // Scaling is applied before rotation, so the 2666x2000 landscape crop becomes 800x600 and
         // then 600x800.
         m.postRotate(90);
      }
      Bitmap cropped = Bitmap.createBitmap(source, srcRect.left, srcRect.top, srcRect.width(), srcRect.height(), m, true);
      Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.RGB_565);
      Canvas c = new Canvas(bitmap);
      c.drawBitmap(cropped, 0, 0, null);
      // Only the intermediate is recycled here; source stays with the caller. createBitmap
      // hands back source itself when there is nothing to crop, scale or rotate.
      if (cropped != source)
         cropped.recycle();

      return bitmap;
   }

   public static Bitmap loadScaledBitmap(String uri, int extWidth, int extHeight)
   {
      // A failed decode, such as a missing file, is passed on as null. scaleAndCrop returns a
      // newly created bitmap, so the decoded one can be recycled once it has run.
      Bitmap bitmap = decodeSampled(uri, extWidth, extHeight);

      if (bitmap != null)
      {
         Bitmap scaled = scaleAndCrop(bitmap,extWidth,extHeight);
         bitmap.recycle();
         return scaled;
      }
      return null;
   }

   private static void log(String tag, String msg)
   {
   }

   private static Bitmap decodeSampled(String uri, int dstWidth, int dstHeight)
   {
      Bitmap bitmap = null;
      try
      {
         BitmapFactory.Options options = new BitmapFactory.Options();
         // A bounds-only decode allocates no pixels and fills outWidth and outHeight. The stream
         // is closed and reopened because this decode consumes it.
         options.inJustDecodeBounds = true;
         File f = new File(uri);
         FileInputStream in = new FileInputStream(f);
         BitmapFactory.decodeStream(in, null, options);
         in.close();
         log(logTag, "raw photo: w,h=" + options.outWidth + ", " + options.outHeight);
         int width = options.outWidth,
         height = options.outHeight;
         // When the file and the target differ in orientation, the sizes are swapped so the loop
         // compares long side with long side.
         if ((dstWidth > dstHeight && width < height) || (dstWidth < dstHeight && width > height))
         {
            int swap = width;
            width = height;
            height = swap;
         }
         int scale = 1;
         // This halves both sides until each is strictly below the target, adding one to scale per
         // halving. For 600x800, a 4000x3000 file is swapped to 3000x4000 and halved three times
         // to 375x500, giving 4. The decoder treats inSampleSize as a power of two rounded down,
         // so 3 acts as 2.
         while (!(height < dstHeight && width < dstWidth))
         {
            width /= 2;
            height /= 2;
            scale += 1;
         }
         log(logTag, "raw photo: w,h=" + options.outWidth + ", " + options.outHeight + " ->scale: 1/" + scale);

         // decode with inSampleSize
         options = new BitmapFactory.Options();
         options.inSampleSize = scale;
         // New options are used so that inJustDecodeBounds is off for the real decode.
         options.inPreferredConfig = Bitmap.Config.RGB_565;

         in = new FileInputStream(f);
         bitmap = BitmapFactory.decodeStream(in, null, options);
         in.close();
         return bitmap;
      }
      catch (IOException e1)
      {
         // A missing or unreadable file yields null.
         return bitmap;
      }
   }

   public static String getImagePath(Activity ownerActivity, Intent data)
   {
      Uri selectedImageUri = data.getData();
      String[] projection =
      { MediaStore.Images.Media.DATA };

      // Reads the file path column for the picked item from the first row.
      // Null when the provider gives no cursor, no row or no such column.
      Cursor cursor = ownerActivity.getContentResolver().query(selectedImageUri, projection, null, null, null);
      if (cursor == null)
         return null;
      String imagePath = null;
      int columnIndex = cursor.getColumnIndex(projection[0]);
      if (cursor.moveToFirst() && columnIndex >= 0)
         imagePath = cursor.getString(columnIndex);
      cursor.close();

      return imagePath;
   }

   public static void startImagePicker(Activity ownerActivity, int requestCode)
   {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      // The picked item returns to the activity's onActivityResult under requestCode, with its
      // content URI as the intent data.
      ownerActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
   }

}
