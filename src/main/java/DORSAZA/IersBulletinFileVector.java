/*
 * Wraps a public, initially empty Vector of IersBulletinFile names for TimeCorrelation.
 */
package DORSAZA;

import java.util.Vector;

public class IersBulletinFileVector
{
	public Vector<IersBulletinFile> iersVec=new Vector<IersBulletinFile>();
};
