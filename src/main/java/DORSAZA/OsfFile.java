package DORSAZA;

/**
 * Names one file read by TimeCorrelation.
 */
public class OsfFile
{
	/**
	 * Stores the name as given; nothing here checks the file.
	 */
	public OsfFile(String fileName)
	{
		this.fileName=fileName;
	}
	public String fileName;
};
