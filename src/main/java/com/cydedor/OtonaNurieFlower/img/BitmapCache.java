/*
 * Keeps decoded bitmaps in a process-wide map from url to soft references, which the memory system
 * can clear under pressure. On a miss it decodes a file in the given directory, named after the
 * url's hash code.
 */
package com.cydedor.OtonaNurieFlower.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class BitmapCache {
	private static HashMap cache = new HashMap();

	public static SoftReference loadCached(File cacheDir, String url) {
		SoftReference objRef = (SoftReference) cache.get(url);
		// A reference whose bitmap has been collected counts as a miss and is replaced.
		if (objRef != null && objRef.get() != null) {
			return objRef;
		}
		// The file name is the decimal hashCode, which may carry a minus sign.
		String path = String.valueOf(url.hashCode());
		File file = new File(cacheDir, path);
		try {
			// A missing file decodes to null, which is still wrapped and cached; the next call
			// then treats it as a miss.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			SoftReference ref = new SoftReference(bitmap);
			cache.put(url, ref);
			return ref;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// Running out of memory drops every cached entry, and the call returns null.
			cache.clear();
		}
		return null;
	}
}
