/*
 * Library error that passes its causes to InternalError under the LIB category; native methods
 * take and return vectors of codes and messages.
 */
package DORSAZA;

import java.util.Vector;

public class LibError extends InternalError
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public LibError(String msg,long immediateCause,long mainCause, long[] relatedCause)
	{
		super(msg,immediateCause,EnumEECommon.LIB,mainCause,relatedCause);
	}
	public native Vector<Long> getCodes(Vector<Long> codes);
	public native Vector<String> getMsg(Vector<String> msg);
}
