package DORSAZA;

/** 
* PolarMotionFormula holds IERS formulae parameters; the library applies none.
* 
*/

public class PolarMotionFormula {

	public PolarMotionFormula(){
	}

	/**
	 * Copies nothing because the class has no fields.
	 */
	public PolarMotionFormula(PolarMotionFormula ob){
	}
}
