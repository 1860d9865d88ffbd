/*
 * Checks the identifier objects: ModelId setup, its data and its holder count, configured models,
 * SatId lookup by mnemonic, and the codes and messages a LibError carries.
 */
package DORSAZA;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class IdsTest
{
	@Test
	void modelInitialisedAndRead() throws CfiError
	{
		ModelId m = new ModelId(EnumLib.XLCFI_MODEL_DEFAULT, null);
		assertEquals(1, m.status());
		assertEquals(EnumLib.XLCFI_MODEL_DEFAULT, m.mode());
		ModelData d = m.getData();
		assertEquals(EnumLib.XLCFI_MODEL_EARTH_DEFAULT, d.earthModel);
		assertEquals(6378137.0, d.majorAxis);
		assertEquals(6356752.3142, d.minorAxis, 1e-4);
		assertEquals(0.0818191908, d.ecc, 1e-10);
		assertEquals(3.986004418e14, d.mu);
		assertEquals(149597870700.0, d.au);

		// Instance calls count holders: status is 1 while one remains and 0 after the last
		// release.
		m.addInstance();
		m.subtractInstance();
		assertEquals(1, m.status());
		m.subtractInstance();
		assertEquals(0, m.status());
	}

	@Test
	void configuredModelTakesOnlyDefaults() throws CfiError
	{
		Vector<Long> names = new Vector<Long>();
		// A configured model takes one name per model type. All zeros is accepted; 1 for the Sun
		// model is refused.
		for (int i = 0; i < EnumLib.XLCFI_NUM_MODEL_TYPES_ENUM; i++)
			names.add(0L);
		assertEquals(EnumLib.XLCFI_MODEL_CONFIG, new ModelId(EnumLib.XLCFI_MODEL_CONFIG, names).mode());
		names.set((int) EnumLib.XLCFI_MODEL_TYPE_SUN, 1L);
		assertThrows(LibError.class, () -> new ModelId(EnumLib.XLCFI_MODEL_CONFIG, names));
	}

	@Test
	void satelliteFromMnemonic() throws CfiError
	{
		assertEquals(EnumLib.XLCFI_SAT_SMOS, new SatId("smos").getSatellite());
		assertEquals(126, new SatId("sentinel_2a").getSatellite());
		assertThrows(LibError.class, () -> new SatId("no_such_satellite"));
	}

	@Test
	void refusalCarriesCodesAndMessages()
	{
		LibError e = assertThrows(LibError.class, () -> new ModelId(7, null));
		// getCodes and getMsg fill the vectors passed in and return them. Here each holds two
		// entries, and the two codes are equal.
		Vector<Long> codes = e.getCodes(new Vector<Long>());
		Vector<String> msg = e.getMsg(new Vector<String>());
		assertEquals(2, codes.size());
		assertEquals(codes.get(0), codes.get(1));
		assertEquals(2, msg.size());
		assertTrue(e.getMessage().startsWith(msg.get(0)));

		LibError other = assertThrows(LibError.class, () -> new ModelId().getData());
		// A different failure gives a different first code.
		assertNotEquals(codes.get(0), other.getCodes(new Vector<Long>()).get(0));
	}

	@Test
	void modelNeverInitialised() throws CfiError
	{
		ModelId m = new ModelId();
		assertEquals(0, m.status());
		assertEquals(0, m.mode());
		Coord c = new Coord(EnumLib.XLCFI_CS_EF, EnumLib.XLCFI_NO_DER, new double[] { 6378137, 0, 0 }, null, null);
		assertThrows(LibError.class, () -> c.getGeodetic(m, EnumLib.XLCFI_NO_DER));
	}
}
