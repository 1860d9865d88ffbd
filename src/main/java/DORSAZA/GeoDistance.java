package DORSAZA;

/**
 * Plain result holder with no native code.
 */
public class GeoDistance {
	public GeoDistance()
	{
		distance=0.0;
		az1to2=0.0;
		az2to1=0.0;
	}
	public GeoDistance(double distance,double az1to2,double az2to1)
	{
		this.distance=distance;
		this.az1to2=az1to2;
		this.az2to1=az2to1;
	}

	/**
	 * Holds the distance between the two points.
	 */
	public double distance;  	// Distance between the  two points
	public double az1to2;	// Azimuth of the geodesic from point 1 towards point 2
	public double az2to1; // Azimuth of the geodesic from point 2 towards point 1
};
