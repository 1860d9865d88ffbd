package DORSAZA;

import java.util.Vector;

/** 
* TimeCorrelation is the class that defines variables needed to execute different time-related functions in IPF.
* This class is based on CFI correlation functions. 
* For example, the following variables are defined: Time Correlation Coefficients, UT1-UTC,
* TAI-UTC, polar motion series from IERS bulletins and Doris.
* 
*/


public class TimeCorrelation extends CfiId{
	
	static {
		// Load native CFI library
		System.loadLibrary("JCfiLib");
	}
	
	/**
	* Constructor without parameter
	* 
	*/
	protected TimeCorrelation(){
		// id 0 without addInstance. This is the object Time constructors use for the default CFI
		// correlation.
		this.id=0;
	}
	
	/**
	* Constructor from an existing TimeCorrelation
	* 
	* @param corrId existing correlation id
	* 
	*/
	protected TimeCorrelation(TimeCorrelation corrId){
		// The copy shares corrId's id. Every instance, copies included, runs eraseObject when
		// finalized, so the shared id sees one erase per holder; addInstance is called only here,
		// not in the no-argument constructor.
		this.id=corrId.id;
		addInstance();
	}
	
	/**
	* Constructor for correlation object initialisation from directly set EOP data.
	* 
	* @param equatorialData equatorial eop data expressed according to Equatorial_EOP model
	* @throws  CfiError
	* 
	*/
	public TimeCorrelation(double[] equatorialData) throws CfiError{
		// The id is assigned by native code; if the EOP array is rejected, CfiError leaves
		// construction.
		Initialisation(equatorialData);
	}
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae
	* (file selection mode done through an input vector of files).
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* @param pred_file_flag XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	* 			XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	* 			XLCFI_REAL_ONLY_FILES - only real files can be used
	* 			XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* @param filelist names of the bulletin files
	* @param timeInt time interval used for the selection
	* @param margins time margins
	* 
	*/
	public TimeCorrelation(long pred_file_flag, Vector<String> filelist, TimeInterval timeInt, TimeInterval margins) throws CfiError{
		// This is time selection: only timeInt drives the choice of data. The empty OrbitInterval
		// just fills the orbit slot of the shared native entry point.
		OrbitInterval orbitInt=new OrbitInterval();
		// timeInt must be non-null, because its timeRef is read here to give the time reference of
		// the new correlation.
		FileInitialisation(pred_file_flag, filelist, EnumLib.XLCFI_SEL_TIME, timeInt.timeRef,timeInt, orbitInt, margins);
	}
	
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae
	* (file selection mode done through an input vector of OSF files).
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* @param pred_file_flag XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	* 			XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	* 			XLCFI_REAL_ONLY_FILES - only real files can be used
	* 			XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* @param osf_files OSF files
	* @param timeInt time interval used for the selection
	* @param margins time margins
	* 
	*/
	public TimeCorrelation(long pred_file_flag, OsfFileVector osf_files, TimeInterval timeInt, TimeInterval margins) throws CfiError{
		// The same placeholder OrbitInterval is used as in the file-list version; only timeInt
		// selects data.
		OrbitInterval orbitInt=new OrbitInterval();
		// osf_files must be non-null; its osfVec is passed straight to native code.
		OsfDataInit(pred_file_flag, osf_files.osfVec, EnumLib.XLCFI_SEL_TIME, timeInt.timeRef,timeInt, orbitInt, margins);
	}
	
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae
	* (file selection mode done through an input vector of orbit files). 
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* @param pred_file_flag XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	* 			XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	* 			XLCFI_REAL_ONLY_FILES - only real files can be used
	* 			XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* @param orbit_files orbit files
	* @param timeInt time interval used for the selection
	* @param margins time margins
	* 
	*/
	public TimeCorrelation(long pred_file_flag, OrbitFileVector orbit_files, TimeInterval timeInt, TimeInterval margins) throws CfiError{
		// The orbit interval is unused placeholder data for time selection; timeInt and its
		// timeRef do the selection.
		OrbitInterval orbitInt=new OrbitInterval();
		// orbit_files must be non-null; orbVec is handed over as is.
		OrbFileDataInit(pred_file_flag, orbit_files.orbVec, EnumLib.XLCFI_SEL_TIME, timeInt.timeRef,timeInt, orbitInt, margins);
	}
	
	
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae
	* (file selection mode done through an input vector of Doris files).
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* @param pred_file_flag XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	* 			XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	* 			XLCFI_REAL_ONLY_FILES - only real files can be used
	* 			XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* @param doris_files Doris files
	* @param timeInt time interval used for the selection
	* @param margins time margins
	* 
	*/
	public TimeCorrelation(long pred_file_flag, DorisFileVector doris_files, TimeInterval timeInt, TimeInterval margins) throws CfiError{
		// The OrbitInterval is only a placeholder, as in the other time-selection constructors.
		OrbitInterval orbitInt=new OrbitInterval();
		// doris_files must be non-null; dorisVec is handed over as is.
		DorisDataInit(pred_file_flag, doris_files.dorisVec, EnumLib.XLCFI_SEL_TIME, timeInt.timeRef,timeInt, orbitInt, margins);
	}
	
	
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae
	* (file selection mode done through an input vector of IERS bulletin files).
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* @param pred_file_flag XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	* 			XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	* 			XLCFI_REAL_ONLY_FILES - only real files can be used
	* 			XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* @param iers_bull_files IERS bulletin files
	* @param timeInt time interval used for the selection
	* @param margins time margins
	* 
	*/
	public TimeCorrelation(long pred_file_flag, IersBulletinFileVector iers_bull_files, TimeInterval timeInt, TimeInterval margins) throws CfiError{
		// The OrbitInterval is only a placeholder; selection is by timeInt.
		OrbitInterval orbitInt=new OrbitInterval();
		// iers_bull_files must be non-null; iersVec is handed over as is.
		IersDataInit(pred_file_flag, iers_bull_files.iersVec, EnumLib.XLCFI_SEL_TIME, timeInt.timeRef,timeInt, orbitInt, margins);
	}
	
	
	/**
	* Constructor for correlation object initialisation for the Time correlation formulae.
	* Two models for UT1-UTC and TAI-UTC are managed in the model handler.
	* 
	* The local CFI time correlation shall be initialized with the fixed data defined in the caller
	* 
	* @param time_corr_data data of the correlation id retrieved from an IPF transport FORMAT FIDO
	* @param bull_type bulletin type: XLCFI_IERS_BULLETIN_B/XLCFI_IERS_BULLETIN_C
	* @param timeInt time validity range
	* 
	*/
	public TimeCorrelation(TimeCorrelationData time_corr_data, long bull_type, TimeInterval timeInt) throws CfiError{
		// Per DataInit, timeInt is mandatory here. A CfiError is raised if the validity start
		// inside time_corr_data is later than the start of timeInt.
		DataInit(time_corr_data, bull_type, timeInt);
	}
	
	
	
