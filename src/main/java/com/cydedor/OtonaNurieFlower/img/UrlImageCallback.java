/*
 * Keeps a reference to the view it was made for and declares nothing else.
 */
package com.cydedor.OtonaNurieFlower.img;

final class UrlImageCallback implements ImageCallback {
	final UrlImageView view;

	UrlImageCallback(UrlImageView view) {
		this.view = view;
	}
}
