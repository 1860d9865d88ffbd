package DORSAZA;

public class AeolusObt extends ObtTime
{	
	static {
		// Each class that declares native methods loads the library itself, so whichever DORSAZA
		// class is touched first has it bound.
		System.loadLibrary("JCfiLib");
	}
	
	public long deltaSeconds = 0;
	public long cucSec = 0;
	public long cucSubsec = 0;
  public AeolusObt(long deltaSeconds,long cucSec, long cucSubsec) {
    this.deltaSeconds = deltaSeconds;
	this.cucSec = cucSec;
	this.cucSubsec = cucSubsec;	
  }
	public AeolusObt(long deltaSeconds) {
		this.deltaSeconds = deltaSeconds;
	}	
/**
 * Delegates to the native setter, which reads the fields of this object; set them before calling.
 */
public void setObt(Time utcTime) throws CfiError
  {
	  setAdmObt(utcTime);
  }
  public Time getTime() throws CfiError
  {
    return getAdmTime();
  }
  
  /**
   * Both natives throw CfiError on failure instead of returning a status.
   */
  private native void setAdmObt(Time utcTime) throws CfiError;
  private native Time getAdmTime() throws CfiError;  

}
