/* Stand-in for the native library JCfiLib: the on-board times of AeolusObt, EnvisatObt, GoceObt and
 * SmosObt. Every OBT counts seconds against UTC seconds since 2000-01-01T00:00:00. */
#include <math.h>
#include "jcfi.h"

/* A Time read as UTC seconds since 2000 through its own correlation. */
static int utc_seconds(JNIEnv *env, jobject t, double *s)
{
	int eom;
	if (!time_in(env, t, UTC, s, &eom))
		return 0;
	*s *= SEC_DAY;
	return 1;
}

/* Sets the coarse field to whole seconds and the fine one to 1/65536 s. */
static void split(JNIEnv *env, jobject o, const char *coarse, const char *fine, double s)
{
	double c = floor(s), f = round((s - c) * 65536);
	if (f == 65536) {
		c += 1;
		f = 0;
	}
	set_j(env, o, coarse, (long)c);
	set_j(env, o, fine, (long)f);
}

/* AeolusObt: cucSec + cucSubsec / 65536 = UTC seconds + deltaSeconds */

JNIEXPORT void JNICALL Java_DORSAZA_AeolusObt_setAdmObt(JNIEnv *env, jobject self, jobject t)
{
	double s;
	if (utc_seconds(env, t, &s))
		split(env, self, "cucSec", "cucSubsec", s + get_j(env, self, "deltaSeconds"));
}

JNIEXPORT jobject JNICALL Java_DORSAZA_AeolusObt_getAdmTime(JNIEnv *env, jobject self)
{
	double s = get_j(env, self, "cucSec") + get_j(env, self, "cucSubsec") / 65536.0 - get_j(env, self, "deltaSeconds");
	return new_time(env, NULL, s / SEC_DAY, UTC, 0);
}

/* EnvisatObt: counters {high 32 bits, low 32 bits} of period0 ps, obt0 at UTC time0 */

static long long counter(JNIEnv *env, jobject self, const char *name)
{
	jlong v[2];
	(*env)->GetLongArrayRegion(env, get_o(env, self, name, "[J"), 0, 2, v);
	return (long long)v[0] * 4294967296LL + v[1];
}

JNIEXPORT void JNICALL Java_DORSAZA_EnvisatObt_setEnvisatObt(JNIEnv *env, jobject self, jobject t)
{
	double s;
	if (!utc_seconds(env, t, &s))
		return;
	double elapsed = s - get_d(env, self, "time0") * SEC_DAY;
	long long obt = counter(env, self, "obt0") + llround(elapsed * 1e12 / get_j(env, self, "period0"));
	jlong v[2] = { obt >> 32, obt & 0xffffffffLL };
	(*env)->SetLongArrayRegion(env, get_o(env, self, "obt", "[J"), 0, 2, v);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_EnvisatObt_getEnvisatTime(JNIEnv *env, jobject self)
{
	long long ticks = counter(env, self, "obt") - counter(env, self, "obt0");
	double s = ticks * (double)get_j(env, self, "period0") * 1e-12;
	return new_time(env, NULL, get_d(env, self, "time0") + s / SEC_DAY, UTC, 0);
}

/* GoceObt: obt = obt0 + gradient (utc - utc0) + offset, fine parts in microseconds */

static int goce(JNIEnv *env, jobject self, double *utc0, double *obt0, double *gradient)
{
	*utc0 = get_j(env, self, "utc0_c") + (*env)->GetIntField(env, self, fid(env, self, "utc0_f", "I")) * 1e-6;
	*obt0 = get_j(env, self, "obt0_c") + (*env)->GetIntField(env, self, fid(env, self, "obt0_f", "I")) * 1e-6;
	*gradient = get_d(env, self, "gradient");
	if (*gradient != 0)
		return 1;
	fail(env, E_VALUE, 0, "OBT gradient 0");
	return 0;
}

JNIEXPORT void JNICALL Java_DORSAZA_GoceObt_setGoceObt(JNIEnv *env, jobject self, jobject t)
{
	double s, utc0, obt0, gradient;
	if (goce(env, self, &utc0, &obt0, &gradient) && utc_seconds(env, t, &s))
		set_d(env, self, "obt", obt0 + gradient * (s - utc0) + get_d(env, self, "offset"));
}

JNIEXPORT jobject JNICALL Java_DORSAZA_GoceObt_getGoceTime(JNIEnv *env, jobject self)
{
	double utc0, obt0, gradient;
	if (!goce(env, self, &utc0, &obt0, &gradient))
		return NULL;
	double s = utc0 + (get_d(env, self, "obt") - obt0 - get_d(env, self, "offset")) / gradient;
	return new_time(env, NULL, s / SEC_DAY, UTC, 0);
}

/* SmosObt: utc = utc0 + (obet - obet0) + deltaSeconds, obets in 1/65536 s */

static double smos_base(JNIEnv *env, jobject self)
{
	double utc0 = get_j(env, self, "utc0Week") * 604800.0 + get_j(env, self, "utc0Seconds") + get_j(env, self, "utc0Fraction") * 1e-6;
	double obet0 = get_j(env, self, "obet0_c") + get_j(env, self, "obet0_f") / 65536.0;
	return utc0 - obet0 + get_j(env, self, "deltaSeconds");
}

JNIEXPORT void JNICALL Java_DORSAZA_SmosObt_setSmosObt(JNIEnv *env, jobject self, jobject t)
{
	double s;
	if (utc_seconds(env, t, &s))
		split(env, self, "obet_c", "obet_f", s - smos_base(env, self));
}

JNIEXPORT jobject JNICALL Java_DORSAZA_SmosObt_getSmosTime(JNIEnv *env, jobject self)
{
	double obet = get_j(env, self, "obet_c") + get_j(env, self, "obet_f") / 65536.0;
	return new_time(env, NULL, (smos_base(env, self) + obet) / SEC_DAY, UTC, 0);
}
