/*
 * Tests Coord conversions to and from geodetic, Kepler, right ascension/declination and
 * topocentric forms, geodesic distance, geoid undulation and the LibFunc rotation helpers. setUp
 * builds a default ModelId and an EF site on the equator at the model's major axis; the
 * topocentric tests observe from it. Most tests convert forward and back and require the starting
 * values within tight tolerances.
 */
package DORSAZA;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GeometryTest
{
	static final long EF = EnumLib.XLCFI_CS_EF, NO_DER = EnumLib.XLCFI_NO_DER, DER_1ST = EnumLib.XLCFI_DER_1ST;
	static final long LOCATION = EnumLib.XLCFI_MODE_FLAG_LOCATION, DIRECTION = EnumLib.XLCFI_MODE_FLAG_DIRECTION;
	/**
	 * One AU over one arcsecond in radians, so a body this far away has a parallax of one
	 * arcsecond, reported as 1000.
	 */
	static final double PARSEC = 149597870700.0 / Math.toRadians(1 / 3600.0);
	ModelId m;
	Coord site;

	@BeforeEach
	void setUp() throws CfiError
	{
		m = new ModelId(EnumLib.XLCFI_MODEL_DEFAULT, null);
		site = new Coord(EF, NO_DER, new double[] { 6378137, 0, 0 }, null, null);
	}

	@Test
	void geodeticAndBack() throws CfiError
	{
		Geodetic g = site.getGeodetic(m, NO_DER);
		assertArrayEquals(new double[] { 0, 0, 0 }, new double[] { g.lon, g.lat, g.alt }, 1e-9);
		Coord c = new Coord();
		c.setGeodetic(m, NO_DER, new Geodetic(0, 90, 0));
		// Latitude 90 at zero height lands on the pole, so z equals the minor axis.
		assertEquals(m.getData().minorAxis, c.pos[2], 1e-6);
		c.setGeodetic(m, DER_1ST, new Geodetic(10, 45, 100, 1e-3, 2e-3, 3));
		g = c.getGeodetic(m, DER_1ST);
		assertArrayEquals(new double[] { 10, 45, 100, 1e-3, 2e-3, 3 }, new double[] { g.lon, g.lat, g.alt, g.lonDer, g.latDer, g.altDer }, 1e-8);
	}

	@Test
	void keplerElementsAndBack() throws CfiError
	{
		// A circular speed split equally between y and z tilts the orbit 45° and puts the node on
		// the x axis.
		double v = Math.sqrt(3.986004418e14 / 7000e3) / Math.sqrt(2);
		Kepler k = new Coord(EnumLib.XLCFI_CS_GM2000, DER_1ST, new double[] { 7000e3, 0, 0 }, new double[] { 0, v, v }, null).getKepler(m, EnumLib.XLCFI_KEPLER_OSC);
		assertEquals(EnumLib.XLCFI_KEPLER_OSC, k.mode);
		assertEquals(EnumLib.XLCFI_CS_GM2000, k.cs);
		assertArrayEquals(new double[] { 7000e3, 0, 45, 0 }, new double[] { k.a, k.e, k.i, k.ra }, 1e-6);

		Coord eccentric = new Coord(EnumLib.XLCFI_CS_GM2000, DER_1ST, new double[] { 7000e3, 100e3, -50e3 }, new double[] { -300, 5000, 5500 }, null);
		Coord back = new Coord();
		back.setKepler(m, eccentric.getKepler(m, EnumLib.XLCFI_KEPLER_OSC));
		assertArrayEquals(eccentric.pos, back.pos, 1e-4);
		assertArrayEquals(eccentric.vel, back.vel, 1e-7);
	}

	@Test
	void rightAscensionAndDeclination() throws CfiError
	{
		Coord c = new Coord(EnumLib.XLCFI_CS_BM2000, DER_1ST, new double[] { 0, PARSEC, 0 }, new double[] { 0, 1000, 0 }, null);
		StarData s = c.getRaDec(m, EnumLib.XLCFI_CS_BM2000);
		// One parsec out along y, moving away at 1000 m/s: parallax reads 1000 and radial velocity
		// reads 1, so it is reported per 1000 m/s.
		assertArrayEquals(new double[] { 90, 0, 1000, 1, 0, 0 }, new double[] { s.ra, s.dec, s.parallax, s.radVel, s.muRa, s.muDec }, 1e-6);
		s = c.getRaDec(m, EnumLib.XLCFI_CS_BM1950);
		assertEquals(EnumLib.XLCFI_CS_BM1950, s.cs);
		// In BM1950 the same vector's ra is 90 - 89.3595 = 0.6405° lower.
		assertEquals(89.3595, s.ra, 1e-4);
		double[] centre = { -0.0548755604 * PARSEC, -0.8734370902 * PARSEC, -0.4838350155 * PARSEC };
		s = new Coord(EnumLib.XLCFI_CS_BM2000, NO_DER, centre, null, null).getRaDec(m, EnumLib.XLCFI_CS_GALACTIC);
		// Checking the cosine lets ra pass as either 0 or 360.
		assertEquals(1, Math.cos(Math.toRadians(s.ra)), 1e-12);
		assertEquals(0, s.dec, 1e-6);
	}

	@Test
	void topocentricAndBack() throws CfiError
	{
		Coord target = new Coord(EF, DER_1ST, new double[] { 6378137, 100e3, 0 }, new double[] { 0, 0, 1000 }, null);
		// The target is 100 km along EF y, moving along z at 1000 m/s, so its angular rate is 1000
		// / 100e3 = 0.01 rad/s. The expected azimuth rate turns that into degrees per day
		// (×180/π×86400), and the range reads 100.
		Topocentric t = target.efToTopocentric(m, 0, LOCATION, site);
		assertArrayEquals(new double[] { 90, 0, 100, -0.01 * 180 / Math.PI * 86400, 0, 0 },
			new double[] { t.azim, t.elev, t.range, t.azimDer, t.elevDer, t.rangeDer }, 1e-6);
		Coord back = new Coord();
		back.topocentricToEf(m, 0, LOCATION, site, t);
		assertEquals(EF, back.cs);
		assertArrayEquals(target.pos, back.pos, 1e-6);
		assertArrayEquals(target.vel, back.vel, 1e-6);

		// In DIRECTION mode pos is a direction: range comes back 0 and the return conversion
		// restores the unit vector.
		t = new Coord(EF, NO_DER, new double[] { 0, 1, 0 }, null, null).efToTopocentric(m, 0, DIRECTION, site);
		assertArrayEquals(new double[] { 90, 0, 0 }, new double[] { t.azim, t.elev, t.range }, 1e-9);
		back.topocentricToEf(m, 0, DIRECTION, site, t);
		assertArrayEquals(new double[] { 0, 1, 0 }, back.pos, 1e-9);
	}

	@Test
	void geodesicAndGeoid() throws CfiError
	{
		GeoDistance d = new Geodetic(0, 0, 0).geoDistance(m, 1, 1);
		// The back azimuth is 225.19677 - 45.18804 = 180.0087° from the forward one, not exactly
		// 180.
		assertArrayEquals(new double[] { 156899.568, 45.18804, 225.19677 }, new double[] { d.distance, d.az1to2, d.az2to1 }, 1e-3);
		d = new Geodetic(10, 20, 0).geoDistance(m, 10, 20);
		// Identical points give zeros rather than a refusal.
		assertArrayEquals(new double[] { 0, 0, 0 }, new double[] { d.distance, d.az1to2, d.az2to1 });

		// The expected undulations come from the major axis and the coefficients 1.6196e-6 and
		// 2.5327e-6. A fifth argument of 4 gives these values, 3 gives zero and 1 is refused.
		assertEquals(6378137 * 1.6196e-6 * 3 / 8, new GeoidCalcInputs(m, 0, 0, 0, 4).geoidCalc().undulation, 1e-9);
		assertEquals(0, new GeoidCalcInputs(m, 0, 0, 0, 3).geoidCalc().undulation, 1e-12);
		assertEquals(6378137 * (2.5327e-6 + 1.6196e-6), new GeoidCalcInputs(m, 90, 0, 0, 4).geoidCalc().undulation, 1e-9);
	}

	@Test
	void rotationsAndTheirInverses() throws CfiError
	{
		double[] angles = { 10, 20, 30 };
		double[][] rows = LibFunc.eulerToMatrix(angles);
		// eulerToMatrix takes degrees.
		assertEquals(Math.cos(Math.toRadians(20)) * Math.cos(Math.toRadians(30)), rows[0][0], 1e-12);
		assertArrayEquals(angles, LibFunc.matrixToEuler(rows), 1e-9);
		double[][] e = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
		double[][] turned = LibFunc.getRotatedVectors(angles, e[0], e[1], e[2]);
		// Each vector getRotatedVectors returns equals a column of the matrix, hence the swapped
		// indices.
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				assertEquals(rows[j][i], turned[i][j], 1e-12);
		assertArrayEquals(angles, LibFunc.getRotationAngles(e[0], e[1], e[2], turned[0], turned[1], turned[2]), 1e-9);
		double[] q = LibFunc.vectorsToQuaternions(turned[0], turned[1], turned[2]);
		// The sign is fixed so that q[3] is never negative. Doubling q must give the same vectors,
		// so quaternionsToVectors normalises its input.
		assertTrue(q[3] >= 0);
		double[][] back = LibFunc.quaternionsToVectors(new double[] { 2 * q[0], 2 * q[1], 2 * q[2], 2 * q[3] });
		for (int i = 0; i < 3; i++)
			assertArrayEquals(turned[i], back[i], 1e-12);
	}

	@Test
	void refusals() throws CfiError
	{
		Coord inertial = new Coord(EnumLib.XLCFI_CS_GM2000, DER_1ST, new double[] { 7000e3, 0, 0 }, new double[] { 0, 7500, 0 }, new double[] { 1, 1, 1 });
		// A DER_1ST Coord zeroes the acceleration passed in, and a NO_DER one zeroes its velocity.
		assertArrayEquals(new double[3], inertial.acc);
		assertThrows(LibError.class, () -> inertial.getGeodetic(m, NO_DER));
		assertThrows(LibError.class, () -> inertial.getKepler(m, EnumLib.XLCFI_KEPLER_MEAN));
		Coord still = new Coord(EF, NO_DER, new double[] { 7000e3, 0, 0 }, new double[] { 0, 7500, 0 }, null);
		assertArrayEquals(new double[3], still.vel);
		assertThrows(LibError.class, () -> still.getKepler(m, EnumLib.XLCFI_KEPLER_OSC));
		// A still target gives a range rate of zero instead of a refusal.
		assertEquals(0, still.efToTopocentric(m, 0, LOCATION, site).rangeDer);

		// A ModelId built with no arguments is never initialised, so every call below that needs
		// it throws.
		ModelId never = new ModelId();
		assertThrows(LibError.class, () -> new Geodetic(0, 0, 0).geoDistance(never, 1, 1));
		assertThrows(LibError.class, () -> new GeoidCalcInputs(never, 0, 0, 0, 4).geoidCalc());
		assertThrows(LibError.class, () -> new GeoidCalcInputs(m, 0, 0, 0, 1).geoidCalc());
		assertThrows(LibError.class, () -> LibFunc.vectorsToQuaternions(new double[3], new double[] { 0, 1, 0 }, new double[] { 0, 0, 1 }));
		assertThrows(LibError.class, () -> LibFunc.quaternionsToVectors(new double[4]));
	}
}
