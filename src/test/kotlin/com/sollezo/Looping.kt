package com.sollezo

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the paused main looper (and its frames) until [done] holds; answers come on IO threads. */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(50)
    }
    assertTrue("Timed out waiting for $what", done())
}
