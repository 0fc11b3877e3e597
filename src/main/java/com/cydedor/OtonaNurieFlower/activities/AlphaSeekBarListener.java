/*
 * Keeps the translucent sample layer's alpha in step with the activity's seek bar, reapplying it
 * on every progress change, whether from the user or from code.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.widget.SeekBar;

final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;

	AlphaSeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reads activity.seekBar rather than the seekBar argument, so this listener follows only
		// that one bar.
		this.activity.sampleView
				.setAlpha(this.activity.seekBar.getProgress());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
