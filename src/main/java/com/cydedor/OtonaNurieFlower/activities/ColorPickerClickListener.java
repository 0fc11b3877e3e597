/*
 * Opens the AmbilWarna colour dialog seeded with the canvas's current pen colour, and
 * ColorPickedListener handles the choice.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.graphics.Color;
import android.view.View;

final class ColorPickerClickListener implements View.OnClickListener {
	final MainActivity activity;

	ColorPickerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		int color = this.activity.canvasView.getColor();
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// The seed keeps only the RGB channels at alpha 255, so the pen's own low alpha is not
		// passed to the dialog.
		final yuku.ambilwarna.AmbilWarnaDialog dialog = new yuku.ambilwarna.AmbilWarnaDialog(
				activity, Color.argb(255, red, green, blue),
				new ColorPickedListener(this));
		dialog.show();
	}
}
