package com.htc.mosaic;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class RGB332
 * Converting to RGB332 between origin bitmap and keycolor.
 */

public class RGB332Quantizer {

	static int[] maskRGB = {0x00FF0000, 0x0000FF00, 0x000000FF};
	static int[] maskRGB332 = {0xE0, 0x1C, 0x03};
	/**
	 * Levels spread over 0 to 255: eight steps for red and green, four for blue.
	 */
	static int[] QCRed = {0, 0x24, 0x49, 0x6D, 0x92, 0xB6, 0xDB, 0xFF};
	static int[] QCGreen = {0, 0x24, 0x49, 0x6D, 0x92, 0xB6, 0xDB, 0xFF};
	static int[] QCBlue = {0, 0x55, 0xAA, 0xFF};

	private Bitmap bmpRGB332 = null;
	private HashMap<Integer, Integer> colorStatisticsTable = new HashMap<Integer, Integer>(256);

	/**
	 * Construct bitmap in RGB332 Format, and fill in the pixels
	 * @param origin - the origin bitmap to be converted
	 * @return Bitmap - the converted bitmap
	*/
	Bitmap toRGB332(Bitmap origin){
		if(origin == null){
			return null;
		}

		int width = origin.getWidth();
		int height = origin.getHeight();
		
		bmpRGB332 = Bitmap.createBitmap(width, height, origin.getConfig());
		int color = 0;
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++){
				color = origin.getPixel(x, y);
				color = this.toRGB332(color);
				bmpRGB332.setPixel(x, y, color);
			}
		}
		return bmpRGB332;
	}

	/**
	 * Main processing - toRGB332
	 * Converting to RGB332 from origin bitmap color, each of the color belongs to a keycolor.
	 * @param oricolor - the origin bitmap to be converted
	 * @return int - the converted color
	*/
	int toRGB332(int oricolor){
		int idxRed = ((oricolor & maskRGB[0]) >> 16) >> 5;
		int idxGreen = ((oricolor & maskRGB[1]) >> 8) >> 5;
		// Blue keeps its top two bits; for example 0xC0 gives index 3, which maps to 0xFF.
		int idxBlue = (oricolor & maskRGB[2]) >> 6;
		
		// Output is always fully opaque, whatever the source alpha.
		int colorRGB332 = 0xFF000000;
		colorRGB332 = colorRGB332 + (QCRed[idxRed]<<16) + (QCGreen[idxGreen]<<8) + (QCBlue[idxBlue]);
		
		return colorRGB332;
	}

	/**
	 * Main processing - getMostCommonColor
	 * stat. each color weight, the big chunk have highest color.
	 * @param origin - the bitmap to be find out the best color
	 * @return int - the common color(expected) from the bitmap provided
	*/
	int getMostCommonColor(Bitmap origin){
		int commonColor = Color.BLACK;
		if(origin == null){
			return commonColor;
		}

		for(int y = 0; y < origin.getHeight(); y++){
			for(int x = 0; x < origin.getWidth(); x++){
				int colorRGB332 = this.toRGB332(origin.getPixel(x, y));
				// These shifts read the quantized levels back to 3-bit or 2-bit indices; for each
				// channel this returns the index used in toRGB332.
				int red = ((colorRGB332 & maskRGB[0]) >> 16) >> 5;
				int green = ((colorRGB332 & maskRGB[1]) >> 8) >> 5;
				int blue = (colorRGB332 & maskRGB[2]) >> 6;

				// Packs the indices as RRRGGGBB, 0 to 255, to match maskRGB332.
				int colorIdx = (red<<5) + (green<<2) + blue;
				// The table is an instance field and is not cleared, so counts build up across
				// calls on the same quantizer.
				if(colorStatisticsTable.containsKey(colorIdx)){
					colorStatisticsTable.put(colorIdx, colorStatisticsTable.get(colorIdx) + 1);
				}else{
					colorStatisticsTable.put(colorIdx, 1);
				}
			}
		}
		
		// Descending by count; an empty bitmap makes this null and the loop below then throws.
		colorStatisticsTable = this.sortByValue(colorStatisticsTable, false);
		int sumPixel = -1;
		HashMap<Integer, Integer> mapCandidate = new HashMap<Integer, Integer>(colorStatisticsTable.size());
		
		for (Map.Entry<Integer, Integer> entry : colorStatisticsTable.entrySet()) {
			int red = (entry.getKey() & maskRGB332[0]) >> 5;
			int green = (entry.getKey() & maskRGB332[1]) >> 2;
			int blue = entry.getKey() & maskRGB332[2];
			
			int index = ColorTableGenerator.RGB332toKeycolorIndex(red, green, blue);
			
			if(sumPixel == -1){
				sumPixel = entry.getValue();
				mapCandidate.put(index, entry.getValue());
			}else{
				// Only colours tied with the highest count are kept; the first lower count ends
				// the scan.
				if(entry.getValue() == sumPixel){
					if(mapCandidate.get(index) != null){
						mapCandidate.put(index, entry.getValue() + entry.getValue());
					}else{
						mapCandidate.put(index, entry.getValue());
					}
				}else{
					break;
				}
			}
		}
		//Sort the common colors
		List<Integer> priority = new LinkedList<Integer>(mapCandidate.keySet());
		// On a tie, the smallest key color index wins.
		Collections.sort(priority);

		commonColor = ColorTableGenerator.keycolor[priority.get(0)];
		
		mapCandidate.clear();	mapCandidate = null;
		priority.clear();	priority = null;
		
		return commonColor;
	}

	/**
	 * Main processing - sortByValue
	 * sorting by value
	 * @param unsortMap - the matrix required sorting
	 * @param order - sorting order
	 * @return HashMap<Integer, Integer> - sorted map
	*/
	private static HashMap<Integer, Integer> sortByValue(Map<Integer, Integer> unsortMap, final boolean order){
		if(unsortMap.isEmpty()){
			// Returns null, not an empty map, for empty input.
			return null;
		}
		//Convert Map to List
		List<Entry<Integer, Integer>> list = new LinkedList<Entry<Integer, Integer>>(unsortMap.entrySet());
		//Sort list with comparator, to compare the Map value
		Collections.sort(list, new Comparator<Entry<Integer, Integer>>(){
			public int compare(Entry<Integer, Integer> o1, Entry<Integer, Integer> o2){
				if(order){
					return o1.getValue().compareTo(o2.getValue());
				}else{
					return o2.getValue().compareTo(o1.getValue());
				}
			}
		});
		// Convert sorted map back to a Map
		HashMap<Integer, Integer> sortedMap = new LinkedHashMap<Integer, Integer>();
		for (Iterator<Entry<Integer, Integer>> it = list.iterator(); it.hasNext();) {
			Map.Entry<Integer, Integer> entry = it.next();
			sortedMap.put(entry.getKey(), entry.getValue());
		}

		return sortedMap;
	}
}
