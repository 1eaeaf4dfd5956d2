package com.htc.mosaic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;

/**
 * Class MosaicMaker.
 * For generating a low resolution image
 */
public class MosaicMaker {

	/**
	 * Make a low resolution bitmap by unfiltered scaling
	 * WARN: If you want to convert a wallpaper to DV wallpaper, do minimum filter first, then call this function
	 * @param bmpOrigin - The original bitmap
	 * @param retW - The width of converted mosaic
	 * @param retH - The Height of converted mosaic
	 * @return LinearMosaic - a bitmap converted from original bitmap, and the data of the common color
	 */
	public LinearMosaic doLinearMosaic(Bitmap bmpOrigin, int retW, int retH) {
		if(bmpOrigin == null){
			return null;
		}
		
		LinearMosaic result = new LinearMosaic();
		// Scaling with filtering off keeps sampled pixels as they are, so no new blended colours
		// appear in the mosaic.
		Bitmap tempMosaic = Bitmap.createScaledBitmap(bmpOrigin, retW, retH, false);
		result.setMosaic(tempMosaic);
		// The common color is taken from the scaled mosaic, not from the larger source bitmap.
		result.setCommonColor(getCommonColor(tempMosaic));

		return result;
	}

	/**
	 * Find the most common color of a bitmap
	 * @param bmp - The converted bitmap
	 * @return int - common color of the converted bitmap
	 */
	private int getCommonColor(Bitmap bmp){
		if(bmp == null){
			return Color.BLACK;
		}
		
		//Get best color
		RGB332Quantizer quantizer = new RGB332Quantizer();

		long startTime = SystemClock.currentThreadTimeMillis();
		int commonColor = quantizer.getMostCommonColor(bmp);
		long duration = SystemClock.currentThreadTimeMillis() - startTime;
		Log.i("DotView", "Get Common Color Cost: " + duration + " ms");	
	
		return commonColor;
	}
}
