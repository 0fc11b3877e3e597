package com.cydedor.OtonaNurieFlower.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's layout size and its left/top offset in its parent, in pixels.
 */
public final class ViewLayoutHelper {
	public static void setSize(Activity activity, View view, int width,
			int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	public static void setPosition(Activity activity, View view, int x, int y) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		view.setLayoutParams(params);
	}
}
