/*
 * Stand-in for the app's native "keys" library. It hands the app this machine's settings, read from the
 * environment: BACKEND_URL (the backend stand-in's URL), CRYPT_KEY and CRYPT_IV (a test AES key and IV,
 * base64 as MCrypt expects). An unset variable gives an empty string.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_zenlavex_xaxvideoplayer_MCrypt_getKey(JNIEnv *env, jobject self) {
    return setting(env, "CRYPT_KEY");
}

JNIEXPORT jstring JNICALL Java_com_zenlavex_xaxvideoplayer_MCrypt_getiv(JNIEnv *env, jobject self) {
    return setting(env, "CRYPT_IV");
}

JNIEXPORT jstring JNICALL Java_com_zenlavex_xaxvideoplayer_SplashActivity_gethosturl(JNIEnv *env, jobject self) {
    return setting(env, "BACKEND_URL");
}
