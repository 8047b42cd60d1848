package com.daltalor.studio.paint.storage;

import android.graphics.Bitmap;

import com.daltalor.studio.paint.PaintEngine;
import com.daltalor.studio.paint.callback.FinishCallback;
import com.daltalor.studio.paint.callback.ShareCallback;
import com.daltalor.studio.paintor.Paintor;

/** SKELETON */
public class PaintFileManager {
	public PaintFileManager(Paintor paintor) { }
	public void savePainting(PaintEngine engine) { }
	public void loadInto(PaintEngine engine, String path) { }
	public void setFinishCallback(FinishCallback c) { }
	public void setShareCallback(ShareCallback c) { }
	public void saveBitmap(Bitmap b) { }
	public void shareBitmap(Bitmap b) { }
	public void release() { }
}
