package com.sollezo

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the paused main looper (and its frames) until [done] gives a value other than null or
 * false, and answers it; answers come on IO threads.
 */
fun <T : Any> waitFor(what: String, done: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()?.takeIf { it != false }?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("Timed out waiting for $what")
}
