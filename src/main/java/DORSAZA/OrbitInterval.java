/*
 * Pair of start and stop orbit numbers, both zero by default.
 */
package DORSAZA;

public class OrbitInterval
{
	public OrbitInterval()
	{
  	startOrbit=0;
  	stopOrbit=0;
  }
	public OrbitInterval(long startOrbit, long stopOrbit)
	{
		this.startOrbit=startOrbit;
		this.stopOrbit=stopOrbit;
	}
	public long startOrbit;
	public long stopOrbit;
};
