package DORSAZA;

/** 
* Topocentric is the class that defines a set of topocentric coordinates.
* This class is based on CFI Topocentric function. 
* 
*/

 public class Topocentric{
	
	//Sat-Site azimuth angle  [°]
 	public	double azim;
	//Sat-Site elevation angle [°]
 	public	double elev;
	//Sat-Site geometric range [ Km ]
 	public	double range;
	//Sat-Site azimuth angle time derivative [°/day]
 	public	double azimDer;
 	//Sat-Site elevation angle time derivative [°/day]
 	public double elevDer;
	//rangeDer = Sat-Site geometric range time derivative [ Km/sec ]
 	public	double rangeDer;
	
	/**
	 * All fields stay 0.0.
	 */
	public Topocentric() {};
	

	/**
	 * The rates use different time units: azimuth and elevation are per day, range is per second.
	 * Convert them before combining.
	 */
	public Topocentric(double azim, double elev, double range, double azimDer, double elevDer, double rangeDer){
		this.azim=azim;
		this.elev=elev;
		this.range=range;
		this.azimDer=azimDer;
		this.elevDer=elevDer;
		this.rangeDer=rangeDer;
	}
 }
