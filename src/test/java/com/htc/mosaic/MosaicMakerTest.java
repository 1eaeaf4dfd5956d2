/*
 * Checks doLinearMosaic on an 8 x 8 red image with a blue strip in its two right columns, shrunk
 * to 4 x 4. It also checks the keycolor returned with the mosaic and the null result for a null
 * bitmap.
 */
package com.htc.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MosaicMakerTest {

	@Test
	public void scaledMosaicKeepsSourceColoursAndItsKeycolor(){
		Bitmap bmp = MinimumFilterTest.filled(8, 8, 0xFFE01010);
		for(int y = 0; y < 8; y++){
			bmp.setPixel(6, y, 0xFF1010E0);
			bmp.setPixel(7, y, 0xFF1010E0);
		}
		LinearMosaic mosaic = new MosaicMaker().doLinearMosaic(bmp, 4, 4);
		Bitmap ret = mosaic.getMosaic();
		assertEquals(4, ret.getWidth());
		assertEquals(4, ret.getHeight());
		// Corners keep the exact source colours, not a quantized level.
		assertEquals(0xFFE01010, ret.getPixel(0, 0));
		assertEquals(0xFF1010E0, ret.getPixel(3, 3));
		// Red covers 48 of the 64 pixels, so the common colour is RED.
		assertEquals(Color.RED, mosaic.getCommonColor());
		assertNull(new MosaicMaker().doLinearMosaic(null, 4, 4));
	}
}
