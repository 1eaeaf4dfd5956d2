package com.htc.dotviewprocessing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not part of the test run: turns a PNG into a Dot View wallpaper PNG, with Robolectric
 * as the Android host. -Dimage=in.png -Dwidth=.. -Dheight=.. [-Dout=out.png]
 */
@RunWith(RobolectricTestRunner.class)
public class DotViewExample {

	@Test
	public void convert() throws Exception {
		// Without -Dimage this is null, and opening the file throws.
		String image = System.getProperty("image");
		// The default output sits beside the input: in.png gives in.png.dotview.png.
		String out = System.getProperty("out", image + ".dotview.png");
		Bitmap src;
		try(InputStream in = new FileInputStream(image)){
			src = BitmapFactory.decodeStream(in);
		}
		Bitmap ret = new WallpaperMaker().convertDotViewWallpaper(src, Integer.getInteger("width"), Integer.getInteger("height"));
		try(OutputStream os = new FileOutputStream(out)){
			// PNG is lossless, so the quality argument 100 has no effect.
			ret.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Dot View wallpaper: " + out + " (" + ret.getWidth() + " x " + ret.getHeight() + ")");
	}
}
