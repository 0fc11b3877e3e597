/*
 * Runs the colouring screen, stacking a sample image, the paint canvas and the line art as three
 * 960x640 layers, with palette, tool and save buttons whose listeners each get this activity. The
 * current drawing is found by its position in R.array.drawings. Its name, id and position are kept
 * in fields that the save methods read. A result with request code 1 switches the drawing and
 * clears the canvas. Both save paths write PNGs to a folder on external storage and show a toast
 * only when the write succeeds.
 */
package com.cydedor.OtonaNurieFlower.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.cydedor.OtonaNurieFlower.R;
import com.cydedor.OtonaNurieFlower.util.ViewLayoutHelper;
import com.cydedor.OtonaNurieFlower.view.MyView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class MainActivity extends Activity {
	Activity activity;
	MyView canvasView;
	ImageView nurieView;
	ImageView sampleView;
	SeekBar seekBar;

	/**
	 * Parallel arrays: index i of buttonIds, colorDrawables, colorDrawablesAlt and colorHexes
	 * describes one swatch, so the four must keep the same length and order.
	 */
	final int[] buttonIds = { R.id.red, R.id.yellow, R.id.green, R.id.blue,
			R.id.pink, R.id.rainbow };
	final int[] colorDrawables = { R.drawable.swatch_red,
			R.drawable.swatch_yellow, R.drawable.swatch_green,
			R.drawable.swatch_blue, R.drawable.swatch_pink,
			R.drawable.swatch_rainbow };
	final int[] colorDrawablesAlt = { R.drawable.swatch_red_alt,
			R.drawable.swatch_yellow_alt, R.drawable.swatch_green_alt,
			R.drawable.swatch_blue_alt, R.drawable.swatch_pink_alt,
			R.drawable.swatch_rainbow_alt };
	// "#888888" equals Color.GRAY, which MyView paints as rainbow strokes.
	final String[] colorHexes = { "#FF4040", "#FFD700", "#40C040", "#4080FF",
			"#FF80C0", "#888888" };
	final String[] widthList = { "10", "20", "40" };
	int widthIndex = 0;
	/**
	 * Maps each palette button id, boxed as an Integer key, to its index in the parallel arrays;
	 * onCreate fills it.
	 */
	final HashMap buttonIndexMap = new HashMap();

	String selectedDrawableName;
	int selectedDrawableId;
	int selectedPosition;
	int appWidgetId = 0;
	final int selectRequestCode = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		this.activity = this;
		this.canvasView = (MyView) this.findViewById(R.id.canvasView);
		this.nurieView = (ImageView) this.findViewById(R.id.nurieView);
		this.sampleView = (ImageView) this.findViewById(R.id.sampleView);
		this.seekBar = (SeekBar) this.findViewById(R.id.seekBar);
		this.seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

		for (int i = 0; i < this.buttonIds.length; i++) {
			this.buttonIndexMap.put(this.buttonIds[i], i);
			this.findViewById(this.buttonIds[i]).setOnClickListener(
					new PaletteClickListener(this));
		}
		this.findViewById(R.id.picker).setOnClickListener(
				new ColorPickerClickListener(this));
		this.findViewById(R.id.undo).setOnClickListener(
				new UndoClickListener(this));
		this.findViewById(R.id.select).setOnClickListener(
				new SelectClickListener(this));
		this.findViewById(R.id.save).setOnClickListener(
				new MainActionClickListener(this));
		this.findViewById(R.id.load).setOnClickListener(
				new LoadImageClickListener(this));
		this.findViewById(R.id.mode).setOnClickListener(
				new ModeClickListener(this));
		this.canvasView.addStars();

		// The sample, canvas and line art layers lie on each other at 960x640.
		View[] layers = { this.sampleView, this.canvasView, this.nurieView };
		// setPosition casts to MarginLayoutParams, so each layer's parent must give layout params
		// that support margins.
		for (int i = 0; i < layers.length; i++) {
			ViewLayoutHelper.setSize(this, layers[i], 960, 640);
			ViewLayoutHelper.setPosition(this, layers[i], 0, 0);
		}
		// Must run after seekBar is found, because selectDrawing reads its progress.
		this.selectDrawing(0);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.selectRequestCode && resultCode == RESULT_OK) {
			this.selectDrawing(data.getIntExtra("position", 0));
			// Clearing after the switch keeps paint from the old drawing off the new line art.
			this.canvasView.clear();
		}
	}

	/**
	 * Shows the line art and the "_b" sample of the drawing at position.
	 */
	private void selectDrawing(int position) {
		// Example: position 2 takes the third drawings name, say "flower3", which gives line art
		// flower3 and sample flower3_b.
		this.selectedPosition = position;
		this.selectedDrawableName = this.getResources().getStringArray(
				R.array.drawings)[position];
		this.selectedDrawableId = this.getResources().getIdentifier(
				this.selectedDrawableName, "drawable", this.getPackageName());
		this.setNurieImage(this.selectedDrawableId);
		this.sampleView.setImageResource(this.getResources().getIdentifier(
				this.selectedDrawableName + "_b", "drawable",
				this.getPackageName()));
		// Reapplies the slider's progress as the new sample's image alpha, so the chosen
		// transparency survives a switch.
		this.sampleView.setAlpha(this.seekBar.getProgress());
	}

	final void setNurieImage(int drawableId) {
		this.nurieView.setImageResource(drawableId);
	}

	final void saveTempImage() {
		SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
		editor.putString("keyStr", this.selectedDrawableName);
		// The int position is stored as a long, so it must be read back with getLong.
		editor.putLong("keyInt", this.selectedPosition);
		editor.commit();
		// The fixed name means each temporary save replaces the last tmp.png.
		this.savePng(this.canvasView.getBitmap(), "tmp.png",
				R.string.temp_save_ok);
	}

	/**
	 * Saves the line art drawn over the paint under a new name.
	 */
	final void saveImage(int mode) {
		// A mutable ARGB_8888 copy lets the line art be drawn on without changing the canvas
		// view's own bitmap.
		Bitmap picture = this.canvasView.getBitmap().copy(
				Bitmap.Config.ARGB_8888, true);
		Bitmap nurie = BitmapFactory.decodeResource(this.getResources(),
				this.selectedDrawableId);
		// A null source rect and a full-size destination stretch the line art to the paint's size,
		// for example 960x640.
		new Canvas(picture).drawBitmap(nurie, null, new Rect(0, 0,
				picture.getWidth(), picture.getHeight()), null);
		// The millisecond timestamp keeps each saved picture from replacing an earlier one.
		this.savePng(picture, "nurie" + System.currentTimeMillis() + ".png",
				R.string.save_ok);
	}

	private void savePng(Bitmap bitmap, String fileName, int messageId) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(),
					"/OtonaNurie/Flower/");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Toast.makeText(this.getApplicationContext(),
					this.getString(messageId), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// On any exception the stack trace is printed and the toast above is skipped.
			e.printStackTrace();
		}
	}
}
