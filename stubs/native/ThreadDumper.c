/* Stand-in for the proprietary native library libThreadDumper used by atg.nucleus.ThreadDumper:
 * prints the thread stacks and the monitors threads wait for, through java.lang.management.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libThreadDumper.so ThreadDumper.c
 * and run with -Djava.library.path=<dir of libThreadDumper.so>. */
#include <jni.h>

/* Returns ThreadMXBean.dumpAllThreads(true, true), or NULL. */
static jobjectArray dumpAllThreads(JNIEnv *env)
{
  jclass mf = (*env)->FindClass(env, "java/lang/management/ManagementFactory");
  if (mf == NULL) return NULL;
  jmethodID getBean = (*env)->GetStaticMethodID(env, mf, "getThreadMXBean", "()Ljava/lang/management/ThreadMXBean;");
  jobject bean = (*env)->CallStaticObjectMethod(env, mf, getBean);
  jclass beanClass = (*env)->FindClass(env, "java/lang/management/ThreadMXBean");
  jmethodID dump = (*env)->GetMethodID(env, beanClass, "dumpAllThreads", "(ZZ)[Ljava/lang/management/ThreadInfo;");
  return (jobjectArray) (*env)->CallObjectMethod(env, bean, dump, JNI_TRUE, JNI_TRUE);
}

/* Prints the string on System.out. */
static void println(JNIEnv *env, jstring s)
{
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
  jobject out = (*env)->GetStaticObjectField(env, system, outField);
  jclass ps = (*env)->FindClass(env, "java/io/PrintStream");
  jmethodID pl = (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V");
  (*env)->CallVoidMethod(env, out, pl, s);
}

/* Calls a no-argument String method of the object. */
static jstring callString(JNIEnv *env, jobject o, const char *name)
{
  jclass c = (*env)->GetObjectClass(env, o);
  jmethodID m = (*env)->GetMethodID(env, c, name, "()Ljava/lang/String;");
  return (jstring) (*env)->CallObjectMethod(env, o, m);
}

/* Prints each thread with its stack (ThreadInfo.toString); returns the number of threads. */
JNIEXPORT jlong JNICALL Java_atg_nucleus_ThreadDumper__1nativeThreadDump(JNIEnv *env, jclass cls)
{
  jobjectArray infos = dumpAllThreads(env);
  if (infos == NULL) return 0;
  jsize n = (*env)->GetArrayLength(env, infos);
  for (jsize i = 0; i < n; i++) {
    jobject info = (*env)->GetObjectArrayElement(env, infos, i);
    println(env, callString(env, info, "toString"));
    (*env)->DeleteLocalRef(env, info);
  }
  return n;
}

/* Prints each thread that waits for a monitor, with the monitor and its owner; returns their number. */
JNIEXPORT jlong JNICALL Java_atg_nucleus_ThreadDumper__1nativeMonitorDump(JNIEnv *env, jclass cls)
{
  jobjectArray infos = dumpAllThreads(env);
  if (infos == NULL) return 0;
  jclass string = (*env)->FindClass(env, "java/lang/String");
  jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
  jsize n = (*env)->GetArrayLength(env, infos);
  jlong waiting = 0;
  for (jsize i = 0; i < n; i++) {
    jobject info = (*env)->GetObjectArrayElement(env, infos, i);
    jstring lock = callString(env, info, "getLockName");
    if (lock != NULL) {
      jstring owner = callString(env, info, "getLockOwnerName");
      jstring line = callString(env, info, "getThreadName");
      line = (*env)->CallObjectMethod(env, line, concat, (*env)->NewStringUTF(env, " waits for "));
      line = (*env)->CallObjectMethod(env, line, concat, lock);
      if (owner != NULL) {
        line = (*env)->CallObjectMethod(env, line, concat, (*env)->NewStringUTF(env, " held by "));
        line = (*env)->CallObjectMethod(env, line, concat, owner);
      }
      println(env, line);
      waiting++;
    }
    (*env)->DeleteLocalRef(env, info);
  }
  return waiting;
}
