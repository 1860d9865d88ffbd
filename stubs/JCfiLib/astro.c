/* Stand-in for the native library JCfiLib: frames (precession, nutation, sidereal time, polar
 * motion), StateVector (frame changes, Sun, Moon, planets, position on orbit) and StarData. */
#include <math.h>
#include <string.h>
#include "jcfi.h"

#define ARCSEC (DEG / 3600)
#define T_B1950 -0.500002108
#define EARTH_RATE 7.292115e-5
#define LIGHT 299792458.0
#define SUN 0
#define MOON 9
#define MAS_TO_DIST(p) (AU / ((p) / 3.6e6 * DEG))
#define PER_YEAR (365.25 * SEC_DAY)

static const double galactic[3][3] = { { -0.0548755604, -0.8734370902, -0.4838350155 },
	{ 0.4941094279, -0.4448296300, 0.7469822445 }, { -0.8676661490, -0.1980763734, 0.4559837762 } };

/* Planets' mean elements {a [au], e, I, L, long. perihelion, node} at J2000, then per century. */
static const double planets[8][12] = {
	{ 0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
		0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081 },
	{ 0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
		0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418 },
	{ 1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0,
		0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0 },
	{ 1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
		0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343 },
	{ 5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
		-0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106 },
	{ 9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
		-0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794 },
	{ 19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
		-0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589 },
	{ 30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
		0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664 }
};

/* An instant's frame parameters: TT centuries since J2000.0, GAST [rad], pole [rad]. */
typedef struct {
	double t, gast, xp, yp;
} Epoch;

static double tt_centuries(double tai)
{
	return (tai + 32.184 / SEC_DAY - 0.5) / 36525;
}

static double eps0(double t)
{
	return (84381.448 - 46.8150 * t) * ARCSEC;
}

/* P: J2000 to mean of date. */
static void prec(double t, double m[3][3])
{
	double a[3][3], b[3][3];
	rot(2, -(2306.2181 * t + 1.09468 * t * t + 0.018203 * t * t * t) * ARCSEC, m);
	rot(1, (2004.3109 * t - 0.42665 * t * t - 0.041833 * t * t * t) * ARCSEC, a);
	rot(2, -(2306.2181 * t + 0.30188 * t * t + 0.017998 * t * t * t) * ARCSEC, b);
	mat_mul(m, a, m);
	mat_mul(m, b, m);
}

/* N: mean to true of date; gives dpsi and the true obliquity [rad]. */
static void nut(double t, double m[3][3], double *dpsi, double *eps)
{
	double om = (125.04452 - 1934.136261 * t) * DEG, l = (280.4665 + 36000.7698 * t) * DEG;
	double lp = (218.3165 + 481267.8813 * t) * DEG, a[3][3], b[3][3];
	*dpsi = (-17.20 * sin(om) - 1.32 * sin(2 * l) - 0.23 * sin(2 * lp) + 0.21 * sin(2 * om)) * ARCSEC;
	*eps = eps0(t) + (9.20 * cos(om) + 0.57 * cos(2 * l) + 0.10 * cos(2 * lp) - 0.09 * cos(2 * om)) * ARCSEC;
	rot(0, -*eps, m);
	rot(2, -*dpsi, a);
	rot(0, eps0(t), b);
	mat_mul(m, a, m);
	mat_mul(m, b, m);
}

/* The matrix from J2000 to an inertial cs (PEF and EF read as TOD). */
static void inertial(long cs, double t, double m[3][3])
{
	double n[3][3], dpsi, eps;
	rot(0, 0, m);
	if (cs == CS_MOD || cs == CS_TOD || cs == CS_PEF || cs == CS_EF)
		prec(t, m);
	if (cs == CS_TOD || cs == CS_PEF || cs == CS_EF) {
		nut(t, n, &dpsi, &eps);
		mat_mul(n, m, m);
	}
	if (cs == CS_BM1950)
		prec(T_B1950, m);
	if (cs == CS_GALACTIC)
		memcpy(m, galactic, sizeof galactic);
}

