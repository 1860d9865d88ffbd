/*
 * Model handle whose id is set by native init from a category and a vector of model names. The
 * no-argument constructor leaves id at zero, and getId exposes it to the package and to
 * subclasses.
 */
package DORSAZA;

import java.util.Vector;

public class ModelId extends CfiId
{
	static {
		System.loadLibrary("JCfiLib");
	}

	public ModelId() throws CfiError
	{
    	id = 0;
  	}
	public ModelId(long category, Vector<Long> modelName) throws CfiError
  	{
  		init(category,modelName);
	}
	public  native void init(long category, Vector<Long> modelName) throws CfiError;

	public  native long status();  /* returns 1 if valid model, 0 if not */

	public native ModelData getData();
	protected long getId()
	{
  	return id;
  }
};
