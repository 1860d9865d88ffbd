/* Stand-in for the native library JCfiLib: shared declarations and helpers.
 * Plain, low-precision models written from the Java callers; not the original library. */
#ifndef JCFI_H
#define JCFI_H

#include <jni.h>

#define PI 3.14159265358979323846
#define DEG (PI / 180.0)
#define SEC_DAY 86400.0
#define DAYS_1950 18262.0 /* days from 1950-01-01 to 2000-01-01 */

/* EnumLib values */
enum { TAI, UTC, UT1, GPS };
#define PROC 0
enum { CS_BM2000 = 1, CS_HM2000, CS_GM2000, CS_MOD, CS_TOD, CS_PEF, CS_EF, CS_BM1950, CS_GALACTIC };
enum { NO_DER, DER_1ST, DER_2ND };
enum { FK4, FK5 };
enum { SEL_FILE, SEL_TIME, SEL_ORBIT, SEL_DEFAULT };
enum { NO_BULLETIN, BULLETIN_B, BULLETIN_A, BULLETIN_B_AND_A };
#define FORMULA_DISABLED 1

/* Error codes, one for each kind of failure */
enum { E_REF = 1, E_FORMAT, E_STRING, E_ID, E_VALUE, E_FILE, E_NODATA, E_RANGE, E_COUNT };

/* The default model's constants */
#define RE 6378137.0
#define FLAT (1.0 / 298.257223563)
#define MU 3.986004418e14
#define J3 -2.5327e-6
#define J4 -1.6196e-6
#define AU 149597870700.0

/* A time correlation: TimeData rows {taiTime, ut1Time, tai_utc, tai_ut1, tai_gps} and
 * PolarMotionParams rows {taiTime, xPole, yPole}, times in s since 1950 TAI. */
typedef struct {
	long bull, formula, firstPred;
	int nt, np;
	double *t, *p, dut0;
} Corr;

enum { KIND_MODEL = 1, KIND_CORR };

/* A Coord: s[0] position, s[1] velocity, s[2] acceleration */
typedef struct {
	long cs, deriv;
	double s[3][3];
} CoordV;

/* ids.c: errors, registry, JNI access */
void fail(JNIEnv *env, int code, int under, const char *fmt, ...);
long reg_add(int kind, long mode, Corr *c);
int reg_find(long id, int kind, long *mode, Corr **c);
void reg_hold(long id, int delta);
void corr_free(Corr *c);
jmethodID method(JNIEnv *env, jobject o, const char *name, const char *sig);
long call_j(JNIEnv *env, jobject o, const char *name);
int model_ok(JNIEnv *env, jobject m);
jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig);
double get_d(JNIEnv *env, jobject o, const char *name);
long get_j(JNIEnv *env, jobject o, const char *name);
jobject get_o(JNIEnv *env, jobject o, const char *name, const char *sig);
void set_d(JNIEnv *env, jobject o, const char *name, double v);
void set_j(JNIEnv *env, jobject o, const char *name, long v);
jobject new_obj(JNIEnv *env, const char *cls, const char *sig, ...);
int vec_size(JNIEnv *env, jobject vec);
jobject vec_get(JNIEnv *env, jobject vec, int i);
void vec_add(JNIEnv *env, jobject vec, jobject item);

/* time.c: times are MJD2000 days */
int time_tai(JNIEnv *env, jobject t, double *tai, Corr **c);
double tai_to(const Corr *c, double tai, long ref, int *eom);
int time_in(JNIEnv *env, jobject t, long ref, double *v, int *eom);
jobject new_time(JNIEnv *env, jobject from, double v, long ref, int eom);
void pole_at(const Corr *c, double tai, double *xp, double *yp);

/* geo.c: vectors, Coords, Kepler elements */
double dot(const double a[3], const double b[3]);
double norm(const double a[3]);
void cross(const double a[3], const double b[3], double out[3]);
void mat_vec(const double m[3][3], const double v[3], double out[3], int transpose);
void mat_mul(const double a[3][3], const double b[3][3], double out[3][3]);
void rot(int axis, double angle, double m[3][3]);
double wrap360(double deg);
int get3(JNIEnv *env, jdoubleArray a, double v[3]);
void read_coord(JNIEnv *env, jobject o, CoordV *c);
void write_coord(JNIEnv *env, jobject o, const CoordV *c);
jobject new_coord(JNIEnv *env, const CoordV *c);
void kep_elems(const double r[3], const double v[3], double mu, double el[7]);
void kep_state(const double el[6], double mu, double r[3], double v[3]);

/* astro.c: frames */
int turn_fixed(JNIEnv *env, long from, long to, double s[3][3]);

#endif
