/*
 * Converts one UTC time, a whole second plus 0.25 s, to on-board time for four satellite counters
 * and back. The round trip must give the same UTC instant.
 */
package DORSAZA;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObtTest
{
	Time utc;

	@BeforeEach
	void setUp() throws CfiError
	{
		utc = new Time(0, EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_PROC);
		utc.setAscii("2010-01-01T00:00:00.250000", EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_ASCII_CCSDSA_MICROSEC);
	}

	void assertUtc(Time t) throws CfiError
	{
		assertEquals(EnumLib.XLCFI_TIME_UTC, t.ref);
		assertTrue(t.eq(utc), t.getAscii(EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_ASCII_CCSDSA_MICROSEC));
	}

	@Test
	void aeolus() throws CfiError
	{
		AeolusObt obt = new AeolusObt(10);
		// AeolusObt takes the TAI processing time, not the UTC one.
		obt.setObt(utc.getProcessing(EnumLib.XLCFI_TIME_TAI, EnumLib.XLCFI_PROC));
		assertEquals(315619210, obt.cucSec);
		// The 0.25 s shows as a subsecond count of 16384, a quarter of 65536; SMOS uses the same
		// scale.
		assertEquals(16384, obt.cucSubsec);
		assertUtc(obt.getTime());
	}

	@Test
	void envisat() throws CfiError
	{
		EnvisatObt obt = new EnvisatObt(3652, new long[] { 1, 0 }, 1000000);
		obt.setObt(utc);
		assertArrayEquals(new long[] { 21, 500904080 }, obt.obt);
		assertUtc(obt.getTime());
	}

	@Test
	void goce() throws CfiError
	{
		GoceObt obt = new GoceObt(315532800, 0, 1000, 500000, 1.0, 0.5);
		obt.setObt(utc);
		assertEquals(87401.25, obt.obt, 1e-6);
		assertUtc(obt.getTime());
		// A fifth constructor argument of zero makes setObt fail.
		assertThrows(LibError.class, () -> new GoceObt(315532800, 0, 1000, 500000, 0, 0.5).setObt(utc));
	}

	@Test
	void smos() throws CfiError
	{
		SmosObt obt = new SmosObt(3, 100, 0, 521, 0, 0);
		obt.setObt(utc);
		assertEquals(518497, obt.obet_c);
		assertEquals(16384, obt.obet_f);
		assertUtc(obt.getTime());
	}
}
