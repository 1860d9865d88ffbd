package DORSAZA;

/**
 * These are numeric identifiers passed across to the native library, so each value must stay
 * exactly as it is. The fields are public static and not final, so any caller can reassign them,
 * and every other user of that field then sees the new value.
 */
public class EnumLib
{

/* Commonly used mathematical constants */


public static double MCFI_PI=3.141592653589793;

/* Satellite identifiers */

public static long XLCFI_SAT_DEFAULT= 0; 
/**
 * The values 0 to 9 are plain default slots that do not name a particular mission.
 */
public static long XLCFI_SAT_DEFAULT1= 1; 
public static long XLCFI_SAT_DEFAULT2= 2; 
public static long XLCFI_SAT_DEFAULT3= 3;
public static long XLCFI_SAT_DEFAULT4= 4;
public static long XLCFI_SAT_DEFAULT5= 5;
public static long XLCFI_SAT_DEFAULT6= 6;
public static long XLCFI_SAT_DEFAULT7= 7;
public static long XLCFI_SAT_DEFAULT8= 8;
public static long XLCFI_SAT_DEFAULT9= 9;

/* Satellite identifiers for Earth observation satellites */

public static long XLCFI_SAT_ERS1    =            11; 
public static long XLCFI_SAT_ERS2    =            12;
public static long XLCFI_SAT_ENVISAT =            21;

public static long XLCFI_SAT_METOP1  =            31;
public static long XLCFI_SAT_METOP2  =            32;
public static long XLCFI_SAT_METOP3  =            33;

public static long XLCFI_SAT_CRYOSAT =            41;

public static long XLCFI_SAT_ADM     =            51;

public static long XLCFI_SAT_GOCE    =            61;

public static long XLCFI_SAT_SMOS    =            71;

public static long XLCFI_SAT_TERRASAR =           81;

public static long XLCFI_SAT_EARTHCARE =          91;

public static long XLCFI_SAT_SWARM_A =           101;
public static long XLCFI_SAT_SWARM_B =           102;
public static long XLCFI_SAT_SWARM_C =           103;

/**
 * From here the values are no longer in blocks of ten per family: the later Sentinel entries run
 * 125 to 131.
 */
public static long XLCFI_SAT_SENTINEL_1A =        110;
public static long XLCFI_SAT_SENTINEL_1B =        111;
public static long XLCFI_SAT_SENTINEL_2  =        112;
public static long XLCFI_SAT_SENTINEL_3  =        113;
public static long XLCFI_SAT_SEOSAT      =        120;
public static long XLCFI_SAT_SENTINEL_1C =        125;
public static long XLCFI_SAT_SENTINEL_2A =        126;
public static long XLCFI_SAT_SENTINEL_2B =        127;
public static long XLCFI_SAT_SENTINEL_2C =        128;
public static long XLCFI_SAT_SENTINEL_3A =        129;
public static long XLCFI_SAT_SENTINEL_3B =        130;
public static long XLCFI_SAT_SENTINEL_3C =        131;

/* Generic satellites */

public static long XLCFI_SAT_GENERIC      =       200;
/**
 * Only MTG at 301 sits directly above GENERIC_GEO at 300.
 */
public static long XLCFI_SAT_GENERIC_GEO  =       300;

/* Satellites from other agencies */

public static long XLCFI_SAT_MTG          =       301;

/********************************************************/

public static long XLCFI_TIMEMOD_AUTO = -2; /* Use best possible 
                                                Ael Offsets for UT1-UTC */

public static long XLCFI_TIMEMOD_USER = -1; /* User-specified
                                                Ael Offsets for UT1-UTC */

public static long XLCFI_TIMEMOD_NONE =0; /* Ael offsets for UT1-UTC are 0:00 */

public static long XLCFI_TIMEMOD_IERS_B_PREDICTED  = 1;
public static long XLCFI_TIMEMOD_IERS_B_RESTITUTED = 2;

public static long XLCFI_TIMEMOD_FOS_PREDICTED     = 3;
public static long XLCFI_TIMEMOD_FOS_RESTITUTED    = 4;

public static long XLCFI_TIMEMOD_DORIS_PRELIMINARY = 5;
public static long XLCFI_TIMEMOD_DORIS_PRECISE     = 6;
public static long XLCFI_TIMEMOD_DORIS_NAVIGATOR   = 7;

public static long XLCFI_TIMEMOD_OSF               = 8;

public static long XLCFI_TIMEMOD_IERS_A_ONLY_PREDICTION = 9;
public static long XLCFI_TIMEMOD_IERS_A_PREDICTION_AND_FORMULA = 10;
public static long XLCFI_TIMEMOD_IERS_B_AND_A_ONLY_PREDICTION = 11;


/********************************************************/

/* Time system identifiers */

public static long XLCFI_TIME_UNDEF = -1;
public static long XLCFI_TIME_TAI = 0;
public static long XLCFI_TIME_UTC = 1;
public static long XLCFI_TIME_UT1 = 2;
public static long XLCFI_TIME_GPS = 3;

/********************************************************/

/* CFI Processor identifiers */

public static long XLCFI_PROC = 0; /* for CFI only */

/********************************************************/

/* OBT translation identifiers */

public static long XLCFI_TRANS_STD      =    0; /* standard EO convention */
public static long XLCFI_TRANS_ENVI_GS  =   11; /* ENVISAT: OBT from GS to TM */
public static long XLCFI_TRANS_CRYO_GS  =   21; /* CRYOSAT: OBT from GS to TM */
public static long XLCFI_TRANS_CRYO_TM  =   22; /* CRYOSAT STR TM -> EO standard */
public static long XLCFI_TRANS_CRYO_TM_SIRAL=23; /* CRYOSAT SRAL TM -> EO standard */
public static long XLCFI_TRANS_SMOS_TM  =   31; /* SMOS OBT: GS -> EO standard */
public static long XLCFI_TRANS_GENERIC_GPS_SEC  =   41; /* GPS time in seconds */
public static long XLCFI_TRANS_GENERIC_GPS_WEEK  =  42; /* GPS time in weeks */

/********************************************************/

/* ASCII Display identifiers */

public static long XLCFI_ASCII_UNDEF = -1;
public static long XLCFI_ASCII_STD = 11;
public static long XLCFI_ASCII_STD_REF = 12;
public static long XLCFI_ASCII_STD_MICROSEC = 13;
public static long XLCFI_ASCII_STD_REF_MICROSEC = 14;
public static long XLCFI_ASCII_COMPACT = 21;
public static long XLCFI_ASCII_COMPACT_REF = 22;
public static long XLCFI_ASCII_COMPACT_MICROSEC = 23;
public static long XLCFI_ASCII_COMPACT_REF_MICROSEC = 24;
public static long XLCFI_ASCII_ENVI = 31;
public static long XLCFI_ASCII_ENVI_REF = 32;
public static long XLCFI_ASCII_ENVI_MICROSEC = 33;
public static long XLCFI_ASCII_ENVI_REF_MICROSEC = 34;

public static long XLCFI_ASCII_CCSDSA = 41;
public static long XLCFI_ASCII_CCSDSA_REF = 42;
public static long XLCFI_ASCII_CCSDSA_MICROSEC = 43;
public static long XLCFI_ASCII_CCSDSA_REF_MICROSEC = 44;
public static long XLCFI_ASCII_CCSDSA_COMPACT = 51;
public static long XLCFI_ASCII_CCSDSA_COMPACT_REF = 52;
public static long XLCFI_ASCII_CCSDSA_COMPACT_MICROSEC = 53;
public static long XLCFI_ASCII_CCSDSA_COMPACT_REF_MICROSEC = 54;

/********************************************************/

/* Flags used to switch on various derivatives */

public static long XLCFI_NO_DER      = 0; /* As named */
public static long XLCFI_DER_1ST      = 1; /* As named */
public static long XLCFI_DER_2ND      = 2; /* As named */
public static long XLCFI_ITER_NO_DER  = 3; /* As named */
public static long XLCFI_ITER_DER_1ST = 4; /* As named */

public static long XLCFI_NO_ITER_NO_DER  = 5; /* effects: Euler matrices */
public static long XLCFI_NO_ITER_DER_1ST = 6; /* effects: Euler matrices */

/********************************************************/

