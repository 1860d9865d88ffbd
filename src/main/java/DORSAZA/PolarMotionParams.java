package DORSAZA;

/** 
* PolarMotionParams is one record of the polar motion time series.
* 
*/

public class PolarMotionParams {
	
	/**
	 * Units follow the full constructor: seconds of TAI for taiTime, arcseconds for both pole
	 * values.
	 */
	public double				taiTime;
	public double				xPole;
	public double				yPole;

	/**
	* NULL constructor. All fields are set to 0.0
	* 
	*/
	public PolarMotionParams(){
		taiTime=0.0;
		xPole=0.0;
		yPole=0.0;
	}
	
	/**
	* Constructor with all parameters
	* 
	* @param	taiTime	 	TAI elapsed time from 1st January 1950 [s]
	* @param	xPole		x pole ["]
	* @param	yPole		y pole ["]
	* 
	*/
	public PolarMotionParams(double taiTime, double xPole, double yPole){
		this.taiTime=taiTime;
		this.xPole=xPole;
		this.yPole=yPole;
	}
}