	/*
	 * Constructor for correlation object initialisation for orbit correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, Vector<String> filelist, long ref, OrbitInterval orbitInt, TimeInterval margins) throws CfiError{
		// This is orbit selection. The empty TimeInterval (timeRef -1, start and stop 0) only
		// fills the time slot, so the reference comes from ref instead of an interval.
		TimeInterval timeInt=new TimeInterval();
		// orbitInt drives the selection; it is passed on unchanged.
		FileInitialisation(pred_file_flag, filelist, EnumLib.XLCFI_SEL_ORBIT, ref,timeInt, orbitInt, margins);
	}

	
	/*
	 * Constructor for correlation object initialisation for orbit correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, OsfFileVector osf_files, long ref, OrbitInterval orbitInt, TimeInterval margins) throws CfiError{
		// Placeholder TimeInterval, as in the other orbit-selection constructors; ref supplies the
		// time reference.
		TimeInterval timeInt=new TimeInterval();
		OsfDataInit(pred_file_flag, osf_files.osfVec, EnumLib.XLCFI_SEL_ORBIT, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for orbit correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, OrbitFileVector orbit_files, long ref, OrbitInterval orbitInt, TimeInterval margins) throws CfiError{
		// Placeholder TimeInterval; selection is by orbitInt, with ref as the time reference.
		TimeInterval timeInt=new TimeInterval();
		OrbFileDataInit(pred_file_flag, orbit_files.orbVec, EnumLib.XLCFI_SEL_ORBIT, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for orbit correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, DorisFileVector doris_files, long ref, OrbitInterval orbitInt, TimeInterval margins) throws CfiError{
		// Placeholder TimeInterval; selection is by orbitInt.
		TimeInterval timeInt=new TimeInterval();
		DorisDataInit(pred_file_flag, doris_files.dorisVec, EnumLib.XLCFI_SEL_ORBIT, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for orbit correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, IersBulletinFileVector iers_bull_files, long ref, OrbitInterval orbitInt, TimeInterval margins) throws CfiError{
		// Placeholder TimeInterval; selection is by orbitInt.
		TimeInterval  timeInt=new TimeInterval();
		IersDataInit(pred_file_flag, iers_bull_files.iersVec, EnumLib.XLCFI_SEL_ORBIT, ref,timeInt, orbitInt, margins);
	}
	

	/*
	 * Constructor for correlation object initialisation for file based correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, Vector<String> filelist, long ref, TimeInterval margins) throws CfiError{
		// This is file selection. Both intervals are empty placeholders, so only ref and margins
		// carry caller data into the native call.
		OrbitInterval orbitInt=new OrbitInterval();
		TimeInterval timeInt=new TimeInterval();
		FileInitialisation(pred_file_flag, filelist, EnumLib.XLCFI_SEL_FILE, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for file based correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, OsfFileVector osf_files, long ref, TimeInterval margins) throws CfiError{
		// Both intervals are placeholders; only ref and margins come from the caller.
		OrbitInterval orbitInt=new OrbitInterval();
		TimeInterval timeInt=new TimeInterval();
		OsfDataInit(pred_file_flag, osf_files.osfVec, EnumLib.XLCFI_SEL_FILE, ref,timeInt, orbitInt, margins);
	}
	
	
	
	/*
	 * Constructor for correlation object initialisation for file based correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, OrbitFileVector orbit_files, long ref, TimeInterval margins) throws CfiError{
		// Both intervals are placeholders for file selection.
		OrbitInterval orbitInt=new OrbitInterval();
		TimeInterval timeInt=new TimeInterval();
		OrbFileDataInit(pred_file_flag, orbit_files.orbVec, EnumLib.XLCFI_SEL_FILE, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for file based correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, DorisFileVector doris_files, long ref, TimeInterval margins) throws CfiError{
		// Both intervals are placeholders for file selection.
		OrbitInterval orbitInt=new OrbitInterval();
		TimeInterval timeInt=new TimeInterval();
		DorisDataInit(pred_file_flag, doris_files.dorisVec, EnumLib.XLCFI_SEL_FILE, ref,timeInt, orbitInt, margins);
	}
	
	
	/*
	 * Constructor for correlation object initialisation for file based correlation function. Time reference, EOP and formulae....
	 * from CFI_IERS_UT and CFI_ORB_UT are set
	 */
	public TimeCorrelation(long pred_file_flag, IersBulletinFileVector iers_bull_files, long ref, TimeInterval margins) throws CfiError{
		// Both intervals are placeholders for file selection.
		OrbitInterval orbitInt=new OrbitInterval();
		TimeInterval timeInt=new TimeInterval();
		IersDataInit(pred_file_flag, iers_bull_files.iersVec, EnumLib.XLCFI_SEL_FILE, ref,timeInt, orbitInt, margins);
	}
	


