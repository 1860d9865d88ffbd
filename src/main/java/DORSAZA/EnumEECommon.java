package DORSAZA;

/**
 * Holds error category codes; LIB is the only one here.
 */
public class EnumEECommon
{

/* Error categories */

public static long LIB = 1;

}
