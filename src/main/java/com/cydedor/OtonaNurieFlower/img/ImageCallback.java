/*
 * Declares no methods; UrlImageCallback implements it, and UrlImageView holds one.
 */
package com.cydedor.OtonaNurieFlower.img;

public interface ImageCallback {
}