	/*
	 * Destructor to be executed on Java Garbage Collector operation
	 */
	protected native void eraseObject() throws CfiError;

	/**
	 * finalize runs for every instance, including copies and the id 0 default objects. Exceptions
	 * thrown from finalize are ignored by the JVM, so a CfiError here is never seen by any caller.
	 */
	@Override
	protected void finalize() throws CfiError {
		eraseObject();
	}
	
	
	/**
	* Get id (CfiClass protected field)
	*	 
	*/
	protected long getId(){
		// This returns the raw id, which may be shared with other copies.
		return id;
	}
	
	
	/**
	* Get data
	*	(Time correlation data set in the CFI at initialisation time).
	*	 
	*/
	public native TimeCorrelationData getData();
	
	
	/**
	* Get a leap second information
	*	(Leap second managed by the CFI.).
	* @param	index	number of leap second requested (from 1)
	* @return	leapSecond 	object of leap second scpecified	 
	*/
	public native LeapSecond getLeapSecondInfo(long index) throws CfiError;


	/**
	* Set data
	*	(Set time correlation data. Initial time correlation data shall not be modified).
	*	 
	*/
	public native void setData(TimeCorrelationData data);
	
	
	/**
	* Allocates memory for correlation id and sets file usage mode:
	*	XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	*	XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	*	XLCFI_REAL_ONLY_FILES - only real files can be used
	*	XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* 
	* Call at the beginning of each CFI initialisation procedure that could involve EOP data.
	* @param pred_file_flag file selection mode
	*/
	private native void FileInitialisation(long pred_file_flag, Vector<String> filelist, long selection_mode, long ref, TimeInterval timeInt, OrbitInterval orbitInt, TimeInterval margins) throws CfiError;
	

