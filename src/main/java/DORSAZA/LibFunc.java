/*
 * Static native rotation helpers: Euler angles to and from a matrix, angles between two triples of
 * vectors, rotating three vectors by angles, and quaternions to and from three vectors; each may
 * throw CfiError.
 */
package DORSAZA;

public class LibFunc extends CfiClass
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public static native double[][] eulerToMatrix(double[]  angle) throws CfiError;
	public static native double[] matrixToEuler(double[][] matrix) throws CfiError;
	public static native double[] getRotationAngles(double[]  from1, double[]  from2, double[]  from3, double[] to1, double[] to2, double[] to3) throws CfiError;
	public static native double[][] getRotatedVectors(double[] angle, double[] vec1, double[] vec2, double[] vec3) throws CfiError;
	public static native double[][] quaternionsToVectors(double[] quat) throws CfiError;
	public static native double[] vectorsToQuaternions(double[] vec1, double[] vec2, double[] vec3)throws CfiError;
}
