package DORSAZA;

/* Class for information about constant field of Cfi models */
public class ModelData
{
/* Brief description: The ModelData class shall provide information about default constants
                    for various models.

    Use: ModelData shall be returned from ModelId::getData()

*/

	public long  earthModel;
	public long  sunModel;
	public long  moonModel;
	public long  planetModel;
	public long  starModel;
	public long  nutationModel;
	public long  precessionModel;
	public long  constantsModel;
	public double re;
	public double mu;
	public double j2;
	public double j3;
	public double j4;
	public double majorAxis;
	public double minorAxis;
	public double ecc;
	public double flat;
	public double gcoef0;
	public double gcoef1;
	public double gcoef2;
	public double gcoefSim0;
	public double gcoefSim1;
	public double gcoefSim2;
	public double au;

};
