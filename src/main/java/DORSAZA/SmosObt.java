package DORSAZA;

/** 
* SmosObt is the class to set/get SMOS OBT (On Board Time).
* This class is based on CFI SmosObt object. 
* The on-board time shall be interpreted as follows:
*	-Delta Seconds is defined by a period of 6 bits and gives the number of seconds elapsed between a UTC time-tag
*		and a Driving OBT value
*	-T0 Seconds is defined by the Driving current OBT value coarse expressed in seconds
*	-T0 Fraction is defined by the Driving current OBT value fine expressed in 10e-16 fractions of second
*	-Utc0 Week is defined by the UTC reference time value expressed in weeks since January the 1st 2000 at midnight 
*	-Utc0 Seconds is defined by the UTC reference time value expressed in seconds 
*	-Utc0 Fraction is defined by the UTC reference time value expressed in 10e-6 fractions of second.
*
*/
public class SmosObt extends ObtTime{
        
	/**
	 * Constructors store every value as given; no field is range-checked in Java.
	 */
	public long 	deltaSeconds;
	public long    	obet0_c;
	public long			obet0_f;
	public long			utc0Week;
        public long			utc0Seconds;
	public long			utc0Fraction;

	/**
	 * obet_c and obet_f stay 0 after the six-argument constructor, because only the eight-argument
	 * one assigns them.
	 */
	public long			obet_c;
	public long			obet_f;
	
	/*
	 * Constructor with the correlation parameters only (current OBT values left unset)
	 */
	public SmosObt(long deltaSeconds, long obet0_c,long obet0_f,long utc0Week,long utc0Seconds,long utc0Fraction){
		this.deltaSeconds=deltaSeconds;
		this.obet0_c=obet0_c;
		this.obet0_f=obet0_f;
		this.utc0Week=utc0Week;
                this.utc0Seconds=utc0Seconds;
		this.utc0Fraction=utc0Fraction;
	}

	/*
	 * Constructor for class manipulation
	 */
	public SmosObt(long deltaSeconds, long obet0_c,long obet0_f,long utc0Week,long utc0Seconds,long utc0Fraction,long obet_c,long obet_f){
		this.deltaSeconds=deltaSeconds;
		this.obet0_c=obet0_c;
		this.obet0_f=obet0_f;
		this.utc0Week=utc0Week;
                this.utc0Seconds=utc0Seconds;
		this.utc0Fraction=utc0Fraction;
                this.obet_c=obet_c;
		this.obet_f=obet_f;
	}

        static {
		// Load native CFI library
		System.loadLibrary("JCfiLib");
	}
        
	/**
	 * Set the smos on-board time from a Time object.
	 * 
	 * @param TimeObj	Time object
         * @throws CfiError 
	 * 
	 */
	@Override
	public void setObt(Time TimeObj) throws CfiError{
		// The conversion from TimeObj into the OBT fields is done natively; any CfiError reaches
		// the caller unchanged.
		setSmosObt(TimeObj);
	}

	/**
	 * Get time object from the smos on-board time.
	 * 
	 * 
       * @return TimeObj
       * @throws CfiError
	 * 
	 */
	@Override
	public Time getTime() throws CfiError{
		// The Time comes from native code built on this object's fields; a CfiError from it
		// propagates.
		return getSmosTime();
	}


	private native void setSmosObt(Time TimeObj) throws CfiError;
	private native Time getSmosTime() throws CfiError;
	

}
