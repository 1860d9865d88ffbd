package DORSAZA;

/* Class for results of orbit positiong */
public class OrbitPos
{
/* Brief description: Reference system position.

   Use: This is the return type for orbit positioning functions.

    Variable:  angle

	   true anomaly

   Variable:  angleRate

	   first beginning argument derivation

   Variable:  angleRateRate

	   second beginning argument derivation

*/

	public double angle;
	public double angleRate;
	public double angleRateRate;

};
