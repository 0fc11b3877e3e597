/*
 * Robolectric tests that drive MainActivity as a user would. Clicks go through performClick with
 * the main looper idled afterwards, and strokes are touch events sent to the window's decor view.
 * Results are read from pixels of the canvas bitmap, the image views' bitmaps and the swatch
 * backgrounds. setUp makes a freshly set-up activity for each test. Choosing a drawing is tested
 * end to end: SelectActivity is started from the recorded intent, a grid cell is tapped and its
 * result is fed back.
 */
package com.cydedor.OtonaNurieFlower.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cydedor.OtonaNurieFlower.R;
import com.cydedor.OtonaNurieFlower.view.MyView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void setUp() {
		this.activity = Robolectric.buildActivity(MainActivity.class).setup()
				.get();
	}

	/** Drags a finger over the screen along y from x1 to x2 in steps of 100. */
	void stroke(int y, int x1, int x2) {
		// Sending events to the decor view uses normal touch dispatch, so the pixel checks rely on
		// screen and canvas coordinates coinciding, since the layers sit at 0,0.
		View root = this.activity.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, x1, y, 0));
		// Steps of 100: stroke(100, 100, 300) sends DOWN at 100, MOVE at 200 and 300, then UP at
		// 300, with event times rising along the stroke.
		for (int x = x1 + 100; x <= x2; x += 100) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, x,
					MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The UP time x2 + 1 stays after the last MOVE time, even when x2 is itself a step.
		root.dispatchTouchEvent(MotionEvent.obtain(0, x2 + 1,
				MotionEvent.ACTION_UP, x2, y, 0));
	}

	int pixel(int x, int y) {
		return this.activity.canvasView.getBitmap().getPixel(x, y);
	}

	int backgroundPixel(int id) {
		View button = this.activity.findViewById(id);
		// Reads the swatch's top-left pixel, and the cast requires the background to be a
		// BitmapDrawable.
		return ((BitmapDrawable) button.getBackground()).getBitmap()
				.getPixel(0, 0);
	}

	static int imagePixel(ImageView view, int x, int y) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
	}

	void click(int id) {
		this.activity.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread before the test checks results.
		ShadowLooper.idleMainLooper();
	}

	/** Picks a drawing on the selection screen and hands its answer back. */
	void choose(int position) {
		click(R.id.select);
		// The select button is expected to start an activity for result; the recorded intent both
		// launches SelectActivity here and keys the result passed back.
		ShadowActivity.IntentForResult started = shadowOf(this.activity)
				.getNextStartedActivityForResult();
		assertEquals(SelectActivity.class.getName(), started.intent
				.getComponent().getClassName());
		SelectActivity select = Robolectric.buildActivity(
				SelectActivity.class, started.intent).setup().get();
		// SelectActivity makes the grid its content view, so the grid is the first child of
		// android.R.id.content.
		GridView grid = (GridView) ((ViewGroup) select
				.findViewById(android.R.id.content)).getChildAt(0);
		// position serves as child index, position and id, so it must be a cell the grid has laid
		// out.
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertTrue(select.isFinishing());
		// Delivers the select screen's result code and intent to MainActivity, whose
		// onActivityResult then handles them.
		shadowOf(this.activity).receiveResult(started.intent,
				shadowOf(select).getResultCode(),
				shadowOf(select).getResultIntent());
	}

	@Test
	public void startShowsLayersAndControls() {
		View[] layers = { this.activity.sampleView, this.activity.canvasView,
				this.activity.nurieView };
		for (View layer : layers) {
			assertEquals(0, layer.getLeft());
			assertEquals(0, layer.getTop());
			assertEquals(960, layer.getWidth());
			assertEquals(640, layer.getHeight());
		}
		// The canvas bitmap matches the 960x640 layers, which the pixel checks in later tests rely
		// on.
		assertEquals(960, this.activity.canvasView.getBitmap().getWidth());
		assertEquals(640, this.activity.canvasView.getBitmap().getHeight());
		int[] controls = { R.id.seekBar, R.id.red, R.id.rainbow, R.id.picker,
				R.id.undo, R.id.select, R.id.save, R.id.load, R.id.mode };
		for (int id : controls) {
			assertTrue(this.activity.findViewById(id).isShown());
		}
		// The first drawing's ring shows on the line art layer, its disc on the sample.
		assertEquals(Color.parseColor("#D02060"),
				imagePixel(this.activity.nurieView, 480, 80));
		assertEquals(Color.parseColor("#D02060"),
				imagePixel(this.activity.sampleView, 480, 320));
		// A canvas made in code adds its 30 hidden stars to the activity's layout.
		ViewGroup layout = (ViewGroup) this.activity.findViewById(R.id.layout);
		int children = layout.getChildCount();
		new MyView(this.activity);
		assertEquals(children + 30, layout.getChildCount());
	}

	@Test
	public void touchPaintsInCurrentColourAndWidth() {
		click(R.id.blue);
		stroke(100, 100, 300);
		// Width index 0 means width 10, so the line covers rows 100 and 103 but not row 108, and
		// y=300, far from the stroke, stays transparent.
		assertEquals(Color.parseColor("#4080FF"), pixel(200, 100));
		assertEquals(Color.parseColor("#4080FF"), pixel(200, 103));
		assertEquals(0, pixel(200, 108));
		assertEquals(0, pixel(200, 300));
	}

	@Test
	public void greySwatchPaintsRainbow() {
		click(R.id.rainbow);
		// The rainbow swatch's hex equals Color.GRAY, the value the canvas reports in rainbow
		// mode.
		assertEquals(Color.GRAY, this.activity.canvasView.getColor());
		stroke(100, 100, 500);
		int first = pixel(160, 100);
		int last = pixel(440, 100);
		assertTrue(Color.alpha(first) > 0 && Color.alpha(last) > 0);
		// Two far-apart points on one stroke differ, and with alpha forced to full the first is
		// still not gray, so gray itself is not what gets painted.
		assertNotEquals(first, last);
		assertNotEquals(Color.GRAY, first | 0xFF000000);
	}

	@Test
	public void paletteClickMarksOnlyTheClickedSwatch() {
		click(R.id.green);
		assertEquals(Color.parseColor("#40C040"),
				this.activity.canvasView.getColor());
		// The clicked swatch's corner reads black; after another swatch is clicked, the first
		// one's corner returns to its own hex colour.
		assertEquals(Color.BLACK, backgroundPixel(R.id.green));
		click(R.id.red);
		assertEquals(Color.parseColor("#FF4040"),
				this.activity.canvasView.getColor());
		assertEquals(Color.BLACK, backgroundPixel(R.id.red));
		assertEquals(Color.parseColor("#40C040"), backgroundPixel(R.id.green));
	}

	@Test
	public void colourDialogOkSetsPickedColourAndWidth() {
		click(R.id.green);
		// Set directly so the dialog's OK applies widthList[2].
		this.activity.widthIndex = 2;
		click(R.id.picker);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		// A touch near the left edge, halfway down the hue bar, is expected to move the hue away
		// from green so the colour check can see the change.
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 5, hue.getHeight() / 2, 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		int color = this.activity.canvasView.getColor();
		// An alpha of 16 shows that OK sets a partly transparent colour, not the swatch's opaque
		// hex.
		assertEquals(16, Color.alpha(color));
		assertNotEquals(0x40C040, color & 0xFFFFFF);
		// After the dialog, the green swatch shows its normal image rather than the black selected
		// one.
		assertEquals(Color.parseColor("#40C040"), backgroundPixel(R.id.green));
		// widthList[2] is 40: the stroke covers 20 pixels each side.
		stroke(100, 100, 300);
		// Row 118 lies inside the 40-wide band around y=100 and row 124 lies outside it.
		assertTrue(Color.alpha(pixel(200, 118)) > 0);
		assertEquals(0, pixel(200, 124));
	}

	@Test
	public void undoRemovesOnlyTheLastStroke() {
		Bitmap blank = this.activity.canvasView.getBitmap();
		click(R.id.undo);
		// Undo before any stroke keeps the very same bitmap object, not a copy.
		assertSame(blank, this.activity.canvasView.getBitmap());

		click(R.id.red);
		stroke(100, 100, 300);
		stroke(300, 100, 300);
		click(R.id.undo);
		// After undo the first stroke at y=100 remains and the second at y=300 is gone.
		assertEquals(Color.parseColor("#FF4040"), pixel(200, 100));
		assertEquals(0, pixel(200, 300));
		// Only one snapshot is kept, so a second undo changes nothing.
		click(R.id.undo);
		assertEquals(Color.parseColor("#FF4040"), pixel(200, 100));
	}

	@Test
	public void sliderSetsSampleAlpha() {
		this.activity.seekBar.setProgress(40);
		// Progress 40 becomes the sample view's image alpha on the 0 to 255 scale.
		assertEquals(40, this.activity.sampleView.getImageAlpha());
	}

	@Test
	public void chooseDrawingShowsItAndClearsCanvas() {
		stroke(100, 100, 300);
		this.activity.seekBar.setProgress(40);
		// Paint and slider are set first, so the test can see the choice clear the paint and keep
		// the slider's alpha.
		choose(2);
		assertEquals(2, this.activity.selectedPosition);
		// Position 2 maps to the third drawings entry, "flower3", and to its drawable id.
		assertEquals("flower3", this.activity.selectedDrawableName);
		assertEquals(R.drawable.flower3, this.activity.selectedDrawableId);
		assertEquals(Color.parseColor("#20A040"),
				imagePixel(this.activity.nurieView, 480, 80));
		assertEquals(Color.parseColor("#20A040"),
				imagePixel(this.activity.sampleView, 480, 320));
		assertEquals(40, this.activity.sampleView.getImageAlpha());
		assertEquals(0, pixel(200, 100));
	}

	@Test
	public void saveAndLoadWorkInProgress() {
		choose(1);
		click(R.id.blue);
		stroke(100, 100, 300);
		// The save button makes the temporary save, seen through its toast text and tmp.png in the
		// external storage folder.
		click(R.id.save);
		assertEquals(this.activity.getString(R.string.temp_save_ok),
				ShadowToast.getTextOfLatestToast());
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				"OtonaNurie/Flower/tmp.png").exists());

		// Switching to drawing 0 and painting at y=300 changes the state that the load must
		// restore.
		choose(0);
		stroke(300, 100, 300);
		click(R.id.load);
		assertEquals(this.activity.getString(R.string.temp_load_ok),
				ShadowToast.getTextOfLatestToast());
		assertEquals("flower2", this.activity.selectedDrawableName);
		assertEquals(1, this.activity.selectedPosition);
		assertEquals(Color.parseColor("#2060D0"),
				imagePixel(this.activity.nurieView, 480, 80));
		assertEquals(Color.parseColor("#2060D0"),
				imagePixel(this.activity.sampleView, 480, 320));
		// The loaded canvas holds the blue stroke from before the save and not the later one at
		// y=300.
		assertEquals(Color.parseColor("#4080FF"), pixel(200, 100));
		assertEquals(0, pixel(200, 300));
	}

	@Test
	public void loadWithNothingSavedShowsNoToast() {
		click(R.id.load);
		// With nothing saved before, load shows no toast at all.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void savePictureWritesLineArtOverPaint() {
		click(R.id.blue);
		stroke(100, 100, 300);
		// The mode button saves the finished picture; the test expects exactly one file because no
		// temporary save ran here.
		click(R.id.mode);
		assertEquals(this.activity.getString(R.string.save_ok),
				ShadowToast.getTextOfLatestToast());
		File[] files = new File(Environment.getExternalStorageDirectory(),
				"OtonaNurie/Flower").listFiles();
		assertEquals(1, files.length);
		Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(960, picture.getWidth());
		assertEquals(640, picture.getHeight());
		// The line art colour at 480,80 lies over the paint, and the blue stroke shows at 200,100
		// where the line art leaves it visible.
		assertEquals(Color.parseColor("#D02060"), picture.getPixel(480, 80));
		assertEquals(Color.parseColor("#4080FF"), picture.getPixel(200, 100));
	}
}
