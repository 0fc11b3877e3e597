/*
 * Launches SelectActivity for a result, passing the widget id and a starting position of 0;
 * SelectItemClickListener sends back the chosen position.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.content.Intent;
import android.view.View;

final class SelectClickListener implements View.OnClickListener {
	final MainActivity activity;

	SelectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, SelectActivity.class);

		intent.putExtra("appWidgetId", this.activity.appWidgetId);
		intent.putExtra("selectPosition", 0);

		// selectRequestCode lets the activity match the returned result to this launch.
		this.activity.startActivityForResult(intent, this.activity.selectRequestCode);
	}
}
