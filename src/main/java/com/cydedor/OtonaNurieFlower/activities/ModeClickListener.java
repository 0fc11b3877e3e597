/*
 * On click, asks the activity to save the image, passing the fixed argument 1 to saveImage.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.view.View;

final class ModeClickListener implements View.OnClickListener {
	final MainActivity activity;

	ModeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.saveImage(1);
	}
}
