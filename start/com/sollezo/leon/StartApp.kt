package com.sollezo.leon

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.sollezo.StandIns
import com.sollezo.leon.ui.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the stand-ins, then the app under Robolectric as Android
 * would (LeonApplication, then MainActivity), lets it load and saves a PNG of the screen it shows
 * (target/screen.png, or the path in -Dscreen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun start() = showAndSave(MainActivity::class.java, "target/screen.png")
}

/** Starts [activity], lets it load and saves a PNG of its screen to -Dscreen, else to [file]. */
fun showAndSave(activity: Class<out Activity>, file: String) {
    val controller = Robolectric.buildActivity(activity).setup()
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }
    val root = controller.get().window.decorView.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val png = File(System.getProperty("screen") ?: file)
    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen saved to ${png.absolutePath}")
}
