/*
 * Renders freehand strokes into a set of same-sized offscreen bitmaps and keeps a bounded undo and
 * redo history of them. A stroke runs beginStroke, then previewStroke for each move, then
 * endStroke. Most brushes draw into the layer buffer, and endStroke blends that buffer into the
 * frame buffer at the brush opacity, clears it and pushes an UndoEntry. draw shows background plus
 * frame, and during a layered stroke it composites the layer through the overlay buffer. Undo and
 * redo restore a stroke's clipped area from the state bitmap and replay the recorded strokes
 * through drawStroke; setSize must run first, since it creates all five working buffers and the
 * bounds.
 */
package com.daltalor.studio.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.daltalor.studio.drawing.brush.Brush;
import com.daltalor.studio.drawing.listener.Listener;
import com.daltalor.studio.drawing.resource.ResourcePool;
import com.daltalor.studio.drawing.storage.StorageBase;
import com.daltalor.studio.drawing.stroke.Point;
import com.daltalor.studio.drawing.stroke.Stroke;
import com.daltalor.util.ColorMode;
import com.daltalor.util.RandomColorPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Stack;

public class PaintEngine implements Serializable {
	private String TAG = "Painting";
	ArrayList strokes = new ArrayList();//list of strokes contained in this renderer
	
	//offscreen bitmaps used for compositing
	private Bitmap frameBitmap = null;
	/**
	 * Frame buffer holding the painting without its background; endStroke, undo, redo, drawImage
	 * and clear write here, and draw and takeSnapshot read it.
	 */
	private Canvas frameCanvas = null;
	private Bitmap backgroundBitmap = null;
	private boolean hasBackgroundImage = false;
	/**
	 * Layer buffer: segments of every brush type other than 112 are drawn here first, then blended
	 * into the target by restoreStrokeArea and erased.
	 */
	private Bitmap layerBitmap = null;
	
	Canvas layerCanvas = null;
	public int width = 0, height = 0;
	public Rect bounds;//size of bitmap
	/**
	 * Opacity compositeLayer uses to blend the layer over the frame during a stroke;
	 * applyBrushState sets it and resetBlendState puts it back to 255.
	 */
	private int alpha = 255;//used for layers
	/**
	 * applyBrushState sets this for every brush type except 112, which paints straight onto the
	 * target, so draw composites only while a layer is in use.
	 */
	boolean eraseMode = false;//if true the layer buffer is composited over the frame when drawing
	PorterDuffXfermode srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
	PorterDuffXfermode srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
	PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	Paint layerPaint = new Paint();
	//end of offscreen bitmaps
	private Bitmap overlayBitmap = null;
	/**
	 * Scratch buffer in which compositeLayer stacks frame and layer for one dirty rectangle; draw
	 * erases that rectangle again after copying it out.
	 */
	private Canvas overlayCanvas = null;
	private Bitmap snapshotBitmap = null;
	/**
	 * Holds background plus frame as built by takeSnapshot; draw shows it instead of the frame
	 * when told the view was resized.
	 */
	Canvas snapshotCanvas = null;
	private Bitmap stateBitmap = null;
	/**
	 * Base image for undo: every UndoEntry's snapshot points at this same bitmap, which holds only
	 * what trimUndoHistory baked in or commitStateBuffer copied, so undo restores from it and
	 * replays newer strokes on top.
	 */
	private Canvas stateCanvas = null;
	public Brush brush;//current brush
	private Stroke currentStroke;//current stroke
	/**
	 * Raised by addStroke, endStroke and redo, lowered by undo and reset to -1 by clear; endStroke
	 * stores the raised value in the new UndoEntry.
	 */
	private int strokeIndex = -1;//a counter which incremented whenever a new stroke is added
	boolean dirty;
	Rect dirtyRect = new Rect();
	public boolean idle = true;//false once the painting has been changed
	//rendering thread state: 1 running, 2 paused, 4 stopped
	public int threadState = 4;
	private boolean stopRequested;//true if the rendering thread is requested to stop
	public boolean paused = false;
	//16 means no brush is selected
	public int brushType = 16;
	public int brushSize = 6;
	public int brushColor = Color.RED;
	public float brushWidth = 5.0f;
	public int opacity = 0xff;
	public int flow = 0xff;
	public int brushShape = 1;
	//reference to gui thread's handler
	Handler handler;
	//callback that gets to adjust each newly created brush
	Listener listener = null;
	public boolean smoothing = false;
	//current drawing point
	private Point anchor = new Point();
	private Point current = new Point();
	//rendering thread
	private Thread drawThread;
	//used for brush drawing
	float density = 1.0f;
	Paint bgPaint = new Paint();
	Rect tmpRect = new Rect();
	Random random = new Random();
	Path path = new Path();
	Paint clearPaint = new Paint();
	RectF tmpRectF = new RectF();
	int playbackSpeed = 2;
	private int maxPlaybackSpeed = 12;
	private final int initialLimit = 5;
	private ArrayList tmpList = new ArrayList();
	//undo support
	//strokes moved out of the undo stack once it grew too large
	private ArrayList committedStrokes = new ArrayList();
	//undo stack
	private ArrayList undoStack = new ArrayList();
	/**
	 * Entries taken off the undo stack wait here; beginStroke empties it, so redo works only until
	 * a new stroke starts.
	 */
	private Stack redoStack = new Stack();
	/**
	 * Once the undo stack holds more than 10 entries the oldest is baked into the state bitmap; 2
	 * * maxHistory + 5, i.e. 25, also caps committedStrokes.
	 */
	private final int maxHistory = 10;
	/**
	 * Counts down from 0 on each failed undo; the toast shows only at -1, the first failure since
	 * the last push or redo, so repeated presses stay silent.
	 */
	private int undoCount = 0;
	private int redoCount = 0;
	private int backgroundColor = Color.BLACK;
	public StorageBase storage;
	private RandomColorPicker brightPalette = new RandomColorPicker(32, ColorMode.BRIGHT_COLOR);
	private RandomColorPicker darkPalette = new RandomColorPicker(32, ColorMode.DARK_COLOR);
	private Context context;
	ResourcePool pool = new ResourcePool();
	
