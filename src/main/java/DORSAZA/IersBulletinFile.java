package DORSAZA;

/**
 * Names one file read by TimeCorrelation.
 */
public class IersBulletinFile
{
	/**
	 * Stores the name as given; nothing here checks the file.
	 */
	public IersBulletinFile(String fileName)
	{
		this.fileName=fileName;
	}
	public String fileName;
};
