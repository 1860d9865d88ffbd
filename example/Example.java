/*
 * Builds a default model, reads a UTC time that falls inside a leap second (seconds field 60) from
 * a CCSDS ASCII string, then prints that instant in UTC, TAI and GPS and as a five-slot transport
 * array.
 */
import DORSAZA.*;

/**
 * Reads a UTC time from ASCII and prints it in TAI, in GPS and as a transport value.
 */
public class Example
{
	public static void main(String[] args) throws CfiError
	{
		ModelId model = new ModelId(EnumLib.XLCFI_MODEL_DEFAULT, null);
		System.out.println("model status: " + model.status());

		Time utc = new Time(0.0, EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_PROC);
		utc.setAscii("UTC=2016-12-31T23:59:60.500000", EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_ASCII_CCSDSA_REF_MICROSEC);
		System.out.println("UTC:       " + utc.getAscii(EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_ASCII_CCSDSA_REF_MICROSEC));
		System.out.println("TAI:       " + utc.getAscii(EnumLib.XLCFI_TIME_TAI, EnumLib.XLCFI_ASCII_CCSDSA_REF_MICROSEC));
		System.out.println("GPS:       " + utc.getAscii(EnumLib.XLCFI_TIME_GPS, EnumLib.XLCFI_ASCII_CCSDSA_REF_MICROSEC));

		// getTransport fills an array the caller supplies; TimeTest shows that a four-element
		// array is refused.
		long[] transport = new long[5];
		utc.getTransport(transport, EnumLib.XLCFI_TIME_UTC, EnumLib.XLCFI_TRANS_STD);
		System.out.println("transport: days " + transport[0] + ", seconds " + transport[1] + ", microseconds "
			+ transport[2] + ", BOM " + transport[3] + ", EOM " + transport[4]);
	}
}
