/*
 * Surface view that shows the painting engine's frame, turns touches into brush strokes and
 * supports pinch zoom and dragging of the zoomed canvas. Touches go through handleTouch, which
 * branches on the Paintor's mode field: in mode 1 points are mapped through the inverse zoom
 * matrix and fed to the engine's stroke calls, while modes 3, 4 and 5 change the zoom matrix.
 * Every repaint goes through redrawRegion, which locks the surface holder, applies the zoom matrix
 * and either draws or finishes the stroke, adding the zoom overlay in modes 3 and 4. The zoom
 * matrix and its inverse must change together, since drawing uses one and touch mapping the other.
 */
package com.daltalor.studio.paintor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daltalor.studio.paint.PaintEngine;

public class PaintView extends SurfaceView implements SurfaceHolder.Callback {

	private String TAG = "PaintView";
	private Context context;

	private Paintor paintor;

	/**
	 * Zoom levels are tenths of scale: 10 is the unzoomed DEFAULT_ZOOM and 70 is seven times; the
	 * overlay slider maps 10 to 70 onto its width.
	 */
	private static int MAX_ZOOM = 70;
	private static int MIN_ZOOM = 10;
	/**
	 * Level at the previous zoom step; each zoom move scales by zoomLevel / zoomBaseLevel, so the
	 * ratios multiply out to a total scale of zoomLevel / 10.
	 */
	private int zoomBaseLevel;

	/**
	 * Starts at 10, equal to DEFAULT_ZOOM, so the view begins unzoomed.
	 */
	private int zoomLevel = MIN_ZOOM;
	/**
	 * Shrink factor for the overlay thumbnail, set to 1/6 by setInfoBarLayout.
	 */
	float scale;

	/**
	 * Screen point the pinch scales about, fixed at the midpoint of the two fingers when the
	 * second one goes down.
	 */
	private float pivotX = 0;
	private float pivotY = 0;

	/**
	 * Maps painting coordinates to the screen for drawing; inverseMatrix maps touches back and is
	 * recomputed after each change to zoomMatrix.
	 */
	private Matrix zoomMatrix = new Matrix();
	private Matrix inverseMatrix = new Matrix();
	/**
	 * Scratch copy used to test a move or scale against the bounds before it is committed to
	 * zoomMatrix.
	 */
	private Matrix tempMatrix = new Matrix();

	/**
	 * Last accepted touch position; in drawing mode it only advances on moves larger than 2
	 * pixels.
	 */
	private float lastX;
	private float lastY;

	private float deltaX;
	private float deltaY;

	int[] screenLocation = new int[2];
	float[] touchPoint = new float[2];

	RectF contentRect = new RectF();
	RectF tempRect = new RectF();

	public float density = 1;

	/**
	 * Output of clampMatrixToBounds: the x and y shift that brings the content edges back to the
	 * view edges.
	 */
	float[] translationOffset = new float[2];

	/**
	 * Overlay geometry, recomputed by setInfoBarLayout on every overlay draw from the view width
	 * and density.
	 */
	float infoBarTop;
	float infoBarLeft;
	float infoBarRight;
	float infoBarOriginX;
	float infoBarOriginY;
	float infoBarWidth;
	float infoBarHeight;
	float barContentHeight;
	float sliderLeft;
	float sliderRight;
	float sliderTop;
	float sliderHeight;
	float sliderWidth;
	float arrowSize;
	float canvasTop;
	float canvasLeft;

	/**
	 * Returns to the unzoomed state with identity matrices, level 10 and no pending drag delta;
	 * zoomBaseLevel and the pivot keep their values.
	 */
	public void resetZoom() {
		zoomLevel = DEFAULT_ZOOM;
		deltaX = 0;
		deltaY = 0;
		zoomMatrix.reset();
		inverseMatrix.reset();
	}

