/* Stand-in for the native library JCfiLib: errors, the id registry, models, satellites, and the
 * JNI access helpers that the other files share. */
#include <ctype.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "jcfi.h"

static const char *errText[E_COUNT] = {
	"", "bad time reference", "bad format", "unreadable string", "id not initialised",
	"value not supported", "file unreadable", "no data selected", "no convergence or out of range"
};

/* Throws a LibError: code is the immediate cause, under the failure under it (0: none). */
void fail(JNIEnv *env, int code, int under, const char *fmt, ...)
{
	char detail[256], msg[320];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(detail, sizeof detail, fmt, ap);
	va_end(ap);
	snprintf(msg, sizeof msg, "%s: %s", errText[code], detail);
	jobject e = new_obj(env, "DORSAZA/LibError", "(Ljava/lang/String;JJ[J)V",
		(*env)->NewStringUTF(env, msg), (jlong)code, (jlong)(under ? under : code),
		(*env)->NewLongArray(env, 0));
	if (e)
		(*env)->Throw(env, e);
}

/* The registry: id i + 1 is entry i; an entry with no holders is free. */
typedef struct {
	int kind, holders;
	long mode;
	Corr *c;
} Entry;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Entry *entries;
static long count;

long reg_add(int kind, long mode, Corr *c)
{
	pthread_mutex_lock(&lock);
	entries = realloc(entries, (count + 1) * sizeof *entries);
	entries[count] = (Entry){ kind, 1, mode, c };
	long id = ++count;
	pthread_mutex_unlock(&lock);
	return id;
}

int reg_find(long id, int kind, long *mode, Corr **c)
{
	pthread_mutex_lock(&lock);
	int found = id > 0 && id <= count && entries[id - 1].holders > 0 &&
		(kind == 0 || entries[id - 1].kind == kind);
	if (found && mode)
		*mode = entries[id - 1].mode;
	if (found && c)
		*c = entries[id - 1].c;
	pthread_mutex_unlock(&lock);
	return found;
}

void corr_free(Corr *c)
{
	if (c) {
		free(c->t);
		free(c->p);
		free(c);
	}
}

void reg_hold(long id, int delta)
{
	pthread_mutex_lock(&lock);
	if (id > 0 && id <= count && entries[id - 1].holders > 0) {
		Entry *e = &entries[id - 1];
		e->holders += delta;
		if (e->holders == 0) {
			corr_free(e->c);
			e->c = NULL;
		}
	}
	pthread_mutex_unlock(&lock);
}

jmethodID method(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, o);
	jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
	(*env)->DeleteLocalRef(env, cls);
	return m;
}

long call_j(JNIEnv *env, jobject o, const char *name)
{
	return (*env)->CallLongMethod(env, o, method(env, o, name, "()J"));
}

/* A ModelId argument must name a registered model. */
int model_ok(JNIEnv *env, jobject m)
{
	if (m && reg_find(call_j(env, m, "getId"), KIND_MODEL, NULL, NULL))
		return 1;
	fail(env, E_ID, 0, "model id");
	return 0;
}

jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass cls = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, cls, name, sig);
	(*env)->DeleteLocalRef(env, cls);
	return f;
}

double get_d(JNIEnv *env, jobject o, const char *name)
{
	return (*env)->GetDoubleField(env, o, fid(env, o, name, "D"));
}

long get_j(JNIEnv *env, jobject o, const char *name)
{
	return (*env)->GetLongField(env, o, fid(env, o, name, "J"));
}

jobject get_o(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	return (*env)->GetObjectField(env, o, fid(env, o, name, sig));
}

void set_d(JNIEnv *env, jobject o, const char *name, double v)
{
	(*env)->SetDoubleField(env, o, fid(env, o, name, "D"), v);
}

void set_j(JNIEnv *env, jobject o, const char *name, long v)
{
	(*env)->SetLongField(env, o, fid(env, o, name, "J"), v);
}

jobject new_obj(JNIEnv *env, const char *cls, const char *sig, ...)
{
	jclass c = (*env)->FindClass(env, cls);
	if (!c)
		return NULL;
	va_list ap;
	va_start(ap, sig);
	jobject o = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), ap);
	va_end(ap);
	(*env)->DeleteLocalRef(env, c);
	return o;
}

int vec_size(JNIEnv *env, jobject vec)
{
	return (*env)->CallIntMethod(env, vec, method(env, vec, "size", "()I"));
}

jobject vec_get(JNIEnv *env, jobject vec, int i)
{
	return (*env)->CallObjectMethod(env, vec, method(env, vec, "get", "(I)Ljava/lang/Object;"), i);
}

void vec_add(JNIEnv *env, jobject vec, jobject item)
{
	(*env)->CallBooleanMethod(env, vec, method(env, vec, "add", "(Ljava/lang/Object;)Z"), item);
	(*env)->DeleteLocalRef(env, item);
}

/* CfiId */

JNIEXPORT jlong JNICALL Java_DORSAZA_CfiId_status(JNIEnv *env, jobject self)
{
	return reg_find(get_j(env, self, "id"), 0, NULL, NULL);
}

JNIEXPORT jlong JNICALL Java_DORSAZA_CfiId_mode(JNIEnv *env, jobject self)
{
	long mode = 0;
	reg_find(get_j(env, self, "id"), 0, &mode, NULL);
	return mode;
}

