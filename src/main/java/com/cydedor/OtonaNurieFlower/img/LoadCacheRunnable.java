/*
 * Runs on the view's handler thread. It fetches the cached bitmap for the view's url, shows it and
 * clears the loading flag; on a miss the flag stays true.
 */
package com.cydedor.OtonaNurieFlower.img;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class LoadCacheRunnable implements Runnable {
	final UrlImageView view;

	LoadCacheRunnable(UrlImageView view) {
		this.view = view;
	}

	public final void run() {
		SoftReference<Bitmap> objRef = BitmapCache.loadCached(
				this.view.context.getCacheDir(), this.view.url);
		if (objRef != null && objRef.get() != null) {
			this.view.setImageBitmap(objRef.get());
			this.view.loading = false;
		}
	}
}
