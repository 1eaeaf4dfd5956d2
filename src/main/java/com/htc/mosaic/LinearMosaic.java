package com.htc.mosaic;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Class LinearMosaic.
 * It's a data holder of the Linear Mosaic operation result
 * Including generated Mosaic and it's Common Color
 */

public class LinearMosaic {

	private Bitmap bmpMosaic = null;
	private int mCommonColor = Color.BLACK;

	/**
	 * Setter - mosaic
	 * Setting the mosaic generated.
	 * @param bmp - A input bitmap
	*/
	public void setMosaic(Bitmap bmp){
		bmpMosaic = bmp;
	}

	/**
	 * Setter - common color
	 * Setting common color of input mosaic.
	 * @param color - A int color
	*/
	public void setCommonColor(int color){
		mCommonColor = color;
	}

	/**
	 * Getter - mosaic
	 * Getting the mosaic generated.
	 * @return the mosaic
	*/
	public Bitmap getMosaic(){
		return bmpMosaic;
	}

	/**
	 * Getter - common color
	 * Getting common color of input mosaic.
	 * @return common color of the mosaic
	*/
	public int getCommonColor(){
		return mCommonColor;
	}

	/**
	 * Destroy - raw bitmap
	 * destroy the raw bitmap and recycled
	*/
	public void destroy(){
		if(bmpMosaic != null){
			// Recycling releases the pixel memory, so callers must not use a bitmap returned by
			// getMosaic after destroy.
			bmpMosaic.recycle();
			bmpMosaic = null;
		}
	}

}
