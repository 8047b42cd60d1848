package com.daltalor.studio.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daltalor.studio.babydoojoy.R;
import com.daltalor.studio.paint.storage.PaintFileManager;
import com.daltalor.studio.paintor.Paintor;
import com.daltalor.util.LayoutUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The saved paintings as a grid of their pictures, newest first. Tapping one offers to edit or
 * replay it in Paintor.
 */
public class ThumbnailActivity extends Activity {

	GridView grid;
	TextView notice;
	ThumbnailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawing_gallery);
		grid = (GridView) findViewById(R.id.drawing_gallery);
		notice = (TextView) findViewById(R.id.no_images);
		grid.setColumnWidth(LayoutUtils.computeColumnWidth(this));
		adapter = new ThumbnailAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new ThumbnailClickListener(this));
	}

	/**
	 * Lists the folder again on every resume, so a painting saved meanwhile shows. Names are save
	 * times, so the reverse name order is newest first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = PaintFileManager.getFolder(this).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".png")) {
					paths.add(file.getPath());
				}
			}
		}
		Collections.sort(paths, Collections.reverseOrder());
		adapter.setPaintings(paths);
		notice.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
	}

	final void showActions(String path) {
		CharSequence[] items = { getString(R.string.gallery_edit), getString(R.string.gallery_replay) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new ThumbnailDialogListener(this, path));
		builder.create().show();
	}

	/** Starts Paintor with the action, on the painting at path. */
	final void openPainting(String action, String path) {
		Intent intent = new Intent(action);
		intent.setClass(this, Paintor.class);
		intent.putExtra("paint_name", path);
		startActivity(intent);
	}
}
