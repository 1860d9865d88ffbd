/*
 * Wraps a public, initially empty Vector of OsfFile names for TimeCorrelation.
 */
package DORSAZA;

import java.util.Vector;

public class OsfFileVector
{
	public Vector<OsfFile> osfVec=new Vector<OsfFile>();
};
