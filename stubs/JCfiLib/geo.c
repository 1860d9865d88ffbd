/* Stand-in for the native library JCfiLib: vectors, Coord (geodetic, Kepler, right ascension,
 * topocentric), Geodetic.geoDistance, GeoidCalcInputs.geoidCalc and LibFunc. Angles in degrees. */
#include <math.h>
#include "jcfi.h"

#define E2 (FLAT * (2 - FLAT))
#define MODE_DIRECTION 1
#define KEPLER_OSC 2

double dot(const double a[3], const double b[3])
{
	return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
}

double norm(const double a[3])
{
	return sqrt(dot(a, a));
}

void cross(const double a[3], const double b[3], double out[3])
{
	double c[3] = { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	for (int i = 0; i < 3; i++)
		out[i] = c[i];
}

void mat_vec(const double m[3][3], const double v[3], double out[3], int transpose)
{
	double r[3];
	for (int i = 0; i < 3; i++)
		r[i] = transpose ? m[0][i] * v[0] + m[1][i] * v[1] + m[2][i] * v[2] : dot(m[i], v);
	for (int i = 0; i < 3; i++)
		out[i] = r[i];
}

void mat_mul(const double a[3][3], const double b[3][3], double out[3][3])
{
	double r[3][3];
	for (int i = 0; i < 3; i++)
		for (int j = 0; j < 3; j++)
			r[i][j] = a[i][0] * b[0][j] + a[i][1] * b[1][j] + a[i][2] * b[2][j];
	for (int i = 0; i < 3; i++)
		for (int j = 0; j < 3; j++)
			out[i][j] = r[i][j];
}

/* The frame rotation R1, R2 or R3 (axis 0, 1, 2) by angle [rad]. */
void rot(int axis, double angle, double m[3][3])
{
	int j = (axis + 1) % 3, k = (axis + 2) % 3;
	double c = cos(angle), s = sin(angle);
	for (int r = 0; r < 3; r++)
		for (int q = 0; q < 3; q++)
			m[r][q] = r == q;
	m[j][j] = m[k][k] = c;
	m[j][k] = s;
	m[k][j] = -s;
}

double wrap360(double deg)
{
	deg = fmod(deg, 360);
	return deg < 0 ? deg + 360 : deg;
}

int get3(JNIEnv *env, jdoubleArray a, double v[3])
{
	(*env)->GetDoubleArrayRegion(env, a, 0, 3, v);
	return !(*env)->ExceptionCheck(env);
}

static const char *coordArrays[] = { "pos", "vel", "acc" };

/* A Coord; derivatives beyond its flag read as zero. */
void read_coord(JNIEnv *env, jobject o, CoordV *c)
{
	c->cs = get_j(env, o, "cs");
	c->deriv = get_j(env, o, "deriv");
	for (int i = 0; i < 3; i++) {
		get3(env, get_o(env, o, coordArrays[i], "[D"), c->s[i]);
		if (i > c->deriv)
			c->s[i][0] = c->s[i][1] = c->s[i][2] = 0;
	}
}

void write_coord(JNIEnv *env, jobject o, const CoordV *c)
{
	double zero[3] = { 0 };
	set_j(env, o, "cs", c->cs);
	set_j(env, o, "deriv", c->deriv);
	for (int i = 0; i < 3; i++) {
		jdoubleArray a = (*env)->NewDoubleArray(env, 3);
		(*env)->SetDoubleArrayRegion(env, a, 0, 3, i > c->deriv ? zero : c->s[i]);
		(*env)->SetObjectField(env, o, fid(env, o, coordArrays[i], "[D"), a);
	}
}

jobject new_coord(JNIEnv *env, const CoordV *c)
{
	jobject o = new_obj(env, "DORSAZA/Coord", "()V");
	write_coord(env, o, c);
	return o;
}

/* Osculating elements {a, e, i, ra, w, mean anomaly, true argument of latitude}. */
void kep_elems(const double r[3], const double v[3], double mu, double el[7])
{
	double h[3], node[3], ahead[3];
	cross(r, v, h);
	double rn = norm(r), hn = norm(h), p = hn * hn / mu;
	double ec = p / rn - 1, es = dot(r, v) * sqrt(p / mu) / rn, e = hypot(ec, es);
	double ra = atan2(h[0], -h[1]), nu = atan2(es, ec);
	node[0] = cos(ra);
	node[1] = sin(ra);
	node[2] = 0;
	cross(h, node, ahead);
	double u = atan2(dot(r, ahead) / hn, dot(r, node));
	double ea = atan2(sqrt(1 - e * e) * sin(nu), e + cos(nu));
	el[0] = 1 / (2 / rn - dot(v, v) / mu);
	el[1] = e;
	el[2] = acos(h[2] / hn) / DEG;
	el[3] = wrap360(ra / DEG);
	el[4] = wrap360((u - nu) / DEG);
	el[5] = wrap360((ea - e * sin(ea)) / DEG);
	el[6] = wrap360(u / DEG);
}

/* Position and velocity from {a, e, i, ra, w, mean anomaly}, Kepler's equation by iteration. */
void kep_state(const double el[6], double mu, double r[3], double v[3])
{
	double a = el[0], e = el[1], m = el[5] * DEG, ea = m, rz[3][3], rx[3][3], rw[3][3];
	for (int k = 0; k < 50; k++)
		ea -= (ea - e * sin(ea) - m) / (1 - e * cos(ea));
	double n = sqrt(mu / (a * a * a)), d = 1 - e * cos(ea), q = sqrt(1 - e * e);
	double pf[3] = { a * (cos(ea) - e), a * q * sin(ea), 0 };
	double vf[3] = { -a * n * sin(ea) / d, a * n * q * cos(ea) / d, 0 };
	rot(2, -el[3] * DEG, rz);
	rot(0, -el[2] * DEG, rx);
	rot(2, -el[4] * DEG, rw);
	mat_mul(rz, rx, rz);
	mat_mul(rz, rw, rz);
	mat_vec(rz, pf, r, 0);
	mat_vec(rz, vf, v, 0);
}

/* East, north and up as rows at a geodetic point [rad]. */
static void enu(double lon, double lat, double m[3][3])
{
	double row[3][3] = { { -sin(lon), cos(lon), 0 }, { -sin(lat) * cos(lon), -sin(lat) * sin(lon), cos(lat) },
		{ cos(lat) * cos(lon), cos(lat) * sin(lon), sin(lat) } };
	for (int i = 0; i < 3; i++)
		for (int j = 0; j < 3; j++)
			m[i][j] = row[i][j];
}

/* Prime vertical radius N, and meridian radius M, at a latitude [rad]. */
static double radii(double lat, double *m)
{
	double w = sqrt(1 - E2 * sin(lat) * sin(lat));
	*m = RE * (1 - E2) / (w * w * w);
	return RE / w;
}

/* Longitude, latitude [rad] and altitude of an EF position. */
static void to_geodetic(const double r[3], double g[3])
{
	double p = hypot(r[0], r[1]), lat = atan2(r[2], p * (1 - E2)), m;
	for (int i = 0; i < 10; i++)
		lat = atan2(r[2] + E2 * radii(lat, &m) * sin(lat), p);
	g[0] = atan2(r[1], r[0]);
	g[1] = lat;
	g[2] = p * cos(lat) + r[2] * sin(lat) - RE * sqrt(1 - E2 * sin(lat) * sin(lat));
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Coord_getGeodetic(JNIEnv *env, jobject self, jobject m, jlong deriv)
{
	CoordV c;
	double g[3], e[3][3], l[3], mr;
	read_coord(env, self, &c);
	if (c.cs != CS_EF) {
		fail(env, E_VALUE, 0, "coordinate system %ld is not EF", c.cs);
		return NULL;
	}
	if (!model_ok(env, m))
		return NULL;
	to_geodetic(c.s[0], g);
	if (deriv != DER_1ST)
		return new_obj(env, "DORSAZA/Geodetic", "(DDD)V", g[0] / DEG, g[1] / DEG, g[2]);
	double n = radii(g[1], &mr);
	enu(g[0], g[1], e);
	mat_vec(e, c.s[1], l, 0);
	return new_obj(env, "DORSAZA/Geodetic", "(DDDDDD)V", g[0] / DEG, g[1] / DEG, g[2],
		l[0] / ((n + g[2]) * cos(g[1])) / DEG, l[1] / (mr + g[2]) / DEG, l[2]);
}

JNIEXPORT void JNICALL Java_DORSAZA_Coord_setGeodetic(JNIEnv *env, jobject self, jobject m, jlong deriv, jobject value)
{
	CoordV c = { CS_EF, deriv == DER_1ST ? DER_1ST : NO_DER };
	double e[3][3], mr, lon = get_d(env, value, "lon") * DEG, lat = get_d(env, value, "lat") * DEG, h = get_d(env, value, "alt");
	if (!model_ok(env, m))
		return;
	double n = radii(lat, &mr);
	c.s[0][0] = (n + h) * cos(lat) * cos(lon);
	c.s[0][1] = (n + h) * cos(lat) * sin(lon);
	c.s[0][2] = (n * (1 - E2) + h) * sin(lat);
	double l[3] = { get_d(env, value, "lonDer") * DEG * (n + h) * cos(lat), get_d(env, value, "latDer") * DEG * (mr + h),
		get_d(env, value, "altDer") };
	enu(lon, lat, e);
	mat_vec(e, l, c.s[1], 1);
	write_coord(env, self, &c);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Coord_getKepler(JNIEnv *env, jobject self, jobject m, jlong iter)
{
	CoordV c;
	double el[7];
	const char *names[] = { "a", "e", "i", "ra", "w", "m" };
	read_coord(env, self, &c);
	if (iter != KEPLER_OSC || c.deriv == NO_DER) {
		fail(env, E_VALUE, 0, iter != KEPLER_OSC ? "Kepler mode %ld" : "no velocity", (long)iter);
		return NULL;
	}
	if (!model_ok(env, m))
		return NULL;
	kep_elems(c.s[0], c.s[1], MU, el);
	jobject k = new_obj(env, "DORSAZA/Kepler", "()V");
	set_j(env, k, "mode", KEPLER_OSC);
	set_j(env, k, "cs", c.cs);
	for (int i = 0; i < 6; i++)
		set_d(env, k, names[i], el[i]);
	return k;
}

JNIEXPORT void JNICALL Java_DORSAZA_Coord_setKepler(JNIEnv *env, jobject self, jobject m, jobject kep)
{
	const char *names[] = { "a", "e", "i", "ra", "w", "m" };
	double el[6];
	CoordV c = { get_j(env, kep, "cs"), DER_1ST };
	if (!model_ok(env, m))
		return;
	for (int i = 0; i < 6; i++)
		el[i] = get_d(env, kep, names[i]);
	kep_state(el, MU, c.s[0], c.s[1]);
	write_coord(env, self, &c);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Coord_getRaDec(JNIEnv *env, jobject self, jobject m, jlong cs)
{
	CoordV c;
	read_coord(env, self, &c);
	if (!model_ok(env, m) || !turn_fixed(env, c.cs, cs, c.s))
		return NULL;
	double *r = c.s[0], *v = c.s[1], rn = norm(r), hz = hypot(r[0], r[1]), rd = dot(r, v) / rn;
	double perYear = 365.25 * SEC_DAY / DEG;
	return new_obj(env, "DORSAZA/StarData", "(DDDDDDJ)V", wrap360(atan2(r[1], r[0]) / DEG), asin(r[2] / rn) / DEG,
		(r[0] * v[1] - r[1] * v[0]) / (hz * hz) * perYear, (v[2] - r[2] * rd / rn) / hz * perYear, rd / 1000,
		AU / rn / DEG * 3.6e6, (jlong)cs);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_Coord_efToTopocentric(JNIEnv *env, jobject self, jobject m, jlong dummy, jlong position, jobject site)
{
	CoordV t, s;
	double g[3], e[3][3], d[3], dv[3], l[3], lv[3];
	if (!model_ok(env, m))
		return NULL;
	read_coord(env, self, &t);
	read_coord(env, site, &s);
	to_geodetic(s.s[0], g);
	enu(g[0], g[1], e);
	for (int i = 0; i < 3; i++) {
		d[i] = t.s[0][i] - (position == MODE_DIRECTION ? 0 : s.s[0][i]);
		dv[i] = t.s[1][i] - s.s[1][i];
	}
	mat_vec(e, d, l, 0);
	mat_vec(e, dv, lv, 0);
	double hz = hypot(l[0], l[1]), rho = norm(l), perDay = SEC_DAY / DEG, far = position != MODE_DIRECTION;
	return new_obj(env, "DORSAZA/Topocentric", "(DDDDDD)V", wrap360(atan2(l[0], l[1]) / DEG), atan2(l[2], hz) / DEG,
		far * rho / 1000, (l[1] * lv[0] - l[0] * lv[1]) / (hz * hz) * perDay,
		(lv[2] * hz * hz - l[2] * (l[0] * lv[0] + l[1] * lv[1])) / (rho * rho * hz) * perDay, far * dot(l, lv) / rho / 1000);
}

JNIEXPORT void JNICALL Java_DORSAZA_Coord_topocentricToEf(JNIEnv *env, jobject self, jobject m, jlong dummy, jlong position, jobject site, jobject topo)
{
	CoordV s, t = { CS_EF, DER_1ST };
	double g[3], e[3][3], l[3], lv[3];
	if (!model_ok(env, m))
		return;
	read_coord(env, site, &s);
	to_geodetic(s.s[0], g);
	enu(g[0], g[1], e);
	int far = position != MODE_DIRECTION;
	double az = get_d(env, topo, "azim") * DEG, el = get_d(env, topo, "elev") * DEG;
	double azd = get_d(env, topo, "azimDer") * DEG / SEC_DAY, eld = get_d(env, topo, "elevDer") * DEG / SEC_DAY;
	double rho = far ? get_d(env, topo, "range") * 1000 : 1, rhod = far ? get_d(env, topo, "rangeDer") * 1000 : 0;
	double u[3] = { cos(el) * sin(az), cos(el) * cos(az), sin(el) };
	double uAz[3] = { cos(el) * cos(az), -cos(el) * sin(az), 0 }, uEl[3] = { -sin(el) * sin(az), -sin(el) * cos(az), cos(el) };
	for (int i = 0; i < 3; i++) {
		l[i] = rho * u[i];
		lv[i] = rhod * u[i] + rho * (uAz[i] * azd + uEl[i] * eld);
	}
	mat_vec(e, l, t.s[0], 1);
	mat_vec(e, lv, t.s[1], 1);
	for (int i = 0; i < 3; i++) {
		t.s[0][i] += far * s.s[0][i];
		t.s[1][i] += s.s[1][i];
	}
	write_coord(env, self, &t);
}

/* Vincenty's inverse method on the model's ellipsoid. */
JNIEXPORT jobject JNICALL Java_DORSAZA_Geodetic_geoDistance(JNIEnv *env, jobject self, jobject m, jdouble lon, jdouble lat)
{
	if (!model_ok(env, m))
		return NULL;
	double b = RE * (1 - FLAT), L = (lon - get_d(env, self, "lon")) * DEG;
	double u1 = atan((1 - FLAT) * tan(get_d(env, self, "lat") * DEG)), u2 = atan((1 - FLAT) * tan(lat * DEG));
	double su1 = sin(u1), cu1 = cos(u1), su2 = sin(u2), cu2 = cos(u2), lambda = L, prev;
	double sinS, cosS, sigma, cos2a, c2m;
	int k = 0;
	do {
		sinS = hypot(cu2 * sin(lambda), cu1 * su2 - su1 * cu2 * cos(lambda));
		if (sinS == 0)
			return new_obj(env, "DORSAZA/GeoDistance", "()V");
		cosS = su1 * su2 + cu1 * cu2 * cos(lambda);
		sigma = atan2(sinS, cosS);
		double sinA = cu1 * cu2 * sin(lambda) / sinS;
		cos2a = 1 - sinA * sinA;
		c2m = cos2a != 0 ? cosS - 2 * su1 * su2 / cos2a : 0;
		double c = FLAT / 16 * cos2a * (4 + FLAT * (4 - 3 * cos2a));
		prev = lambda;
		lambda = L + (1 - c) * FLAT * sinA * (sigma + c * sinS * (c2m + c * cosS * (-1 + 2 * c2m * c2m)));
	} while (fabs(lambda - prev) > 1e-12 && ++k < 200);
	if (k == 200) {
		fail(env, E_RANGE, 0, "geodesic did not converge");
		return NULL;
	}
	double uu = cos2a * (RE * RE - b * b) / (b * b);
	double A = 1 + uu / 16384 * (4096 + uu * (-768 + uu * (320 - 175 * uu)));
	double B = uu / 1024 * (256 + uu * (-128 + uu * (74 - 47 * uu)));
	double ds = B * sinS * (c2m + B / 4 * (cosS * (-1 + 2 * c2m * c2m) - B / 6 * c2m * (-3 + 4 * sinS * sinS) * (-3 + 4 * c2m * c2m)));
	double a1 = atan2(cu2 * sin(lambda), cu1 * su2 - su1 * cu2 * cos(lambda));
	double a2 = atan2(cu1 * sin(lambda), -su1 * cu2 + cu1 * su2 * cos(lambda));
	return new_obj(env, "DORSAZA/GeoDistance", "(DDD)V", b * A * (sigma - ds), wrap360(a1 / DEG), wrap360(a2 / DEG + 180));
}

JNIEXPORT jobject JNICALL Java_DORSAZA_GeoidCalcInputs_geoidCalc(JNIEnv *env, jobject self)
{
	long n = get_j(env, self, "nofHarmonics");
	if (!model_ok(env, get_o(env, self, "modelId", "LDORSAZA/ModelId;")))
		return NULL;
	if (n < 2) {
		fail(env, E_VALUE, 0, "%ld harmonics", n);
		return NULL;
	}
	double x = sin(get_d(env, self, "latitude") * DEG), sum = 0;
	if (n >= 3)
		sum += J3 * (5 * x * x * x - 3 * x) / 2;
	if (n >= 4)
		sum += J4 * (35 * x * x * x * x - 30 * x * x + 3) / 8;
	return new_obj(env, "DORSAZA/GeoidCalcOutputs", "(D)V", -RE * sum);
}

/* LibFunc: R_X, R_Y, R_Z are the active rotations, the frame rotations by -angle. */

static jdoubleArray to_array(JNIEnv *env, const double *v, int n)
{
	jdoubleArray a = (*env)->NewDoubleArray(env, n);
	(*env)->SetDoubleArrayRegion(env, a, 0, n, v);
	return a;
}

static jobjectArray to_matrix(JNIEnv *env, const double m[3][3])
{
	jclass cls = (*env)->FindClass(env, "[D");
	jobjectArray out = (*env)->NewObjectArray(env, 3, cls, NULL);
	for (int i = 0; i < 3; i++)
		(*env)->SetObjectArrayElement(env, out, i, to_array(env, m[i], 3));
	return out;
}

/* A LibFunc vector; a zero one is refused. */
static int lib_vec(JNIEnv *env, jdoubleArray a, double v[3])
{
	if (!get3(env, a, v))
		return 0;
	if (norm(v) > 0)
		return 1;
	fail(env, E_VALUE, 0, "zero vector");
	return 0;
}

static void euler_matrix(const double a[3], double m[3][3])
{
	double ry[3][3], rx[3][3];
	rot(2, -a[2] * DEG, m);
	rot(1, -a[1] * DEG, ry);
	rot(0, -a[0] * DEG, rx);
	mat_mul(m, ry, m);
	mat_mul(m, rx, m);
}

static jdoubleArray euler_angles(JNIEnv *env, const double m[3][3])
{
	double a[3] = { atan2(m[2][1], m[2][2]) / DEG, asin(-m[2][0]) / DEG, atan2(m[1][0], m[0][0]) / DEG };
	return to_array(env, a, 3);
}

JNIEXPORT jobjectArray JNICALL Java_DORSAZA_LibFunc_eulerToMatrix(JNIEnv *env, jclass cls, jdoubleArray angle)
{
	double a[3], m[3][3];
	if (!get3(env, angle, a))
		return NULL;
	euler_matrix(a, m);
	return to_matrix(env, m);
}

JNIEXPORT jdoubleArray JNICALL Java_DORSAZA_LibFunc_matrixToEuler(JNIEnv *env, jclass cls, jobjectArray matrix)
{
	double m[3][3];
	for (int i = 0; i < 3; i++)
		if (!get3(env, (*env)->GetObjectArrayElement(env, matrix, i), m[i]))
			return NULL;
	return euler_angles(env, m);
}

JNIEXPORT jdoubleArray JNICALL Java_DORSAZA_LibFunc_getRotationAngles(JNIEnv *env, jclass cls, jdoubleArray f1,
	jdoubleArray f2, jdoubleArray f3, jdoubleArray t1, jdoubleArray t2, jdoubleArray t3)
{
	jdoubleArray arrays[6] = { f1, f2, f3, t1, t2, t3 };
	double v[6][3], m[3][3] = { { 0 } };
	for (int i = 0; i < 6; i++)
		if (!lib_vec(env, arrays[i], v[i]))
			return NULL;
	for (int i = 0; i < 3; i++)
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
				m[r][c] += v[3 + i][r] * v[i][c];
	return euler_angles(env, m);
}

JNIEXPORT jobjectArray JNICALL Java_DORSAZA_LibFunc_getRotatedVectors(JNIEnv *env, jclass cls, jdoubleArray angle,
	jdoubleArray v1, jdoubleArray v2, jdoubleArray v3)
{
	jdoubleArray arrays[3] = { v1, v2, v3 };
	double a[3], m[3][3], out[3][3];
	if (!get3(env, angle, a))
		return NULL;
	euler_matrix(a, m);
	for (int i = 0; i < 3; i++) {
		if (!lib_vec(env, arrays[i], out[i]))
			return NULL;
		mat_vec(m, out[i], out[i], 0);
	}
	return to_matrix(env, out);
}

JNIEXPORT jobjectArray JNICALL Java_DORSAZA_LibFunc_quaternionsToVectors(JNIEnv *env, jclass cls, jdoubleArray quat)
{
	double q[4];
	(*env)->GetDoubleArrayRegion(env, quat, 0, 4, q);
	if ((*env)->ExceptionCheck(env))
		return NULL;
	double n = sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
	if (n == 0) {
		fail(env, E_VALUE, 0, "zero quaternion");
		return NULL;
	}
	double x = q[0] / n, y = q[1] / n, z = q[2] / n, w = q[3] / n;
	double cols[3][3] = { { 1 - 2 * (y * y + z * z), 2 * (x * y + z * w), 2 * (x * z - y * w) },
		{ 2 * (x * y - z * w), 1 - 2 * (x * x + z * z), 2 * (y * z + x * w) },
		{ 2 * (x * z + y * w), 2 * (y * z - x * w), 1 - 2 * (x * x + y * y) } };
	return to_matrix(env, cols);
}

JNIEXPORT jdoubleArray JNICALL Java_DORSAZA_LibFunc_vectorsToQuaternions(JNIEnv *env, jclass cls, jdoubleArray v1,
	jdoubleArray v2, jdoubleArray v3)
{
	jdoubleArray arrays[3] = { v1, v2, v3 };
	double c[3][3], q[4], s; /* c[i] is column i of the rotation matrix: m[r][i] = c[i][r] */
	for (int i = 0; i < 3; i++)
		if (!lib_vec(env, arrays[i], c[i]))
			return NULL;
	double m00 = c[0][0], m11 = c[1][1], m22 = c[2][2], tr = m00 + m11 + m22;
	if (tr > 0) {
		s = 2 * sqrt(1 + tr);
		double v[4] = { (c[1][2] - c[2][1]) / s, (c[2][0] - c[0][2]) / s, (c[0][1] - c[1][0]) / s, s / 4 };
		for (int i = 0; i < 4; i++)
			q[i] = v[i];
	} else {
		int i = m00 > m11 && m00 > m22 ? 0 : m11 > m22 ? 1 : 2, j = (i + 1) % 3, k = (i + 2) % 3;
		s = 2 * sqrt(1 + c[i][i] - c[j][j] - c[k][k]);
		q[i] = s / 4;
		q[j] = (c[i][j] + c[j][i]) / s;
		q[k] = (c[i][k] + c[k][i]) / s;
		q[3] = (c[j][k] - c[k][j]) / s;
	}
	if (q[3] < 0)
		for (int i = 0; i < 4; i++)
			q[i] = -q[i];
	return to_array(env, q, 4);
}
