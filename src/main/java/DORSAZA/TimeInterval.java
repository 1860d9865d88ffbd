package DORSAZA;

/**
*
* class that contains informations about the time interval validity of the current correlation id 
*  (the interval might belong to data contained in the transport format file)
* 
*/

public class TimeInterval{

	public long  	timeRef;	
	public double	startTime;	
	public double	stopTime;	
	
	public TimeInterval(){
		// timeRef -1 marks an unset reference. TimeCorrelation passes this empty interval as a
		// placeholder when selection is not by time.
		timeRef=EnumLib.XLCFI_TIME_UNDEF;
		startTime=0;
		stopTime=0;
	}
	
	/**
	 * There is no check that startTime is at most stopTime.
	 */
	public TimeInterval(long timeRef,double startTime,double stopTime){
		this.timeRef=timeRef;
		this.startTime=startTime;
		this.stopTime=stopTime;
	}
}
