package DORSAZA;

/**
 * Base of the classes that the native library JCfiLib works on.
 */
public class CfiClass
{
};
