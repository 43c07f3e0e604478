/*
 * Tests TextDecoder by feeding it hand-built byte arrays and checking the decoded text, first with
 * its default tables and then with all three tables set through its fields.
 */
package net.fenmetro.tdcsuk.free;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class TextDecoderTest {

	@Test
	public void decodesOneBlockWithPlaceholderTables() {
		String text = "Gr\u00fc\u00dfe \u20ac";
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// one leading byte, the text, 23 more bytes
		byte[] input = new byte[bytes.length + 24];
		// Offset 1 keeps the leading byte zero, ahead of the text.
		System.arraycopy(bytes, 0, input, 1, bytes.length);
		assertEquals(text, new TextDecoder().decode(input));
	}

	@Test
	public void dropsLast24BytesOfEveryBlock() {
		byte[] input = new byte[1024 + 26];
		Arrays.fill(input, 1, 1001, (byte) 'a');
		input[1025] = 'b';
		input[1026] = 'c';
		// Bytes 1001 to 1024 stay zero, so only the thousand 'a' and "bc" are expected.
		assertEquals("a".repeat(1000) + "bc", new TextDecoder().decode(input));
	}

	@Test
	public void appliesAllThreeTables() {
		TextDecoder decoder = new TextDecoder();
		for (int k = 0; k < 1024; k++) {
			decoder.preMask[k] = (byte) k;
			decoder.permutation[k] = k;
			decoder.postMask[k] = (byte) (2 * k);
		}
		decoder.permutation[0] = 1;
		decoder.permutation[1] = 2;
		decoder.permutation[2] = 0;
		// text in the second block: masks are taken at (index + 1) mod 1024,
		// stage 2 swaps the block's positions 1 and 2
		byte[] input = new byte[1024 + 27];
		input[1024] = 'a' ^ 2 ^ 1;
		// This byte sits at block position 1 and takes preMask[2]=2; moved to position 2, it takes
		// postMask[3]=6, so both XORs cancel to 'c'.
		input[1025] = 'c' ^ 6 ^ 2;
		input[1026] = 'b' ^ 4 ^ 3;
		String text = decoder.decode(input);
		// The first block's output is not asserted, so only the last three characters are
		// compared.
		assertEquals("abc", text.substring(text.length() - 3));
	}

}
