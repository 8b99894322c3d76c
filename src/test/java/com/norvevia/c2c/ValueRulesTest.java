/*
 * Checks value rules that need no engine: C2CInitInfo clamps the line count and turns nulls into
 * empty strings, C2CAVBufferSetup raises negative sizes to zero, and C2CUtils names known codes
 * and prints others as digits.
 */
package com.norvevia.c2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ValueRulesTest {

	@Test
	public void initInfoClampsLinesAndReplacesNulls() {
		// 0 is below the minimum and 12 above the maximum, so both are clamped, while 5 is in
		// range and stays as it is.
		assertEquals(C2CInitInfo.MIN_LINE, new C2CInitInfo(0, "s", "a", "p", null).getMaxLine());
		assertEquals(C2CInitInfo.MAX_LINE, new C2CInitInfo(12, "s", "a", "p", null).getMaxLine());
		assertEquals(5, new C2CInitInfo(5, "s", "a", "p", null).getMaxLine());

		C2CInitInfo info = new C2CInitInfo(null, null, null);
		assertEquals(C2CInitInfo.DEFAULT_LINE, info.getMaxLine());
		assertEquals("", info.getServerAddr());
		assertEquals("", info.getRegAccount());
		assertEquals("", info.getRegPassword());
		assertEquals(0, info.getAVBufferSetup().getMaxVideoSize());
		// toString must leave the password out.
		assertFalse(new C2CInitInfo("s", "a", "hunter2").toString().contains("hunter2"));
	}

	@Test
	public void avBufferSetupClampsNegativesToZero() {
		// Only the negative arguments, the first, third and fifth, become 0.
		C2CAVBufferSetup setup = new C2CAVBufferSetup(-5, 100, -1, 50, -9);
		assertEquals(0, setup.getMaxVideoFrames());
		assertEquals(100, setup.getMaxVideoSize());
		assertEquals(0, setup.getMaxAudioFrames());
		assertEquals(50, setup.getMaxAudioSize());
		assertEquals(0, setup.getMaxVideoFramesInSec());
	}

	@Test
	public void utilsNameKnownCodesAndGiveDigitsForOthers() {
		assertEquals("C2C_REGISTER_DONE", C2CUtils.getMainEventConstantName(C2CEvent.C2C_REGISTER_DONE.intValue()));
		assertEquals("48", C2CUtils.getMainEventConstantName(48));
		assertEquals("C2C_INVALID_ARGS", C2CUtils.getSubEventConstantName(18));
		assertEquals("-1", C2CUtils.getSubEventConstantName(-1));
	}
}
