package com.daltalor.studio.drawing.brush;

import com.daltalor.studio.drawing.listener.Listener;
import com.daltalor.studio.drawing.resource.ResourcePool;
import com.daltalor.studio.drawing.storage.StorageBase;
import com.daltalor.util.RandomColorPicker;

import java.util.ArrayList;

/** SKELETON */
public class Brush {
	public ArrayList strokes;
	public int type, flow, opacity, smoothing;
	public boolean hasOpacity, clearLayer;

	public static Brush create(int type, Listener listener) { Brush b = new Brush(); b.type = type; return b; }
	public void setStorage(StorageBase s) { }
	public void setPool(ResourcePool p) { }
	public void setDensity(float d) { }
	public void copyTo(Brush b) { }
	public void configure(int shape, int width, int height) { }
	public void setWidth(float w) { }
	public void setColor(int c) { }
	public void setOpacity(int o) { opacity = o; }
	public void setSize(int s) { }
	public void setColorPicker(RandomColorPicker p) { }
}