	/**
	* This function creates and initializes correlation id based on directly set EOP.
	* 
	* The local CFI time correlation will be
	* initialized with the directly set EOP: only a definitive value is managed.
	* 
	* EOP data set by the user shall not be modified by the CFI.
	* 
	* EOP data provided by the caller will be assigned to the corresponding values in the IersBulletinAData01 structure:
	* dut0, lod, xPole, yPole, dX, dY.
	*
	* little_dx, syst_dx, little_dy, syst_dy are set to 0
	*
	* @param equatorialData equatorial eop data expressed according to Equatorial_EOP model
	* @throws  CfiError
	* 
	*/
	private native void Initialisation(double[] equatorialData) throws CfiError;
	
	
	/**
	* Allocates memory for correlation id and sets file usage mode:
	*	XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	*	XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	*	XLCFI_REAL_ONLY_FILES - only real files can be used
	*	XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* 
	* Call at the beginning of each CFI initialisation procedure that could involve EOP data.
	* @param pred_file_flag file selection mode
	*/
	private native void OsfDataInit(long pred_file_flag, Vector<OsfFile> osf_files, long selection_mode, long ref, TimeInterval timeInt, OrbitInterval orbitInt, TimeInterval margins) throws CfiError;
	
	
	/**
	* Allocates memory for correlation id and sets file usage mode:
	*	XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	*	XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	*	XLCFI_REAL_ONLY_FILES - only real files can be used
	*	XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* 
	* Call at the beginning of each CFI initialisation procedure that could involve EOP data.
	* @param pred_file_flag file selection mode
	*/
	private native void OrbFileDataInit(long pred_file_flag, Vector<OrbitFile> orbit_files, long selection_mode, long ref, TimeInterval timeInt, OrbitInterval orbitInt, TimeInterval margins) throws CfiError;

	
	/**
	* Allocates memory for correlation id and sets file usage mode:
	*	XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	*	XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	*	XLCFI_REAL_ONLY_FILES - only real files can be used
	*	XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* 
	* Call at the beginning of each CFI initialisation procedure that could involve EOP data.
	* @param pred_file_flag file selection mode
	*/
	private native void DorisDataInit(long pred_file_flag, Vector<DorisFile> doris_data, long selection_mode, long ref, TimeInterval timeInt, OrbitInterval orbitInt, TimeInterval margins) throws CfiError;
	
	
	/**
	* Allocates memory for correlation id and sets file usage mode:
	*	XLCFI_DETERMINISTIC_FILES - prediction is used only if a real is not found
	*	XLCFI_PREDICTED_FILES - prediction files have to be used without looking for real data
	*	XLCFI_REAL_ONLY_FILES - only real files can be used
	*	XLCFI_ANY_FILES - both real and predicted files can be used (for tests/simulations purposes)
	* 
	* Call at the beginning of each CFI initialisation procedure that could involve EOP data.
	* @param pred_file_flag file selection mode
	*/
	private native void IersDataInit(long pred_file_flag, Vector<IersBulletinFile> iers_bull_files, long selection_mode, long ref, TimeInterval timeInt, OrbitInterval orbitInt, TimeInterval margins) throws CfiError;
	
	
	/**
	* This function creates and initializes correlation id with the values contained
	* in the data structure StructTimeCorrelationData.
	* Formulae parameters are set accordingly to the IERS Bulletin type.
	* 
	* The time validity range is also taken into account for proceeding with memory
	* allocation and model data selection.
	* 
	* This procedure should be used when the local CFI time correlation shall be
	* initialized with the fixed data defined in the caller and not retrieved from
	* transport file.
	* 
	* For Time instantiation, time validity range is mandatory.
	* 
	* @param data data of the correlation id retrieved from an IPF transport FORMAT FIDO
	* @param bullType type of iers bulletin (IERS_A/...)
	* @param timeInt Starting date for the time series. If the starting time of the
	* validity range set into the Time correlation data is greater than
	* the value of Time input parameter an error is raised.
	* @throws  CfiError
	* 
	*/
	private native void DataInit(TimeCorrelationData data, long bullType, TimeInterval timeInt) throws CfiError;
}
