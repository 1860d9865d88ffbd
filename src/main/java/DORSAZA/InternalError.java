package DORSAZA;

/**
 * An error raised inside the native library, with its codes.
 */
public class InternalError extends CfiError
{
	/**
	 * relatedCause is kept by reference, so later changes to that array show through.
	 */
	public InternalError(String msg,long immediateCause,long category,long mainCause,long[] relatedCause)
	{
		super(msg);
		this.immediateCause=immediateCause;
		this.category=category;
		this.mainCause=mainCause;
		this.relatedCause=relatedCause;
	}

	/**
	 * Protected, so only subclasses and this package read these.
	 */
	protected long immediateCause;
	protected long category;
	protected long mainCause;
	protected long[] relatedCause;
};