         /* Identifiers for collections of Coordinate systems 
            used primarily, though not exclusively to identify
            function argument types */

/* Coordinate systems which are standard through EO */

public static long XLCFI_CS_UNDEF = 0;    /* Undefined */
public static long XLCFI_CS_BM2000 = 1;   /* True of Epoch (J2000) */
public static long XLCFI_CS_HM2000 = 2;   /* Mean J2000 */
public static long XLCFI_CS_GM2000 = 3;   /* Greenwich Mean J2000 */
public static long XLCFI_CS_MOD = 4;      /* Mean of date */
public static long XLCFI_CS_TOD = 5;      /* True of date */
public static long XLCFI_CS_PEF = 6;      /* Pseudo earth fixed */
public static long XLCFI_CS_EF = 7;       /* Earth fixed */
public static long XLCFI_CS_BM1950 = 8;   /* True of epoch 1950 */
public static long XLCFI_CS_GALACTIC = 9; /* Galactic coordinates */

/* Coordinate systems for use with Envisat */

public static long XLCFI_CS_SAT_ACT_REF = 10;

/* Coordinate systems whose names are too ugly to politely mention */

public static long XLCFI_CS_QUASI_MEAN_DATE = 11; /* Mean date+Fourier */
public static long XLCFI_CS_PSE_TRUE_DATE=12;     /* True date + corrections */

/* Coordinate systems only offered by and useful within Cfi */

public static long XLCFI_CS_TOPOCENTRIC = 13;      /* For use with getRaDec etc */
public static long XLCFI_CS_SAT_REF = 14;          /* Satellite reference frame */
public static long XLCFI_CS_SAT_REL_REF = 15;      /* Satellite relative reference frame */
/**
 * These four reuse 0 to 3, which overlap UNDEF, BM2000, HM2000 and GM2000. They are only
 * meaningful where an attitude frame is expected.
 */
public static long XLCFI_CS_SAT_ORBITAL_REF = 0;   /* Satellite orbital reference frame */
public static long XLCFI_CS_SAT_NOMINAL_ATT = 1;   /* Satellite nominal attitude */
public static long XLCFI_CS_SAT_ATT = 2;           /* Satellite attitude */
public static long XLCFI_CS_INSTR_ATT = 3;         /* Instrument attitude */

/********************************************************/

public static long XLCFI_KEPLER_MEAN     = 1;  /* Initialise with mean kepler elements */
public static long XLCFI_KEPLER_OSC     =  2;  /* Initialise with oscillating kepler elements */

/************************************************/