	/**
	 * Returns true while the point stays within 2 pixels of the last accepted point on both axes;
	 * a larger move on either axis returns false and makes the new point the reference. Example:
	 * last (100, 100), new (101, 102) is small; new (103, 100) is not and becomes the reference.
	 * The local deltaX and deltaY shadow the drag fields and leave them untouched.
	 */
	private boolean isSmallMove(float newX, float newY) {
		boolean rv = true;
		float thres = 2;
		float deltaX = Math.abs(newX - lastX);
		float deltaY = Math.abs(newY - lastY);
		if (deltaX > thres || deltaY > thres) {
			rv = false;
			lastX = newX;
			lastY = newY;
		}
		return rv;
	}

	private void logEvent(String tag, String msg) {
		// logging disabled
	}

	/**
	 * Maps the content rectangle through the matrix and computes the shift that pulls any edge
	 * that has moved inward back to the view's edge, writing it to translationOffset and returning
	 * true if a shift is needed. With ads shown the content starts 48 density pixels down, so that
	 * strip stays out. Example: a mapped left of 15 gives an x offset of -15. If both horizontal
	 * edges are inside, the right-edge check runs last and its value wins; likewise bottom over
	 * top.
	 */
	private boolean clampMatrixToBounds(Matrix matrix, float[] translationOffset) {
		boolean rv = false;
		// an axis that needs no clamping shifts by 0
		translationOffset[0] = 0;
		translationOffset[1] = 0;
		if (paintor.adsHidden) {
			contentRect.set(0, 0, getWidth(), getHeight());
		} else {
			contentRect.set(0, 48 * density, getWidth(), getHeight());
		}
		matrix.mapRect(tempRect, contentRect);
		if (tempRect.left > 0) {
			translationOffset[0] = (0 - tempRect.left);
			rv = true;
		}
		if (tempRect.right < getWidth()) {
			translationOffset[0] = (getWidth() - tempRect.right);
			rv = true;
		}
		if (tempRect.top > contentRect.top) {
			translationOffset[1] = (-(tempRect.top - contentRect.top));
			rv = true;
		}
		if (tempRect.bottom < contentRect.bottom) {
			translationOffset[1] = (-tempRect.bottom + contentRect.bottom);
			rv = true;
		}
		return rv;
	}

	/**
	 * Finger distance at the last zoom step; each zoom move measures its change from it and then
	 * replaces it, so zoom builds up in small increments.
	 */
	private float startSpacing;
	private PointF startMidPoint = new PointF();
	private PointF currentMidPoint = new PointF();

	/**
	 * Midpoint of the first two pointers in view coordinates; the event must carry at least two
	 * pointers.
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Straight-line distance between the first two pointers; for example, pointers at (0, 0) and
	 * (30, 40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Reused rectangles for the screen-space dirty area, so no rectangle is allocated per redraw.
	 */
	Rect dirtyRect = new Rect();
	RectF dirtyRectF = new RectF();

