/*
 * Satellite identifier, either given as a number or resolved from a mnemonic by native satInit;
 * getSatellite returns the stored value.
 */
package DORSAZA;

public class SatId extends CfiClass
{
	static {
		System.loadLibrary("JCfiLib");
	}
	
	public SatId(long satellite)
	{
		this.satId=satellite;
	}

	public SatId(String mnemonic) throws CfiError
	{
		satInit(mnemonic);
	}
	public long getSatellite()
	{
		return satId;
	}

	private native void satInit(String mnemonic) throws CfiError;
	private long satId;
};