static void apply(const double m[3][3], double s[3][3], int transpose)
{
	for (int i = 0; i < 3; i++)
		mat_vec(m, s[i], s[i], transpose);
}

static int fixed(long cs)
{
	return cs == CS_BM2000 || cs == CS_HM2000 || cs == CS_GM2000 || cs == CS_BM1950 || cs == CS_GALACTIC;
}

/* Turns position, velocity and acceleration between two frames that need no time. */
int turn_fixed(JNIEnv *env, long from, long to, double s[3][3])
{
	double a[3][3], b[3][3];
	if (!fixed(from) || !fixed(to)) {
		fail(env, E_VALUE, 0, "coordinate system %ld needs a time", fixed(from) ? to : from);
		return 0;
	}
	inertial(from, 0, a);
	inertial(to, 0, b);
	apply(a, s, 1);
	apply(b, s, 0);
	return 1;
}

static int epoch_of(JNIEnv *env, jobject time, Epoch *ep)
{
	double tai, n[3][3], dpsi, eps;
	Corr *c;
	if (!time_tai(env, time, &tai, &c))
		return 0;
	ep->t = tt_centuries(tai);
	double tu = (tai_to(c, tai, UT1, NULL) - 0.5) / 36525;
	double gmst = 67310.54841 + (876600.0 * 3600 + 8640184.812866) * tu + 0.093104 * tu * tu - 6.2e-6 * tu * tu * tu;
	nut(ep->t, n, &dpsi, &eps);
	ep->gast = fmod(gmst, SEC_DAY) / 240 * DEG + dpsi * cos(eps);
	pole_at(c, tai, &ep->xp, &ep->yp);
	ep->xp *= ARCSEC;
	ep->yp *= ARCSEC;
	return 1;
}

/* TOD to PEF (r' = W r, v' = W v - w x r', a' = W a - 2 w x v' - w x (w x r')), or back. */
static void earth_turn(double s[3][3], double gast, int back)
{
	double w[3][3], spin[3] = { 0, 0, EARTH_RATE }, wr[3], wwr[3], wv[3];
	int sign = back ? 1 : -1;
	rot(2, gast, w);
	if (!back)
		apply(w, s, 0);
	cross(spin, s[0], wr);
	cross(spin, wr, wwr);
	if (back)
		cross(spin, s[1], wv);
	for (int i = 0; i < 3; i++)
		s[1][i] += sign * wr[i];
	if (!back)
		cross(spin, s[1], wv);
	for (int i = 0; i < 3; i++)
		s[2][i] += sign * (2 * wv[i] + wwr[i]);
	if (back)
		apply(w, s, 1);
}

/* Turns a state from cs to J2000 (toJ2000) or from J2000 to cs. */
static int frame_change(JNIEnv *env, double s[3][3], long cs, const Epoch *ep, int toJ2000)
{
	double m[3][3], pm[3][3], b[3][3];
	if (cs < CS_BM2000 || cs > CS_GALACTIC) {
		fail(env, E_VALUE, 0, "coordinate system %ld", cs);
		return 0;
	}
	inertial(cs, ep->t, m);
	rot(0, -ep->yp, pm);
	rot(1, -ep->xp, b);
	mat_mul(pm, b, pm);
	if (toJ2000) {
		if (cs == CS_EF)
			apply(pm, s, 1);
		if (cs == CS_PEF || cs == CS_EF)
			earth_turn(s, ep->gast, 1);
		apply(m, s, 1);
	} else {
		apply(m, s, 0);
		if (cs == CS_PEF || cs == CS_EF)
			earth_turn(s, ep->gast, 0);
		if (cs == CS_EF)
			apply(pm, s, 0);
	}
	return 1;
}

/* An ecliptic-of-date place turned to the equator of date with eps0, then to GM2000 with P^T. */
static void ecliptic_to_gm2000(double t, double lon, double lat, double dist, double r[3])
{
	double e[3][3], p[3][3];
	r[0] = dist * cos(lat * DEG) * cos(lon * DEG);
	r[1] = dist * cos(lat * DEG) * sin(lon * DEG);
	r[2] = dist * sin(lat * DEG);
	rot(0, -eps0(t), e);
	mat_vec(e, r, r, 0);
	prec(t, p);
	mat_vec(p, r, r, 1);
}

