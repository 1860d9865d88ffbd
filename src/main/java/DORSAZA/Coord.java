/*
 * Holds a position, with optional velocity and acceleration, in a given coordinate system, and
 * hands it to native conversions to geodetic, Kepler, right ascension/declination and topocentric
 * forms, which may throw CfiError.
 */
package DORSAZA;

public class Coord extends CfiClass
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public Coord()
	{
		cs = EnumLib.XLCFI_CS_UNDEF;
		deriv = EnumLib.XLCFI_NO_DER;
		pos = new double[3];
		vel = new double[3];
		acc = new double[3];
		for (int i = 0; i < 3; i++)
		{
			pos[i] = vel[i] = acc[i] = 0.0;
		}
	}

	/**
	 * Copies the first three entries of each array into new arrays, so a shorter array throws.
	 * Velocity is read only when the derivative flag is at least XLCFI_DER_1ST, and acceleration
	 * only when it is at least XLCFI_DER_2ND; otherwise they stay zero. Example: a flag of
	 * XLCFI_DER_1ST (1) copies velocity and zeroes acceleration, so acceleration may then be null.
	 */
	public Coord(long coordinateSystem, long derivateFlag, double[] position, double[] velocity, double[] acceleration)
	{
		cs = coordinateSystem;
		deriv = derivateFlag;
		pos = new double[3];
		vel = new double[3];
		acc = new double[3];
		for (int i = 0; i < 3; i++)
		{
			pos[i] = position[i];
		}
		if (deriv >= EnumLib.XLCFI_DER_1ST)
			for (int i = 0; i < 3; i++)
			{
				vel[i] = velocity[i];
			}
		else
			for (int i = 0; i < 3; i++)
				vel[i] = 0.0;
		if (deriv >= EnumLib.XLCFI_DER_2ND)
			for (int i = 0; i < 3; i++)
			{
				acc[i] = acceleration[i];
			}
		else
			for (int i = 0; i < 3; i++)
				acc[i] = 0.0;
	}

	public native Geodetic getGeodetic(ModelId m, long deriv) throws CfiError;
	public native void setGeodetic(ModelId m, long deriv, Geodetic value) throws CfiError;
	public native Kepler getKepler(ModelId m, long iter) throws CfiError;
	public native void setKepler(ModelId m, Kepler kep) throws CfiError;
	public native StarData getRaDec(ModelId m, long cs) throws CfiError;
	public native void topocentricToEf(ModelId m, long dummy, long position, Coord geoCoord, Topocentric topoCoord);
	public native Topocentric efToTopocentric(ModelId m, long dummy, long position, Coord geoCoord);
	public long cs;  		// Coordinate system
	public long deriv;			// Derivative flags
	public double[] pos;
	public double[] vel;
	public double[] acc;
};
