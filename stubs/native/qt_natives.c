/* Stand-in for the game's C++ side: the qt_* natives of com.melvelio.utils.QtAndroidIAPActivity.
   Each prints one line through Java's System.out: the method's name and the arguments it got. */
#include <jni.h>

static jstring join(JNIEnv *env, jstring left, jstring right)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, left, concat, right);
}

static jstring text(JNIEnv *env, jobject value)
{
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, value);
}

static void say(JNIEnv *env, const char *name, int count, jobject first, jobject second)
{
    jstring line = join(env, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, "("));
    line = join(env, line, text(env, first));
    if (count == 2) {
        line = join(env, line, (*env)->NewStringUTF(env, ", "));
        line = join(env, line, text(env, second));
    }
    line = join(env, line, (*env)->NewStringUTF(env, ")"));

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, line);
}

#define ONE(jni, name) JNIEXPORT void JNICALL Java_com_melvelio_utils_QtAndroidIAPActivity_##jni( \
        JNIEnv *env, jclass cls, jobject a) { say(env, name, 1, a, NULL); }
#define TWO(jni, name) JNIEXPORT void JNICALL Java_com_melvelio_utils_QtAndroidIAPActivity_##jni( \
        JNIEnv *env, jclass cls, jobject a, jobject b) { say(env, name, 2, a, b); }

TWO(qt_1itemSubscribed, "qt_itemSubscribed")
TWO(qt_1itemConsumed, "qt_itemConsumed")
TWO(qt_1itemPurchased, "qt_itemPurchased")
ONE(qt_1inventoryListReceived, "qt_inventoryListReceived")
ONE(qt_1iapInitialized, "qt_iapInitialized")
ONE(qt_1AndroidSecureID, "qt_AndroidSecureID")
ONE(qt_1errorMsg, "qt_errorMsg")
ONE(qt_1debug_1msg, "qt_debug_msg")
