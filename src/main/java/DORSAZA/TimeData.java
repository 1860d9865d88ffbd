package DORSAZA;

/** 
* TimeData is the class that contains linear interpolation time series for UT1 and TAI-UTC (and TAI-GPS when used).
* This class is based on CFI correlation functions. 
* 
*/

public class TimeData {
	
	public double				taiTime;
	public double				ut1Time;
	public double				tai_utc;
	public double				tai_ut1;
	public double				tai_gps;

	/**
	* NULL constructor. All fields are set to 0.0
	* 
	*/
	public TimeData(){
		// All zeros: zero time and zero offsets.
		taiTime=0.0;
		ut1Time=0.0;
		tai_utc=0.0;
		tai_ut1=0.0;
		tai_gps=0.0;
	}
	
	/**
	* Constructor with all parameters
	* 
	* @param	taiTime	 	TAI elapsed time from 1st January 1950 [s]
        * @param  	ut1Time		UT1 elapsed time from 1st January 1950 [s]
        * @param  	tai_utc		TAI - UTC offset [s]
        * @param  	tai_ut1		TAI - UT1 offset [s]
        * @param	tai_gps		TAI - GPS offset
	* 
	*/
	public TimeData(double taiTime, double ut1Time, double tai_utc, double tai_ut1, double tai_gps){
		// Values are stored unchecked. Nothing ties ut1Time to taiTime and tai_ut1, so the fields
		// stay consistent only if the caller supplies consistent values.
		this.taiTime=taiTime;
		this.ut1Time=ut1Time;
		this.tai_utc=tai_utc;
		this.tai_ut1=tai_ut1;
		this.tai_gps=tai_gps;
	}
}
