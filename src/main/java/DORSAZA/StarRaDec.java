package DORSAZA;

/** 
* StarRaDec is the class that gets apparent/mean coordinates for a target.
* This class is based on CFI Apparent_Star_Position function. 
* 
*/


public class StarRaDec{
	
	public double ra;
	public double dec;
		

	/**
	 * ra and dec stay 0.0.
	 */
	public StarRaDec(){};

	/**
	 * alpha is stored as ra and delta as dec, both in degrees.
	 */
	public StarRaDec(double alpha, double delta){
		ra=alpha;
		dec=delta;
	}

}
