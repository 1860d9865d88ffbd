package DORSAZA;

/** 
* Time is the class that represents time and epochs.
* Times can be converted (choosing the preferred display 'format' and/or 'time reference') and can be calculated.
* This class is based on CFI time functions. 
* 
*/

public class Time extends CfiClass {
	
	public double  	time;
	public long   	ref;
	public long   	format;
	protected TimeCorrelation timeId;
	private int 	isBOM_EOM; //flag which indicates which month is represented in the time object (before/after month change): isBOM_EOM=-1 represents BOM (Beginning Of Month), isBOM_EOM=1 represents EOM(End Of Month); 0=no change

	
	/**
	* Constructor for initialized Time object: the timeId is set to the default CFI internal timeId.
	* 
	* @param	time 	value of the time to  be initialized
	* @param   	ref 	time reference to be used for the new time object
	* @param   	format 	time format to be used for the new time object
	* 
	*/
 	public Time(double time,long ref,long format){
		// isBOM_EOM starts at 0, meaning no month change. The new TimeCorrelation has id 0, the
		// default CFI correlation, and is not registered through addInstance.
		this.time=time;
		this.ref=ref;
		this.format=format;
		this.isBOM_EOM=0;
		timeId=new TimeCorrelation();
	}

	/**
	* Constructor for initialized Time object belonging to the given correlation id.
	* 
	* @param	correlationId	correlation id which the time object belongs to.
	* @param	time 	value of the time to  be initialized
	* @param   	ref 	time reference to be used for the new time object
	* @param   	format 	time format to be used for the new time object
	* 		
	*/
	public Time(TimeCorrelation correlationId,double time,long ref,long format){
		this.time=time;
		this.ref=ref;
		this.format=format;
		this.isBOM_EOM=0;
		// A fresh correlation object is made and set equal to correlationId, so this Time never
		// holds the caller's instance. correlationId must be non-null.
		this.timeId=new TimeCorrelation();
		this.timeId.eq(correlationId);
	}

	
	static {
		// Load native CFI library
		System.loadLibrary("JCfiLib");
	}
	
	
	/**
	* Set time (NON-PROCESSING format: 34 ASCII characters string) from ascii string of specified type/format.
	* 
	* @param   	value 	ASCII string of the date to be set (NON-PROCESSING format: 34 characters)
	* @param   	ref 	reference
	* @param   	format 	format
	* @throws   	CfiError
	*
	*/
	public native void setAscii(String value,long ref,long format) throws CfiError;
	
	
	/**
	* Set time (NON PROCESSING format - 5 long unsigned integers format), from value expressed by long array. 
	* 
	* @param   	value 	value for the time to set
	* @param   	ref 	reference
	* @param   	format 	format
	* @throws   	CfiError
	*  
	*/
	public native void setTransport(long[] value,long ref,long format) throws CfiError;
	
	
	/**
	* Set time (PROCESSING format), from value expressed as a double 
	* 
	* @param   	value 	value for the time to be set (depending on the input format)
	* @param   	ref 	reference
	* @param   	format 	format
	*  
	*/
	public void setProcessing(double value,long ref,long format){
		// Only Java fields change here. timeId is kept, so the new value is read under the same
		// correlation as before.
		this.format=format;
		this.ref=ref;
		this.time=value;
		isBOM_EOM=0; // reset initial setting in order to avoid a wrong interpretation of the new setting
	}
	
	
	/**
	* Get time in ASCII format (34 ASCII characters string) expressed in specified reference/format. 
	* BOM, EOM and GPS formats can be used in this specific call.
	* 
	* @param   	ref 	output reference
	* @param   	format 	output format
	* @throws   	CfiError
	*  
	*/
	public native String getAscii(long ref,long format) throws CfiError;
	
	
	/**
	* Get time in NON PROCESSING format expressed in specified reference/format. 
	* 
	* @param   	value 	value for the time to be set (div, sec, fraction, bom, eom values)
	* @param   	ref 	output reference
	* @param   	format 	output format
	* @throws   	CfiError
	*  
	*/
	public native void getTransport(long[] value,long ref,long format) throws CfiError;

	
	/**
	* Get time in PROCESSING format expressed in specified reference/format. 
	*
	* @param   	ref 	output reference
	* @param   	format 	output format
	* @return   	Time 	new time object
	* @throws   	CfiError
	*  
	*/
	public native Time getProcessing(long ref,long format) throws CfiError;
	
	
	/**
	* Change the reference/format for the actual object
	*
	* @param   	ref 	output reference
	* @param   	format 	output format
	* @throws   	CfiError
	*  
	*/
	public native void change(long ref,long format) throws CfiError;
	
	
	/**
	* Set the reference time object with the current time of the system. 
	*   
	*/
	public native void now();

        
	 /**
         * Indicates the beginning of a month change
         * 
         */
	public void setBOM(){
		// This only sets the flag to -1. setProcessing resets it to 0, so call this after setting
		// a new value, not before.
		this.isBOM_EOM=-1;
	}
	
	
	 /**
         * Indicates the end of a month change
         * 
         */
	public void setEOM(){
		// This only sets the flag to 1. Like setBOM, it is cleared by a later setProcessing.
		this.isBOM_EOM=1;
	}
	
	
	/**
	* Time addition (add a delta - in seconds of the new object)
	*
	* @param   	deltaSec 	
	* @return   	resTime 	result of the operation
	* 
	*/
	public native Time add(double deltaSec);
	
	
	/**
	* Time subtraction (Subtract a delta - in seconds of the new object)
	*
	* @param   	deltaSec 	
	* @return   	resTime 	result of the operation
	* 
	*/
	public native Time subtract(double deltaSec);
	
	
	/**
	* Time difference (expressed in seconds) of two time object with different reference/format 
	*	(it's possible to directly calculate the difference between two object without transform the reference of one of them)
	*
	* @param   	subtractTime 	
	* @return   	resDeltaSec 	result of the operation
	* @throws   	CfiError
	* 
	*/
	public native double subtract(Time subtractTime) throws CfiError;	
	
	
	/**
	* Time comparison (greater than) for two time objects with same/different reference/format 
	*
	* @param   	gtTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean gt(Time gtTime) throws CfiError;
	
	
	/**
	* Time comparison (less than) for two time objects with same/different reference/format 
	*
	* @param   	ltTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean lt(Time ltTime) throws CfiError;
	
	
	/**
	* Time comparison (greater or equal to) for two time objects with same/different reference/format 
	*
	* @param   	geTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean ge(Time geTime) throws CfiError;
	
	
	/**
	* Time comparison (less or equal to) for two time objects with same/different reference/format 
	*
	* @param   	leTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean le(Time leTime) throws CfiError;	
	
	
	/**
	* Time comparison (equal to) for two time objects with same/different reference/format 
	*
	* @param   	eqTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean eq(Time eqTime) throws CfiError;
	
	
	/**
	* Time comparison (not equal to) for two time objects with same/different reference/format 
	*
	* @param   	neqTime 	
	* @return   	true/false result of the operation
	* @throws   	CfiError
	* 
	*/
	public native boolean neq(Time neqTime) throws CfiError;


	/**
	* Constructor with all fields set to default value
	* 
	*/
	protected Time(){
		// A value of -1 in time, ref and format marks an unset object. The id is set to 0
		// explicitly, matching what TimeCorrelation() already gives.
		time=-1.0; 
		ref=EnumLib.XLCFI_TIME_UNDEF;
		format=-1;
		timeId=new TimeCorrelation();
		timeId.id=0;
		isBOM_EOM=0;
	}
	
	/*
	 * Constructor with a new time corresponding to the Time passed as input
	 */
	protected Time(Time inTime){
		// The BOM/EOM flag is copied too, so the month marking survives the copy. The correlation
		// is copied through its copy constructor, which registers another instance on the same id.
		time=inTime.time;
		ref=inTime.ref;
		format=inTime.format;
		isBOM_EOM=inTime.isBOM_EOM;
		timeId=new TimeCorrelation(inTime.timeId);
	}
	
	/**
	* Get timeId
	*
	* @return   	timeId 
	* 
	*/
	protected long getTimeId(){
		// A result of 0 means the default correlation set by the no-argument constructors.
		return timeId.id;
	}

}
