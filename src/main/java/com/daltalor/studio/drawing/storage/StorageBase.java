package com.daltalor.studio.drawing.storage;

import android.content.Context;

/** SKELETON */
public class StorageBase {
	public StorageBase(Context c) { }
	public void release() { }
}
