package com.daltalor.studio.gallery;

import android.app.Activity;

/** SKELETON */
public class ThumbnailActivity extends Activity {
}
