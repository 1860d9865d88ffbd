/*
 * Tests StateVector frame changes, Sun, Moon and planet positions, orbit angles and star
 * conversions. Each test starts from a fresh default ModelId and a UTC time set from ASCII in
 * setUp. The state helper always adds a fixed acceleration, so round trips check all three
 * derivatives. Results are judged by distances and lengths, so tolerances are in metres, m/s and
 * m/s².
 */
package DORSAZA;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FramesTest
{
	static final long GM2000 = EnumLib.XLCFI_CS_GM2000, EF = EnumLib.XLCFI_CS_EF, BM2000 = EnumLib.XLCFI_CS_BM2000;
	static final long UTC = EnumLib.XLCFI_TIME_UTC, PROC = EnumLib.XLCFI_PROC, DER_2ND = EnumLib.XLCFI_DER_2ND;
	/**
	 * RATE is the angular rate that the tests expect between EF and the inertial frames, so a
	 * point at radius r moves at r*RATE; at 7000 km that is about 510.4 m/s.
	 */
	static final double AU = 149597870700.0, RATE = 7.292115e-5;
	ModelId m;
	Time equinox;

	@BeforeEach
	void setUp() throws CfiError
	{
		m = new ModelId(EnumLib.XLCFI_MODEL_DEFAULT, null);
		equinox = new Time(0, UTC, PROC);
		equinox.setAscii("2000-03-20T07:35:00", UTC, EnumLib.XLCFI_ASCII_CCSDSA);
	}

	static double length(double[] v)
	{
		return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
	}

	static double distance(double[] a, double[] b)
	{
		return length(new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] });
	}

	/**
	 * The acceleration is always {-8, -1, -0.5}, whatever frame cs names.
	 */
	StateVector state(Time t, long cs, double[] pos, double[] vel) throws CfiError
	{
		return new StateVector(t, new Coord(cs, DER_2ND, pos, vel, new double[] { -8, -1, -0.5 }));
	}

	@Test
	void changeThroughEveryFrameAndBack() throws CfiError
	{
		StateVector start = state(equinox, GM2000, new double[] { 7000e3, 1000e3, 500e3 }, new double[] { -1000, 7000, 1000 });
		// Relies on the frame constants from BM2000 to GALACTIC being consecutive. Each frame is
		// reached from GM2000 and converted back.
		for (long cs = BM2000; cs <= EnumLib.XLCFI_CS_GALACTIC; cs++)
		{
			StateVector there = start.change(m, cs, DER_2ND);
			assertEquals(cs, there.coord.cs);
			StateVector back = there.change(m, GM2000, DER_2ND);
			assertEquals(0, distance(start.coord.pos, back.coord.pos), 1e-3, "cs " + cs);
			assertEquals(0, distance(start.coord.vel, back.coord.vel), 1e-6, "cs " + cs);
			assertEquals(0, distance(start.coord.acc, back.coord.acc), 1e-9, "cs " + cs);
		}
		// A point at rest in GM2000 moves in the rotating EF frame. Asking only for DER_1ST leaves
		// the acceleration zero.
		StateVector still = state(equinox, GM2000, new double[] { 7000e3, 0, 0 }, new double[3]).change(m, EF, EnumLib.XLCFI_DER_1ST);
		assertEquals(7000e3 * RATE, length(still.coord.vel), 1e-3);
		assertArrayEquals(new double[3], still.coord.acc);
	}

	@Test
	void earthFixedFramesReadUt1AndThePoleFromTheCorrelation() throws CfiError
	{
		// In the six-value constructor the first entry offsets UT1 by that many seconds and the
		// third moves the pole by arcseconds, as the expected distances below show.
		TimeCorrelation ut1 = new TimeCorrelation(new double[] { 1, 0, 0, 0, 0, 0 });
		TimeCorrelation pole = new TimeCorrelation(new double[] { 0, 0, 1, 0, 0, 0 });
		double[] x = { 7000e3, 0, 0 }, z = { 0, 0, 7000e3 };
		double[] plain = state(equinox, EF, x, new double[3]).change(m, GM2000, DER_2ND).coord.pos;
		double[] turned = state(new Time(ut1, equinox.time, UTC, PROC), EF, x, new double[3]).change(m, GM2000, DER_2ND).coord.pos;
		// One second of UT1 offset turns the Earth by RATE radians, so the equatorial point shifts
		// by about 510.4 m.
		assertEquals(7000e3 * RATE, distance(plain, turned), 0.05);
		plain = state(equinox, EF, z, new double[3]).change(m, GM2000, DER_2ND).coord.pos;
		turned = state(new Time(pole, equinox.time, UTC, PROC), EF, z, new double[3]).change(m, GM2000, DER_2ND).coord.pos;
		// A one-arcsecond pole shift moves the polar point by 7000e3 × 4.848e-6 ≈ 33.9 m.
		assertEquals(7000e3 * Math.toRadians(1 / 3600.0), distance(plain, turned), 0.01);
	}

	@Test
	void sunMoonAndPlanets() throws CfiError
	{
		StateVector sun = new StateVector();
		sun.setSun(m, equinox);
		assertTrue(sun.time.eq(equinox));
		assertEquals(GM2000, sun.coord.cs);
		double[] p = sun.coord.pos;
		assertEquals(0, Math.toDegrees(Math.atan2(p[1], p[0])), 0.05);
		assertEquals(0, p[2] / length(p), 1e-3);
		assertEquals(0.996, length(p) / AU, 0.001);
		assertEquals(29800, length(sun.coord.vel), 200);

		StateVector moon = new StateVector();
		moon.setMoon(m, equinox);
		assertTrue(length(moon.coord.pos) > 356e6 && length(moon.coord.pos) < 407e6);
		// near and far are distance bounds in AU, indexed by planet-1, so planets 1 to 8 are
		// expected. Slot 2, the EM_BAR one, is never read.
		double[] near = { 0.5, 0.25, 0, 0.37, 3.9, 8, 17.2, 28.8 }, far = { 1.5, 1.75, 0, 2.7, 6.5, 11.1, 21.1, 31.4 };
		for (long planet = EnumLib.XLCFI_MERCURY; planet <= EnumLib.XLCFI_NEPTUNE; planet++)
		{
			StateVector sv = new StateVector();
			sv.setPlanet(m, equinox, planet);
			double d = length(sv.coord.pos) / AU;
			// The barycentre lies 1/82.3 of the Earth-Moon distance from the Earth's centre,
			// checked to 1 m.
			if (planet == EnumLib.XLCFI_EM_BAR)
				assertEquals(length(moon.coord.pos) / 82.3, length(sv.coord.pos), 1);
			else
				assertTrue(d > near[(int) planet - 1] && d < far[(int) planet - 1], "planet " + planet + ": " + d);
		}
	}

	@Test
	void positionOnOrbit() throws CfiError
	{
		// v is the circular speed for the model's mu, so the angle rate is v/r ≈ 7546 / 7e6 ≈
		// 1.078e-3 rad/s, reported in degrees.
		double r = 7000e3, v = Math.sqrt(3.986004418e14 / r);
		StateVector sv = state(equinox, GM2000, new double[] { r, 0, 0 }, new double[] { 0, v, 0 });
		OrbitPos p = sv.getPositionOnOrbit(m, EnumLib.XLCFI_ANGLE_TYPE_TRUE_LAT_GM2000, GM2000);
		// Checking the sine lets both 0 and 360 degrees pass.
		assertEquals(0, Math.sin(Math.toRadians(p.angle)), 1e-9);
		assertEquals(Math.toDegrees(v / r), p.angleRate, 1e-12);
		assertEquals(0, p.angleRateRate, 1e-15);
		p = sv.getPositionOnOrbit(m, EnumLib.XLCFI_ANGLE_TYPE_MEAN_LAT_TOD, GM2000);
		assertEquals(Math.toDegrees(v / r), p.angleRate, 1e-9);
		assertEquals(0, p.angleRateRate);
		p = sv.getPositionOnOrbit(m, EnumLib.XLCFI_ANGLE_TYPE_TRUE_LAT_EF, GM2000);
		// In EF the rate drops by RATE: 1.0780e-3 - 0.0729e-3 ≈ 1.0051e-3 rad/s.
		assertEquals(Math.toDegrees(v / r - RATE), p.angleRate, 1e-6);
	}

	@Test
	void stars() throws CfiError
	{
		StarData star = new StarData(100, 30, 0.001, -0.002, 20, 50, BM2000);
		Coord c = star.getCart(m, BM2000);
		assertEquals(EnumLib.XLCFI_DER_1ST, c.deriv);
		StarData back = c.getRaDec(m, BM2000);
		assertArrayEquals(new double[] { 100, 30, 0.001, -0.002, 20, 50 },
			new double[] { back.ra, back.dec, back.muRa, back.muDec, back.radVel, back.parallax }, 1e-9);

		// TT runs 32.184 s ahead of TAI, so this TAI value is half a day in TT.
		Time j2000 = new Time(0.5 - 32.184 / 86400, EnumLib.XLCFI_TIME_TAI, PROC);
		StarRaDec apparent = star.getStar(m, j2000);
		// The ra tolerance is widened by 1/cos(dec) so that both bounds mean one arcminute on the
		// sky.
		assertEquals(100, apparent.ra, 1 / 60.0 / Math.cos(Math.toRadians(30)));
		assertEquals(30, apparent.dec, 1 / 60.0);

		StarData fixed = new StarData(100, 30, 0, 0, 20, 50, BM2000);
		StarData fk4 = fixed.changeCatalog(m, j2000, EnumLib.XLCFI_FK4);
		assertEquals(EnumLib.XLCFI_CS_BM1950, fk4.cs);
		assertEquals(99.2, fk4.ra, 0.1);
		StarData fk5 = fk4.changeCatalog(m, j2000, EnumLib.XLCFI_FK5);
		assertArrayEquals(new double[] { 100, 30, BM2000 }, new double[] { fk5.ra, fk5.dec, fk5.cs }, 1e-9);
		// Catalogue -1 keeps BM2000 and only applies proper motion over 3652.5 days: ra gains 10 ×
		// 0.001 and dec 10 × -0.002.
		StarData moved = star.changeCatalog(m, new Time(0.5 + 365.25 * 10 - 32.184 / 86400, EnumLib.XLCFI_TIME_TAI, PROC), -1);
		assertArrayEquals(new double[] { 100.01, 29.98, BM2000 }, new double[] { moved.ra, moved.dec, moved.cs }, 1e-9);
	}

	@Test
	void refusals() throws CfiError
	{
		StateVector sv = state(equinox, GM2000, new double[] { 7000e3, 0, 0 }, new double[] { 0, 7500, 0 });
		assertThrows(LibError.class, () -> sv.change(m, EnumLib.XLCFI_CS_SAT_ACT_REF, DER_2ND));
		assertThrows(LibError.class, () -> sv.setPlanet(m, equinox, 0));
		assertThrows(LibError.class, () -> sv.setPlanet(m, equinox, 9));
		assertThrows(LibError.class, () -> sv.getPositionOnOrbit(m, 5, GM2000));
		// A NO_DER state has no velocity, so no orbit angle rate can be derived.
		StateVector still = new StateVector(equinox, new Coord(GM2000, EnumLib.XLCFI_NO_DER, new double[] { 7000e3, 0, 0 }, null, null));
		assertThrows(LibError.class, () -> still.getPositionOnOrbit(m, EnumLib.XLCFI_ANGLE_TYPE_TRUE_LAT_GM2000, GM2000));

		assertThrows(LibError.class, () -> new StarData(100, 30, 0, 0, 0, 0, BM2000).getCart(m, BM2000));
		StarData galactic = new StarData(100, 30, 0, 0, 0, 50, EnumLib.XLCFI_CS_GALACTIC);
		assertThrows(LibError.class, () -> galactic.getCart(m, BM2000));
		assertThrows(LibError.class, () -> galactic.getStar(m, equinox));
		assertThrows(LibError.class, () -> new StarData().changeCatalog(m, equinox, 7));
		assertThrows(LibError.class, () -> new StarData(100, 30, 0, 0, 0, 50, BM2000).getCart(m, EnumLib.XLCFI_CS_TOD));
	}
}
