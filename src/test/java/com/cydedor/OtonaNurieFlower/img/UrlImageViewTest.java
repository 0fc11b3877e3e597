/*
 * Robolectric tests for UrlImageView's loading. A bitmap is planted in the app cache directory,
 * with the url's hashCode as its file name, and the view is expected to show it. load sets the
 * url, polls until the main looper has queued work and then runs it, so results are checked after
 * the background load posts back.
 */
package com.cydedor.OtonaNurieFlower.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrlImageViewTest {
	final Context context = RuntimeEnvironment.getApplication();

	/** Sets the url, waits for the load to be queued and runs the main looper. */
	UrlImageView load(String url) throws Exception {
		UrlImageView view = new UrlImageView(this.context, null);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		view.setUrl(url);
		// Waits at most 500 steps of 10 ms, about five seconds, for the load to post to the main
		// looper; if nothing arrives, idle runs with nothing queued.
		for (int i = 0; i < 500 && looper.isIdle(); i++) {
			Thread.sleep(10);
		}
		looper.idle();
		return view;
	}

	@Test
	public void cachedBitmapShowsAndIsKeptInMemory() throws Exception {
		String url = "http://example.com/flower.png";
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(this.context.getCacheDir(),
				String.valueOf(url.hashCode()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		UrlImageView view = load(url);
		assertFalse(view.loading);
		assertEquals(Color.RED, ((BitmapDrawable) view.getDrawable())
				.getBitmap().getPixel(0, 0));

		// The second load of the url comes from the memory cache.
		assertTrue(file.delete());
		assertFalse(load(url).loading);
	}

	@Test
	public void urlWithNoFileLeavesImageUnchanged() throws Exception {
		UrlImageView view = load("http://example.com/missing.png");
		// With no cached file, the test expects loading to stay true and no drawable to be set.
		assertTrue(view.loading);
		assertNull(view.getDrawable());
	}
}
