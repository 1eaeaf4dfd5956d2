/*
 * Turns a bitmap into a low-resolution wallpaper: its raw pixels go through the native minimum
 * filter with radius 2, then get scaled without filtering to the requested size.
 */
package com.htc.dotviewprocessing;

import android.graphics.Bitmap;
import android.util.Log;

import com.htc.mosaic.LinearMosaic;
import com.htc.mosaic.MosaicMaker;

import java.nio.ByteBuffer;

public class WallpaperMaker {
	String TAG = "WallpaperMaker";
			
	public Bitmap convertDotViewWallpaper(Bitmap srcBmp, int pxW, int pxH) {
		if(srcBmp == null) {
			Log.i(TAG, "Illegal source bitmap(=NULL)");
			return null;
		}
		
		if((pxW <= 0) || (pxH <= 0)) {
			Log.i(TAG, "Illegal resolution.(width = " + pxW + ", height = " + pxH);
			return null;
		}

		Bitmap imgMinimum = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
		
		//Minimum Filter (Native)C++
		ByteBuffer bufSrc = ByteBuffer.allocate(srcBmp.getWidth() * srcBmp.getHeight() * 4);
		bufSrc.rewind();
		srcBmp.copyPixelsToBuffer(bufSrc);
		byte[] byteMinimum = ImageProcessingJNI.doMinimumFilter(2, srcBmp.getWidth(), srcBmp.getHeight(), bufSrc.array());
		// Rewinding before and after the put lets copyPixelsFromBuffer read the filtered bytes
		// from the start into the same-sized ARGB_8888 bitmap.
		bufSrc.rewind();	bufSrc.put(byteMinimum);	bufSrc.rewind();
		imgMinimum.copyPixelsFromBuffer(bufSrc);
		
		MosaicMaker mosaicMachine = new MosaicMaker();

		LinearMosaic mosaicResult = mosaicMachine.doLinearMosaic(imgMinimum, pxW, pxH);
		// Only the scaled bitmap is returned; the common color computed alongside it is dropped.
		return  mosaicResult.getMosaic();
	}
}
