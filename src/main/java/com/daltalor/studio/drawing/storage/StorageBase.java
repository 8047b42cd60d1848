package com.daltalor.studio.drawing.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Random;

/**
 * Keeps the brush textures: the grain that crayon and wax pencil rub through. Each is made once,
 * with grains sized for the screen density, and recycled on release.
 */
public class StorageBase {
	private static final int SIZE = 64;
	private HashMap grains = new HashMap();
	private int cell = 1;

	public StorageBase(Context c) {
		if (c != null) {
			cell = Math.max(1, Math.round(c.getResources().getDisplayMetrics().density));
		}
	}

	/**
	 * A tile whose opaque pixels mark the holes of a grainy stroke; percent of its cells are holes.
	 * The same percent always gives the same tile.
	 */
	public Bitmap grain(int percent) {
		Integer key = Integer.valueOf(percent);
		Bitmap b = (Bitmap)grains.get(key);
		if (b == null) {
			int n = SIZE * cell;
			int[] pixels = new int[n * n];
			Random random = new Random(percent);
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					int color = random.nextInt(100) < percent ? 0xFF000000 : 0;
					for (int i = 0; i < cell * cell; i++) {
						pixels[(y * cell + i / cell) * n + x * cell + i % cell] = color;
					}
				}
			}
			b = Bitmap.createBitmap(pixels, n, n, Bitmap.Config.ARGB_8888);
			grains.put(key, b);
		}
		return b;
	}

	public void release() {
		for (Object b : grains.values()) {
			((Bitmap)b).recycle();
		}
		grains.clear();
	}
}