static double moon_term(const double c[][3], int n, double t, double (*f)(double))
{
	double sum = 0;
	for (int i = 0; i < n; i++)
		sum += c[i][0] * f((c[i][1] + c[i][2] * t) * DEG);
	return sum;
}

/* Geocentric GM2000 position [m] of the Sun, the Moon or a planet 1..8. */
static void body_pos(int body, double tai, double r[3])
{
	double t = tt_centuries(tai), n = t * 36525;
	if (body == SUN) {
		double g = (357.528 + 0.9856003 * n) * DEG;
		ecliptic_to_gm2000(t, 280.460 + 0.9856474 * n + 1.915 * sin(g) + 0.020 * sin(2 * g), 0,
			(1.00014 - 0.01671 * cos(g) - 0.00014 * cos(2 * g)) * AU, r);
	} else if (body == MOON) {
		static const double lon[][3] = { { 6.29, 135.0, 477198.87 }, { -1.27, 259.3, -413335.36 }, { 0.66, 235.7, 890534.22 },
			{ 0.21, 269.9, 954397.74 }, { -0.19, 357.5, 35999.05 }, { -0.11, 186.5, 966404.03 } };
		static const double lat[][3] = { { 5.13, 93.3, 483202.02 }, { 0.28, 228.2, 960400.89 }, { -0.28, 318.3, 6003.15 },
			{ -0.17, 217.6, -407332.21 } };
		static const double par[][3] = { { 0.0518, 135.0, 477198.87 }, { 0.0095, 259.3, -413335.36 },
			{ 0.0078, 235.7, 890534.22 }, { 0.0028, 269.9, 954397.74 } };
		ecliptic_to_gm2000(t, 218.32 + 481267.881 * t + moon_term(lon, 6, t, sin), moon_term(lat, 4, t, sin),
			RE / sin((0.9508 + moon_term(par, 4, t, cos)) * DEG), r);
	} else {
		double p[3], emb[3], moon[3], v[3], el[6], e[3][3];
		for (int k = 0; k < 2; k++) {
			const double *q = planets[(k ? 3 : body) - 1];
			double x[6];
			for (int i = 0; i < 6; i++)
				x[i] = q[i] + q[i + 6] * t;
			el[0] = x[0] * AU, el[1] = x[1], el[2] = x[2], el[3] = x[5], el[4] = x[4] - x[5], el[5] = x[3] - x[4];
			kep_state(el, 1, k ? emb : p, v);
		}
		for (int i = 0; i < 3; i++)
			p[i] -= emb[i];
		rot(0, -23.43928 * DEG, e);
		mat_vec(e, p, r, 0);
		body_pos(MOON, tai, moon);
		for (int i = 0; i < 3; i++)
			r[i] += moon[i] / 82.3;
	}
}

/* Position, and velocity by central difference over 60 s. */
static void body_state(int body, double tai, double r[3], double v[3])
{
	double a[3], b[3];
	body_pos(body, tai, r);
	body_pos(body, tai - 30 / SEC_DAY, a);
	body_pos(body, tai + 30 / SEC_DAY, b);
	for (int i = 0; i < 3; i++)
		v[i] = (b[i] - a[i]) / 60;
}

static void set_body(JNIEnv *env, jobject self, jobject m, jobject t, int body)
{
	double tai;
	CoordV c = { CS_GM2000, DER_1ST };
	if (!model_ok(env, m) || !time_tai(env, t, &tai, NULL))
		return;
	body_state(body, tai, c.s[0], c.s[1]);
	(*env)->SetObjectField(env, self, fid(env, self, "time", "LDORSAZA/Time;"), new_obj(env, "DORSAZA/Time", "(LDORSAZA/Time;)V", t));
	(*env)->SetObjectField(env, self, fid(env, self, "coord", "LDORSAZA/Coord;"), new_coord(env, &c));
}

