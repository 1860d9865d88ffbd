/* Stand-in for the native library JCfiLib: Time and TimeCorrelation (references, formats,
 * arithmetic, correlations read from data and files). */
#include <ctype.h>
#include <limits.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include "jcfi.h"

#define TRANS_STD 0
#define TRANS_GPS_SEC 41
#define TRANS_GPS_WEEK 42
#define GPS_EPOCH -7300.0 /* 1980-01-06 in MJD2000 */

static const char *refName[] = { "TAI", "UTC", "UT1", "GPS" };
static const char *months[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
static const char *timeFields[] = { "taiTime", "ut1Time", "tai_utc", "tai_ut1", "tai_gps" };
static const char *poleFields[] = { "taiTime", "xPole", "yPole" };
static Corr none; /* the default correlation, id 0 */

static long days_from_civil(long y, long m, long d)
{
	y -= m <= 2;
	long era = (y >= 0 ? y : y - 399) / 400, yoe = y - era * 400;
	long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
	return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy - 730425;
}

static void civil_from_days(long z, long *y, long *m, long *d)
{
	z += 730425;
	long era = (z >= 0 ? z : z - 146096) / 146097, doe = z - era * 146097;
	long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
	long doy = doe - (365 * yoe + yoe / 4 - yoe / 100), mp = (5 * doy + 2) / 153;
	*d = doy - (153 * mp + 2) / 5 + 1;
	*m = mp < 10 ? mp + 3 : mp - 9;
	*y = yoe + era * 400 + (*m <= 2);
}

/* The built-in TAI-UTC steps as TimeData rows: 10 s from 1972-01-01, then one more at each leap. */
#define NLEAP 28
static const int leapMonths[NLEAP] = { 197201, 197207, 197301, 197401, 197501, 197601, 197701, 197801,
	197901, 198001, 198107, 198207, 198307, 198507, 198801, 199001, 199101, 199207, 199307, 199407,
	199601, 199707, 199901, 200601, 200901, 201207, 201507, 201701 };
static double leapRows[NLEAP * 5];
static pthread_once_t leapOnce = PTHREAD_ONCE_INIT;

static void fill_leaps(void)
{
	for (int k = 0; k < NLEAP; k++) {
		double *r = leapRows + 5 * k;
		r[2] = 10 + k;
		r[0] = (days_from_civil(leapMonths[k] / 100, leapMonths[k] % 100, 1) + DAYS_1950) * SEC_DAY + r[2];
		r[4] = 19;
	}
}

static const double *leaps(void)
{
	pthread_once(&leapOnce, fill_leaps);
	return leapRows;
}

/* A row's instant in reference ref (MJD2000 days); the row's offset TAI-ref is column ref + 1. */
static double row_time(const double *row, long ref)
{
	return (row[0] - (ref == TAI ? 0 : row[ref + 1])) / SEC_DAY - DAYS_1950;
}

/* The row in effect at t in reference ref: the last at or before t, else the first. */
static int row_at(const double *rows, int n, double t, long ref)
{
	int k = 0;
	for (int i = 1; i < n; i++)
		if (row_time(rows + 5 * i, ref) <= t)
			k = i;
	return k;
}

/* Column col interpolated linearly in the TAI time of column 0, held at either end. */
static double interp(const double *rows, int stride, int n, int col, double tai)
{
	double x = (tai + DAYS_1950) * SEC_DAY;
	if (n == 0)
		return 0;
	for (int i = 0; i < n; i++) {
		const double *b = rows + stride * i, *a = b - stride;
		if (x <= b[0])
			return i == 0 || b[0] == a[0] ? b[col] : a[col] + (b[col] - a[col]) * (x - a[0]) / (b[0] - a[0]);
	}
	return rows[stride * (n - 1) + col];
}

/* TAI - ref [s] at t, given in TAI (fromTai) or in ref. eom: in, the Time's mark (1 reads a UTC
 * value with the offset of a second before); out, 1 for a TAI instant inside an inserted second. */
static double offset(const Corr *c, long ref, double t, int fromTai, int *eom)
{
	const double *rows = c->nt ? c->t : leaps();
	int n = c->nt ? c->nt : NLEAP;
	if (ref == TAI)
		return 0;
	if (ref == GPS && !c->nt)
		return 19;
	if (ref == UT1 && c->nt) {
		double tai = t;
		for (int i = 0; i < 3 && !fromTai; i++)
			tai = t + interp(rows, 5, n, 3, tai) / SEC_DAY;
		return interp(rows, 5, n, 3, tai);
	}
	long scale = ref == UT1 ? UTC : ref, k;
	if (fromTai) {
		k = row_at(rows, n, t, TAI);
		if (eom)
			*eom = ref == UTC && k + 1 < n && t - rows[5 * k + 2] / SEC_DAY >= row_time(rows + 5 * (k + 1), UTC);
	} else
		k = row_at(rows, n, t - (ref == UTC && eom && *eom == 1 ? 1 / SEC_DAY : 0), scale);
	return rows[5 * k + scale + 1] - (ref == UT1 ? c->dut0 : 0);
}

double tai_to(const Corr *c, double tai, long ref, int *eom)
{
	int e = 0;
	double v = tai - offset(c, ref, tai, 1, &e) / SEC_DAY;
	if (eom)
		*eom = e;
	return v;
}

void pole_at(const Corr *c, double tai, double *xp, double *yp)
{
	*xp = interp(c->p, 3, c->np, 1, tai);
	*yp = interp(c->p, 3, c->np, 2, tai);
}

static int check_ref(JNIEnv *env, long ref)
{
	if (ref >= TAI && ref <= GPS)
		return 1;
	fail(env, E_REF, 0, "time reference %ld", ref);
	return 0;
}

static int check_proc(JNIEnv *env, long ref, long format)
{
	if (format == PROC)
		return check_ref(env, ref);
	fail(env, E_FORMAT, 0, "time format %ld", format);
	return 0;
}

static jfieldID mark(JNIEnv *env, jobject t)
{
	return fid(env, t, "isBOM_EOM", "I");
}

/* Reads a Time as TAI through its own correlation. */
int time_tai(JNIEnv *env, jobject t, double *tai, Corr **cp)
{
	long id = call_j(env, t, "getTimeId");
	Corr *c = &none;
	if (id != 0 && !reg_find(id, KIND_CORR, NULL, &c)) {
		fail(env, E_ID, 0, "correlation id %ld", id);
		return 0;
	}
	long ref = get_j(env, t, "ref");
	if (!check_proc(env, ref, get_j(env, t, "format")))
		return 0;
	int eom = (*env)->GetIntField(env, t, mark(env, t));
	double v = get_d(env, t, "time");
	*tai = v + offset(c, ref, v, 0, &eom) / SEC_DAY;
	if (cp)
		*cp = c;
	return 1;
}

/* Reads a Time in reference ref through its own correlation, with its EOM mark. */
int time_in(JNIEnv *env, jobject t, long ref, double *v, int *eom)
{
	double tai;
	Corr *c;
	if (!time_tai(env, t, &tai, &c))
		return 0;
	*v = tai_to(c, tai, ref, eom);
	return 1;
}

static void set_time(JNIEnv *env, jobject t, double v, long ref, int eom)
{
	set_d(env, t, "time", v);
	set_j(env, t, "ref", ref);
	set_j(env, t, "format", PROC);
	(*env)->SetIntField(env, t, mark(env, t), eom);
}

/* A Time made from another keeps its correlation; one made from nothing is UTC. */
jobject new_time(JNIEnv *env, jobject from, double v, long ref, int eom)
{
	jobject t = from ? new_obj(env, "DORSAZA/Time", "(LDORSAZA/Time;)V", from) : new_obj(env, "DORSAZA/Time", "()V");
	if (t)
		set_time(env, t, v, ref, eom);
	return t;
}

/* ASCII formats: a template per family (tens digit); units digit 2 and 4 put RRR= in front, 3 and
 * 4 put .uuuuuu behind. Y year, M month, N month name, D day, h hour, m minute, s second, u us. */
static const char *templates[] = { "YYYY-MM-DD_hh:mm:ss", "YYYYMMDD_hhmmss", "DD-NNN-YYYY hh:mm:ss",
	"YYYY-MM-DDThh:mm:ss", "YYYYMMDDThhmmss" };
static const char fieldLetters[] = "YMDhmsu";

static int ascii_template(JNIEnv *env, long format, char *t, int *prefix)
{
	long fam = format / 10, v = format % 10;
	if (fam < 1 || fam > 5 || v < 1 || v > 4) {
		fail(env, E_FORMAT, 0, "ASCII format %ld", format);
		return 0;
	}
	*prefix = v == 2 || v == 4;
	sprintf(t, "%s%s", templates[fam - 1], v >= 3 ? ".uuuuuu" : "");
	return 1;
}

/* Days and mark to ASCII, rounded to the template's last digit; an EOM instant reads second 60. */
static void ascii_write(char *out, const char *t, int prefix, long ref, double v, int eom)
{
	long unit = strchr(t, 'u') ? 1000000 : 1, day = 86400 * unit;
	long long n = llround((v * SEC_DAY - (eom ? 1 : 0)) * unit);
	long f[7], d = (long)floor((double)n / day), rem = n - (long long)d * day;
	if (eom && rem >= day - unit)
		rem += unit;
	long secs = rem / unit;
	civil_from_days(d, &f[0], &f[1], &f[2]);
	f[3] = secs / 3600 > 23 ? 23 : secs / 3600;
	f[4] = (secs - f[3] * 3600) / 60 > 59 ? 59 : (secs - f[3] * 3600) / 60;
	f[5] = secs - f[3] * 3600 - f[4] * 60;
	f[6] = rem % unit;
	if (prefix)
		out += sprintf(out, "%s=", refName[ref]);
	while (*t) {
		int w = 1;
		while (t[w] == t[0])
			w++;
		const char *k = strchr(fieldLetters, *t);
		if (*t == 'N')
			out += sprintf(out, "%s", months[f[1] - 1]);
		else if (k)
			out += sprintf(out, "%0*ld", w, f[k - fieldLetters]);
		else
			out += sprintf(out, "%.*s", w, t);
		t += w;
	}
}

/* ASCII to days and mark; 0 for a string not of the template. */
static int ascii_parse(const char *s, const char *t, int prefix, long ref, double *v, int *eom)
{
	long f[7] = { 0 }, y, m, d;
	if (prefix && (strncmp(s, refName[ref], 3) || s[3] != '='))
		return 0;
	for (s += prefix ? 4 : 0; *t; t++, s++) {
		const char *k = strchr(fieldLetters, *t);
		if (*t == 'N') {
			for (f[1] = 1; f[1] <= 12 && strncmp(s, months[f[1] - 1], 3); f[1]++)
				;
			if (f[1] > 12)
				return 0;
			s += 2;
			t += 2;
		} else if (k && isdigit((unsigned char)*s))
			f[k - fieldLetters] = f[k - fieldLetters] * 10 + *s - '0';
		else if (k || *s != *t)
			return 0;
	}
	long day = days_from_civil(f[0], f[1], f[2]);
	civil_from_days(day, &y, &m, &d);
	if (*s || y != f[0] || m != f[1] || d != f[2] || f[3] > 23 || f[4] > 59 || f[5] > (ref == UTC ? 60 : 59))
		return 0;
	*eom = f[5] == 60;
	*v = day + (f[3] * 3600 + f[4] * 60 + f[5] + f[6] * 1e-6) / SEC_DAY;
	return 1;
}

/* Time */

JNIEXPORT void JNICALL Java_DORSAZA_Time_setAscii(JNIEnv *env, jobject self, jstring value, jlong ref, jlong format)
{
	char t[32];
	int prefix, eom, ok;
	double v;
	if (!check_ref(env, ref) || !ascii_template(env, format, t, &prefix))
		return;
	const char *s = (*env)->GetStringUTFChars(env, value, NULL);
	ok = ascii_parse(s, t, prefix, ref, &v, &eom);
	if (ok)
		set_time(env, self, v, ref, eom);
	else
		fail(env, E_STRING, 0, "'%s' for ASCII format %ld", s, (long)format);
	(*env)->ReleaseStringUTFChars(env, value, s);
}

JNIEXPORT jstring JNICALL Java_DORSAZA_Time_getAscii(JNIEnv *env, jobject self, jlong ref, jlong format)
{
	char t[32], out[64];
	int prefix, eom;
	double v;
	if (!check_ref(env, ref) || !ascii_template(env, format, t, &prefix) || !time_in(env, self, ref, &v, &eom))
		return NULL;
	ascii_write(out, t, prefix, ref, v, eom);
	return (*env)->NewStringUTF(env, out);
}

/* A transport array of 5 values in one of the three layouts, and a reference. */
static int check_transport(JNIEnv *env, jlongArray value, long ref, long format)
{
	if ((*env)->GetArrayLength(env, value) < 5)
		fail(env, E_VALUE, 0, "transport array shorter than 5");
	else if (format != TRANS_STD && format != TRANS_GPS_SEC && format != TRANS_GPS_WEEK)
		fail(env, E_FORMAT, 0, "transport format %ld", format);
	else
		return check_ref(env, ref);
	return 0;
}

JNIEXPORT void JNICALL Java_DORSAZA_Time_setTransport(JNIEnv *env, jobject self, jlongArray value, jlong ref, jlong format)
{
	jlong a[5];
	double v;
	if (!check_transport(env, value, ref, format))
		return;
	(*env)->GetLongArrayRegion(env, value, 0, 5, a);
	if (format == TRANS_STD)
		v = a[0] + (a[1] + a[2] * 1e-6) / SEC_DAY;
	else if (format == TRANS_GPS_SEC)
		v = GPS_EPOCH + (a[0] + a[1] * 1e-6) / SEC_DAY;
	else
		v = GPS_EPOCH + (a[0] * 604800.0 + a[1] + a[2] * 1e-6) / SEC_DAY;
	set_time(env, self, v, ref, format != TRANS_STD ? 0 : a[4] ? 1 : a[3] ? -1 : 0);
}

JNIEXPORT void JNICALL Java_DORSAZA_Time_getTransport(JNIEnv *env, jobject self, jlongArray value, jlong ref, jlong format)
{
	double v;
	int eom;
	if (!check_transport(env, value, ref, format) || !time_in(env, self, ref, &v, &eom))
		return;
	v -= format == TRANS_STD ? 0 : GPS_EPOCH;
	long long us = llround(v * SEC_DAY * 1e6), big = format == TRANS_STD ? 86400 : 604800;
	long long n = (long long)floor(us / (big * 1e6)), rest = us - n * big * 1000000;
	jlong a[5] = { n, rest / 1000000, rest % 1000000, 0, eom };
	if (format == TRANS_GPS_SEC) {
		a[0] = (jlong)floor(us / 1e6);
		a[1] = us - a[0] * 1000000;
		a[2] = 0;
	}
	if (format != TRANS_STD)
		a[4] = 0;
	(*env)->SetLongArrayRegion(env, value, 0, 5, a);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Time_getProcessing(JNIEnv *env, jobject self, jlong ref, jlong format)
{
	double v;
	int eom;
	if (!check_proc(env, ref, format) || !time_in(env, self, ref, &v, &eom))
		return NULL;
	return new_time(env, self, v, ref, eom);
}

JNIEXPORT void JNICALL Java_DORSAZA_Time_change(JNIEnv *env, jobject self, jlong ref, jlong format)
{
	double v;
	int eom;
	if (!check_proc(env, ref, format) || !time_in(env, self, ref, &v, &eom))
		return;
	set_time(env, self, v, ref, eom);
}

JNIEXPORT void JNICALL Java_DORSAZA_Time_now(JNIEnv *env, jobject self)
{
	struct timespec ts;
	clock_gettime(CLOCK_REALTIME, &ts);
	set_time(env, self, (ts.tv_sec - 946684800 + ts.tv_nsec * 1e-9) / SEC_DAY, UTC, 0);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Time_add(JNIEnv *env, jobject self, jdouble deltaSec)
{
	return new_time(env, self, get_d(env, self, "time") + deltaSec / SEC_DAY, get_j(env, self, "ref"), 0);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Time_subtract__D(JNIEnv *env, jobject self, jdouble deltaSec)
{
	return Java_DORSAZA_Time_add(env, self, -deltaSec);
}

/* (self - other) in seconds, both read as TAI; 0 with a LibError pending on failure. */
static int difference(JNIEnv *env, jobject self, jobject other, double *d)
{
	double a, b;
	if (!time_tai(env, self, &a, NULL) || !time_tai(env, other, &b, NULL))
		return 0;
	*d = (a - b) * SEC_DAY;
	return 1;
}

JNIEXPORT jdouble JNICALL Java_DORSAZA_Time_subtract__LDORSAZA_Time_2(JNIEnv *env, jobject self, jobject other)
{
	double d = 0;
	difference(env, self, other, &d);
	return d;
}

/* -1, 0 or 1 as self is earlier, within a microsecond of, or later than other. */
static int compare(JNIEnv *env, jobject self, jobject other)
{
	double d = 0;
	difference(env, self, other, &d);
	return d > 1e-6 ? 1 : d < -1e-6 ? -1 : 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_gt(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) > 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_lt(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) < 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_ge(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) >= 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_le(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) <= 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_eq(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) == 0;
}

JNIEXPORT jboolean JNICALL Java_DORSAZA_Time_neq(JNIEnv *env, jobject self, jobject other)
{
	return compare(env, self, other) != 0;
}

/* TimeCorrelation */

static Corr *corr_of(JNIEnv *env, jobject self)
{
	Corr *c;
	long id = call_j(env, self, "getId");
	if (reg_find(id, KIND_CORR, NULL, &c))
		return c;
	fail(env, E_ID, 0, "correlation id %ld", id);
	return NULL;
}

static void corr_register(JNIEnv *env, jobject self, long mode, Corr *c)
{
	set_j(env, self, "id", reg_add(KIND_CORR, mode, c));
}

static double *read_rows(JNIEnv *env, jobject vec, const char **names, int stride, int *n)
{
	*n = vec_size(env, vec);
	double *rows = malloc((*n + 1) * stride * sizeof *rows);
	for (int i = 0; i < *n; i++) {
		jobject r = vec_get(env, vec, i);
		for (int j = 0; j < stride; j++)
			rows[stride * i + j] = get_d(env, r, names[j]);
		(*env)->DeleteLocalRef(env, r);
	}
	return rows;
}

static void write_rows(JNIEnv *env, jobject vec, const char *cls, const char **names, int stride, const double *rows, int n)
{
	for (int i = 0; i < n; i++) {
		jobject r = new_obj(env, cls, "()V");
		for (int j = 0; j < stride; j++)
			set_d(env, r, names[j], rows[stride * i + j]);
		vec_add(env, vec, r);
	}
}

static Corr *corr_from_data(JNIEnv *env, jobject data)
{
	Corr *c = calloc(1, sizeof *c);
	c->bull = get_j(env, data, "iersBulletinType");
	c->formula = get_j(env, data, "iersFormulaFlag");
	c->firstPred = get_j(env, data, "predictionFirstRecord");
	c->t = read_rows(env, get_o(env, data, "timeCorrVector", "Ljava/util/Vector;"), timeFields, 5, &c->nt);
	c->p = read_rows(env, get_o(env, data, "polarMotionParams", "Ljava/util/Vector;"), poleFields, 3, &c->np);
	return c;
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_Initialisation(JNIEnv *env, jobject self, jdoubleArray eop)
{
	double v[6];
	if ((*env)->GetArrayLength(env, eop) < 6) {
		fail(env, E_VALUE, 0, "fewer than 6 EOP values");
		return;
	}
	(*env)->GetDoubleArrayRegion(env, eop, 0, 6, v);
	Corr *c = calloc(1, sizeof *c);
	c->formula = FORMULA_DISABLED;
	c->dut0 = v[0];
	c->np = 1;
	c->p = calloc(3, sizeof *c->p);
	c->p[1] = v[2];
	c->p[2] = v[3];
	corr_register(env, self, SEL_DEFAULT, c);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_DataInit(JNIEnv *env, jobject self, jobject data, jlong bullType, jobject timeInt)
{
	long ref = get_j(env, timeInt, "timeRef");
	if (bullType < NO_BULLETIN || bullType > BULLETIN_B_AND_A) {
		fail(env, E_VALUE, 0, "bulletin type %ld", (long)bullType);
		return;
	}
	if (!check_ref(env, ref))
		return;
	Corr *c = corr_from_data(env, data);
	if (c->nt == 0 || row_time(c->t, ref) > get_d(env, timeInt, "startTime")) {
		fail(env, c->nt ? E_RANGE : E_NODATA, 0, "time correlation data do not cover the start time");
		corr_free(c);
		return;
	}
	corr_register(env, self, SEL_DEFAULT, c);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_TimeCorrelation_getData(JNIEnv *env, jobject self)
{
	Corr *c = corr_of(env, self);
	if (!c)
		return NULL;
	jobject d = new_obj(env, "DORSAZA/TimeCorrelationData", "()V");
	set_j(env, d, "iersBulletinType", c->bull);
	set_j(env, d, "iersFormulaFlag", c->formula);
	set_j(env, d, "predictionFirstRecord", c->firstPred);
	write_rows(env, get_o(env, d, "timeCorrVector", "Ljava/util/Vector;"), "DORSAZA/TimeData", timeFields, 5, c->t, c->nt);
	write_rows(env, get_o(env, d, "polarMotionParams", "Ljava/util/Vector;"), "DORSAZA/PolarMotionParams", poleFields, 3, c->p, c->np);
	long flag = 0;
	double utc = 0;
	for (int k = 1; k < NLEAP && c->nt && !flag; k++) {
		double tai = leaps()[5 * k];
		if (c->t[0] < tai && tai <= c->t[5 * (c->nt - 1)]) {
			flag = 1;
			utc = row_time(leaps() + 5 * k, UTC);
		}
	}
	jobject leap = new_obj(env, "DORSAZA/LeapSecondInfo", "(JD)V", (jlong)flag, utc);
	(*env)->SetObjectField(env, d, fid(env, d, "leapSecond", "LDORSAZA/LeapSecondInfo;"), leap);
	return d;
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_setData(JNIEnv *env, jobject self, jobject data)
{
	Corr *c = corr_of(env, self);
	if (!c)
		return;
	Corr *n = corr_from_data(env, data);
	n->dut0 = c->dut0;
	free(c->t);
	free(c->p);
	*c = *n;
	free(n);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_TimeCorrelation_getLeapSecondInfo(JNIEnv *env, jobject self, jlong index)
{
	char before[40], after[40];
	if (index < 1 || index >= NLEAP) {
		fail(env, E_RANGE, 0, "leap second %ld", (long)index);
		return NULL;
	}
	double utc = row_time(leaps() + 5 * index, UTC);
	ascii_write(before, templates[3], 1, UTC, utc - 1 / SEC_DAY, 0);
	ascii_write(after, templates[3], 1, UTC, utc, 0);
	jobject l = new_obj(env, "DORSAZA/LeapSecond", "()V");
	set_j(env, l, "flag", 1);
	(*env)->SetObjectField(env, l, fid(env, l, "UtcTimeBeforeLeap", "Ljava/lang/String;"), (*env)->NewStringUTF(env, before));
	(*env)->SetObjectField(env, l, fid(env, l, "UtcTimeAfterLeap", "Ljava/lang/String;"), (*env)->NewStringUTF(env, after));
	return l;
}

/* Records read from files: a TimeData row, a PolarMotionParams row, has a pole, absolute orbit. */
#define REC 10
typedef struct {
	int n, cap, bulletin;
	double *r;
} Recs;

static double *rec_new(Recs *rs)
{
	if (rs->n == rs->cap)
		rs->r = realloc(rs->r, (rs->cap = rs->cap * 2 + 16) * REC * sizeof *rs->r);
	return memset(rs->r + REC * rs->n++, 0, REC * sizeof *rs->r);
}

static int by_tai(const void *a, const void *b)
{
	double x = *(const double *)a, y = *(const double *)b;
	return (x > y) - (x < y);
}

static double usec(double days)
{
	return round(days * SEC_DAY * 1e6) / 1e6;
}

/* Each <OSV> or <Orbit_Change> element: stamps TAI=, UTC=, UT1= and an optional absolute orbit. */
static int read_xml(char *buf, Recs *rs)
{
	static const char *tags[] = { "OSV", "Orbit_Change" };
	for (int k = 0; k < 2; k++) {
		char open[20], close[20], *e;
		sprintf(open, "<%s>", tags[k]);
		sprintf(close, "</%s>", tags[k]);
		for (char *p = buf; (p = strstr(p, open)) && (e = strstr(p, close)); p = e) {
			double v[3];
			*e = 0;
			for (int ref = TAI; ref <= UT1; ref++) {
				char stamp[32] = "", key[5], *q;
				int eom;
				sprintf(key, "%s=", refName[ref]);
				if ((q = strstr(p, key)))
					snprintf(stamp, 31, "%s", q);
				if (!q || !ascii_parse(stamp, "YYYY-MM-DDThh:mm:ss.uuuuuu", 1, ref, &v[ref], &eom))
					return 0;
			}
			char *orbit = strstr(p, "<Absolute_Orbit>");
			*e = '<';
			double *r = rec_new(rs);
			r[0] = (v[TAI] + DAYS_1950) * SEC_DAY;
			r[1] = (v[UT1] + DAYS_1950) * SEC_DAY;
			r[2] = usec(v[TAI] - v[UTC]);
			r[3] = usec(v[TAI] - v[UT1]);
			r[4] = 19;
			r[9] = orbit ? atol(orbit + 16) : 0;
		}
	}
	return 1;
}

/* Each line of year, month, day, MJD, x ["], y ["], UT1-UTC [s]: one record at that MJD's 0h UTC. */
static void read_bulletin(char *buf, Recs *rs)
{
	char *save;
	rs->bulletin = 1;
	for (char *line = strtok_r(buf, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
		int y, m, d;
		long mjd;
		double x, yp, dut;
		if (sscanf(line, "%d %d %d %ld %lf %lf %lf", &y, &m, &d, &mjd, &x, &yp, &dut) != 7)
			continue;
		double utc = mjd - 51544.0, taiUtc = offset(&none, UTC, utc, 0, NULL), *r = rec_new(rs);
		r[0] = (utc + DAYS_1950) * SEC_DAY + taiUtc;
		r[2] = taiUtc;
		r[3] = taiUtc - dut;
		r[1] = r[0] - r[3];
		r[4] = 19;
		r[5] = r[0];
		r[6] = x;
		r[7] = yp;
		r[8] = 1;
	}
}

static char *read_file(const char *path)
{
	FILE *f = fopen(path, "rb");
	if (!f)
		return NULL;
	fseek(f, 0, SEEK_END);
	long n = ftell(f);
	char *buf = n >= 0 && n < LONG_MAX ? malloc(n + 1) : NULL;
	rewind(f);
	if (buf)
		buf[fread(buf, 1, n, f)] = 0;
	fclose(f);
	return buf;
}

/* Reads every file, puts the records in time order, keeps those that the selection mode keeps, and
 * registers them. */
static void file_init(JNIEnv *env, jobject self, jlong flag, jobject files, int named, jlong sel, jlong ref,
	jobject timeInt, jobject orbitInt, jobject margins)
{
	Recs rs = { 0 };
	if (flag < 0 || flag > 3) {
		fail(env, E_VALUE, 0, "file usage flag %ld", (long)flag);
		return;
	}
	if (!check_ref(env, ref))
		return;
	for (int i = 0; i < vec_size(env, files); i++) {
		jobject f = vec_get(env, files, i);
		jstring name = named ? get_o(env, f, "fileName", "Ljava/lang/String;") : f;
		const char *path = (*env)->GetStringUTFChars(env, name, NULL);
		char *buf = read_file(path);
		int ok = buf != NULL;
		if (buf && strstr(buf, "TAI="))
			ok = read_xml(buf, &rs);
		else if (buf)
			read_bulletin(buf, &rs);
		if (!ok)
			fail(env, E_FILE, buf ? E_STRING : 0, "%s", path);
		free(buf);
		(*env)->ReleaseStringUTFChars(env, name, path);
		if (!ok) {
			free(rs.r);
			return;
		}
	}
	qsort(rs.r, rs.n, REC * sizeof *rs.r, by_tai);
	long tref = get_j(env, timeInt, "timeRef");
	if (sel == SEL_TIME && !check_ref(env, tref)) {
		free(rs.r);
		return;
	}
	double lo = get_d(env, timeInt, "startTime") - get_d(env, margins, "startTime");
	double hi = get_d(env, timeInt, "stopTime") + get_d(env, margins, "stopTime");
	long first = get_j(env, orbitInt, "startOrbit"), last = get_j(env, orbitInt, "stopOrbit");
	Corr *c = calloc(1, sizeof *c);
	c->bull = rs.bulletin ? BULLETIN_B : NO_BULLETIN;
	c->formula = FORMULA_DISABLED;
	c->t = malloc((rs.n + 1) * 5 * sizeof *c->t);
	c->p = malloc((rs.n + 1) * 3 * sizeof *c->p);
	for (int i = 0; i < rs.n; i++) {
		double *r = rs.r + REC * i, t = row_time(r, tref);
		if ((sel == SEL_TIME && (t < lo || t > hi)) || (sel == SEL_ORBIT && (r[9] < first || r[9] > last)))
			continue;
		memcpy(c->t + 5 * c->nt++, r, 5 * sizeof *r);
		if (r[8])
			memcpy(c->p + 3 * c->np++, r + 5, 3 * sizeof *r);
	}
	free(rs.r);
	if (c->nt == 0) {
		fail(env, E_NODATA, 0, "no record selected");
		corr_free(c);
		return;
	}
	corr_register(env, self, sel, c);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_FileInitialisation(JNIEnv *env, jobject self, jlong flag,
	jobject files, jlong sel, jlong ref, jobject timeInt, jobject orbitInt, jobject margins)
{
	file_init(env, self, flag, files, 0, sel, ref, timeInt, orbitInt, margins);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_OsfDataInit(JNIEnv *env, jobject self, jlong flag,
	jobject files, jlong sel, jlong ref, jobject timeInt, jobject orbitInt, jobject margins)
{
	file_init(env, self, flag, files, 1, sel, ref, timeInt, orbitInt, margins);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_OrbFileDataInit(JNIEnv *env, jobject self, jlong flag,
	jobject files, jlong sel, jlong ref, jobject timeInt, jobject orbitInt, jobject margins)
{
	file_init(env, self, flag, files, 1, sel, ref, timeInt, orbitInt, margins);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_DorisDataInit(JNIEnv *env, jobject self, jlong flag,
	jobject files, jlong sel, jlong ref, jobject timeInt, jobject orbitInt, jobject margins)
{
	file_init(env, self, flag, files, 1, sel, ref, timeInt, orbitInt, margins);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_IersDataInit(JNIEnv *env, jobject self, jlong flag,
	jobject files, jlong sel, jlong ref, jobject timeInt, jobject orbitInt, jobject margins)
{
	file_init(env, self, flag, files, 1, sel, ref, timeInt, orbitInt, margins);
}