	/**
	 * drawStroke appends its temporary stroke to the list it receives, so handing it a copy keeps
	 * committedStrokes free of those.
	 */
	private ArrayList copyCommittedStrokes() {
		ArrayList tmp = new ArrayList();
		for (int j = 0; j < committedStrokes.size(); j++) {
			tmp.add(committedStrokes.get(j));
		}
		return tmp;
	}
	
	/**
	 * Runs when the undo stack holds maxHistory + 1 entries: the oldest stroke is drawn
	 * permanently into the state bitmap and can no longer be undone. Each later entry lists the
	 * strokes to replay starting from the first unbaked one, so index 0 is dropped from each.
	 * Example: [A], [A,B], [A,B,C] become [B], [B,C] once A is baked in.
	 */
	private void trimUndoHistory() {
		//apply first element in list to the base image and then remove it
		UndoEntry e = (UndoEntry)undoStack.get(0);
		ArrayList tmp = copyCommittedStrokes();
		drawStroke(stateCanvas, e.stroke, tmp);
		committedStrokes.add(e.stroke);
		// Keeps at most 25 baked strokes for brushes that look at earlier strokes; the oldest
		// falls off first.
		if (committedStrokes.size() > 2 * maxHistory + 5) {
			committedStrokes.remove(0);
		}				

		for (int i = 1; i < undoStack.size(); i++) {
			UndoEntry e1 = (UndoEntry)undoStack.get(i);
			e1.strokes.remove(0);
		}
		UndoEntry b = (UndoEntry)undoStack.get(0);
		b.release();
		undoStack.remove(0);
	}
	
	private void clearUndoStack() {
		for (int i = 0; i < undoStack.size(); i++) {
			UndoEntry b = (UndoEntry)undoStack.get(i);
			b.release();
		}
		undoStack.clear();
	}
	
