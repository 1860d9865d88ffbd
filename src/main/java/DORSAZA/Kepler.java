package DORSAZA;

public class  Kepler
{
	/**
	 * Set to XLCFI_KEPLER_MEAN or XLCFI_KEPLER_OSC.
	 */
	public long   mode;                 /* To discriminate between Mean and Oscillating Kepler Elements */
	public long   cs;
	public double a;
	public double e;
	public double i;
	public double ra;
	public double w;
	public double m;
};