	/**
	 * Draws while holding the holder's lock, which serializes every caller that repaints, and
	 * returns at once if the engine has no frame. A null region locks and repaints the whole
	 * surface; otherwise only the dirty rectangle is locked and clipped. With finish true the
	 * engine finishes the current stroke onto the canvas instead of drawing. Any exception thrown
	 * inside the try block is swallowed, so that frame is simply dropped.
	 */
	public void redrawRegion(Rect region, boolean finish) {
		synchronized (holder) {
			if (painting.getFrame() == null) {
				return;
			}
			try {
				Canvas canvas;
				if (region != null) {
					// When zoomed, the region is mapped to screen space and rounded outward
					// (12.7 to 20.3 becomes 12 to 21), and the result is clipped to
					// painting.bounds.
					if (zoomLevel != DEFAULT_ZOOM) {
						dirtyRectF.set(region);
						zoomMatrix.mapRect(dirtyRectF);
						dirtyRectF.roundOut(dirtyRect);
						dirtyRect.intersect(painting.bounds);
					} else {
						dirtyRect.set(region);
					}

					canvas = holder.lockCanvas(dirtyRect);
					canvas.save();
					canvas.clipRect(dirtyRect);
					// The region is in painting coordinates, so the zoom matrix is applied after
					// the clip has been set in screen coordinates.
					if (zoomLevel != DEFAULT_ZOOM) {
						canvas.setMatrix(zoomMatrix);
					}
					if (!finish) {
						painting.draw(canvas, region, false);
					} else {
						painting.finishStroke(canvas);
					}
					canvas.restore();
				} else {
					canvas = holder.lockCanvas();
					canvas.save();
					if (zoomLevel != DEFAULT_ZOOM) {
						canvas.setMatrix(zoomMatrix);
					}
					if (!finish) {
						painting.draw(canvas, null, false);
					} else {
						painting.finishStroke(canvas);
					}

					canvas.restore();
				}
				// modes 4 (dragging) and 3 (zooming) show the zoom overlay
				if (paintor.mode == 4 || paintor.mode == 3) {
					drawOverlay(canvas);
				}
				holder.unlockCanvasAndPost(canvas);
			} catch (Exception e) {
				// canvas exception, do nothing
			}
		}
	}

	/**
	 * Also the level at which the matrix is reset to identity after every drag or zoom step.
	 */
	private final int DEFAULT_ZOOM = 10;
	private final int ZOOM_STEP = 20;
	private int initialZoom = DEFAULT_ZOOM;

	/**
	 * Fills the rectangle with the part of the painting visible on screen by mapping the view
	 * bounds through the inverse zoom; at level 10 it is just the view bounds. Example: at twice
	 * zoom scaled about the origin, a 600 by 800 view shows 0 to 300 by 0 to 400.
	 */
	private void computeVisibleRect(RectF canvasSize) {
		canvasSize.set(0, 0, getWidth(), getHeight());
		if (zoomLevel != DEFAULT_ZOOM) {
			Matrix mat = new Matrix();
			zoomMatrix.invert(mat);
			mat.mapRect(canvasSize);
		}
	}

	/**
	 * Draws the zoom overlay in three parts: a translucent bar, a slider whose arrow marks the
	 * zoom level, and a 1/6-scale thumbnail of the painting with the visible area outlined in red.
	 * setInfoBarLayout runs first because every position here comes from it. redrawRegion calls
	 * this after restoring its canvas, so the overlay sits in screen coordinates, unaffected by
	 * the zoom.
	 */
	private void drawOverlay(Canvas canvas) {
		setInfoBarLayout(density);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setARGB(120, 0, 0, 0);
		canvas.save();
		canvas.translate(infoBarLeft, infoBarTop);
		RectF infoBarRect = new RectF(infoBarOriginX, infoBarOriginY,
				infoBarWidth, infoBarHeight);
		canvas.drawRoundRect(infoBarRect, 5, 5, paint);
		canvas.restore();

		// draw the bar content

		paint.setARGB(220, 250, 250, 250);
		canvas.save();
		canvas.translate(infoBarLeft, infoBarTop);
		canvas.translate(sliderLeft, sliderTop);
		RectF sliderRect = new RectF(0, 0, sliderRight - sliderLeft,
				sliderHeight);
		canvas.drawRoundRect(sliderRect, sliderHeight / 3, sliderHeight / 3,
				paint);
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(-arrowSize / 2, arrowSize);
		path.lineTo(arrowSize / 2, arrowSize);
		path.close();
		// The arrow's x is the level's fraction of the range 10 to 70 times the slider width, so
		// level 40 puts it in the middle; it sits just below the slider.
		canvas.translate(
				(zoomLevel - MIN_ZOOM) * 1.0f / (MAX_ZOOM - MIN_ZOOM)
						* sliderWidth, sliderHeight);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);

		canvas.restore();

