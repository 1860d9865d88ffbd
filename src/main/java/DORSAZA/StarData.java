package DORSAZA;

/** 
* StarData is the class that contains star catalogue information.
* This class is based on CFI Cartesian_Convert_stardata function. 
* 
*/

public class StarData extends CfiClass{

        public double ra;
        public double dec;
        public double muRa;
        public double muDec;
        public double radVel;
        public double parallax;
        /**
         * cs holds a reference frame id, not a catalog; getCatalog and getCs convert between the
         * two.
         */
        public long     cs;


	/**
	* Constructor with all the star data initialized to 0.
	* 
	*/
    	public StarData(){
		ra=0;
		dec=0;
		muRa=0;
		muDec=0;
		radVel=0;
		parallax=0;
		// The default frame is XLCFI_CS_BM2000, which getCatalog maps to XLCFI_FK5, so a default
		// star reads as an FK5 entry.
		cs=EnumLib.XLCFI_CS_BM2000;
    	}

	/**
	* Constructor with informations about star.
	* 
	* @param	ra	right ascension [°]
 	* @param  	dec	declination [°]
 	* @param  	muRa	right ascension motion [°/y]
 	* @param  	muDec	declination motion [°/y]
	* @param	radVel radial velocity [km/s]
	* @param	parallax [mas]
	* @param	cs	reference frame
	*
	*  
	*/
    	public StarData(double ra,double dec,double muRa,double muDec,double radVel,double parallax,long cs){
		// Values are stored unchecked; the units follow the parameter list above.
		this.ra=ra;
		this.dec=dec;
		this.muRa=muRa;
		this.muDec=muDec;
		this.radVel=radVel;
		this.parallax=parallax;
		this.cs=cs;
    	}

    
	static {
		// Load native CFI library
		System.loadLibrary("JCfiLib");
	}
	

	/**
	* Get the position and velocity (managed in Coord object). 
	* Parallax is used, so assumption of small distance star is rejected
	* 
	* @param      model		model list
 	* @param      frame		reference frame in which results must be expressed
        * @return     Coord object	position and velocity (derivative)
        * @throws	CfiError
	* 
	*/
 	public native Coord getCart(ModelId model, long frame) throws CfiError;

 	
 	/**
 	* Get a star apparent position in a specified frame applying the star motion, reduction due to Earth motion (aberration), Sun light deflection, annual parallax, and precession/nutation.
 	* Output can be expressed in a reference frame different than input one.
 	* 
 	* @param model		model list
 	* @param time		date of the position
	* @return StarRaDec 		ra and dec of the star [°]
	* @throws	CfiError
	* 
 	*/
	public native StarRaDec getStar(ModelId model, Time time) throws CfiError;


	/**
	* Starting from a StarData object, returns a new StarData object related to a specified catalog. 
	* Proper motion is managed.
	* 
	* @param	model		model list
	* @param	time		date of the change
	* @param	catalog		catalog used (if = -1 the same catalog is used). In the new StarData catalog-related field is updates
	* @return 	new StarData	new updated StarData object
        * @throws	CfiError
	* 
	*/
	public native StarData changeCatalog(ModelId model, Time time, long catalog) throws CfiError;
	

	/**
	* Gets CS (reference frame) id from catalog value
	* @param	catalog catalog to be used 
	* @return 	catalog_cs id to be used to call the function
	*
	*/
	private  long getCs(long catalog){
		// Only FK4 and FK5 have a frame mapping. Any other value, including -1 ("same catalog" in
		// changeCatalog), falls through to -1.
		if(catalog==EnumLib.XLCFI_FK4)
			return EnumLib.XLCFI_CS_BM1950;
		else if(catalog==EnumLib.XLCFI_FK5)
			return EnumLib.XLCFI_CS_BM2000;
		return -1;

	}


	/**
	* Gets catalog value from the CS (reference frame) id of this star
	* @return 	catalog value to be used to call the function
	*
	*/
	private  long getCatalog(){
		// This is the inverse of getCs. A cs other than BM1950 or BM2000 gives -1, so a star in
		// any other frame has no catalog.
		if(cs==EnumLib.XLCFI_CS_BM1950)
			return EnumLib.XLCFI_FK4;
		else if(cs==EnumLib.XLCFI_CS_BM2000)
			return EnumLib.XLCFI_FK5;
		return -1;

	}

}