/* The state's time and coordinates turned into cs. */
static int state_in(JNIEnv *env, jobject self, jobject m, long cs, CoordV *c)
{
	Epoch ep;
	if (!model_ok(env, m) || !epoch_of(env, get_o(env, self, "time", "LDORSAZA/Time;"), &ep))
		return 0;
	read_coord(env, get_o(env, self, "coord", "LDORSAZA/Coord;"), c);
	if (!frame_change(env, c->s, c->cs, &ep, 1) || !frame_change(env, c->s, cs, &ep, 0))
		return 0;
	c->cs = cs;
	return 1;
}

JNIEXPORT jobject JNICALL Java_DORSAZA_StateVector_change(JNIEnv *env, jobject self, jobject m, jlong newCs, jlong newDeriv)
{
	CoordV c;
	if (!state_in(env, self, m, newCs, &c))
		return NULL;
	c.deriv = newDeriv;
	return new_obj(env, "DORSAZA/StateVector", "(LDORSAZA/Time;LDORSAZA/Coord;)V",
		get_o(env, self, "time", "LDORSAZA/Time;"), new_coord(env, &c));
}

JNIEXPORT void JNICALL Java_DORSAZA_StateVector_setSun(JNIEnv *env, jobject self, jobject m, jobject t)
{
	set_body(env, self, m, t, SUN);
}

JNIEXPORT void JNICALL Java_DORSAZA_StateVector_setMoon(JNIEnv *env, jobject self, jobject m, jobject t)
{
	set_body(env, self, m, t, MOON);
}

