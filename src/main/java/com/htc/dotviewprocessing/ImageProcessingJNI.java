/*
 * Loads the DotView native library and exposes its byte-array minimum filter.
 */
package com.htc.dotviewprocessing;

public class ImageProcessingJNI {
	
	static {
		System.loadLibrary("DotView");
	}
	
	public native static byte[] doMinimumFilter(int radius, int width, int height, byte[] image);
}
