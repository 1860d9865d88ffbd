package DORSAZA;

/* Class for resources needed to compute geoid undulation */
public class GeoidCalcInputs extends CfiClass
{ public GeoidCalcInputs()
{   modelId=null;
latitude=0.0;
    	longitude=0.0;
    	utcTime=0.0;
    	nofHarmonics=0;  
}
	public GeoidCalcInputs(ModelId modelId, double latitude, double longitude, double utcTime, long nofHarmonics)
	{
		this.modelId = modelId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.utcTime = utcTime;
		this.nofHarmonics = nofHarmonics;
	}

	/**
	 * Runs natively using this object's fields and throws CfiError on failure.
	 */
	public native GeoidCalcOutputs geoidCalc() throws CfiError;

	public ModelId modelId;       	// Model Id
	public double latitude; 	// Latitude
	public double longitude;	// Longitude
	public double utcTime;          /* UTC time */
        public long nofHarmonics;       // Number of harmonics
};
