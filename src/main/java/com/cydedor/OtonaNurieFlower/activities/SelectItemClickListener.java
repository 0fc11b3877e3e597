/*
 * Returns the tapped list position to the caller as the "position" extra with RESULT_OK, then
 * closes SelectActivity.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final SelectActivity activity;

	SelectItemClickListener(SelectActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		// The result has to be set before finish for the caller to receive it.
		this.activity.setResult(Activity.RESULT_OK, intent);
		// This only requests a collection and does not affect the returned result.
		System.gc();
		this.activity.finish();
	}
}
