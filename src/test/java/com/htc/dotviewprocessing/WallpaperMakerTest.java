/*
 * Tests the Dot View wallpaper path under Robolectric. The native minimum filter is checked
 * against the Java MinimumFilter on the same random pixels. convertDotViewWallpaper must keep a
 * small dark detail that a plain linear mosaic loses, and it returns null when the bitmap or a
 * size is missing.
 */
package com.htc.dotviewprocessing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.htc.mosaic.MinimumFilter;
import com.htc.mosaic.MosaicMaker;

import java.nio.ByteBuffer;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperMakerTest {

	static int[] pixels(Bitmap bmp){
		// One int per pixel, read row by row; the helpers below compare bitmaps through this
		// array.
		int[] ret = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(ret, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return ret;
	}

	static Bitmap whiteWithDarkDetail(){
		Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFFFFFFF);
		// 2x2 at 12..13: off both sampling grids (0, 10, ... and 5, 15, ...), within 2 of each.
		for(int i = 12; i <= 13; i++){
			bmp.setPixel(i, 12, 0xFF000000);
			bmp.setPixel(i, 13, 0xFF000000);
		}
		return bmp;
	}

	static int darkCount(Bitmap bmp){
		int count = 0;
		for(int color : pixels(bmp)){
			count += (color == 0xFF000000) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void nativeFilterAgreesWithJavaFilter(){
		Bitmap bmp = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
		Random random = new Random(7);
		for(int y = 0; y < 10; y++){
			for(int x = 0; x < 12; x++){
				// Few grey levels over 0 to 255, so ties between other colours are common.
				int n = random.nextInt(64);
				// Each channel gets one of four levels, 0, 0x55, 0xAA or 0xFF; for example n = 27
				// gives red 1, green 2 and blue 3, so 0xFF55AAFF.
				bmp.setPixel(x, y, 0xFF000000 | ((n >> 4) * 0x550000) | ((n >> 2 & 3) * 0x5500) | ((n & 3) * 0x55));
			}
		}
		// The buffer holds 4 bytes per ARGB_8888 pixel, 12 x 10 x 4 = 480, and its backing array
		// is passed to native code.
		ByteBuffer buf = ByteBuffer.allocate(12 * 10 * 4);
		bmp.copyPixelsToBuffer(buf);
		// The argument 2 is compared against a 5-wide Java window, which reaches 2 pixels on each
		// side of the centre.
		byte[] filtered = ImageProcessingJNI.doMinimumFilter(2, 12, 10, buf.array());
		Bitmap ret = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888);
		ret.copyPixelsFromBuffer(ByteBuffer.wrap(filtered));
		assertArrayEquals(pixels(new MinimumFilter(5).doMinimumFilter(bmp)), pixels(ret));
	}

	@Test
	public void darkDetailSurvivesOnlyThroughTheFilter(){
		// The 40 x 40 source is shrunk to 4 x 4, so only the sampled pixels reach the result.
		Bitmap ret = new WallpaperMaker().convertDotViewWallpaper(whiteWithDarkDetail(), 4, 4);
		assertEquals(4, ret.getWidth());
		assertEquals(4, ret.getHeight());
		assertTrue(darkCount(ret) > 0);
		// Without the filter, no sampled pixel is black, so any dark output above must come from
		// the filter.
		assertEquals(0, darkCount(new MosaicMaker().doLinearMosaic(whiteWithDarkDetail(), 4, 4).getMosaic()));
	}

	@Test
	public void nullForNoBitmapOrSize(){
		WallpaperMaker maker = new WallpaperMaker();
		// Each call covers one rejected input: no bitmap, zero width, or negative height.
		assertNull(maker.convertDotViewWallpaper(null, 4, 4));
		assertNull(maker.convertDotViewWallpaper(whiteWithDarkDetail(), 0, 4));
		assertNull(maker.convertDotViewWallpaper(whiteWithDarkDetail(), 4, -1));
	}
}