JNIEXPORT void JNICALL Java_DORSAZA_StateVector_setPlanet(JNIEnv *env, jobject self, jobject m, jobject t, jlong planet)
{
	if (planet >= 1 && planet <= 8)
		set_body(env, self, m, t, planet);
	else
		fail(env, E_VALUE, 0, "planet %ld", (long)planet);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_StateVector_getPositionOnOrbit(JNIEnv *env, jobject self, jobject m, jlong posType, jlong posCs)
{
	static const long frames[] = { 0, CS_TOD, CS_TOD, CS_GM2000, CS_EF };
	CoordV c;
	double el[7], h[3];
	if (posType < 1 || posType > 4) {
		fail(env, E_VALUE, 0, "position type %ld", (long)posType);
		return NULL;
	}
	if (!state_in(env, self, m, frames[posType], &c))
		return NULL;
	if (c.deriv == NO_DER) {
		fail(env, E_VALUE, 0, "no velocity");
		return NULL;
	}
	kep_elems(c.s[0], c.s[1], MU, el);
	cross(c.s[0], c.s[1], h);
	double r = norm(c.s[0]), hn = norm(h);
	jobject o = new_obj(env, "DORSAZA/OrbitPos", "()V");
	int mean = posType == 2;
	set_d(env, o, "angle", mean ? wrap360(el[4] + el[5]) : el[6]);
	set_d(env, o, "angleRate", (mean ? sqrt(MU / (el[0] * el[0] * el[0])) : hn / (r * r)) / DEG);
	set_d(env, o, "angleRateRate", mean ? 0 : -2 * hn * dot(c.s[0], c.s[1]) / (r * r * r * r) / DEG);
	return o;
}

/* StarData: the catalog through the Java class's own getCatalog and getCs */

static int catalog_of(JNIEnv *env, jobject self, long *cat)
{
	*cat = call_j(env, self, "getCatalog");
	if (*cat != -1)
		return 1;
	fail(env, E_VALUE, 0, "coordinate system %ld has no catalog", get_j(env, self, "cs"));
	return 0;
}

/* The catalog place moved by its proper motion from the catalog's epoch to tai: a unit vector. */
static void star_dir(JNIEnv *env, jobject self, long cat, double tai, double u[3])
{
	double epoch = cat == FK4 ? 0.5 + T_B1950 * 36525 : 0.5, years = (tai + 32.184 / SEC_DAY - epoch) / 365.25;
	double ra = (get_d(env, self, "ra") + get_d(env, self, "muRa") * years) * DEG;
	double dec = (get_d(env, self, "dec") + get_d(env, self, "muDec") * years) * DEG;
	u[0] = cos(dec) * cos(ra);
	u[1] = cos(dec) * sin(ra);
	u[2] = sin(dec);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_StarData_getCart(JNIEnv *env, jobject self, jobject m, jlong frame)
{
	long cat;
	double par = get_d(env, self, "parallax");
	if (!model_ok(env, m) || !catalog_of(env, self, &cat))
		return NULL;
	if (par == 0) {
		fail(env, E_VALUE, 0, "parallax 0");
		return NULL;
	}
	double d = MAS_TO_DIST(par), ra = get_d(env, self, "ra") * DEG, dec = get_d(env, self, "dec") * DEG;
	double vRa = get_d(env, self, "muRa") * DEG / PER_YEAR * d * cos(dec), vDec = get_d(env, self, "muDec") * DEG / PER_YEAR * d;
	double u[3] = { cos(dec) * cos(ra), cos(dec) * sin(ra), sin(dec) }, eRa[3] = { -sin(ra), cos(ra), 0 };
	double eDec[3] = { -sin(dec) * cos(ra), -sin(dec) * sin(ra), cos(dec) }, vr = get_d(env, self, "radVel") * 1000;
	CoordV c = { get_j(env, self, "cs"), DER_1ST };
	for (int i = 0; i < 3; i++) {
		c.s[0][i] = d * u[i];
		c.s[1][i] = vr * u[i] + vRa * eRa[i] + vDec * eDec[i];
	}
	if (!turn_fixed(env, c.cs, frame, c.s))
		return NULL;
	c.cs = frame;
	return new_coord(env, &c);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_StarData_getStar(JNIEnv *env, jobject self, jobject m, jobject time)
{
	long cat;
	double tai, u[3], sun[3], sunV[3], p[3][3], n[3][3], dpsi, eps;
	if (!model_ok(env, m) || !catalog_of(env, self, &cat) || !time_tai(env, time, &tai, NULL))
		return NULL;
	star_dir(env, self, cat, tai, u);
	prec(T_B1950, p);
	if (cat == FK4)
		mat_vec(p, u, u, 1);
	body_state(SUN, tai, sun, sunV);
	double par = get_d(env, self, "parallax"), d = par != 0 ? MAS_TO_DIST(par) : 1;
	for (int i = 0; i < 3; i++)
		u[i] = par != 0 ? d * u[i] + sun[i] : u[i];
	d = norm(u);
	for (int i = 0; i < 3; i++)
		u[i] = u[i] / d - sunV[i] / LIGHT;
	double t = tt_centuries(tai);
	prec(t, p);
	nut(t, n, &dpsi, &eps);
	mat_vec(p, u, u, 0);
	mat_vec(n, u, u, 0);
	return new_obj(env, "DORSAZA/StarRaDec", "(DD)V", wrap360(atan2(u[1], u[0]) / DEG), asin(u[2] / norm(u)) / DEG);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_StarData_changeCatalog(JNIEnv *env, jobject self, jobject m, jobject time, jlong catalog)
{
	long from;
	double tai, u[3], p[3][3];
	if (!model_ok(env, m) || !catalog_of(env, self, &from) || !time_tai(env, time, &tai, NULL))
		return NULL;
	long to = catalog == -1 ? from : catalog;
	long cs = (*env)->CallLongMethod(env, self, method(env, self, "getCs", "(J)J"), (jlong)to);
	if (cs == -1) {
		fail(env, E_VALUE, 0, "catalog %ld", to);
		return NULL;
	}
	star_dir(env, self, from, tai, u);
	prec(T_B1950, p);
	if (from != to)
		mat_vec(p, u, u, to == FK5);
	return new_obj(env, "DORSAZA/StarData", "(DDDDDDJ)V", wrap360(atan2(u[1], u[0]) / DEG), asin(u[2]) / DEG,
		get_d(env, self, "muRa"), get_d(env, self, "muDec"), get_d(env, self, "radVel"), get_d(env, self, "parallax"), (jlong)cs);
}