JNIEXPORT void JNICALL Java_DORSAZA_CfiId_addInstance(JNIEnv *env, jobject self)
{
	reg_hold(get_j(env, self, "id"), 1);
}

JNIEXPORT void JNICALL Java_DORSAZA_CfiId_subtractInstance(JNIEnv *env, jobject self)
{
	reg_hold(get_j(env, self, "id"), -1);
}

JNIEXPORT void JNICALL Java_DORSAZA_TimeCorrelation_eraseObject(JNIEnv *env, jobject self)
{
	reg_hold(call_j(env, self, "getId"), -1);
}

/* ModelId */

JNIEXPORT void JNICALL Java_DORSAZA_ModelId_init(JNIEnv *env, jobject self, jlong category, jobject names)
{
	if (category == 2) {
		int n = names ? vec_size(env, names) : 0;
		if (n != 8) {
			fail(env, E_VALUE, 0, "%d model types given, 8 expected", n);
			return;
		}
		for (int i = 0; i < n; i++) {
			jobject v = vec_get(env, names, i);
			long model = v ? call_j(env, v, "longValue") : -1;
			if (model != 0) {
				fail(env, E_VALUE, 0, "model %ld of type %d", model, i);
				return;
			}
		}
	} else if (category != 1) {
		fail(env, E_VALUE, 0, "model category %ld", (long)category);
		return;
	}
	set_j(env, self, "id", reg_add(KIND_MODEL, category, NULL));
}

JNIEXPORT jlong JNICALL Java_DORSAZA_ModelId_status(JNIEnv *env, jobject self)
{
	return reg_find(call_j(env, self, "getId"), KIND_MODEL, NULL, NULL);
}

JNIEXPORT jobject JNICALL Java_DORSAZA_ModelId_getData(JNIEnv *env, jobject self)
{
	if (!model_ok(env, self))
		return NULL;
	jobject d = new_obj(env, "DORSAZA/ModelData", "()V");
	const char *names[] = { "re", "majorAxis", "minorAxis", "flat", "ecc", "mu", "j2", "j3", "j4",
		"au", "gcoef0", "gcoef1", "gcoef2", "gcoefSim0", "gcoefSim1", "gcoefSim2" };
	double values[] = { RE, RE, RE * (1 - FLAT), FLAT, sqrt(FLAT * (2 - FLAT)), MU, 1.0826267e-3, J3,
		J4, AU, 9.780327, 0.0053024, -0.0000058, 9.7803253359, 0.00193185265241, 0.00669437999013 };
	for (int i = 0; i < 16; i++)
		set_d(env, d, names[i], values[i]);
	return d;
}

/* SatId */

JNIEXPORT void JNICALL Java_DORSAZA_SatId_satInit(JNIEnv *env, jobject self, jstring mnemonic)
{
	char name[128] = "XLCFI_SAT_";
	const char *m = (*env)->GetStringUTFChars(env, mnemonic, NULL);
	size_t n = strlen(name);
	for (const char *p = m; *p && n < sizeof name - 1; p++)
		name[n++] = toupper((unsigned char)*p);
	name[n] = 0;
	(*env)->ReleaseStringUTFChars(env, mnemonic, m);
	jclass cls = (*env)->FindClass(env, "DORSAZA/EnumLib");
	jfieldID f = (*env)->GetStaticFieldID(env, cls, name, "J");
	if (!f) {
		(*env)->ExceptionClear(env);
		fail(env, E_VALUE, 0, "satellite %s", name + 10);
		return;
	}
	set_j(env, self, "satId", (*env)->GetStaticLongField(env, cls, f));
}

/* LibError: the immediate cause, the main cause, then each related cause */

static int error_codes(JNIEnv *env, jobject self, long *codes, int max)
{
	int n = 0;
	codes[n++] = get_j(env, self, "immediateCause");
	codes[n++] = get_j(env, self, "mainCause");
	jlongArray rel = get_o(env, self, "relatedCause", "[J");
	int r = rel ? (*env)->GetArrayLength(env, rel) : 0;
	for (int i = 0; i < r && n < max; i++) {
		jlong v;
		(*env)->GetLongArrayRegion(env, rel, i, 1, &v);
		codes[n++] = v;
	}
	return n;
}

JNIEXPORT jobject JNICALL Java_DORSAZA_LibError_getCodes(JNIEnv *env, jobject self, jobject codes)
{
	long c[64];
	int n = error_codes(env, self, c, 64);
	jclass cls = (*env)->FindClass(env, "java/lang/Long");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, cls, "valueOf", "(J)Ljava/lang/Long;");
	for (int i = 0; i < n; i++)
		vec_add(env, codes, (*env)->CallStaticObjectMethod(env, cls, valueOf, (jlong)c[i]));
	return codes;
}

JNIEXPORT jobject JNICALL Java_DORSAZA_LibError_getMsg(JNIEnv *env, jobject self, jobject msg)
{
	long c[64];
	int n = error_codes(env, self, c, 64);
	for (int i = 0; i < n; i++)
		vec_add(env, msg, (*env)->NewStringUTF(env, c[i] > 0 && c[i] < E_COUNT ? errText[c[i]] : "unknown"));
	return msg;
}
