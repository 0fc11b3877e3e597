/*
 * Applies a colour chosen in the AmbilWarna dialog that ColorPickerClickListener opens. The pen
 * takes the picked hue at a fixed low alpha, the stroke width is reloaded from the activity's
 * width list, and the palette buttons lose their highlight.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.graphics.Color;
import android.widget.Button;

final class ColorPickedListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
	final ColorPickerClickListener picker;

	ColorPickedListener(ColorPickerClickListener picker) {
		this.picker = picker;
	}

	@Override
	public final void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// Only the RGB channels are kept and alpha is forced to 16, so overlapping strokes build
		// up; pure red becomes argb(16, 255, 0, 0).
		this.picker.activity.canvasView.setColor(Color.argb(16, red, green,
				blue));
		this.picker.activity.canvasView.setStrokeWidth(Integer
				.parseInt(this.picker.activity.widthList[this.picker.activity.widthIndex]));

		// buttonIds and colorDrawables are indexed in parallel, so this undoes whichever highlight
		// PaletteClickListener set.
		for (int i = 0; i < this.picker.activity.buttonIds.length; i++) {
			final Button button = (Button) this.picker.activity.activity
					.findViewById(this.picker.activity.buttonIds[i]);
			button.setBackgroundResource(this.picker.activity.colorDrawables[i]);
		}
	}

	@Override
	public final void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
	}
}
