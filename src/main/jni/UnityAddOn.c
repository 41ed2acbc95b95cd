/*
 * Native part of UnityPluginTencent: saves the crash signal handlers before the Tencent SDKs are
 * set up, and puts them back afterwards, so the engine keeps its own crash handling.
 */
#include <jni.h>
#include <signal.h>

static const int signals_[] = { SIGILL, SIGTRAP, SIGABRT, SIGBUS, SIGFPE, SIGSEGV };
#define SIGNAL_COUNT (sizeof(signals_) / sizeof(signals_[0]))

static struct sigaction saved_[SIGNAL_COUNT];

JNIEXPORT void JNICALL Java_com_cynovia_unityplugins_UnityPluginTencent_backupSigAction(JNIEnv *env, jclass clazz)
{
    for (unsigned i = 0; i < SIGNAL_COUNT; i++) {
        sigaction(signals_[i], NULL, &saved_[i]);
    }
}

JNIEXPORT void JNICALL Java_com_cynovia_unityplugins_UnityPluginTencent_restoreSigAction(JNIEnv *env, jclass clazz)
{
    for (unsigned i = 0; i < SIGNAL_COUNT; i++) {
        sigaction(signals_[i], &saved_[i], NULL);
    }
}
