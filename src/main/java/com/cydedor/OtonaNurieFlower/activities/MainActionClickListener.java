/*
 * When the main action button is clicked, saves the current drawing as the temporary image through
 * the activity's saveTempImage.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainActionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.saveTempImage();
	}
}
