/* A plain stand-in for the native camera/tracker/GL library ("UserDefinedTargets") of Virtual Leveling. */
#include <jni.h>

#define U(type, name) JNIEXPORT type JNICALL Java_com_qualcomm_QCARSamples_UserDefinedTargets_UserDefinedTargets_##name
#define R(type, name) JNIEXPORT type JNICALL Java_com_qualcomm_QCARSamples_UserDefinedTargets_UserDefinedTargetsRenderer_##name

static int cameraOn, targetsRunning;

U(void, initApplicationNative)(JNIEnv *env, jobject obj, jint width, jint height) {}
U(void, initRefFreeNative)(JNIEnv *env, jobject obj, jobject target) {}
U(void, deinitApplicationNative)(JNIEnv *env, jobject obj) {}

/* A new tracker starts with no target builder running. */
U(jint, initTracker)(JNIEnv *env, jobject obj) { targetsRunning = 0; return 1; }
U(void, deinitTracker)(JNIEnv *env, jobject obj) { targetsRunning = 0; }
U(jint, loadTrackerData)(JNIEnv *env, jobject obj) { return 1; }
U(void, destroyTrackerData)(JNIEnv *env, jobject obj) {}
U(void, onQCARInitializedNative)(JNIEnv *env, jobject obj) {}

U(void, startCamera)(JNIEnv *env, jobject obj) { cameraOn = 1; }
U(void, stopCamera)(JNIEnv *env, jobject obj) { cameraOn = 0; }
U(jboolean, activateFlash)(JNIEnv *env, jobject obj, jboolean flash) { return JNI_TRUE; }
/* Focusing needs a running camera. */
U(jboolean, autofocus)(JNIEnv *env, jobject obj) { return cameraOn ? JNI_TRUE : JNI_FALSE; }

/* 0 is normal focus, 1 continuous autofocus. */
U(jboolean, setFocusMode)(JNIEnv *env, jobject obj, jint mode) { return mode == 0 || mode == 1 ? JNI_TRUE : JNI_FALSE; }

U(jboolean, startUserDefinedTargets)(JNIEnv *env, jobject obj) { targetsRunning = 1; return JNI_TRUE; }
U(jboolean, stopUserDefinedTargets)(JNIEnv *env, jobject obj) { targetsRunning = 0; return JNI_TRUE; }
U(jboolean, isUserDefinedTargetsRunning)(JNIEnv *env, jobject obj) { return targetsRunning ? JNI_TRUE : JNI_FALSE; }

/* The build ends at once: the activity hears it as message 0 on its handler. */
U(void, startBuild)(JNIEnv *env, jobject obj)
{
	jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), "handler", "Landroid/os/Handler;");
	jobject handler = (*env)->GetObjectField(env, obj, field);
	jmethodID send = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, handler), "sendEmptyMessage", "(I)Z");
	(*env)->CallBooleanMethod(env, handler, send, 0);
}

/*
 * A level camera: right = (0, -1, 0), up z = 0, direction z = -1. Up z is -0.0 so that U's
 * -getCamUpZ() is +0.0 and its divisions give +infinity, i.e. the default angles of PI/2.
 */
U(jfloat, getCamRightX)(JNIEnv *env, jobject obj) { return 0.0f; }
U(jfloat, getCamRightY)(JNIEnv *env, jobject obj) { return -1.0f; }
U(jfloat, getCamUpZ)(JNIEnv *env, jobject obj) { return -0.0f; }
U(jfloat, getCamRghtZ)(JNIEnv *env, jobject obj) { return 0.0f; }
U(jfloat, getCamDirZ)(JNIEnv *env, jobject obj) { return -1.0f; }

U(void, updateTexture)(JNIEnv *env, jobject obj, jint width, jint height, jbyteArray frame) {}
U(void, updateSize)(JNIEnv *env, jobject obj, jint mode) {}
U(void, setProjectionMatrix)(JNIEnv *env, jobject obj) {}
U(void, setActivityPortraitMode)(JNIEnv *env, jobject obj, jboolean isPortrait) {}

R(void, initRendering)(JNIEnv *env, jobject obj) {}
R(void, updateRendering)(JNIEnv *env, jobject obj, jint width, jint height) {}
R(void, renderFrame)(JNIEnv *env, jobject obj) {}