		// draw the little canvas
		canvas.save();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// With ads shown, the top 48 density pixels stay clear of the thumbnail.
		if (!paintor.adsHidden) {
			canvas.clipRect(0, 48 * density, viewWidth, viewHeight);
		}
		canvas.translate(canvasLeft, canvasTop);
		canvas.scale(scale, scale);
		paint.setARGB(120, 80, 80, 80);
		// The 40-unit border is drawn before scaling by 1/6, so it shows as about 7 screen pixels.
		canvas.drawRect(-40, -40, (viewWidth + 40), (viewHeight + 40), paint);
		paint.setARGB(180, 200, 200, 200);
		canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
		canvas.drawBitmap(painting.getFrame(), 0, 0, null);
		// draw a rect representing the part of the canvas shown on screen
		RectF viewableRect = new RectF();
		computeVisibleRect(viewableRect);
		paint.setARGB(180, 255, 100, 100);
		// The visible rectangle is in painting coordinates, which match the thumbnail's scaled
		// space.
		canvas.drawRect(viewableRect, paint);

		canvas.restore();
	}

	/**
	 * Recomputes overlay geometry from the view width and density; the bar sits 58 instead of 10
	 * density pixels from the top when ads show, below the 48-pixel strip. Example at density 2 on
	 * a 720-wide view: infoBarRight is 480 - 20 = 460, infoBarWidth 460 - 20 = 440, and the slider
	 * runs from 20 to 420, 400 wide.
	 */
	private void setInfoBarLayout(float density) {
		if (paintor.adsHidden) {
			infoBarTop = 10 * density;
			infoBarLeft = 10 * density;
		} else {
			infoBarTop = 58 * density;
			infoBarLeft = 10 * density;
		}
		infoBarRight = getWidth() * 2 / 3 - 10 * density;
		infoBarOriginX = 0;
		infoBarOriginY = 0;
		infoBarWidth = infoBarRight - infoBarLeft;

		infoBarHeight = 30 * density;
		barContentHeight = infoBarHeight;
		sliderLeft = 10 * density;
		sliderRight = infoBarWidth - 10 * density;
		sliderTop = barContentHeight / 3;
		sliderHeight = 6 * density;
		sliderWidth = sliderRight - sliderLeft;
		arrowSize = 10 * density;
		scale = 1f / 6;
		canvasTop = infoBarTop;
		// Places the thumbnail so its right edge, at one sixth of the width, ends 50/6 pixels
		// short of the view's right edge; on a 720-wide view it spans about 592 to 712.
		canvasLeft = getWidth() * (1 - scale) - 50 * scale;
	}

	// modes: 1 drawing, 3 pinch zooming, 4 dragging the zoomed canvas
	public boolean handleTouch(MotionEvent event) {
		// While a movie plays touches are ignored, but the event is still consumed.
		if (!paintor.isMoviePlaying()) {
			int action = event.getAction();
			int touchX = (int) event.getRawX();
			int touchY = (int) event.getRawY();

			// Raw screen coordinates minus the view's screen position give view coordinates for
			// every mode.
			getLocationOnScreen(screenLocation);
			int x = touchX - screenLocation[0];
			int y = touchY - screenLocation[1];

			// In drawing mode the touch is mapped through the inverse zoom into painting
			// coordinates and truncated to int. Example: at twice zoom with no pan, view point
			// (200, 300) becomes (100, 150).
			if (paintor.mode == 1) {
				touchPoint[0] = x;
				touchPoint[1] = y;
				inverseMatrix.mapPoints(touchPoint);
				x = (int) touchPoint[0];
				y = (int) touchPoint[1];
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					logEvent("touch", "DRAW, single touch down");
					lastX = x;
					lastY = y;
					painting.beginStroke(x, y);
					paintor.hideControls();

					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Moves within 2 pixels on both axes are dropped, so the engine gets no stroke
					// points for tiny jitter.
					if (!isSmallMove(x, y)) {
						// previewStroke returns the area it changed, so only that region is
						// redrawn.
						Rect dirty = painting.previewStroke(x, y);
						redrawRegion(dirty, false);
					}

					break;
				}
				case MotionEvent.ACTION_UP: {
					logEvent("touch", "DRAW, single touch up");
					Rect dirty = painting.endStroke(x, y);
					redrawRegion(dirty, false);
					break;
				}
				// A second finger ends drawing only if zoom is enabled: the current stroke is
				// first finished across the whole surface, then the mode becomes 3 and the start
				// spacing, pivot and base level are captured for the pinch.
				case MotionEvent.ACTION_POINTER_DOWN: {
					logEvent("touch", "DRAW->ZOOM, multi touch down");
					if (paintor.paintSettings.isZoomEnabled()) {
						redrawRegion(null, true);
						paintor.mode = 3;
						startSpacing = spacing(event);
						computeMidPoint(startMidPoint, event);
						pivotX = startMidPoint.x;
						pivotY = startMidPoint.y;
						zoomBaseLevel = zoomLevel;
						paintor.showThumbtackMenu();
					}
					break;
				}
				}

			} else if (paintor.mode == 5 || paintor.mode == 4
					|| paintor.mode == 3) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					logEvent("touch", "ZOOM_DRAG, single touch down");
					paintor.mode = 4;
					lastX = x;
					lastY = y;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (paintor.mode == 4) {
						logEvent("touch", "ZOOM_DRAG, drag move");
						if (zoomLevel == 1) {
							break;
						}
						// The drag delta is first applied to a copy; if that would pull an edge
						// inward, the clamp offset is added so the committed move stops at the
						// bound. Example: a 30-pixel drag right that would leave the left edge at
						// 30 gets an offset of -30, so nothing moves.
						deltaX = x - lastX;
						deltaY = y - lastY;
						tempMatrix.set(zoomMatrix);
						tempMatrix.postTranslate(deltaX, deltaY);
						if (clampMatrixToBounds(tempMatrix, translationOffset)) {
							deltaX += translationOffset[0];
							deltaY += translationOffset[1];
						}
						zoomMatrix.postTranslate(deltaX, deltaY);
						// At level 10 any pan is dropped, keeping the unzoomed view aligned with
						// the screen.
						if (zoomLevel == DEFAULT_ZOOM) {
							zoomMatrix.reset();
						}
						// The inverse is refreshed after every change so that drawing-mode touches
						// map correctly.
						zoomMatrix.invert(inverseMatrix);
						lastX = x;
						lastY = y;
						redrawRegion(null, false);
					} else if (paintor.mode == 3) {
						logEvent("touch", "ZOOM_DRAG, zoom move");
						// The change in finger spacing since the last move sets the zoom step,
						// clamped to plus or minus 50 pixels, and startSpacing is reset to the new
						// spacing. An IllegalArgumentException from reading pointer 1, thrown when
						// there is no such pointer, counts as no change.
						float newDist, dist;
						try {
							float x0 = event.getX(0);
							float y0 = event.getY(0);
							float x1 = event.getX(1);
							float y1 = event.getY(1);
							float x2 = x0 - x1;
							float y2 = y0 - y1;
							float dist2 = x2 * x2 + y2 * y2;
							newDist = FloatMath.sqrt(dist2);
							computeMidPoint(currentMidPoint, event);
							dist = newDist - startSpacing;
							startSpacing = newDist;
							if (dist > 50) {
								dist = 50;
							}
							if (dist < -50) {
								dist = -50;
							}
						} catch (IllegalArgumentException e) {
							dist = 0;
						}

						// The change becomes whole levels at 10 density pixels per level,
						// truncated toward zero. Example at density 2: a spacing gain of 45 gives
						// 45 / 10 / 2 = 2.25, so 2 levels, taking 30 to 32; gains under 20 pixels
						// add nothing and are not carried over, since startSpacing was already
						// reset.
						zoomLevel = zoomBaseLevel + (int) (dist / 10 / density);
						if (zoomLevel > MAX_ZOOM) {
							zoomLevel = MAX_ZOOM;
						}
						if (zoomLevel < MIN_ZOOM) {
							zoomLevel = MIN_ZOOM;
						}
						tempMatrix.set(zoomMatrix);
						// Scaling by the level ratio about the pinch pivot, for example 32/30,
						// keeps the total scale at zoomLevel / 10; any clamp shift is applied
						// before the result is committed.
						tempMatrix.postScale(zoomLevel * 1.0f / zoomBaseLevel,
								zoomLevel * 1.0f / zoomBaseLevel, pivotX,
								pivotY);
						if (clampMatrixToBounds(tempMatrix, translationOffset)) {
							tempMatrix.postTranslate(translationOffset[0],
									translationOffset[1]);
						}
						zoomMatrix.set(tempMatrix);

						if (zoomLevel == DEFAULT_ZOOM) {
							zoomMatrix.reset();
						}
						zoomMatrix.invert(inverseMatrix);
						redrawRegion(null, false);
						// The base moves to the new level so the next move's ratio starts from
						// here.
						zoomBaseLevel = zoomLevel;
						lastX = x;
						lastY = y;
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					logEvent("touch", "ZOOM_DRAG, single touch up");
					break;
				}
				// Lifting one of two fingers returns to dragging. If the lifted finger was pointer
				// 0, the remaining finger's position becomes the drag reference, so the next drag
				// move measures from it rather than from the lifted finger.
				case MotionEvent.ACTION_POINTER_UP: {
					logEvent("touch", "ZOOM_DRAG, multi touch up");
					paintor.mode = 4;
					int pointerIndex = event.getActionIndex();
					if (pointerIndex == 0) {
						// getX and getY are already relative to this view
						int x1 = (int) event.getX(1);
						int y1 = (int) event.getY(1);
						lastX = x1;
						lastY = y1;
					}

					break;
				}
				// A second finger while dragging restarts the pinch with fresh spacing, pivot and
				// base level, without the thumbtack menu that the drawing path shows.
				case MotionEvent.ACTION_POINTER_DOWN: {
					logEvent("touch", "ZOOM_DRAG, multi touch down");
					paintor.mode = 3;
					startSpacing = spacing(event);
					computeMidPoint(startMidPoint, event);
					pivotX = startMidPoint.x;
					pivotY = startMidPoint.y;
					zoomBaseLevel = zoomLevel;
					break;
				}
				}

			}
		}

		return true;
	}

	/**
	 * Multi-touch is treated as available from SDK level 5 on; below that every touch is consumed
	 * without any action.
	 */
	private boolean supportsMultiTouch() {
		if (Build.VERSION.SDK_INT >= 5) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (supportsMultiTouch()) {
			return handleTouch(event);
		}
		return true;
	}

	public Handler handler;
	/**
	 * The holder is also the lock object for every redraw.
	 */
	public SurfaceHolder holder;

	/**
	 * The context must be the Paintor activity, since it is cast to one; the view registers itself
	 * for surface callbacks and creates its message handler.
	 */
	public PaintView(Context c, AttributeSet attrs) {
		super(c, attrs);
		holder = getHolder();
		holder.addCallback(this);
		context = c;
		paintor = (Paintor) c;
		handler = new PaintViewHandler(this);

		setFocusable(true);
	}

	/**
	 * redrawRegion reads the engine before any check, so setPainting must run before the first
	 * surface callback or redraw.
	 */
	public void setPainting(PaintEngine p) {
		painting = p;
	}

	private PaintEngine painting;

	/**
	 * Full-view draw requests are routed to redrawRegion, which draws on the surface holder's
	 * canvas rather than the one passed in.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		redrawRegion(null, false);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	/**
	 * Any format or size change repaints the whole surface.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		redrawRegion(null, false);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A newly created surface is painted at once with the current frame.
		redrawRegion(null, false);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface stops any movie playback on the Paintor.
		paintor.stopMovie();
	}
}
