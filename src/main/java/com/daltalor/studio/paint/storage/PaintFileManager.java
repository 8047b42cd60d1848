package com.daltalor.studio.paint.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.drawing.brush.Brush;
import com.daltalor.studio.drawing.stroke.Point;
import com.daltalor.studio.drawing.stroke.Stroke;
import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paint.callback.FinishCallback;
import com.daltalor.studio.paint.callback.ShareCallback;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.util.ColorMode;
import com.daltalor.util.LayoutUtils;
import com.daltalor.util.RandomColorPicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Saves paintings into the paintings folder and reads them back. A painting named by its save time
 * is TIME.png (its picture), TIME.txt (background colour, then each stroke's brush line followed
 * by its point lines) and, when it has a background photo, TIME.bg (that photo as PNG).
 */
public class PaintFileManager {

	private String TAG = "PaintFileManager";

	private Paintor paintor;
	private FinishCallback finishCallback;
	private ShareCallback shareCallback;

	public PaintFileManager(Paintor paintor) {
		this.paintor = paintor;
	}

	/** The app's files folder plus the FOLDER_NAME meta-data. */
	public static File getFolder(Context context) {
		return new File(context.getFilesDir(), LayoutUtils.getFolderName(context));
	}

	/**
	 * Writes the painting as a new one and then calls the finish callback. A time already taken
	 * moves the name on by a millisecond, so no save overwrites another.
	 */
	public void savePainting(PaintEngine engine) {
		File folder = getFolder(paintor);
		folder.mkdirs();
		long time = System.currentTimeMillis();
		while (new File(folder, time + ".png").exists()) {
			time++;
		}
		String name = new File(folder, String.valueOf(time)).getPath();
		try {
			writeBitmap(engine.takeSnapshot(), name + ".png");
			if (engine.hasBackgroundImage()) {
				writeBitmap(engine.getBackground(), name + ".bg");
			}
			writeStrokes(engine, name + ".txt");
		} catch (IOException e) {
			Log.e(TAG, "save " + name, e);
			Toast.makeText(paintor, R.string.save_failed, Toast.LENGTH_LONG).show();
			return;
		}
		if (finishCallback != null) {
			finishCallback.onFinish();
		}
	}

	private void writeBitmap(Bitmap bitmap, String path) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	private void writeStrokes(PaintEngine engine, String path) throws IOException {
		PrintWriter out = new PrintWriter(path);
		out.println("background " + engine.getBackgroundColor());
		for (Object o : engine.getStrokes()) {
			Stroke s = (Stroke) o;
			Brush b = s.brush;
			out.println("stroke " + b.type + " " + b.color + " " + b.width + " " + b.opacity + " "
					+ b.size + " " + b.flow + " " + b.smoothing);
			for (Object p : s.points) {
				Point point = (Point) p;
				out.println("point " + point.x + " " + point.y + " " + point.width);
			}
		}
		out.close();
		if (out.checkError()) {
			throw new IOException("write " + path);
		}
	}

	/**
	 * Puts the painting saved at path (its picture) back into the engine: picture, background
	 * photo and colour, and its strokes for the movie. As the engine does, strokes take dark picker
	 * colours on white and bright ones otherwise.
	 */
	public void loadInto(PaintEngine engine, String path) {
		String name = path.substring(0, path.lastIndexOf('.'));
		engine.drawImage(BitmapFactory.decodeFile(path));
		File photo = new File(name + ".bg");
		if (photo.exists()) {
			engine.setBackground(BitmapFactory.decodeFile(photo.getPath()));
		}
		engine.setHasBackgroundImage(photo.exists());
		try {
			BufferedReader in = new BufferedReader(new FileReader(name + ".txt"));
			Stroke stroke = null;
			RandomColorPicker picker = null;
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split(" ");
				if (f[0].equals("background")) {
					engine.setBackgroundColor(Integer.parseInt(f[1]));
					picker = new RandomColorPicker(32, engine.getBackgroundColor() == Color.WHITE
							? ColorMode.DARK_COLOR : ColorMode.BRIGHT_COLOR);
				} else if (f[0].equals("stroke")) {
					Brush b = Brush.create(Integer.parseInt(f[1]), null);
					b.setColor(Integer.parseInt(f[2]));
					b.setWidth(Float.parseFloat(f[3]));
					b.setOpacity(Integer.parseInt(f[4]));
					b.setSize(Integer.parseInt(f[5]));
					b.flow = Integer.parseInt(f[6]);
					b.smoothing = Integer.parseInt(f[7]);
					b.setColorPicker(picker);
					stroke = new Stroke();
					stroke.setBrush(b);
					engine.addStroke(stroke);
				} else if (f[0].equals("point")) {
					Point point = new Point(Float.parseFloat(f[1]), Float.parseFloat(f[2]));
					point.width = Float.parseFloat(f[3]);
					stroke.points.add(point);
				}
			}
			in.close();
		} catch (IOException e) {
			Log.e(TAG, "load " + path, e);
		}
	}

	public void setFinishCallback(FinishCallback callback) {
		finishCallback = callback;
	}

	public void setShareCallback(ShareCallback callback) {
		shareCallback = callback;
	}

	/** Stores the picture in the device's pictures; returns its Uri, or null. */
	public String saveBitmap(Bitmap bitmap) {
		return MediaStore.Images.Media.insertImage(paintor.getContentResolver(), bitmap,
				"painting_" + System.currentTimeMillis(), null);
	}

	/** Stores the picture and hands its Uri to the share callback. */
	public void shareBitmap(Bitmap bitmap) {
		String uri = saveBitmap(bitmap);
		if (uri != null && shareCallback != null) {
			shareCallback.onShare(Uri.parse(uri));
		}
	}

	public void release() {
		paintor = null;
		finishCallback = null;
		shareCallback = null;
	}
}
