package DORSAZA;

/**
 * Names one file read by TimeCorrelation.
 */
public class OrbitFile
{
	/**
	 * Stores the name as given; nothing here checks the file.
	 */
	public OrbitFile(String fileName)
	{
		this.fileName=fileName;
	}
	public String fileName;
};
