package DORSAZA;

import java.util.Vector;

/** 
* TimeCorrelationData is the class that defines variables needed to execute different time-related functions in IPF.
* This class is based on CFI correlation functions. 
* For example, the following variables are defined: Time Correlation Coefficients, UT1-UTC,
* TAI-UTC, polar motion series from IERS bulletins and Doris.
* 
*/

public class TimeCorrelationData{
	
	public long 					iersBulletinType; // IERS bullettin type (C/A)
	public long						iersFormulaFlag; // Flag that enables use of the IERS formulae for UT1 and pole wander computation
	public long						predictionFirstRecord; // first record of predicted data in the time series; zero if all the time series is based on true data
	public PolarMotionFormula 		polarMotionFormula; // IERS formulae for pole wander computation: used only for old IERS-A bulletins (parameters are null for Bulletin-B formulas as already set in the CFI, as for IERS-C formulas).
	public TimeCorrelationFormula 	timeCorrelationFormula;
	public Vector<TimeData> 		timeCorrVector; // Data vector of UT1 and TAI-UTC time series
	public Vector<PolarMotionParams> polarMotionParams; // Polar motion time series
	public LeapSecondInfo			leapSecond; // contains information about leap second in the period covered by time correlation data
	
	
	/**
	* NULL constructor (Field initialization: polarMotionFormula, timeCorrelationFormula)
	* 
	*/
	public TimeCorrelationData(){
		// The empty defaults are no bulletin, formulae disabled, no predicted records and empty
		// series. None of the object fields is null.
		iersBulletinType=EnumLib.XLCFI_NO_BULLETIN;
		iersFormulaFlag=EnumLib.XLCFI_FORMULA_DISABLED; 
		// A value of 0 means the whole time series is true data, which holds for the empty series
		// made here.
		predictionFirstRecord=0;
		polarMotionFormula=new PolarMotionFormula();
		timeCorrelationFormula=new TimeCorrelationFormula();
		timeCorrVector=new Vector<TimeData>();
		polarMotionParams=new Vector<PolarMotionParams>();
		leapSecond=new LeapSecondInfo();
	}

	
	/**
	* Constructor with all parameters
	* 
	* @param	iersBulletinType
	* @param	iersFormulaFlag
	* @param	predictionFirstRecord	
	* @param	polarMotionFormula
	* @param	timeCorrelationFormula
	* @param	timeCorrVector
	* @param	polarMotionParams
	* @param	leapSecond
	* 
	* see specific param classes and TimeCorrelationData fields for informations
	* 
	*/
	public TimeCorrelationData(long iersBulletinType,long iersFormulaFlag, long predictionFirstRecord, PolarMotionFormula polarMotionFormula, TimeCorrelationFormula timeCorrelationFormula,Vector<TimeData> timeCorrVector, Vector<PolarMotionParams> polarMotionParams, LeapSecondInfo leapSecond){
		this.iersBulletinType=iersBulletinType;
		this.iersFormulaFlag=iersFormulaFlag;
		this.predictionFirstRecord=predictionFirstRecord;
		// Formulas and leap second info go through copy constructors, so this object does not hold
		// the caller's instances.
		this.polarMotionFormula=new PolarMotionFormula(polarMotionFormula);
		this.timeCorrelationFormula=new TimeCorrelationFormula(timeCorrelationFormula);
		// new Vector copies only the list. Adding or removing entries in the caller's vector does
		// not affect this one, but the TimeData and PolarMotionParams elements are shared. A null
		// vector throws NullPointerException.
		this.timeCorrVector=new Vector<TimeData>(timeCorrVector);
		this.polarMotionParams=new Vector<PolarMotionParams>(polarMotionParams);
		this.leapSecond=new LeapSecondInfo(leapSecond);
	}

}
