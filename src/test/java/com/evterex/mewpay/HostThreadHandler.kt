/*
 * A JUnit run listener that installs a default uncaught-exception handler when the run starts, if
 * none is set yet. The handler prints the crashing thread's name and stack trace to standard
 * error; a handler already present is left in place.
 */
package com.evterex.mewpay

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Android's runtime always installs a default uncaught-exception handler before the application
 * starts, and ApplicationClass chains to it; a plain JVM has none, so the test run installs one
 * that reports the crash as the host would.
 */
class HostThreadHandler : RunListener() {
    override fun testRunStarted(description: Description?) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("FATAL EXCEPTION: " + thread.name)
                e.printStackTrace()
            }
        }
    }
}
