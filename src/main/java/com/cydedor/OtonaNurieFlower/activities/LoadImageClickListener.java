/*
 * Restores a saved session as three layers, each sized 960x640 at position 0,0. The line art is
 * named in preferences, the painted canvas comes from a temporary PNG on external storage, and a
 * translucent sample image is derived from the same name. The name and saved position are stored
 * on the activity.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.cydedor.OtonaNurieFlower.R;
import com.cydedor.OtonaNurieFlower.util.ViewLayoutHelper;

import java.io.File;

final class LoadImageClickListener implements View.OnClickListener {
	final MainActivity activity;

	LoadImageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		// ロード
		SharedPreferences settings = this.activity.getPreferences(Context.MODE_PRIVATE);
		// An empty default name makes getIdentifier return 0, so with nothing saved the line art
		// is given id 0.
		this.activity.selectedDrawableName = settings
				.getString("keyStr", "");
		this.activity.selectedDrawableId = this.activity.getResources()
				.getIdentifier(
						this.activity.selectedDrawableName,
						"drawable",
						this.activity.getPackageName());
		// The position is saved as a long and narrowed to int here.
		this.activity.selectedPosition = (int) settings
				.getLong("keyInt", 0);

		// 線画
		this.activity.setNurieImage(this.activity.selectedDrawableId);
		ViewLayoutHelper.setSize(
				this.activity.activity, this.activity.nurieView, 960, 640);
		ViewLayoutHelper.setPosition(
				this.activity.activity, this.activity.nurieView, 0, 0);

		// キャンバス
		try {
			// mkdirs does nothing if the directory exists, and the temporary file is looked up as
			// tmp.png inside it.
			File dir = new File(Environment.getExternalStorageDirectory(),
			"/OtonaNurie/Flower/");
			dir.mkdirs();
			String dirPath = dir.getAbsolutePath() + "/";
			
			String tempPath = dirPath + "tmp.png";
			File tmpFile = new File(tempPath);
			// Without a temporary file the canvas is left as it was and no toast appears.
			if (tmpFile.exists()) {
				// decodeFile gives null for an unreadable file, and loadBitmap then throws. The
				// catch below prints this and moves on, so the sample layer is still set up.
				Bitmap bitmap = BitmapFactory.decodeFile(tmpFile
						.getAbsolutePath());
				this.activity.canvasView.loadBitmap(bitmap);
				ViewLayoutHelper
						.setSize(this.activity.activity,
								this.activity.canvasView, 960, 640);
				ViewLayoutHelper
						.setPosition(this.activity.activity,
								this.activity.canvasView, 0, 0);
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.temp_load_ok), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 半透明
		int sampleId = this.activity.getResources().getIdentifier(
				this.activity.selectedDrawableName + "_b",
				"drawable", this.activity.getPackageName());
		Bitmap sampleBitmap = BitmapFactory.decodeResource(this.activity.getResources(), sampleId);
		this.activity.sampleView.setImageBitmap(null);
		this.activity.sampleView.setImageBitmap(sampleBitmap);
		ViewLayoutHelper.setSize(
				this.activity.activity, this.activity.sampleView, 960, 640);
		ViewLayoutHelper.setPosition(
				this.activity.activity, this.activity.sampleView, 0, 0);
		// Applies the seek bar's current alpha, as AlphaSeekBarListener does on later changes.
		this.activity.sampleView.setAlpha(this.activity.seekBar.getProgress());
	}
}
