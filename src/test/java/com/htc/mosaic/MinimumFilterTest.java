package com.htc.mosaic;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinimumFilterTest {

	static Bitmap filled(int width, int height, int color){
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return bmp;
	}

	@Test
	public void darkestPixelFillsItsWindowAmongBrightGreys(){
		// Greys 200 and 150 are both above 127, where the grey byte turns negative.
		Bitmap bmp = filled(9, 9, 0xFFC8C8C8);
		bmp.setPixel(4, 4, 0xFFA08C82);
		Bitmap ret = new MinimumFilter(5).doMinimumFilter(bmp);
		for(int y = 0; y < 9; y++){
			for(int x = 0; x < 9; x++){
				// Window 5 reaches 2 pixels each way, so the dark pixel covers x and y 2..6 and
				// nothing else.
				boolean inside = (Math.abs(x - 4) <= 2) && (Math.abs(y - 4) <= 2);
				assertEquals("(" + x + "," + y + ")", inside ? 0xFFA08C82 : 0xFFC8C8C8, ret.getPixel(x, y));
			}
		}
	}

	@Test
	public void firstPixelWinsATie(){
		// Same grey 16, other colours: the first in the window is kept, along X and along Y.
		Bitmap bmp = filled(5, 5, 0xFFFFFFFF);
		bmp.setPixel(1, 2, 0xFF300000);
		bmp.setPixel(3, 2, 0xFF000030);
		bmp.setPixel(2, 0, 0xFF003000);
		Bitmap ret = new MinimumFilter(3).doMinimumFilter(bmp);
		// Window 3 at (2,2) holds both row-2 colours, and the left one wins. At (4,2) the clipped
		// window holds only (3,2).
		assertEquals(0xFF300000, ret.getPixel(2, 2));
		assertEquals(0xFF000030, ret.getPixel(4, 2));
		assertEquals(0xFF003000, ret.getPixel(2, 1));
	}
}
