package com.sollezo.example

import com.sollezo.StandIns
import com.sollezo.leon.showAndSave
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The example's command (mvn -q -B test -Dtest=RunExample): starts the SportMonks stand-in with
 * the sample data, then ExampleActivity under Robolectric, lets it load and saves a PNG of it
 * (target/example.png, or the path in -Dscreen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunExample {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun run() = showAndSave(ExampleActivity::class.java, "target/example.png")
}