	/**
	 * Replays a recorded stroke onto canvas with a fresh brush copied from the stroke's brush,
	 * told of earlier strokes through priorStrokes and configured with the engine's shape and
	 * size, and returns the clipped area it touched.
	 */
	private Rect drawStroke(Canvas canvas, Stroke s, ArrayList priorStrokes) {
		Rect clip = new Rect();
		Brush b = Brush.create(s.getBrushType(), listener);
		b.setStorage(storage);
		b.setPool(pool);
		b.setDensity(density);
		s.brush.copyTo(b);
		b.strokes =priorStrokes;
		b.configure(brushShape, width, height);
		
		// Brush types 53, 96 and 51 render the whole stroke in one call instead of point-by-point
		// replay.
		if(s.getBrushType() == 53 || s.getBrushType() == 96 || s.getBrushType() == 51) {
			clip = s.render(canvas, b);
			return clip;
		}
		Stroke tmp = new Stroke();
		tmp.setBrush(b);
		b.strokes.add(tmp);
		// The first point only seeds the temporary stroke; drawing starts at the second, so a
		// single-point stroke never enters the loop and never reaches restoreStrokeArea.
		tmp.addPoint((Point)s.points.get(0), true);//init brush
		applyBrushState(b);
		for (int i = 1; i < s.points.size(); i++) {
			Point pnt = (Point)s.points.get(i);
			b.setWidth(pnt.width);
			Rect segment;
			// All but the last point draw as preview segments; the last goes through
			// drawLastSegment.
			if (i < s.points.size() - 1) {
				segment = drawStrokeSegment(canvas, tmp, b, pnt, true, true);
			} else {
				segment = drawStrokeSegment(canvas, tmp, b, pnt, true, false);
			}
			// null while no brush is selected
			if (segment != null) {
				tmpRect.set(segment);
				tmpRect.intersect(bounds);
				clip.union(tmpRect);
			}
			//restore and erase screens
			if (i == s.points.size() - 1) {
				// After the last segment the layer is blended into canvas and cleared in the
				// stroke area, matching what endStroke does live.
				restoreStrokeArea(canvas, tmp);
				eraseRect(layerCanvas, tmp.area);
				
			}
		}
		resetBlendState();
		return clip;
	}
	
	/**
	 * Builds in the overlay, within r only, bitmap b with the layer buffer blended over it at the
	 * current alpha; an empty r leaves the overlay untouched.
	 */
	private void compositeLayer(Bitmap b, Rect r) {
		if (!r.isEmpty()) {
			layerPaint.setAlpha(alpha);
			layerPaint.setXfermode(srcOverMode);
			//clear the tmp buffer
			eraseRect(overlayCanvas, r);
			overlayCanvas.save();
			overlayCanvas.clipRect(r);
			overlayCanvas.drawBitmap(b, 0, 0, null);//draw the current history state
			overlayCanvas.drawBitmap(layerBitmap, 0, 0, layerPaint);//draw the stroke buffer
			overlayCanvas.restore();
		}
	}
	
	/**
	 * Clears r to fully transparent with CLEAR mode. A NullPointerException is swallowed, so a
	 * call before setSize has made the canvases, or with a null rectangle, does nothing.
	 */
	void eraseRect(Canvas c, Rect r) {
		try {
		clearPaint.setColor(0x00FFFFFF);
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setXfermode(clearMode);
		tmpRectF.set(r);
		path.reset();
		path.addRect(tmpRectF, Path.Direction.CW);
		c.drawPath(path, clearPaint);
		} catch(NullPointerException e) {
			
		}
	}
	
	/**
	 * Blends the layer buffer into c within the stroke's area, at the brush opacity when it has
	 * one and fully opaque otherwise.
	 */
	void restoreStrokeArea(Canvas c, Stroke s) {
		if (!s.area.isEmpty()) {
			Brush b = s.getBrush();
			if (b != null && b.hasOpacity) {
				layerPaint.setAlpha(b.opacity);
			} else {
				layerPaint.setAlpha(0xff);
			}
			layerPaint.setXfermode(srcOverMode);
			c.save();
			c.clipRect(s.area);
			c.drawBitmap(layerBitmap, 0, 0, layerPaint);
			c.restore();
		}
	}
	
	void applyBrushState(Brush b) {
		if (b.type == 112) {
			eraseMode = false;
		} else {
			eraseMode = true;
		}
		
		if (b != null && b.hasOpacity) {
			alpha = b.opacity;
		} else {
			alpha = 255;
		}
	}
	
