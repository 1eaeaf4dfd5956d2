/*
 * Tests RGB332 quantizing of single colours and bitmaps, the keycolor lookup table, and picking
 * the most common keycolor, including the result for a tie.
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
public class RGB332QuantizerTest {

	@Test
	public void quantizesToOpaqueLevels(){
		RGB332Quantizer quantizer = new RGB332Quantizer();
		// Alpha 0 in the input still gives an opaque result, and each channel becomes its nearest
		// level.
		assertEquals(0xFF24DBFF, quantizer.toRGB332(0x0020C0C0));
		Bitmap bmp = MinimumFilterTest.filled(2, 1, 0xFF6D9255);
		bmp.setPixel(1, 0, 0xFFFFFFFF);
		Bitmap ret = quantizer.toRGB332(bmp);
		assertEquals(0xFF6D9255, ret.getPixel(0, 0));
		assertEquals(0xFFFFFFFF, ret.getPixel(1, 0));
		assertNull(quantizer.toRGB332(null));
	}

	@Test
	public void nearestKeycolorByLevel(){
		// Level 0x6D goes to 0 and 0x92 to 0xFF; blue 0xAA to 0xFF and 0x55 to 0.
		assertEquals(3, ColorTableGenerator.RGB332toKeycolorIndex(3, 4, 2));
		// Red level 4 rounds up to 0xFF, while green 3 and blue 1 round down to 0, leaving red bit
		// 4.
		assertEquals(4, ColorTableGenerator.RGB332toKeycolorIndex(4, 3, 1));
		assertEquals(Color.CYAN, ColorTableGenerator.keycolor[3]);
		assertEquals(Color.RED, ColorTableGenerator.keycolor[4]);
	}

	@Test
	public void mostCommonColorIsTheKeycolorOfTheLargestChunk(){
		Bitmap bmp = MinimumFilterTest.filled(2, 2, 0xFFC04000);
		bmp.setPixel(1, 1, 0xFF0000FF);
		// Three of four pixels fall in the red chunk, so red wins over the single blue pixel.
		assertEquals(Color.RED, new RGB332Quantizer().getMostCommonColor(bmp));
		// A null bitmap gives BLACK, not null.
		assertEquals(Color.BLACK, new RGB332Quantizer().getMostCommonColor(null));
	}

	@Test
	public void tiedChunksGoToTheLowerKeycolorIndex(){
		Bitmap bmp = MinimumFilterTest.filled(2, 2, 0xFFC04000);
		bmp.setPixel(0, 1, 0xFF20E020);
		bmp.setPixel(1, 1, 0xFF20E020);
		// Two pixels each: GREEN is keycolor index 2 and RED is index 4, so GREEN is returned.
		assertEquals(Color.GREEN, new RGB332Quantizer().getMostCommonColor(bmp));
	}
}
