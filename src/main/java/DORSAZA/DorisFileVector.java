/*
 * Wraps a public, initially empty Vector of DorisFile names for TimeCorrelation.
 */
package DORSAZA;

import java.util.Vector;

public class DorisFileVector
{
	public Vector<DorisFile> dorisVec=new Vector<DorisFile>();
};
