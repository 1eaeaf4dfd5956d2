package com.htc.mosaic;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

/**
 * Class MinimumFilter.
 * Separable minimum filter over the image, first along X then along Y.
 */

public class MinimumFilter {

	String TAG = "MinimumFilter";
	
	/**
	 * Static, so every instance shares one radius; a new filter with width 3 or more changes it
	 * for all existing filters.
	 */
	static int maskRadius = 0;
	static int[] maskParam = null;
	
	/**
	 * Constructor - MinimumFilter.
	 * init the mask
	 * @param width - the width of filter, it makes rectangle filter; widths below 3 leave the mask unchanged
	*/
	public MinimumFilter(int width){
		if(width < 3){
			return;
		}
		// Width 5 gives radius 2, a window of five pixels centred on each pixel.
		maskRadius = width/2;
		maskParam = createMask(maskRadius);
	}
	
	/**
	 * Main func - doMinimumFilter.
	 * Minimum filter, for detecting salience of image.
	 * @param imgARGB - the image to be filtered
	 * @return Bitmap - the image provided after minimum filtering.
	*/
	public Bitmap doMinimumFilter(Bitmap imgARGB){
		int width = imgARGB.getWidth();
		int height = imgARGB.getHeight();
		
		Bitmap imgRet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		int[] ARGB = new int[width * height];
		imgARGB.getPixels(ARGB, 0, width, 0, 0, width, height);
		byte[] GRAY = new byte[width * height];

		//Convert RGB to GRAY
		for(int i = 0; i < width * height; i++){
			int R = (ARGB[i] & 0xFF0000) >> 16; 
			int G = (ARGB[i] & 0x00FF00) >> 8;
			int B = (ARGB[i] & 0x0000FF);
			// Averages the three channels; the result is at most 255 but goes into a signed byte,
			// so values above 127 are stored as negatives.
			GRAY[i] = (byte) ((R + G + B) / 3);
		}
		long startTime = SystemClock.currentThreadTimeMillis();
		//Working buffer
		int[] tempARGB = new int[width * height];
		byte[] tempGRAY = new byte[width * height];
		
		//Filtering X-direction
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++){
				int idxARGB = (y * width) + x;
				int idxMin = -1;
				// The centre pixel is always in range, so at least one candidate is found and
				// idxMin is never left at -1.
				int valMin = 255;
				for(int i = -maskRadius; i <= maskRadius; i++){
					if(((x+i) >= 0) && ((x+i) < width)){
						int idx = (y * width) + (x+i);
						int val = 0;
						if(GRAY[idx] < 0){
							// Greys above 127 are stored as negatives; adding 256 to the unsigned
							// value keeps them above every grey stored as a positive value.
							val = (GRAY[idx] & 0xFF) + 256;
						}else{
							val = GRAY[idx];
						}
						if(idxMin == -1){
							idxMin = idx;
							valMin = val;
						}else if(val < valMin){
							idxMin = idx;
							valMin = val;
						}
					}
				}
				tempGRAY[idxARGB] = (byte) valMin;
				// The ARGB colour of the darkest neighbour is kept, not a grey value, so the
				// output keeps real source colours.
				tempARGB[idxARGB] = ARGB[idxMin];
			}
		}//End of for loop 'y'
		
		//Filtering Y-direction
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++){
				int idxARGB = (y * width) + x;
				int idxMin = -1;
				int valMin = 255;
				for(int i = -maskRadius; i <= maskRadius; i++){
					if(((y+i) >= 0) && ((y+i) < height)){
						// The Y pass reads the X-pass results, so the two 1-D passes together
						// cover a square window.
						int idx = ((y+i) * width) + x;
						int val = 0;
						if(tempGRAY[idx] < 0){
							val = (tempGRAY[idx] & 0xFF) + 256;
						}else{
							val = tempGRAY[idx];
						}
						if(idxMin == -1){
							idxMin = idx;
							valMin = val;
						}else if(val < valMin){
							idxMin = idx;
							valMin = val;
						}
					}
				}
				ARGB[idxARGB] = tempARGB[idxMin];
			}
		}//End of for loop 'y'

		imgRet.setPixels(ARGB, 0, width, 0, 0, width, height);
		long duration = SystemClock.currentThreadTimeMillis() - startTime;
		Log.i(TAG, "[doMinimumFilter]Performance= " + duration + "ms(" + width + " x " + height + ")");
		
		//Release memory
		ARGB = null;
		GRAY = null;
		tempARGB = null;
		tempGRAY = null;
		System.gc();
		
		return imgRet;
	}
		
	/**
	 * Func - createMask.
	 * create a rectangle matrix
	 * @param radius - extend cell number of a mask in each direction
	 * @return int[] - a parameter matrix of a mask, each pair as a cell
	*/
	private int[] createMask(int radius){
		//Create a filter mask
		int paramNum = (int) Math.pow((radius*2) + 1, 2);
		// Each cell takes two ints, x then y; radius 2 gives 25 cells and 50 ints.
		int[] params = new int[paramNum * 2];
		int idx = 0;
		for(int y = -radius; y <= radius; y++){
			for(int x = -radius; x <= radius; x++){
				params[idx*2] = x;
				params[(idx*2) + 1] = y;
				idx++;
			}//End of for loop 'x'
		}//End of for loop 'y'
		
		return params;
	}
}
