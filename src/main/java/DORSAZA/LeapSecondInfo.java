/*
 * Plain record of a flag and a UTC time as a double; the copy constructor copies both fields.
 */
package DORSAZA;

public class LeapSecondInfo
{
	public LeapSecondInfo()
	{
  	flag=0;
  	utcTime=0.0;
  }

	public LeapSecondInfo(long flag,double utcTime)
	{
		this.flag=flag;
		this.utcTime=utcTime;
	}
	public LeapSecondInfo(LeapSecondInfo ob)
	{
		this.flag=ob.flag;
		this.utcTime=ob.utcTime;
	}

	public long flag;
	public double utcTime;

};
