package com.daltalor.studio.drawing.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.daltalor.studio.drawing.listener.Listener;
import com.daltalor.studio.drawing.resource.ResourcePool;
import com.daltalor.studio.drawing.storage.StorageBase;
import com.daltalor.studio.drawing.stroke.Point;
import com.daltalor.studio.drawing.stroke.Stroke;
import com.daltalor.util.ColorMode;
import com.daltalor.util.RandomColorPicker;

import java.util.ArrayList;
import java.util.Random;

/**
 * The brush of one stroke: its type and look. Types: 81 pen, 53 neon, 96 emboss, 51 shape,
 * 39 rainbow, 40 kids gradient, 272 sketchy, 512 crayon, 784 wax pencil, 528 dry oil,
 * 608 wet colour, 129 necklace, 268 circle chain, 262 circle flower, 624 star spray, 112 eraser.
 * The look follows from type, color, width, opacity, flow and size, and from the colour picker's
 * mode for the types with picker colours; random parts are seeded from the first point, so a
 * replay looks the same.
 */
public class Brush {
	/** strokes drawn so far; the sketchy brush links to their points */
	public ArrayList strokes;
	public int type;
	public int color = Color.RED;
	/** layer alpha, used by the engine when hasOpacity is set */
	public int opacity = 0xff;
	/** how much paint the crayon, wax pencil, dry oil and wet colour lay, 0 to 255 */
	public int flow = 0xff;
	/** dry oil bristles beyond the first two */
	public int size;
	/** non-zero: segments curve through the points */
	public int smoothing;
	public float width = 5;
	/** the engine lays the stroke layer at opacity */
	public boolean hasOpacity;
	/** the whole path is drawn again for each segment, so the engine clears the layer first */
	public boolean clearLayer;

	private float density = 1;
	private StorageBase storage;
	private ResourcePool pool;
	private RandomColorPicker picker;
	private int canvasWidth, canvasHeight;
	/** how far the marks reach beyond the path, in widths */
	private float reach = 0.5f;

	//state of the stroke being drawn, set by start
	private Random random;
	private RandomColorPicker colors;
	private int segmentColor;
	private float travelled;
	private float nextStamp;
	/** where the last segment ended */
	private float lastX, lastY;
	private float[] bristles;
	private Shader shader;

	private Paint paint = new Paint();
	private RectF bounds = new RectF();

	/**
	 * A brush of the given type with its type's settings; the listener, if any, adjusts it.
	 */
	public static Brush create(int type, Listener listener) {
		Brush b = new Brush();
		b.type = type;
		switch (type) {
		case 53:
			b.clearLayer = true;
			b.reach = 3;
			break;
		case 96:
			b.clearLayer = true;
			b.reach = 1;
			break;
		case 51:
			b.clearLayer = true;
			break;
		case 608:
			b.hasOpacity = true;
			b.reach = 1;
			break;
		case 272:
			b.reach = 4;
			break;
		case 528:
			b.reach = 0.7f;
			break;
		case 268:
		case 262:
			b.reach = 1.2f;
			break;
		case 624:
			b.reach = 3;
			break;
		default:
			break;
		}
		if (listener != null) {
			listener.configureBrush(b);
		}
		return b;
	}

	public void setStorage(StorageBase s) {
		storage = s;
	}

	public void setPool(ResourcePool p) {
		pool = p;
	}

	public void setDensity(float d) {
		density = d;
	}

	public void setColorPicker(RandomColorPicker p) {
		picker = p;
	}

	public void setWidth(float w) {
		width = w;
	}

