/*
 * Abstract on-board-time converter: setObt takes a UTC time, and getTime returns one.
 */
package DORSAZA;

public abstract class ObtTime extends CfiClass
{
	public abstract void setObt(Time utcTime) throws CfiError;
  public abstract Time getTime() throws CfiError;

	private long obtParam;
	private long obtVaue;

};
