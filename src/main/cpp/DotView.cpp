/**
 * Native library DotView.
 * Separable minimum filter over raw ARGB_8888 pixels, first along X then along Y,
 * as com.htc.mosaic.MinimumFilter does in Java.
 */

#include <jni.h>
#include <vector>

/**
 * Func - minimumPass.
 * One pass along X (step 1) or Y (step width); each pixel takes the darkest pixel of its window.
 * @param gray - grey of each pixel, read
 * @param pixel - four bytes of each pixel, read
 * @param grayOut - grey of the darkest pixel, written
 * @param pixelOut - four bytes of the darkest pixel, written
*/
static void minimumPass(int radius, int width, int height, bool alongX,
		const unsigned char* gray, const jbyte* pixel, unsigned char* grayOut, jbyte* pixelOut){
	for(int y = 0; y < height; y++){
		for(int x = 0; x < width; x++){
			int idxMin = -1;
			for(int i = -radius; i <= radius; i++){
				int xi = alongX ? (x + i) : x;
				int yi = alongX ? y : (y + i);
				if((xi < 0) || (xi >= width) || (yi < 0) || (yi >= height)){
					continue;
				}
				int idx = (yi * width) + xi;
				// Strictly darker only, so the first pixel wins a tie.
				if((idxMin == -1) || (gray[idx] < gray[idxMin])){
					idxMin = idx;
				}
			}
			int idxOut = (y * width) + x;
			grayOut[idxOut] = gray[idxMin];
			for(int c = 0; c < 4; c++){
				pixelOut[(idxOut * 4) + c] = pixel[(idxMin * 4) + c];
			}
		}
	}//End of for loop 'y'
}

extern "C" JNIEXPORT jbyteArray JNICALL
Java_com_htc_dotviewprocessing_ImageProcessingJNI_doMinimumFilter(JNIEnv* env, jclass,
		jint radius, jint width, jint height, jbyteArray image){
	jsize length = env->GetArrayLength(image);
	int count = width * height;
	std::vector<jbyte> src(length), temp(length), dst(length);
	env->GetByteArrayRegion(image, 0, length, src.data());

	//Convert RGB to GRAY, bytes 0 to 2 of each pixel; byte 3 is alpha
	std::vector<unsigned char> gray(count), tempGray(count), dstGray(count);
	for(int i = 0; i < count; i++){
		const unsigned char* p = reinterpret_cast<const unsigned char*>(&src[i * 4]);
		gray[i] = (unsigned char) ((p[0] + p[1] + p[2]) / 3);
	}

	minimumPass(radius, width, height, true, gray.data(), src.data(), tempGray.data(), temp.data());
	minimumPass(radius, width, height, false, tempGray.data(), temp.data(), dstGray.data(), dst.data());

	jbyteArray result = env->NewByteArray(length);
	env->SetByteArrayRegion(result, 0, length, dst.data());
	return result;
}