	public void setColor(int c) {
		color = c;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setSize(int s) {
		size = s;
	}

	/** Copies the look settings, not the engine's resources. */
	public void copyTo(Brush b) {
		b.color = color;
		b.width = width;
		b.opacity = opacity;
		b.flow = flow;
		b.size = size;
		b.smoothing = smoothing;
		b.picker = picker;
	}

	/**
	 * The kids gradient spans the canvas of width by height. Every brush tip is round, whatever
	 * the shape.
	 */
	public void configure(int shape, int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	/**
	 * Starts a stroke at p: seeds the random parts from p and takes the picker colours.
	 */
	public void start(Point p) {
		random = new Random(Float.floatToIntBits(p.x) * 31L + Float.floatToIntBits(p.y));
		colors = new RandomColorPicker(32, picker != null ? picker.getMode() : ColorMode.BRIGHT_COLOR);
		for (int i = random.nextInt(30); i > 0; i--) {
			colors.nextColor();
		}
		segmentColor = colors.nextColor();
		travelled = 0;
		nextStamp = 0;
		lastX = p.x;
		lastY = p.y;
		if (type == 528) {
			//each bristle: where it sits within the tip, and how much darker it paints
			bristles = new float[3 * (size + 2)];
			for (int i = 0; i < bristles.length; i += 3) {
				double a = random.nextDouble() * 2 * Math.PI;
				double r = Math.sqrt(random.nextDouble());
				bristles[i] = (float)(r * Math.cos(a));
				bristles[i + 1] = (float)(r * Math.sin(a));
				bristles[i + 2] = random.nextFloat() * 0.4f;
			}
		} else if (type == 40) {
			//six colours a fifth of the picker apart, round the colour wheel
			int[] c = new int[6];
			for (int i = 0; i < 30; i++) {
				c[i / 5] = colors.nextColor();
			}
			shader = new LinearGradient(0, 0, canvasWidth, canvasHeight, c, null, Shader.TileMode.MIRROR);
		} else if (type == 512 || type == 784) {
			Bitmap grain = storage.grain(type == 512 ? 40 : 25);
			shader = new BitmapShader(grain, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}

	/**
	 * Draws one segment of a stroke ending at p and returns the rect it changed. Colour steps
	 * and stamps go by the straight way from the last point to p, so they come out the same
	 * whether the segment curves or not.
	 */
	public Rect drawSegment(Canvas c, Path seg, Point p) {
		float w = width;
		float length = (float)Math.hypot(p.x - lastX, p.y - lastY);
		resetPaint(w);
		switch (type) {
		case 112:
			//a clear colour clears back to the photo behind
			if (Color.alpha(color) == 0) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			}
			c.drawPath(seg, paint);
			break;
		case 39:
			//a new picker colour every four widths of path
			travelled += length;
			if (travelled > 4 * w) {
				travelled = 0;
				segmentColor = colors.nextColor();
			}
			paint.setColor(segmentColor);
			c.drawPath(seg, paint);
			break;
		case 40:
			paint.setShader(shader);
			c.drawPath(seg, paint);
			break;
		case 272:
			drawSketchy(c, seg, p, w);
			break;
		case 512:
			drawGrainy(c, seg, w);
			break;
		case 784:
			drawGrainy(c, seg, w / 2);
			break;
		case 528:
			paint.setStrokeWidth(Math.max(1, w / 5));
			for (int i = 0; i < bristles.length; i += 3) {
				paint.setColor(mix(color, Color.BLACK, bristles[i + 2]));
				paint.setAlpha(flow);
				c.save();
				c.translate(bristles[i] * w / 2, bristles[i + 1] * w / 2);
				c.drawPath(seg, paint);
				c.restore();
			}
			break;
		case 608:
			//one even wash: later parts replace, not darken, what the stroke already laid
			paint.setStrokeWidth(2 * w);
			paint.setAlpha(0x80 * flow / 255);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			c.drawPath(seg, paint);
			break;
		case 129:
			paint.setStrokeWidth(Math.max(1, w / 8));
			c.drawPath(seg, paint);
			drawStamps(c, p, length, w, 1.5f * w);
			break;
		case 268:
			drawStamps(c, p, length, w, w);
			break;
		case 262:
			drawStamps(c, p, length, w, 3 * w);
			break;
		case 624:
			drawStamps(c, p, length, w, w);
			break;
		default:
			c.drawPath(seg, paint);
			break;
		}
		seg.computeBounds(bounds, true);
		bounds.union(lastX, lastY);
		bounds.union(p.x, p.y);
		lastX = p.x;
		lastY = p.y;
		return grow(w);
	}

	/**
	 * Draws a whole stroke path at once, as the types that clear their layer do, and returns the
	 * rect it changed.
	 */
	public Rect drawPath(Canvas c, Path path) {
		float w = width;
		resetPaint(w);
		switch (type) {
		case 53:
			//coloured glow under a pale core
			paint.setStrokeWidth(1.5f * w);
			paint.setMaskFilter(pool.blur(w));
			c.drawPath(path, paint);
			paint.setMaskFilter(null);
			paint.setStrokeWidth(w / 2);
			paint.setColor(mix(color, Color.WHITE, 0.6f));
			c.drawPath(path, paint);
			break;
		case 96:
			//light above left, shade below right, the line on top
			float d = Math.max(1, w / 4);
			paint.setColor(mix(color, Color.WHITE, 0.6f));
			c.save();
			c.translate(-d, -d);
			c.drawPath(path, paint);
			c.restore();
			paint.setColor(mix(color, Color.BLACK, 0.6f));
			c.save();
			c.translate(d, d);
			c.drawPath(path, paint);
			c.restore();
			paint.setColor(color);
			c.drawPath(path, paint);
			break;
		case 51:
			Path shape = new Path(path);
			shape.close();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			c.drawPath(shape, paint);
			break;
		default:
			c.drawPath(path, paint);
			break;
		}
		path.computeBounds(bounds, true);
		return grow(w);
	}

	private void resetPaint(float w) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(w);
		paint.setColor(color);
	}

	/** bounds grown by how far this type's marks reach */
	private Rect grow(float w) {
		float pad = reach * w + 2;
		bounds.inset(-pad, -pad);
		Rect r = new Rect();
		bounds.roundOut(r);
		return r;
	}

	/**
	 * A thin line, and fainter lines towards the points of this and earlier strokes within four
	 * widths of p.
	 */
	private void drawSketchy(Canvas c, Path seg, Point p, float w) {
		paint.setStrokeWidth(Math.max(1, w / 3));
		c.drawPath(seg, paint);
		paint.setStrokeWidth(density);
		paint.setAlpha(0x50);
		float near = 4 * w;
		for (int i = 0; i < strokes.size(); i++) {
			ArrayList points = ((Stroke)strokes.get(i)).points;
			for (int j = 0; j < points.size(); j++) {
				Point q = (Point)points.get(j);
				float dx = q.x - p.x;
				float dy = q.y - p.y;
				float dist = dx * dx + dy * dy;
				if (dist > 0 && dist < near * near) {
					c.drawLine(p.x + dx * 0.2f, p.y + dy * 0.2f, q.x - dx * 0.2f, q.y - dy * 0.2f, paint);
				}
			}
		}
	}

	/**
	 * The line, then the grain punched out of it. The grain is fixed to the canvas, so where
	 * segments overlap the holes stay the same.
	 */
	private void drawGrainy(Canvas c, Path seg, float w) {
		paint.setStrokeWidth(w);
		paint.setAlpha(flow);
		c.drawPath(seg, paint);
		paint.setColor(Color.BLACK);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint.setStrokeWidth(w + 2);
		c.drawPath(seg, paint);
	}

	/**
	 * Places this type's stamp every spacing from the last point to p, carrying the distance left
	 * over to the next segment.
	 */
	private void drawStamps(Canvas c, Point p, float length, float w, float spacing) {
		spacing = Math.max(1, spacing);
		paint.setStyle(Paint.Style.FILL);
		while (nextStamp <= length) {
			float t = length > 0 ? nextStamp / length : 0;
			drawStamp(c, lastX + (p.x - lastX) * t, lastY + (p.y - lastY) * t, w);
			nextStamp += spacing;
		}
		nextStamp -= length;
	}

	private void drawStamp(Canvas c, float x, float y, float w) {
		switch (type) {
		case 129:
			//a bead with a shine
			paint.setColor(color);
			c.drawCircle(x, y, w / 2 + 1, paint);
			paint.setColor(mix(color, Color.WHITE, 0.7f));
			c.drawCircle(x - w / 6, y - w / 6, w / 6, paint);
			break;
		case 268:
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(Math.max(1, w / 4));
			c.drawCircle(x, y, w, paint);
			break;
		case 262:
			//five petals in a picker colour round a centre in the brush colour
			paint.setColor(colors.nextColor());
			double turn = random.nextDouble() * Math.PI;
			for (int i = 0; i < 5; i++) {
				double a = turn + i * 2 * Math.PI / 5;
				c.drawCircle(x + (float)(Math.cos(a) * w * 0.55f), y + (float)(Math.sin(a) * w * 0.55f), w * 0.4f, paint);
			}
			paint.setColor(color);
			c.drawCircle(x, y, w / 3, paint);
			break;
		case 624:
			//a small star somewhere within two widths
			double a = random.nextDouble() * 2 * Math.PI;
			double r = 2 * w * Math.sqrt(random.nextDouble());
			float scale = w * (0.35f + random.nextFloat() * 0.3f);
			c.save();
			c.translate(x + (float)(r * Math.cos(a)), y + (float)(r * Math.sin(a)));
			c.rotate(random.nextFloat() * 72);
			c.scale(scale, scale);
			c.drawPath(pool.star(), paint);
			c.restore();
			break;
		default:
			break;
		}
	}

	/** c1 moved part t of the way to c2, keeping c1's alpha */
	private static int mix(int c1, int c2, float t) {
		return Color.argb(Color.alpha(c1),
				(int)(Color.red(c1) + (Color.red(c2) - Color.red(c1)) * t),
				(int)(Color.green(c1) + (Color.green(c2) - Color.green(c1)) * t),
				(int)(Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * t));
	}
}
