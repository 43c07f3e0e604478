package net.fenmetro.tdcsuk.free;

import java.io.UnsupportedEncodingException;

/**
 * class which provides method to decode document
 *
 */
public class TextDecoder {

	/**
	 * final translation table though post mask (placeholder key data)
	 */
	byte[] postMask = new byte[1024];

	
	/**
	 * table how to blend characters (placeholder key data)
	 */
	int[] permutation = new int[1024];

	/**
	 * begin translation table before post mask (placeholder key data)
	 */
	byte[] preMask = new byte[1024];

	public String decode(byte[] input) {

		int dataSize = input.length;
		int[] temp;
		int tempLen = 0;

		temp = new int[1024];

		int curBlock = 1; // current block
		int permPos; // position in mask array

		// -------------------- stage 1 --------------------
		for (int j = 0; j < dataSize; j++) {
			permPos = j + 1;
			while (permPos >= 1024) {
				permPos -= 1024;
			}
			input[j] = (byte) (input[j] ^ preMask[permPos]);
		}

		// stage 2 - through permutation
		int blockSize;

		int locA, locB;

		for (curBlock = 0; curBlock < dataSize; curBlock += 1024) {
			// find block cursor ---------------------
			blockSize = dataSize - curBlock;
			if (blockSize > 1024) {
				blockSize = 1024;
			}
			for (int k = 0; k <= 1023; k++) {
				if (permutation[k] < blockSize) {
					temp[tempLen] = permutation[k];
					tempLen++;
				}
			}

			for (tempLen = blockSize - 1; tempLen >= 0; tempLen--) {
				locB = tempLen;

				locA = temp[tempLen];

				// swap
				byte swapByte = input[curBlock + locA];
				input[curBlock + locA] = input[curBlock + locB];
				input[curBlock + locB] = swapByte;
			}
			tempLen = 0;
		}

		// ---------------------------------------------------------stage 3
		tempLen = 0;

		for (int k = 1; k <= dataSize; k++) {
			permPos = k;
			while (permPos >= 1024) {
				permPos -= 1024;
			}
			input[k - 1] = (byte) (input[k - 1] ^ postMask[permPos]);
		}

		// get transformed data
		// the last 24 bytes of every 1024-byte block are dropped
		byte[] resData = new byte[dataSize
				- ((int) (Math.floor((dataSize - 1) / 1024) * 24) + 24)];

		// get data
		// clear unused
		int resPos = 0;
		int block = 0;
		for (int i = 0; i < dataSize; i++) {
			block = (int) Math.floor(i / 1024) * 1024;
			if (i < block
					+ ((dataSize - block) > 1024 ? 1024 : (dataSize - block))
					- 24) {
				resData[resPos] = input[i];
				resPos++;
			}
		}

		String result;
		try {
			// unicode decoding
			result = new String(resData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			result = "error while decoding";
		}

		return result;
	}

}