           /* Default values if field modes not set */

public static long XLCFI_MODE_FLAG_LOCATION = 0;
public static long XLCFI_MODE_FLAG_DIRECTION = 1;

/************************************************/

/* Enumerate planets for use with getPlanet() */

public static long XLCFI_MERCURY = 1;
public static long XLCFI_VENUS = 2; 
public static long XLCFI_EM_BAR = 3;   /* Earth Moon Barycentre */
public static long XLCFI_MARS = 4; 
public static long XLCFI_JUPITER = 5; 
public static long XLCFI_SATURN = 6; 
public static long XLCFI_URANUS = 7; 
public static long XLCFI_NEPTUNE = 8; 

/************************************************/

/* Enumerate coordinate system accepted by getStar */

public static long XLCFI_FK4 = 0;

public static long XLCFI_FK5 = 1;

/************************************************/

/* Flags indicating which angle to convert */

public static long XLCFI_ANGLE_TYPE_TRUE_LAT_TOD = 1; /* True latitude in True of date */
public static long XLCFI_ANGLE_TYPE_MEAN_LAT_TOD = 2; /* Mean latitude in True of date */
public static long XLCFI_ANGLE_TYPE_TRUE_LAT_GM2000 = 3; /* True latitude in Mean J2000 */
public static long XLCFI_ANGLE_TYPE_TRUE_LAT_EF = 4;    /* True latitude in Earth fixed */

/***********************************************/

/* Flag to specify default model for given category */

public static long XLCFI_MODEL_DEFAULT = 1;

/* Flag to specify model for given category as given in configuration file */

public static long XLCFI_MODEL_CONFIG  = 2;

/*********************/

/* Flags to specify model type category */

public static long XLCFI_MODEL_TYPE_EARTH     = 0;  
public static long XLCFI_MODEL_TYPE_SUN       = 1;
public static long XLCFI_MODEL_TYPE_MOON      = 2;
public static long XLCFI_MODEL_TYPE_PLANET    = 3;
public static long XLCFI_MODEL_TYPE_STAR      = 4;
public static long XLCFI_MODEL_TYPE_NUTATION  = 5;
public static long XLCFI_MODEL_TYPE_PRECESSION= 6;
public static long XLCFI_MODEL_TYPE_CONSTANTS = 7;
public static long XLCFI_NUM_MODEL_TYPES_ENUM = 8;

/*********************/

/* Earth models */

public static long XLCFI_MODEL_EARTH_DEFAULT = 0;

/* Sun models */

public static long XLCFI_MODEL_SUN_DEFAULT = 0;

/* Moon models */

public static long XLCFI_MODEL_MOON_DEFAULT = 0;

/* Planet models */

public static long XLCFI_MODEL_PLANETS_DEFAULT = 0;

/* Star models */

public static long XLCFI_MODEL_STAR_DEFAULT = 0;

/* Nutation models */

public static long XLCFI_MODEL_NUTATION_DEFAULT = 0;

/* Precession models */

public static long XLCFI_MODEL_PRECESSION_DEFAULT = 0;

/* Constants model */

public static long XLCFI_MODEL_CONSTANTS_DEFAULT = 0;

/************************************************/

/* Orbit Selection Flags */

public static long XLCFI_SEL_FILE = 0;
public static long XLCFI_SEL_TIME = 1;
public static long XLCFI_SEL_ORBIT = 2;
public static long XLCFI_SEL_DEFAULT = 3;

/* File usage flags */

public static long XLCFI_DETERMINISTIC_FILES = 0;
public static long XLCFI_PREDICTED_FILES = 1;
public static long XLCFI_REAL_ONLY_FILES = 2;
public static long XLCFI_ANY_FILES = 3;


/**************************************************/

/* Doris Bulletins */

public static long XLCFI_NO_BULLETIN = 0;
public static long XLCFI_BULLETIN_B = 1;
public static long XLCFI_BULLETIN_A = 2;
public static long XLCFI_BULLETIN_B_AND_A = 3;

/**************************************************/

/* Geoid formula model*/

public static long XLCFI_FORMULA_ENABLED = 0; /* Geoid undulation is activated by default*/
public static long XLCFI_FORMULA_DISABLED = 1;

}
