package com.daltalor.studio.drawing.resource;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Path;

import java.util.HashMap;

/**
 * Drawing resources that brushes share instead of making them again for every stroke: the glow
 * filters, by radius, and the star outline.
 */
public class ResourcePool {
	private HashMap blurs = new HashMap();
	private Path star;

	/** A soft blur of the given radius, made once. */
	public MaskFilter blur(float radius) {
		Float key = Float.valueOf(radius);
		MaskFilter f = (MaskFilter)blurs.get(key);
		if (f == null) {
			f = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
			blurs.put(key, f);
		}
		return f;
	}

	/** A five-pointed star of radius 1 around the origin. */
	public Path star() {
		if (star == null) {
			star = new Path();
			for (int i = 0; i < 10; i++) {
				double a = Math.PI * i / 5 - Math.PI / 2;
				float r = i % 2 == 0 ? 1f : 0.4f;
				float x = (float)(r * Math.cos(a));
				float y = (float)(r * Math.sin(a));
				if (i == 0) {
					star.moveTo(x, y);
				} else {
					star.lineTo(x, y);
				}
			}
			star.close();
		}
		return star;
	}

	public void release() {
		blurs.clear();
		star = null;
	}
}
