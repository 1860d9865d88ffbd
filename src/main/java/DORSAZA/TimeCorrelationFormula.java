package DORSAZA;

/** 
* TimeCorrelationFormula holds IERS formulae parameters; the library applies none.
* 
*/

public class TimeCorrelationFormula {

	public TimeCorrelationFormula(){
	}

	/**
	 * Copies nothing because the class has no fields.
	 */
	public TimeCorrelationFormula(TimeCorrelationFormula ob){
	}
}
