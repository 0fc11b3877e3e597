/*
 * On click, reverts the canvas to the snapshot taken at the start of the last stroke by delegating
 * to MyView.undo.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
	final MainActivity activity;

	UndoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.canvasView.undo();
	}
}
