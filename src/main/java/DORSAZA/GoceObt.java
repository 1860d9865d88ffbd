/*
 * Stores utc0 and obt0, each as a long part and an int part, plus gradient and offset. Native code
 * converts between UTC and on-board time through setObt and getTime. The shorter constructor
 * leaves obt at 0.0.
 */
package DORSAZA;

public class GoceObt extends ObtTime
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public GoceObt(long utc0_c,int utc0_f,long  obt0_c, int obt0_f,double gradient, double offset)
	{
		this.utc0_c=utc0_c;
		this.utc0_f=utc0_f;
		this.obt0_c=obt0_c;
		this.obt0_f=obt0_f;

		this.gradient=gradient;
		this.offset=offset;
	}

	public GoceObt(long utc0_c,int utc0_f,long  obt0_c, int obt0_f,double gradient, double offset, double obt)
	{
		this.utc0_c=utc0_c;
		this.utc0_f=utc0_f;
		this.obt0_c=obt0_c;
		this.obt0_f=obt0_f;

		this.gradient=gradient;
		this.offset=offset;

		this.obt=obt;
	}

	public void setObt(Time utcTime) throws CfiError
	{
		setGoceObt(utcTime);
	}

	public Time getTime() throws CfiError
	{
		return getGoceTime();
	}

	private native void setGoceObt(Time utcTime) throws CfiError;
	private native Time getGoceTime() throws CfiError;

	public long utc0_c;
	public int utc0_f;
	public long obt0_c;
	public int obt0_f;
	/**
	 * gradient, offset and obt have package access, unlike the four public fields above, so from
	 * Java only DORSAZA classes can read them.
	 */
	double gradient;
	double offset;
	double obt;
};
