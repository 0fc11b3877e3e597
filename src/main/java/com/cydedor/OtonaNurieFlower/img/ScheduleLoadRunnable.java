/*
 * Runs on the worker thread started by UrlImageView.setUrl and only posts the load back to the
 * view's handler.
 */
package com.cydedor.OtonaNurieFlower.img;

final class ScheduleLoadRunnable implements Runnable {
	final UrlImageView view;

	ScheduleLoadRunnable(UrlImageView view) {
		this.view = view;
	}

	public final void run() {
		this.view.handler.post(this.view.loadRunnable);
	}
}
