package com.bravenia.client

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start example: starts the backend stand-in, launches the app from its launcher activity as a
 * device would, saves a picture of the first screen to target/start-screen.png and prints its texts.
 * Run with: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @get:Rule
    val appRule = AppRule()

    @Test
    fun start() {
        val activity = appRule.launchMain()
        val root = activity.window.decorView
        waitUntil { shownTexts(root).isNotEmpty() }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
        shownTexts(root).forEach { println("  | $it") }
    }
}
