package com.daltalor.studio.paint;

import com.daltalor.studio.babydoojoy.R;

/**
 * string resource ids of the engine's messages
 */
public final class StringIds {

	public static final int no_undo = R.string.no_undo;
	public static final int no_redo = R.string.no_redo;
}
