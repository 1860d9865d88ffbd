package DORSAZA;

/* Result of the geoid undulation computation */
public class GeoidCalcOutputs
{	public GeoidCalcOutputs()
{
  // Holds the undulation value, which defaults to 0.0.
  undulation = 0.0;		
}
	public GeoidCalcOutputs(double undulation)
	{
		this.undulation = undulation;
	}
	public double undulation;	
	
};