	/**
	 * The snapshot is the state bitmap itself, not a copy, and the strokes list is the previous
	 * entry's list plus s, so strokes A then B give [A] and [A,B]. Out-of-memory, argument and
	 * null errors are swallowed; one thrown before undoStack.add leaves the stroke out of history.
	 */
	private void pushUndoState(Stroke s, int idx) {
		try {
			UndoEntry b = new UndoEntry(this);
			b.strokeIndex = idx;
			b.stroke = s;
			b.clip = new Rect(s.area);
			// Clipping to bounds keeps undo from restoring outside the bitmaps.
			b.clip.intersect(bounds);
			b.snapshot = stateBitmap;
			if (undoStack.size() != 0) {
				UndoEntry prev = (UndoEntry)undoStack.get(undoStack.size() - 1);
				ArrayList undoStrokes = new ArrayList();
				for (int i = 0; i < prev.strokes.size(); i++) {
					undoStrokes.add(prev.strokes.get(i));
				}
				//copy the contents of prev entry to the new one
				undoStrokes.add(s);
				b.strokes = undoStrokes;
			} else {
				b.strokes = new ArrayList();
				b.strokes.add(s);
			}
			undoStack.add(b);
			undoCount = 0;
			if (undoStack.size() > maxHistory) {
				trimUndoHistory();
			}
		} catch(OutOfMemoryError e) {
		} catch(IllegalArgumentException e) {
		} catch(NullPointerException e) {
		}
	}
	
	void drawBackground(Canvas c) {
		if (backgroundBitmap != null) {
			c.drawBitmap(backgroundBitmap, 0, 0, null);
		} else {
			bgPaint.setColor(backgroundColor);
			c.drawRect(bounds, bgPaint);
		}
	}
	
	final void resetBlendState() {
		eraseMode = false;
		alpha = 255;
	}

	public PaintEngine(Context ctx) {
		super();
		this.context = ctx;
		storage = new StorageBase(this.context);
		if(this.context != null) {
			// Passed to every brush; without a context it stays 1.0.
			this.density = this.context.getResources().getDisplayMetrics().density;
			}
	}
	
	private void onPlaybackSpeedChanged() {
		
	}
	
	final int countStrokePoints() {
		int total = 0;
		for (Iterator it = strokes.iterator(); it.hasNext();)
		{
			Stroke st = (Stroke)it.next();
			total = total + st.points.size();
		}
		return total;
	}
	
	/**
	 * Hands point p to stroke s and returns the changed area clipped to bounds, or null while
	 * brushType is 16. Types other than 112 are redirected to the layer buffer whatever canvas was
	 * passed, and preview picks drawSegment over drawLastSegment. A NullPointerException is logged
	 * and answered with an emptied dirtyRect.
	 */
	public Rect drawStrokeSegment(Canvas c, Stroke s, Brush b, Point p, boolean smooth, boolean preview) {
		Rect result = null;
		
		if(brushType != 16) {
			if(b.type != 112) {
				c = layerCanvas;
			}
			try {
				// Clipping the stroke area first keeps the erase below inside the bitmaps.
				s.area.intersect(bounds);
				//some brushes need the layer area cleared first
				if(b.clearLayer && !s.area.isEmpty()) {
					eraseRect(layerCanvas, s.area);
				}
				Rect pr;
				if(preview)
					pr = s.drawSegment(c, p, smooth);
				else
					pr = s.drawLastSegment(c, p, smooth);
				if(pr != null) {
					pr.intersect(bounds);
				}
				result = pr;
			} catch(NullPointerException e) {
				e.printStackTrace();
				dirtyRect.setEmpty();
				result = dirtyRect;
			}
		}
		return result;
	}
	public ArrayList getStrokes() {
		return strokes;
	}

	public void setBrushWidth(float width) {
		brushWidth = width;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// Width follows horizontal scale, 5 at 240: scaleX 480 gives 10. scaleY is only stored.
		brushWidth = 5f * this.scaleX / 240;
		
	}
	
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	/**
	 * The previous background is recycled before being replaced, so callers must not keep drawing
	 * from it.
	 */
	public void setBackground(Bitmap bitmap) {
		if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		
		backgroundBitmap = bitmap;
		hasBackgroundImage = bitmap != null;
	}
	
