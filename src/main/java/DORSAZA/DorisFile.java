package DORSAZA;

/**
 * Names one file read by TimeCorrelation.
 */
public class DorisFile
{
	/**
	 * Stores the name as given; nothing here checks the file.
	 */
	public DorisFile(String fileName)
	{
		this.fileName=fileName;
	}
	public String fileName;
};
