package DORSAZA;

/** 
* StateVector is the class that contains a position, velocity and optional acceleration in the specified coordinate system. 
* Such vectors can be used to create orbits. 
* This class is based on CFI StateVector functions.
*
*/

public class StateVector extends CfiClass {

   	public Time time;
	public Coord coord;
        
        static {
		// Load native CFI library
		System.loadLibrary("JCfiLib");
	}
	
	/**
	* Constructor for non initialized object
	* 
	*/
	
	public StateVector(){
		// Both fields are non-null from construction. Time() leaves time, ref and format at -1,
		// with correlation id 0.
		time=new Time();
		coord=new Coord();
	}


	/**
	* Constructor copying the given time and coordinates
	* 
	* @param  stateTime state time expressed in Time object
	* @param  stateVector state vector expressed in Coord object	 
	* 
	*/
	public StateVector(Time stateTime, Coord stateVector){
		
		// The Time is copied, so later changes to stateTime do not reach this vector; the copy
		// also takes stateTime's BOM/EOM flag.
		time=new Time(stateTime);
		// A new Coord is built from the source fields rather than holding the caller's object.
		// stateVector must be non-null, since its fields are read here.
		coord=new Coord(stateVector.cs, stateVector.deriv, stateVector.pos, stateVector.vel, stateVector.acc);
	}

	/**
	* Get state vector in a different coordinate system/derivative.
	* The result is returned in a new StateVector object.
	*
	* @param model model list
	* @param newCs new coordinate system
	* @param newDeriv new derivative
	* @return state vector in the new coordinate system/derivative
	* @throws  CfiError
	*
	*/
	public native StateVector change(ModelId model, long newCs, long newDeriv) throws CfiError;

	/**
	* Get Sun position/velocity to create orbits.
	* The result is assigned in Coord object.
	*
	* @param model model list
	* @param stateVectTime time of the state vector
	* @throws  CfiError
	*
	*/
	public native void setSun(ModelId model, Time stateVectTime) throws CfiError;
	

	/**
	* Get Moon position/velocity to create orbits.
	* The result is assigned in Coord object.
	*
	* @param model model list
	* @param stateVectTime time of the state vector
	* @throws  CfiError
	*
	*/
	public native void setMoon(ModelId model, Time stateVectTime) throws CfiError;
	

	/**
	* Get Planet position/velocity to create orbits.
	* The result is assigned in Coord object.
	*
	* @param model model list
	* @param stateVectTime time of the state vector
	* @param planet planet id
	* @throws  CfiError
	*
	*/
	public native void setPlanet(ModelId model, Time stateVectTime, long planet) throws CfiError;


	
	/**
	* Get position on orbit (mean anomaly/true anomaly....)
	*
	* @param model model list
	* @param posType position  type id
	* @param posCs position  cs for mean anomaly or eccentric anomaly calculation
	* @return Keplerian position on orbit
	* @throws  CfiError
	*
	*/
	public native OrbitPos getPositionOnOrbit(ModelId model, long posType, long posCs) throws CfiError;

}
