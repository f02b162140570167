/*
 * Sizes, places and rotates an adjustable box, renders it onto a grey bitmap and saves that bitmap
 * as a PNG. Then, for four screen points, it maps each point into the box's own coordinates and
 * reports the nearest touchable child and the box's touch distance.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The example: `mvn -B test -Dtest=BoundingBoxExample`. Draws an adjustable bounding box onto a
 * Bitmap, writes it to target/bounding-box.png and prints which child a few screen points touch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class BoundingBoxExample {

  @Test
  fun run() {
    val box = AdjustableBoundingBoxUIElement()
    box.width = 300f
    box.height = 200f
    // Passes the values read back from width and height, so the children are laid out for the size
    // the box actually keeps.
    box.onSize(box.width, box.height)
    box.setPos(50f, 40f)
    box.rotation = 8f

    val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.DKGRAY)
    box.draw(canvas)
    val file = File("target/bounding-box.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Picture written to ${file.absolutePath}")

    for ((x, y) in listOf(60f to 35f, 340f to 250f, 200f to 140f, 377f to 170f)) {
      // Each child is measured against the same private copy of the mapped point.
      val inBox = box.mapScreenToInObjectCoordinate(x, y).copyOf()
      // Among the touchable children that accept the point, the one with the smallest touch
      // distance wins; if none accepts it, touched is null and "none" is printed.
      val touched = box.elements.filter { it.touchable && it.canRespondToTouchAt(inBox) }
          .minByOrNull { it.getTouchDistanceInPixel(inBox) }
      println("($x, $y) touches ${touched?.id ?: "none"}, box distance ${box.getTouchDistanceInPixel(x, y)}")
    }
  }
}
