package DORSAZA;

/**
 * Thrown by every native method of the library.
 */
public class CfiError extends Exception
{
	/**
	 * Holds only the message; InternalError adds the error codes.
	 */
	public CfiError(String msg)
	{
		super(msg);
	}
};
