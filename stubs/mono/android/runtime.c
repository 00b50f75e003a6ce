/* Stand-in for the Mono runtime's native side: the trampoline that every bound native method runs.
 * The wrappers' natives take at most four arguments, each an object, int or long, which come in
 * registers; it hands them to mono.android.Runtime.dispatch, objects in refs and all in longs. */
#include <jni.h>
#include <stdint.h>

static jlong JNICALL trampoline(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jlong a3) {
    jlong raw[4] = {a0, a1, a2, a3};
    jclass runtime = (*env)->FindClass(env, "mono/android/Runtime");
    if ((*env)->ExceptionCheck(env)) return 0;
    jstring kinds = (*env)->CallStaticObjectMethod(env, runtime,
        (*env)->GetStaticMethodID(env, runtime, "kinds", "()Ljava/lang/String;"));
    if ((*env)->ExceptionCheck(env)) return 0;
    char k[8];
    (*env)->GetStringUTFRegion(env, kinds, 0, (*env)->GetStringLength(env, kinds), k);
    int n = (*env)->GetStringLength(env, kinds) - 1;
    jlongArray longs = (*env)->NewLongArray(env, 4);
    jobjectArray refs = (*env)->NewObjectArray(env, 4, (*env)->FindClass(env, "java/lang/Object"), NULL);
    if ((*env)->ExceptionCheck(env)) return 0;
    (*env)->SetLongArrayRegion(env, longs, 0, 4, raw);
    for (int i = 0; i < n; i++)
        if (k[i] == 'L') (*env)->SetObjectArrayElement(env, refs, i, (jobject)(intptr_t)raw[i]);
    jobject result = (*env)->CallStaticObjectMethod(env, runtime, (*env)->GetStaticMethodID(env, runtime, "dispatch",
        "(Ljava/lang/Object;[J[Ljava/lang/Object;)Ljava/lang/Object;"), self, longs, refs);
    if ((*env)->ExceptionCheck(env)) return 0;
    if (k[n] == 'L') return (jlong)(intptr_t)result;
    (*env)->GetLongArrayRegion(env, longs, 0, 1, raw);
    return raw[0];
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass type,
                                                      jobjectArray names, jobjectArray signatures) {
    for (jsize i = 0; i < (*env)->GetArrayLength(env, names) && !(*env)->ExceptionCheck(env); i++) {
        jstring name = (*env)->GetObjectArrayElement(env, names, i), signature = (*env)->GetObjectArrayElement(env, signatures, i);
        const char *n = (*env)->GetStringUTFChars(env, name, NULL), *s = (*env)->GetStringUTFChars(env, signature, NULL);
        JNINativeMethod method = {(char *)n, (char *)s, (void *)trampoline};
        (*env)->RegisterNatives(env, type, &method, 1);
        (*env)->ReleaseStringUTFChars(env, name, n);
        (*env)->ReleaseStringUTFChars(env, signature, s);
    }
}
