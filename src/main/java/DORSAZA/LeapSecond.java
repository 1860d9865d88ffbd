/*
 * Plain record pairing a flag with two UTC time strings.
 */
package DORSAZA;

public class LeapSecond {
    public long flag;
    public String UtcTimeBeforeLeap;
    public String UtcTimeAfterLeap;
};
