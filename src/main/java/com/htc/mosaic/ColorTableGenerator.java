package com.htc.mosaic;

import android.graphics.Color;

/**
 * Class ColorTableGenerator.
 * Maps each RGB332 color to its nearest keycolor, the corners of the RGB cube.
 */

public class ColorTableGenerator {

	/**
	 * Keycolors, indexed by red, green and blue bits (4, 2, 1).
	 */
	static int[] keycolor = {Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN,
		Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE};

	/**
	 * Keycolor index of each RGB332 color, packed as RRRGGGBB; generated once.
	 */
	private static int[] tableRGB332 = createTable();

	/**
	 * Func - RGB332toKeycolorIndex.
	 * @param red - 3-bit red index of RGB332
	 * @param green - 3-bit green index of RGB332
	 * @param blue - 2-bit blue index of RGB332
	 * @return int - index of the nearest keycolor
	*/
	static int RGB332toKeycolorIndex(int red, int green, int blue){
		// Packs as RRRGGGBB, so red and green must be 0..7 and blue 0..3. For example, (3, 4, 2)
		// gives 96 + 16 + 2 = 114. Larger values overlap the fields or run past 255.
		return tableRGB332[(red<<5) + (green<<2) + blue];
	}

	/**
	 * Func - createTable.
	 * Nearest keycolor (squared RGB distance) of every RGB332 level, the lower index on a tie.
	 * @return int[] - keycolor index of each RGB332 color
	*/
	private static int[] createTable(){
		int[] table = new int[256];
		for(int idx = 0; idx < 256; idx++){
			int red = RGB332Quantizer.QCRed[idx >> 5];
			int green = RGB332Quantizer.QCGreen[(idx >> 2) & 0x07];
			int blue = RGB332Quantizer.QCBlue[idx & 0x03];
			int distMin = Integer.MAX_VALUE;
			// keycolor must be set before this runs. It is declared above tableRGB332; declared
			// below it, it would still be null here.
			for(int k = 0; k < keycolor.length; k++){
				int dr = red - Color.red(keycolor[k]);
				int dg = green - Color.green(keycolor[k]);
				int db = blue - Color.blue(keycolor[k]);
				int dist = (dr * dr) + (dg * dg) + (db * db);
				if(dist < distMin){
					distMin = dist;
					table[idx] = k;
				}
			}
		}//End of for loop 'idx'
		return table;
	}
}
