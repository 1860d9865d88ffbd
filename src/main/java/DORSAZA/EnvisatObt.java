/*
 * Holds time0, period0 and two-element obt0 and obt arrays, and has native code convert between
 * UTC and on-board time through setObt and getTime.
 */
package DORSAZA;

public class EnvisatObt extends ObtTime
{
	static {
		System.loadLibrary("JCfiLib");
	}

	/**
	 * Copies only the first two entries of obt0 into a new array, so the caller's array must have
	 * at least two entries. The obt array starts as zeros.
	 */
	public EnvisatObt(double time0, long[] obt0, long period0)
	{
		this.time0=time0;
		this.obt0 = new long[2];
		this.obt0[0]=obt0[0];
		this.obt0[1]=obt0[1];
		this.period0=period0;
		obt = new long[2];
	}

	public EnvisatObt(double time0, long[] obt0, long period0, long[] obt)
	{
		this.time0=time0;
		this.obt0 = new long[2];
		this.obt0[0]=obt0[0];
		this.obt0[1]=obt0[1];
		this.period0=period0;
		this.obt = new long[2];
		this.obt[0]=obt[0];
		this.obt[1]=obt[1];
	}

	public void setObt(Time utcTime) throws CfiError
	{
		setEnvisatObt(utcTime);
	}

	public Time getTime() throws CfiError
	{
		return getEnvisatTime();
	}

	private native void setEnvisatObt(Time utcTime) throws CfiError;
	private native Time getEnvisatTime() throws CfiError;

	public double time0;
	public long[] obt0; // array of 2 integers
	public long period0;
	public long[] obt; // array of 2 integers
};
