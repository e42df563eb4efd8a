/*
 * Tests two pass code codecs by encoding and then decoding. DataCode packs typed values into a
 * pass code and pops them back in push order. ASCII_PassCode turns a byte range into framed text
 * lines and reads it back. For each codec, one changed character must be reported as a CRC
 * mismatch. ASCII_PassCode must also finish 70000 bytes within a time limit and reject text that
 * lacks the whole frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PassCodeCodecTest {
	/**
	 * The same byte must go to getPassCode and readPassCode, or the read cannot succeed.
	 */
	private static final byte CY = 0x5a;

	private static String dataPass(){
		DataCode dc = new DataCode();
		dc.push((byte)-7);
		dc.pushInt(-123456789,4);
		dc.pushLong(-1234567890123456789L,8);
		dc.pushFloat(-1.5f);
		dc.pushDouble(Math.PI);
		dc.pushString("セーブ Save");
		return dc.getPassCode(CY,"title","PASS",20);
	}

	@Test
	void dataCodeRoundTrip(){
		DataCode dc = new DataCode();
		// Pops must follow push order with matching widths, since values are read back in the
		// sequence they were written.
		assertEquals(DataCode.READ_SUCCESS, dc.readPassCode(dataPass(),CY,"PASS"));
		assertEquals(-7, dc.pop());
		assertEquals(-123456789, dc.popInt(4));
		assertEquals(-1234567890123456789L, dc.popLong(8));
		assertEquals(-1.5f, dc.popFloat());
		assertEquals(Math.PI, dc.popDouble());
		assertEquals("セーブ Save", dc.popString());
	}

	@Test
	void dataCodeRefusesChangedChar(){
		String s = dataPass();
		// This picks a character ten places past the "PASS" marker, inside the encoded body.
		// Swapping 'p' and 'l' makes sure the character really changes.
		int i = s.indexOf("PASS")+10;
		s = s.substring(0,i)+(s.charAt(i)=='p'?'l':'p')+s.substring(i+1);
		assertEquals(DataCode.READ_CRC_MISMATCH, new DataCode().readPassCode(s,CY,"PASS"));
	}

	private static final char[] FR = "ABC".toCharArray();
	private static final byte[] BYTES = {1,-2,3,-128,127,0,55};

	@Test
	void asciiPassCodeRoundTrip() throws Exception {
		String s = new ASCII_PassCode().inCode(BYTES,0,BYTES.length,FR,"comment",2);
		assertTrue(s.startsWith("comment\n") && s.contains("\r\n"));
		byte[] r = new ASCII_PassCode().deCode(s,FR);
		// Only the first BYTES.length decoded bytes are compared, so any extra bytes in the
		// decoded array are ignored.
		assertArrayEquals(BYTES, java.util.Arrays.copyOf(r,BYTES.length));
	}

	@Test
	void asciiPassCodeTakesLongDataAndRefusesTextWithoutAFrame(){
		byte[] big = new byte[70000];
		for (int i = 0; i < big.length; i++) big[i] = (byte)(i * 7);
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> {
			String s = new ASCII_PassCode().inCode(big,0,big.length,FR,"",1000);
			assertArrayEquals(big, java.util.Arrays.copyOf(new ASCII_PassCode().deCode(s,FR),big.length));
			// a typed text that ends in the first characters of the frame
			Exception e = assertThrows(Exception.class, () -> new ASCII_PassCode().deCode("12AB",FR));
			assertEquals(PassCode.EXCEPTION_NO_FRAME_LEADER, e.getMessage());
		});
	}

	@Test
	void asciiPassCodeRefusesChangedChar(){
		String s = new ASCII_PassCode().inCode(BYTES,0,BYTES.length,FR,"comment",8);
		// The offset lands 13 characters after the comment line. Swapping '0' and '1' always
		// changes that character.
		int i = "comment\n".length()+13;
		String t = s.substring(0,i)+(s.charAt(i)=='0'?'1':'0')+s.substring(i+1);
		Exception e = assertThrows(Exception.class, () -> new ASCII_PassCode().deCode(t,FR));
		assertEquals(PassCode.EXCEPTION_CRC_MISMATCH, e.getMessage());
	}
}
