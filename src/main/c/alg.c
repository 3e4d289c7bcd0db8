/* Compass offsets for ImuFragment.countParams: centre of the least-squares sphere through the
 * readings {x, y, z}; a circle in X/Y (Z 0) when every Z is 0. */
#include <jni.h>
#include <math.h>

/* Solves a[n][n] x = b (n <= 4) by Gaussian elimination with partial pivoting; 0 if singular. */
static int solve(double a[4][4], double b[4], int n, double x[4])
{
	int i, j, k, p;
	double t, f;
	for (i = 0; i < n; i++) {
		p = i;
		for (k = i + 1; k < n; k++)
			if (fabs(a[k][i]) > fabs(a[p][i]))
				p = k;
		if (fabs(a[p][i]) < 1e-12)
			return 0;
		for (j = 0; j < n; j++) {
			t = a[i][j]; a[i][j] = a[p][j]; a[p][j] = t;
		}
		t = b[i]; b[i] = b[p]; b[p] = t;
		for (k = i + 1; k < n; k++) {
			f = a[k][i] / a[i][i];
			for (j = i; j < n; j++)
				a[k][j] -= f * a[i][j];
			b[k] -= f * b[i];
		}
	}
	for (i = n - 1; i >= 0; i--) {
		t = b[i];
		for (j = i + 1; j < n; j++)
			t -= a[i][j] * x[j];
		x[i] = t / a[i][i];
	}
	return 1;
}

JNIEXPORT jdoubleArray JNICALL Java_cn_jalritro_xsc_fragment_ImuFragment_countParams(
		JNIEnv *env, jobject thiz, jobjectArray values)
{
	/* x^2+y^2+z^2 = 2ax + 2by + 2cz + d: unknowns (a, b, c, d), or (a, b, d) for a circle */
	double a[4][4] = {{0}}, b[4] = {0}, s[4] = {0}, res[3] = {0, 0, 0}, v[4], w;
	jsize cnt = (*env)->GetArrayLength(env, values), i;
	int n, j, k, flat = 1;
	jfloat p[3];
	jdoubleArray out;

	for (i = 0; i < cnt && flat; i++) {
		jfloatArray row = (jfloatArray) (*env)->GetObjectArrayElement(env, values, i);
		(*env)->GetFloatArrayRegion(env, row, 0, 3, p);
		(*env)->DeleteLocalRef(env, row);
		if (p[2] != 0)
			flat = 0;
	}
	n = flat ? 3 : 4;
	for (i = 0; i < cnt; i++) {
		jfloatArray row = (jfloatArray) (*env)->GetObjectArrayElement(env, values, i);
		(*env)->GetFloatArrayRegion(env, row, 0, 3, p);
		(*env)->DeleteLocalRef(env, row);
		v[0] = 2 * p[0];
		v[1] = 2 * p[1];
		v[2] = flat ? 1 : 2 * p[2];
		v[3] = 1;
		w = (double) p[0] * p[0] + (double) p[1] * p[1] + (double) p[2] * p[2];
		for (j = 0; j < n; j++) {
			for (k = 0; k < n; k++)
				a[j][k] += v[j] * v[k];
			b[j] += v[j] * w;
		}
	}
	if (solve(a, b, n, s)) {
		res[0] = s[0];
		res[1] = s[1];
		res[2] = flat ? 0 : s[2];
	}
	out = (*env)->NewDoubleArray(env, 3);
	(*env)->SetDoubleArrayRegion(env, out, 0, 3, res);
	return out;
}