	/**
	 * Abandons the stroke in progress: repaints background and frame into c over its area, clears
	 * it from the layer and drops the last element of strokes without an undo entry. Needs
	 * currentStroke set by beginStroke.
	 */
	public void finishStroke(Canvas c) {
		if(!currentStroke.area.isEmpty()) {
			c.save();
			c.clipRect(currentStroke.area);
			if(backgroundBitmap != null) {
				c.drawBitmap(backgroundBitmap, 0, 0, null);
			}
			c.drawBitmap(frameBitmap, 0, 0, null);
			c.restore();
		}
		
		eraseRect(layerCanvas, currentStroke.area);
		resetBlendState();
		currentStroke.finish();
		strokes.remove(strokes.size() - 1);
	}

	private float scaleX;

	private float scaleY;
	
	/**
	 * Paints background, then the frame, or the snapshot when resized is true. During a layered
	 * stroke frame and layer are merged within dirtyRect in the overlay, the whole overlay is
	 * drawn and that rect cleared again for the next call. A null dirtyRect means the full bounds.
	 */
	public void draw(Canvas c, Rect dirtyRect, boolean resized) {
		if(c == null) {
			return;
		}
		if(dirtyRect == null) {
			dirtyRect = bounds;
		}
		
		if(backgroundBitmap != null) {
			c.drawBitmap(backgroundBitmap, 0, 0, null);
		}
		Bitmap b = null;
		if (resized) {
			b = snapshotBitmap;
		} else {
			b = frameBitmap;
		}
		if (!eraseMode) {
			c.drawBitmap(b, 0, 0, null);
		} else {
			compositeLayer(b, dirtyRect);
			c.save();
			c.drawBitmap(overlayBitmap, 0, 0, null);
			c.restore();
			//clear the tmp buffer
			eraseRect(overlayCanvas, dirtyRect);
		}

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Resuming from paused only flips the state and keeps the existing thread; a new RenderLoop
	 * thread starts only from stopped.
	 */
	public void startRendering(SurfaceHolder holder) {
		
		if(threadState == 1) {
			return;
		}
		
		if(threadState == 2) {
			threadState = 1;
			return;
		}
			
		threadState = 1;
		drawThread = new Thread(new RenderLoop(this, holder));
		stopRequested = false;
		drawThread.start();
		
	}
	
	/**
	 * Appends a stroke built elsewhere; no undo entry is made.
	 */
	public void addStroke(Stroke s) {
		strokes.add(s);
		strokeIndex++;
	}

	public void setListener(Listener l) {
		listener = l;
	}

	public void setHasBackgroundImage(boolean hasBackground) {
		hasBackgroundImage = hasBackground;
	}
	/**
	 * Recreates all five working bitmaps, ARGB_8888 and cleared, only when the size changes, and
	 * returns whether it did; their content is lost. Each costs width*height*4 bytes, e.g.
	 * 1080x1920 gives 8,294,400, about 41 MB for all five. OutOfMemoryError is logged and
	 * rethrown.
	 */
	public boolean setSize(int w, int h) {
		boolean result = false;
		try {	
			if(width != w || height != h) {
				width = w;
				height = h;
				bounds = new Rect(0, 0, width, height);
				dirtyRect.set(bounds);
				if(frameBitmap != null) {
					frameBitmap.recycle();
					frameBitmap = null;
				}
				frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				frameCanvas = new Canvas(frameBitmap);
				eraseRect(frameCanvas, bounds);
				if (layerBitmap != null) {
					layerBitmap.recycle();
					layerBitmap = null;
				}
				layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				layerCanvas = new Canvas(layerBitmap);
				eraseRect(layerCanvas, bounds);
				
				if (overlayBitmap != null) {
					overlayBitmap.recycle();
					overlayBitmap = null;
				}
				overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				overlayCanvas = new Canvas(overlayBitmap);
				eraseRect(overlayCanvas, bounds);
				//snapshot bitmap
				if (snapshotBitmap != null) {
					snapshotBitmap.recycle();
					snapshotBitmap = null;
				}
				snapshotBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				snapshotCanvas = new Canvas(snapshotBitmap);
				eraseRect(snapshotCanvas, bounds);
				if(stateBitmap != null) {
					stateBitmap.recycle();
					stateBitmap = null;
				}
				stateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				stateCanvas = new Canvas(stateBitmap);
				eraseRect(stateCanvas, bounds);
				result = true;
			}
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
			throw e;
		}
		
		return result;
	}

	/**
	 * Same flow as drawStrokeSegment, but p goes to Stroke.drawTo, so smooth and preview have no
	 * effect.
	 */
	public Rect drawSegmentFast(Canvas c, Stroke s, Brush b, Point p, boolean smooth,
			boolean preview) {
		Rect result = null;
		
		if(brushType != 16) {
			if(b.type != 112) {
				c = layerCanvas;
			}
			try {
				s.area.intersect(bounds);
				
				//some brushes need the layer area cleared first
				if(b.clearLayer && !s.area.isEmpty()) {
					eraseRect(layerCanvas, s.area);
				}
				
				Rect pr = s.drawTo(c, p);
				if(pr != null) {
					pr.intersect(bounds);
				}
				
				result = pr;
			} catch(NullPointerException e) {
				e.printStackTrace();
				dirtyRect.setEmpty();
				result = dirtyRect;
			}
		}
		return result;
	}

	/**
	 * A new stroke clears redo history, takes a fresh brush and is appended to strokes, where
	 * finishStroke and undo expect it as the last element. anchor lets endStroke spot a tap.
	 */
	public void beginStroke(float x, float y) {
		if(brushType == 16) {
			Log.e(TAG, "null brush");
			return;
		}
		clearRedoStack();
		anchor.x = x;
		anchor.y = y;
		brush = this.createBrush();
		currentStroke = new Stroke();
		strokes.add(currentStroke);
		currentStroke.setBrush(brush);
		currentStroke.addPoint(new Point(x, y), false);
		dirtyRect.setEmpty();
		applyBrushState(brush);
		
	}

	public void setBrushColor(int color) {
		brushColor = color;
	}

	/**
	 * If the bitmap matches the current size, setSize keeps the frame and the image is drawn over
	 * existing content; otherwise the frame is recreated and cleared first.
	 */
	public void drawImage(Bitmap bm) {
		if(bm != null) {
			setSize(bm.getWidth(), bm.getHeight());
			frameCanvas.drawBitmap(bm, 0, 0, null);
		}
	}

	public boolean isEmpty() {
		if(strokes == null || strokes.size() == 0)
			return true;
		else
			return false;
	}

	/**
	 * For layered brushes the segment lands in the layer buffer even though frameCanvas is passed.
	 */
	public Rect previewStroke(float x, float y) {
		return drawStrokeSegment(frameCanvas, currentStroke, brush, new Point(x, y), false, true);
	}

	public void setBrushType(int type) {
		this.brushType = type;
	}

	public boolean isIdle() {
		return this.idle;
	}

	/**
	 * Draws the last segment, blends the layer into the frame, resets blend state, records an undo
	 * entry and marks the painting changed.
	 */
	public Rect endStroke(float x, float y) {
		if(brushType == 16) {
			return null;
		}
		Rect result;
		current.x = x;
		current.y = y;
		// An end point equal to the anchor is nudged half a pixel in x and y, so a tap still gives
		// a segment of nonzero length.
		if(current.equals(anchor)) {
			x += 0.5F;
			y += 0.5F;
		}
		
		result = drawStrokeSegment(frameCanvas, currentStroke, brush, new Point(x, y), false, false);
		restoreStrokeArea(frameCanvas, currentStroke);
		eraseRect(layerCanvas, currentStroke.area);
		resetBlendState();
		strokeIndex++;
		idle = false;
		pushUndoState(currentStroke, strokeIndex);
		currentStroke.finish();
		if (result != null) {
			dirtyRect.set(result);
		}
		return result;
	}

	public void markIdle() {
		this.idle = true;
	}
	
	public void setBrushSize(int brushSize) {
		this.brushSize = brushSize;
	}

	/**
	 * Tears down buffers, lists, history and the pool; the engine cannot be used afterwards. Any
	 * exception stops teardown at that step and is swallowed.
	 */
	public void destroy() {
		try {
			Log.i(TAG, "deini");
			strokes.clear();
			strokes = null;
			currentStroke = null;
			committedStrokes.clear();
			committedStrokes = null;
			clearUndoStack();
			clearRedoStack();
			storage.release();
			storage = null;
			if(backgroundBitmap != null && !backgroundBitmap.isRecycled()){
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
			context = null;
			frameCanvas = null;
			frameBitmap.recycle();
			frameBitmap = null;
			snapshotCanvas = null;
			snapshotBitmap.recycle();
			snapshotBitmap = null;
			if(stateBitmap != null) {
				stateBitmap.recycle();
				stateBitmap = null;
			}
			stateCanvas = null;
			if (overlayBitmap != null) {
				overlayBitmap.recycle();
				overlayBitmap = null;
			}
			overlayCanvas = null;
			if(layerBitmap != null) {
				layerBitmap.recycle();
				layerBitmap = null;
			}
			layerCanvas = null;
			layerPaint = null;
			brush = null;
			drawThread = null;
			
			brightPalette = null;
			darkPalette = null;
			pool.release();
			pool = null;
		} catch(Exception e) {

		}
		

	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public boolean hasBackgroundImage() {
		return hasBackgroundImage;
	}

	public Bitmap getBackground() {
		return backgroundBitmap;
	}
	
	//create a brush given the current brush settings
	public Brush createBrush() {
		// The brush shares the live strokes list. The listener runs after the engine's settings
		// and may change them, but smoothing and the type 112 colour below are set after it and
		// win.
		Brush brush = Brush.create(this.brushType, listener);
		brush.setPool(pool);
		brush.setStorage(storage);
		brush.strokes = strokes;
		brush.setDensity(density);
		// Dark colours on a white background, bright ones otherwise.
		if(backgroundColor == Color.WHITE) {
			brush.setColorPicker(darkPalette);
		}
		else {
			brush.setColorPicker(brightPalette);
		}
		brush.setColor(this.brushColor);
		brush.setOpacity(opacity);
		brush.setWidth(brushWidth);
		brush.setSize(brushSize);
		brush.flow = flow;
		brush.configure(brushShape, width, height);
		if (listener != null) {
			listener.configureBrush(brush);
		}
		
		if (smoothing) {
			brush.smoothing = 1;
		}
		
		if (brushType == 112 && backgroundBitmap != null){
			brush.setColor(0);
		}
		
		return brush;
		
	}

	//copies the frame buffer into the overlay buffer
	public void commitOverlay() {
		try {
			Paint tmpPaint = new Paint();
			// SRC copies frame pixels including transparency, replacing the overlay instead of
			// blending over it.
			tmpPaint.setXfermode(srcMode);
			if (overlayCanvas != null) {
				//copy frame buffer completely
				overlayCanvas.drawBitmap(frameBitmap, 0, 0, tmpPaint);
			}
		} catch(Exception e) {
			
		}
	}

	/**
	 * Since every undo entry uses the state bitmap as its snapshot, later undos restore from this
	 * copy of the frame.
	 */
	public void commitStateBuffer() {
		try {
			Paint tmpPaint = new Paint();
			tmpPaint.setXfermode(srcMode);
			if (stateCanvas != null) {
				//copy frame buffer completely
				stateCanvas.drawBitmap(frameBitmap, 0, 0, tmpPaint);
			}
		} catch(Exception e) {
			
		}
	}

	/**
	 * Returns the shared snapshot bitmap, which the next call overwrites and setSize recycles.
	 */
	public Bitmap takeSnapshot() {
		snapshotCanvas.save();
		snapshotCanvas.clipRect(bounds);
		drawBackground(snapshotCanvas);
		snapshotCanvas.drawBitmap(frameBitmap, 0, 0, null);
		snapshotCanvas.restore();
		return snapshotBitmap;
	}

	public Bitmap getFrame() {
		return frameBitmap;
	}

	/**
	 * Empties every buffer but the snapshot, all strokes and both stacks; without a background
	 * image, frame and state are then filled opaque with backgroundColor.
	 */
	public void clear() {
		eraseRect(layerCanvas, bounds);
		eraseRect(frameCanvas, bounds);
		eraseRect(stateCanvas, bounds);
		eraseRect(overlayCanvas, bounds);
		strokes.clear();
		committedStrokes.clear();
		clearUndoStack();
		clearRedoStack();
		strokeIndex = -1;
		if (backgroundBitmap == null) {
			bgPaint.setColor(backgroundColor);
			frameCanvas.drawRect(bounds, bgPaint);
			stateCanvas.drawRect(bounds, bgPaint);
		}
	}

	public int getStrokeCount() {
		return strokes.size();
	}

	public int getPlaybackSpeed() {
		return this.playbackSpeed;
	}

	/**
	 * Playback speed stays within 1 to 12.
	 */
	public void speedUp() {
		playbackSpeed++;
		if (playbackSpeed > maxPlaybackSpeed) {
			playbackSpeed = maxPlaybackSpeed;
		}
		onPlaybackSpeedChanged();
	}

	public void slowDown() {
		if (playbackSpeed > 1) {
			playbackSpeed--;
		}
		onPlaybackSpeedChanged();
	}

	/**
	 * Only a running engine can pause.
	 */
	public void pauseRendering() {
		if(threadState == 1) {
			threadState = 2;
		}
	}

	/**
	 * Blocks until the rendering thread ends, retrying the join when interrupted.
	 */
	public void stopRendering() {
		if(threadState == 4) {
			return;
		}
		
		threadState = 4;
		stopRequested = true;
		boolean retry = true;
		
		while(retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
				
			}
		}
		
	}

	/**
	 * Restores the newest entry's area from the snapshot with SRC, replays all its strokes but the
	 * last inside that clip, drops the last stroke and moves the entry to redo. Example: entry
	 * [A,B,C] restores C's area and redraws A and B in it. Returns the area to repaint, or null
	 * when nothing is left.
	 */
	public Rect undo() {
		// With no strokes left, remaining entries are stale and are discarded before the check
		// below.
		if (strokes.size() == 0 && undoStack.size() > 0) {
			undoStack.clear();
			undoCount = 0;
		}
		

		if (undoStack.size() != 0) {
			int idx = undoStack.size() - 1;
			UndoEntry b = (UndoEntry)undoStack.get(idx);
			undoStack.remove(idx);//remove state from the undo stack
			frameCanvas.save();
			frameCanvas.clipRect(b.clip);
			Paint tmpPaint = new Paint();
			tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			frameCanvas.drawBitmap(b.snapshot, 0, 0, tmpPaint);
			// redraw the strokes before the undone one
			ArrayList tmp = copyCommittedStrokes();
			for (int i = 0; i < b.strokes.size() - 1; i++) {
				Stroke st = (Stroke)b.strokes.get(i);
				drawStroke(frameCanvas, st, tmp);
			}
			frameCanvas.restore();
			strokes.remove(strokes.size() - 1);
			strokeIndex--;//remove the stroke
			redoStack.push(b);//push the previous state
			redoCount = 0;
			idle = false;
			return b.clip;
		} else {
			undoCount--;
			if (undoCount == -1) {
				Toast.makeText(context, StringIds.no_undo, Toast.LENGTH_SHORT).show();
			}
			return null;
		}
	}

	/**
	 * Re-adds the stroke, restores its area from the snapshot, replays the entry's full list
	 * including that stroke, and puts the entry back on the undo stack.
	 */
	public Rect redo() {
		if (!redoStack.isEmpty()) {
			UndoEntry b = (UndoEntry)redoStack.pop();
			strokes.add(b.stroke); //add the stroke
			strokeIndex++;
			frameCanvas.save();
			frameCanvas.clipRect(b.clip);
			Paint tmpPaint = new Paint();
			tmpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			frameCanvas.drawBitmap(b.snapshot, 0, 0, tmpPaint);
			ArrayList tmp = copyCommittedStrokes();
			for (int i = 0; i < b.strokes.size(); i++) {
				Stroke st = (Stroke)b.strokes.get(i);
				drawStroke(frameCanvas, st, tmp);
			}
			frameCanvas.restore();
			
			undoStack.add(b);
			undoCount = 0;
			return b.clip;
		} else {
			redoCount--;
			if (redoCount == -1) {
				Toast.makeText(context, StringIds.no_redo, Toast.LENGTH_SHORT).show();
			}
			return null;
		}
	}

	/**
	 * Release empties each entry's own strokes list and drops its references.
	 */
	public void clearRedoStack() {
		for (int i = 0; i < redoStack.size(); i++) {
			UndoEntry b = (UndoEntry)redoStack.get(i);
			b.release();
		}
		redoStack.clear();
	}
}
