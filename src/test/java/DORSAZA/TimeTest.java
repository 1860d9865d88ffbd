/*
 * Tests Time in ASCII, transport, processing and arithmetic forms, leap-second handling, and
 * TimeCorrelation built from six values, from data records and from files written to a temporary
 * directory. Most tests use SIX_AM, a processing day count at which TAI runs 37 s and GPS 18 s
 * ahead of UTC. It also checks how a correlation counts the Times that hold it, and which inputs
 * are refused.
 */
package DORSAZA;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeTest
{
	static final long TAI = EnumLib.XLCFI_TIME_TAI, UTC = EnumLib.XLCFI_TIME_UTC, UT1 = EnumLib.XLCFI_TIME_UT1, GPS = EnumLib.XLCFI_TIME_GPS;
	static final long PROC = EnumLib.XLCFI_PROC, STD = EnumLib.XLCFI_TRANS_STD, REF_US = EnumLib.XLCFI_ASCII_CCSDSA_REF_MICROSEC;
	static final double SIX_AM = 6210.25; // 2017-01-01T06:00:00 UTC

	@Test
	void asciiFormatsAndReferences() throws CfiError
	{
		Time t = new Time(SIX_AM, UTC, PROC);
		assertEquals("01-JAN-2017 06:00:00", t.getAscii(UTC, EnumLib.XLCFI_ASCII_ENVI));
		assertEquals("TAI=2017-01-01_06:00:37.000000", t.getAscii(TAI, EnumLib.XLCFI_ASCII_STD_REF_MICROSEC));
		assertEquals("GPS=20170101T060018", t.getAscii(GPS, EnumLib.XLCFI_ASCII_CCSDSA_COMPACT_REF));
		// Visits formats 11-14, 21-24, 31-34, 41-44 and 51-54. After a format ending in 4 the step
		// is 7, so 14 goes to 21 and 54 to 61, which ends the loop. Each string is written in UT1
		// and read back.
		for (long format = 11; format <= 54; format += format % 10 == 4 ? 7 : 1)
		{
			Time back = new Time(0, TAI, PROC);
			back.setAscii(t.getAscii(UT1, format), UT1, format);
			assertTrue(back.eq(t), "format " + format);
		}
	}

	@Test
	void transportProcessingAndNow() throws CfiError
	{
		Time t = new Time(SIX_AM, UTC, PROC);
		long[] v = new long[5];
		t.getTransport(v, GPS, EnumLib.XLCFI_TRANS_GENERIC_GPS_WEEK);
		// Week 1930 plus 21618 s, which is 6 h plus 18 s of GPS offset. The GPS_SEC form is 1930 ×
		// 604800 + 21618 = 1167285618.
		assertArrayEquals(new long[] { 1930, 21618, 0, 0, 0 }, v);
		t.getTransport(v, GPS, EnumLib.XLCFI_TRANS_GENERIC_GPS_SEC);
		assertArrayEquals(new long[] { 1167285618, 0, 0, 0, 0 }, v);
		t.getTransport(v, TAI, STD);
		assertArrayEquals(new long[] { 6210, 21637, 0, 0, 0 }, v);
		Time back = new Time(0, UTC, PROC);
		// The third slot is microseconds, and subtract returns seconds, so the difference is
		// 250e-6.
		back.setTransport(new long[] { 1930, 21618, 250, 0, 0 }, GPS, EnumLib.XLCFI_TRANS_GENERIC_GPS_WEEK);
		assertEquals(250e-6, back.subtract(t), 1e-6);

		assertEquals(SIX_AM + 37 / 86400.0, t.getProcessing(TAI, PROC).time, 1e-10);
		t.change(GPS, PROC);
		assertEquals(GPS, t.ref);
		assertEquals(SIX_AM + 18 / 86400.0, t.time, 1e-10);

		t.now();
		assertEquals(UTC, t.ref);
		// Milliseconds since the Unix epoch, divided into days, less 10957 days, give the
		// processing day count, with 2 s of tolerance.
		assertEquals(System.currentTimeMillis() / 86400000.0 - 10957, t.time, 2 / 86400.0);
	}

	@Test
	void leapSecondKeepsItsEndOfMonthMark() throws CfiError
	{
		Time t = new Time(0, UTC, PROC);
		t.setAscii("UTC=2016-12-31T23:59:60.500000", UTC, REF_US);
		// Inside the leap second TAI-UTC is still 36 s, so 60.5 s maps to 36.5 s TAI of the next
		// day.
		assertEquals("TAI=2017-01-01T00:00:36.500000", t.getAscii(TAI, REF_US));
		Time tai = t.getProcessing(TAI, PROC);
		assertEquals("UTC=2016-12-31T23:59:60.500000", tai.getAscii(UTC, REF_US));
		long[] v = new long[5];
		tai.getTransport(v, UTC, STD);
		// In transport form the leap is day 6210, 0 s, 500000 µs, with the EOM flag set. The
		// example prints slot 3 as BOM and slot 4 as EOM.
		assertArrayEquals(new long[] { 6210, 0, 500000, 0, 1 }, v);

		// setBOM reads the same day value as the next day's start, one second later in TAI. setEOM
		// restores the leap, and setProcessing with the bare value drops the flag again.
		t.setBOM();
		assertEquals("TAI=2017-01-01T00:00:37.500000", t.getAscii(TAI, REF_US));
		t.setEOM();
		assertEquals("TAI=2017-01-01T00:00:36.500000", t.getAscii(TAI, REF_US));
		t.setProcessing(t.time, UTC, PROC);
		assertEquals("TAI=2017-01-01T00:00:37.500000", t.getAscii(TAI, REF_US));
		t.setAscii("UTC=2016-12-31T23:59:60.700000", UTC, REF_US);
		// Rounding 60.7 s to whole seconds carries into the next day rather than printing 60.
		assertEquals("UTC=2017-01-01T00:00:00", t.getAscii(UTC, EnumLib.XLCFI_ASCII_CCSDSA_REF));
	}

	@Test
	void taiMinusUtcStepsAtALeap() throws CfiError
	{
		Time before = new Time(0, UTC, PROC), after = new Time(0, UTC, PROC);
		before.setAscii("2016-12-31T23:59:59", UTC, EnumLib.XLCFI_ASCII_CCSDSA);
		after.setAscii("2017-01-01T00:00:00", UTC, EnumLib.XLCFI_ASCII_CCSDSA);
		// The clock reads one second apart, but the span holds the leap, so subtract returns 2.
		assertEquals(2.0, after.subtract(before), 1e-6);
		// A time before the first listed leap still gets a 10 s TAI offset.
		assertEquals("TAI=1971-12-31T00:00:10", new Time(-10228, UTC, PROC).getAscii(TAI, EnumLib.XLCFI_ASCII_CCSDSA_REF));
	}

	@Test
	void arithmeticAndComparisonAcrossReferences() throws CfiError
	{
		Time utc = new Time(SIX_AM, UTC, PROC), tai = new Time(SIX_AM + 37 / 86400.0, TAI, PROC);
		// Comparisons work on the instant, so UTC SIX_AM equals TAI SIX_AM plus 37 s.
		assertTrue(utc.eq(tai) && utc.ge(tai) && utc.le(tai));
		assertFalse(utc.neq(tai) || utc.gt(tai) || utc.lt(tai));
		Time later = utc.add(0.5);
		assertEquals(UTC, later.ref);
		assertEquals(0.5, later.subtract(tai), 1e-6);
		assertTrue(later.gt(tai) && tai.lt(later) && later.neq(tai));
		assertTrue(later.subtract(0.5).eq(tai));
		// A 4e-7 s offset still counts as equal, so equality allows a sub-microsecond difference.
		assertTrue(utc.add(4e-7).eq(utc));
	}

	@Test
	void correlationFromEopValues() throws CfiError
	{
		// The first value becomes UT1-UTC in seconds, and the fourth becomes yPole of the single
		// polar-motion record.
		TimeCorrelation c = new TimeCorrelation(new double[] { 0.25, 0, 0.1, 0.2, 0, 0 });
		assertEquals(EnumLib.XLCFI_SEL_DEFAULT, c.mode());
		assertEquals("UT1=2017-01-01T06:00:00.250000", new Time(c, SIX_AM, UTC, PROC).getAscii(UT1, REF_US));
		assertEquals(0.2, c.getData().polarMotionParams.get(0).yPole);
		// Leap indices start at 1. Entry 27 is the last one, and 28 is refused.
		assertEquals("UTC=1972-06-30T23:59:59", c.getLeapSecondInfo(1).UtcTimeBeforeLeap);
		assertEquals("UTC=2017-01-01T00:00:00", c.getLeapSecondInfo(27).UtcTimeAfterLeap);
		assertThrows(LibError.class, () -> c.getLeapSecondInfo(28));
		assertThrows(LibError.class, () -> new TimeCorrelation(new double[5]));
	}

	/**
	 * Seconds come from the day count plus 18262 days, with TAI 37 s ahead. The fields are TAI,
	 * UT1, TAI-UTC and TAI-UT1, then a 19.
	 */
	static TimeData row(double utcDays, double ut1MinusUtc)
	{
		double tai = (utcDays + 18262) * 86400 + 37;
		return new TimeData(tai, tai - 37 + ut1MinusUtc, 37, 37 - ut1MinusUtc, 19);
	}

	@Test
	void correlationFromData() throws CfiError
	{
		Vector<TimeData> rows = new Vector<TimeData>();
		rows.add(row(6210, 0.1));
		rows.add(row(6211, 0.3));
		TimeCorrelationData data = new TimeCorrelationData(EnumLib.XLCFI_BULLETIN_B, EnumLib.XLCFI_FORMULA_DISABLED, 0,
			new PolarMotionFormula(), new TimeCorrelationFormula(), rows, new Vector<PolarMotionParams>(), new LeapSecondInfo());
		// Day 6210.5 lies between the rows, so UT1-UTC is interpolated: 0.1 + 0.5 × (0.3 - 0.1) =
		// 0.2 s.
		TimeCorrelation c = new TimeCorrelation(data, EnumLib.XLCFI_BULLETIN_B, new TimeInterval(UTC, 6210, 6211));
		Time noon = new Time(c, 6210.5 + 37 / 86400.0, TAI, PROC);
		assertEquals("UT1=2017-01-01T12:00:00.200000", noon.getAscii(UT1, REF_US));
		assertEquals(2, c.getData().timeCorrVector.size());

		// After setData the existing noon Time reads 0.1 s, so a Time follows the correlation's
		// current data.
		rows.set(1, row(6211, 0.1));
		c.setData(new TimeCorrelationData(0, 1, 0, new PolarMotionFormula(), new TimeCorrelationFormula(), rows,
			new Vector<PolarMotionParams>(), new LeapSecondInfo()));
		assertEquals("UT1=2017-01-01T12:00:00.100000", noon.getAscii(UT1, REF_US));
		// An interval that starts before the first row is refused.
		assertThrows(LibError.class, () -> new TimeCorrelation(data, EnumLib.XLCFI_BULLETIN_B, new TimeInterval(UTC, 6209, 6211)));
	}

	@Test
	void copiesCountAsHolders() throws CfiError
	{
		// c, t, copy and view each hold the correlation, four in all. Three releases leave 1, the
		// fourth reaches 0, and after that even copy fails.
		TimeCorrelation c = new TimeCorrelation(new double[] { 0.25, 0, 0, 0, 0, 0 });
		Time t = new Time(c, SIX_AM, UTC, PROC);
		Time copy = t.add(1);
		CfiId view = new CfiId(c);
		for (int i = 0; i < 3; i++)
			view.subtractInstance();
		assertEquals(1, view.status());
		view.subtractInstance();
		assertEquals(0, c.status());
		assertThrows(LibError.class, () -> copy.getAscii(UT1, REF_US));

		// Dropping the only Java reference and forcing collection must not release data that a
		// Time still holds.
		TimeCorrelation dropped = new TimeCorrelation(new double[] { 0.25, 0, 0, 0, 0, 0 });
		Time kept = new Time(dropped, SIX_AM, UTC, PROC);
		dropped = null;
		System.gc();
		System.runFinalization();
		assertEquals("UT1=2017-01-01T06:00:00.250000", kept.getAscii(UT1, REF_US));
	}

	/**
	 * Writes one XML record for a UTC day and orbit. UT1 is the UTC time shifted by ut1MinusUtc
	 * seconds, with its prefix added by hand.
	 */
	static String osv(String tag, double utcDays, double ut1MinusUtc, long orbit) throws CfiError
	{
		Time t = new Time(utcDays, UTC, PROC);
		return "<" + tag + "><TAI>" + t.getAscii(TAI, REF_US) + "</TAI><UTC>" + t.getAscii(UTC, REF_US) + "</UTC><UT1>UT1="
			+ t.add(ut1MinusUtc).getAscii(UTC, EnumLib.XLCFI_ASCII_CCSDSA_MICROSEC) + "</UT1><Absolute_Orbit>" + orbit
			+ "</Absolute_Orbit></" + tag + ">\n";
	}

	@Test
	void correlationsFromFiles(@TempDir Path dir) throws Exception
	{
		String orbit = Files.writeString(dir.resolve("orbit.xml"), "<Data>\n" + osv("OSV", 6210, 0.1, 10)
			+ osv("OSV", 6210.5, 0.2, 11) + osv("OSV", 6211, 0.3, 12) + "</Data>\n").toString();
		String osf = Files.writeString(dir.resolve("osf.xml"), osv("Orbit_Change", 6210, 0.1, 10)).toString();
		// Each data line gives a date, an MJD and three values. The tests read the middle value as
		// yPole and the last as UT1-UTC.
		String bulletin = Files.writeString(dir.resolve("bulletin.txt"), "IERS bulletin\n"
			+ "2016 12 31 57753 0.10 0.20 0.05\n2017  1  1 57754 0.11 0.21 0.06\n2017  1  2 57755 0.12 0.22 0.07\n").toString();
		TimeInterval none = new TimeInterval();

		Vector<String> names = new Vector<String>();
		names.add(bulletin);
		TimeCorrelationData all = new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, names, UTC, none).getData();
		assertEquals(EnumLib.XLCFI_BULLETIN_B, all.iersBulletinType);
		assertEquals(3, all.timeCorrVector.size());
		assertEquals(0.21, all.polarMotionParams.get(1).yPole);
		assertEquals(1, all.leapSecond.flag);
		assertEquals(6210, all.leapSecond.utcTime, 1e-9);
		Vector<String> laterFirst = new Vector<String>();
		// The later file comes first and still merges. Day 6211.5 sits halfway between 0.07 and
		// 0.08, giving 0.075 s.
		laterFirst.add(Files.writeString(dir.resolve("later.txt"), "2017  1  3 57756 0.13 0.23 0.08\n").toString());
		laterFirst.add(bulletin);
		TimeCorrelation merged = new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, laterFirst, UTC, none);
		assertEquals("UT1=2017-01-02T12:00:00.075000", new Time(merged, 6211.5, UTC, PROC).getAscii(UT1, REF_US));

		OrbitFileVector orbits = new OrbitFileVector();
		orbits.orbVec.add(new OrbitFile(orbit));
		TimeCorrelation byTime = new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, orbits, new TimeInterval(UTC, 6210.4, 6210.6), new TimeInterval(UTC, 0.5, 0));
		assertEquals(EnumLib.XLCFI_SEL_TIME, byTime.mode());
		assertEquals(2, byTime.getData().timeCorrVector.size());
		// 0.15 s at day 6210.25 lies halfway between 0.1 and 0.2, so the kept records are those at
		// 6210 and 6210.5.
		assertEquals("UT1=2017-01-01T06:00:00.150000", new Time(byTime, SIX_AM, UTC, PROC).getAscii(UT1, REF_US));

		DorisFileVector doris = new DorisFileVector();
		doris.dorisVec.add(new DorisFile(orbit));
		TimeCorrelationData byOrbit = new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, doris, UTC, new OrbitInterval(11, 12), none).getData();
		assertEquals(2, byOrbit.timeCorrVector.size());
		// The first kept record is orbit 11, with TAI-UT1 = 37 - 0.2 = 36.8 s.
		assertEquals(36.8, byOrbit.timeCorrVector.get(0).tai_ut1, 1e-6);

		OsfFileVector osfs = new OsfFileVector();
		osfs.osfVec.add(new OsfFile(osf));
		assertEquals(EnumLib.XLCFI_NO_BULLETIN, new TimeCorrelation(EnumLib.XLCFI_DETERMINISTIC_FILES, osfs, TAI, none).getData().iersBulletinType);

		IersBulletinFileVector iers = new IersBulletinFileVector();
		iers.iersVec.add(new IersBulletinFile(bulletin));
		// A zero-length interval on day 6210 keeps one record.
		assertEquals(1, new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, iers, new TimeInterval(UTC, 6210, 6210), none).getData().timeCorrVector.size());

		// An interval outside the data is refused. Its first code differs from that of a malformed
		// file, whose two codes differ from each other.
		LibError empty = assertThrows(LibError.class, () -> new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, iers, new TimeInterval(UTC, 7000, 7001), none));
		names.set(0, Files.writeString(dir.resolve("bad.xml"), "<OSV>TAI=2017-01-01T00:00:37</OSV>").toString());
		LibError bad = assertThrows(LibError.class, () -> new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, names, UTC, none));
		Vector<Long> codes = bad.getCodes(new Vector<Long>());
		assertNotEquals(codes.get(0), codes.get(1));
		assertNotEquals(empty.getCodes(new Vector<Long>()).get(0), codes.get(0));
		// A missing path and a directory are both refused.
		names.set(0, dir.resolve("missing.txt").toString());
		assertThrows(LibError.class, () -> new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, names, UTC, none));
		names.set(0, dir.toString());
		assertThrows(LibError.class, () -> new TimeCorrelation(EnumLib.XLCFI_ANY_FILES, names, UTC, none));
	}

	@Test
	void refusals()
	{
		Time t = new Time(SIX_AM, UTC, PROC);
		// Refused below: reference 7, ASCII format 15, processing format 1, CRYO_TM transport, a
		// four-slot array, an impossible date, a prefix that disagrees with the reference, seconds
		// 60 in TAI, and reference 9.
		assertThrows(LibError.class, () -> t.getAscii(7, REF_US));
		assertThrows(LibError.class, () -> t.getAscii(UTC, 15));
		assertThrows(LibError.class, () -> t.getProcessing(UTC, 1));
		assertThrows(LibError.class, () -> t.setTransport(new long[5], UTC, EnumLib.XLCFI_TRANS_CRYO_TM));
		assertThrows(LibError.class, () -> t.getTransport(new long[4], UTC, STD));
		assertThrows(LibError.class, () -> t.setAscii("2017-02-29T00:00:00", UTC, EnumLib.XLCFI_ASCII_CCSDSA));
		assertThrows(LibError.class, () -> t.setAscii("TAI=2017-01-01T00:00:00", UTC, EnumLib.XLCFI_ASCII_CCSDSA_REF));
		assertThrows(LibError.class, () -> t.setAscii("2017-01-01T00:00:60", TAI, EnumLib.XLCFI_ASCII_CCSDSA));
		assertThrows(LibError.class, () -> new Time(SIX_AM, 9, PROC).eq(t));
	}
}
