/*
 * Selects a preset palette colour. Every palette button is reset to its normal drawable, the
 * clicked one gets its alternate drawable, and the pen takes that button's hex colour, including
 * its alpha.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

final class PaletteClickListener implements View.OnClickListener {
	final MainActivity activity;

	PaletteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		for (int i = 0; i < this.activity.buttonIds.length; i++) {
			final Button button = (Button) this.activity.activity
					.findViewById(this.activity.buttonIds[i]);
			button.setBackgroundResource(this.activity.colorDrawables[i]);
		}

		// The clicked view's id must be a key in buttonIndexMap. Its index selects entries in
		// colorDrawablesAlt and colorHexes, which must stay aligned with buttonIds.
		final int i = ((Integer) this.activity.buttonIndexMap.get(v.getId()))
				.intValue();
		v.setBackgroundResource(this.activity.colorDrawablesAlt[i]);
		this.activity.canvasView.setColor(Color
				.parseColor(this.activity.colorHexes[i]));
	}
}
