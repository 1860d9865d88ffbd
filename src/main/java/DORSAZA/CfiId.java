/*
 * Wraps a native identifier; copying it through eq or the copy constructor shares the id and calls
 * native addInstance.
 */
package DORSAZA;

public class CfiId extends CfiClass
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public CfiId()
	{
		id = 0;
	}

	public native long status();
	public native long mode();
	public native void addInstance();
	public native void subtractInstance();


	public CfiId(CfiId ob)
	{
		eq(ob);
	}

	public void eq(CfiId ob)
	{
		id = ob.id;
		addInstance();
	}
	protected long id;
}
