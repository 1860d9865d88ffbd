/*
 * Wraps a public, initially empty Vector of OrbitFile names for TimeCorrelation.
 */
package DORSAZA;

import java.util.Vector;

public class OrbitFileVector
{
	public Vector<OrbitFile> orbVec=new Vector<OrbitFile>();
};
