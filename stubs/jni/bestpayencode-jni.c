/*
 * Stand-in for the native library "bestpayencode-jni" behind
 * com.evlevio.bestpayclient.lib.BestpayJNI (the original library can't be had).
 * It keeps a saved password unreadable in the preferences: encode turns each byte
 * into two hex digits after mixing it with a rolling key; decode reverses that.
 * Built with gcc during the Maven build (pom.xml) and loaded through java.library.path.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static unsigned char key_at(size_t i) {
    return (unsigned char) (0x5A + 31 * i);
}

JNIEXPORT jstring JNICALL
Java_com_evlevio_bestpayclient_lib_BestpayJNI_bestpayPasswordEncode(JNIEnv *env, jobject self, jstring text) {
    static const char hex[] = "0123456789ABCDEF";
    if (text == NULL) {
        return NULL;
    }
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t n = strlen(in);
    char *out = malloc(2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        unsigned char c = ((unsigned char) in[i]) ^ key_at(i);
        out[2 * i] = hex[c >> 4];
        out[2 * i + 1] = hex[c & 15];
    }
    out[2 * n] = 0;
    (*env)->ReleaseStringUTFChars(env, text, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

static int digit(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

JNIEXPORT jstring JNICALL
Java_com_evlevio_bestpayclient_lib_BestpayJNI_bestpayPasswordDecode(JNIEnv *env, jobject self, jstring text) {
    if (text == NULL) {
        return NULL;
    }
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t n = strlen(in) / 2;
    char *out = malloc(n + 1);
    size_t k = 0;
    for (size_t i = 0; i < n; i++) {
        int hi = digit(in[2 * i]), lo = digit(in[2 * i + 1]);
        if (hi < 0 || lo < 0) {
            break;
        }
        out[k++] = (char) (((hi << 4) | lo) ^ key_at(i));
    }
    out[k] = 0;
    (*env)->ReleaseStringUTFChars(env, text, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
