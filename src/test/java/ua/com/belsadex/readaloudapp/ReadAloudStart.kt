/*
 * Launches through Phone, with a share intent when the text property is given. It then walks the
 * window's view tree, printing the visible text views and whether the banner shows, and renders
 * the whole decor view into a PNG.
 */
package ua.com.belsadex.readaloudapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (not a test; the test run leaves it out): Robolectric creates the application
 * from the manifest and launches the launcher activity, or, given -Dtext=..., the activity as the
 * target of a share of that text. It prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadAloudStart {
    @Test
    fun start() {
        val text = System.getProperty("text")
        val activity = Phone.launch(text?.let { Phone.share(it) }).get()
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        printShown(root)
        println("Banner shows: ${activity.findViewById<AdView>(R.id.bottom_add_view).isShown}")
        // The bitmap takes the laid-out decor view's size, and native graphics mode lets draw
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }

    private fun printShown(view: View) {
        // A hidden view hides its whole subtree, so the walk stops there. Buttons and edit texts
        // are TextViews, so they are printed too.
        if (!view.isShown) return
        if (view is TextView) println("  ${view.javaClass.simpleName}: \"${view.text}\"")
        if (view is ViewGroup) (0 until view.childCount).forEach { printShown(view.getChildAt(it)) }
    }
}
