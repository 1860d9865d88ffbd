/*
 * Holds a longitude, latitude and altitude, optionally with their rates, and asks native code for
 * the geodesic distance and azimuths to another point given by lon and lat.
 */
package DORSAZA;

public class Geodetic extends CfiClass
{
	static {
		System.loadLibrary("JCfiLib");
	}

	/**
	 * Leaves every field at its Java default, so deriv is 0, the value of XLCFI_NO_DER.
	 */
	public Geodetic()
	{
  }

	public Geodetic(double lon,double lat,double alt)
	{
  	deriv=EnumLib.XLCFI_NO_DER;
  	this.lon=lon;
  	this.lat=lat;
  	this.alt=alt;
  }
	public Geodetic(double lon,double lat,double alt,double lonDer,double latDer,double altDer)
	{
  	deriv=EnumLib.XLCFI_DER_1ST;
  	this.lon=lon;
  	this.lat=lat;
  	this.alt=alt;
  	this.lonDer=lonDer;
  	this.latDer=latDer;
  	this.altDer=altDer;
  }
	public native GeoDistance geoDistance(ModelId m,double lon, double lat) throws CfiError;

	public long deriv;
	public double lon;
	public double lat;
	public double alt;
	public double lonDer;
	public double latDer;
	public double altDer;
};
