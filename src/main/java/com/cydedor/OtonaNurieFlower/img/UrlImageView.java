/*
 * An image view that shows a bitmap from BitmapCache chosen by url. setUrl starts a thread running
 * ScheduleLoadRunnable, which posts LoadCacheRunnable to the handler. That runnable reads the
 * shared url field and sets the bitmap.
 */
package com.cydedor.OtonaNurieFlower.img;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UrlImageView extends ImageView {
	boolean loading = false;
	/**
	 * Created during construction, the handler posts to the thread that built the view, so the
	 * bitmap is set on that thread.
	 */
	final Handler handler = new Handler();
	String url;
	final Context context;
	private ImageCallback callback = new UrlImageCallback(this);

	private final Runnable scheduleRunnable = new ScheduleLoadRunnable(this);
	final Runnable loadRunnable = new LoadCacheRunnable(this);

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Shows the bitmap cached on disk for url once the handler's thread has run the load.
	 */
	public void setUrl(String url) {
		this.url = url;
		// Only a successful load in LoadCacheRunnable clears this flag.
		this.loading = true;
		new Thread(this.scheduleRunnable).start();
	}
}
