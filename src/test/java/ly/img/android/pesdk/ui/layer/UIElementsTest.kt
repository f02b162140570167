/*
 * Builds the frame, its adjustable variant, lines and corners in code, then reads back their size,
 * position, rotation and bounds and hit-tests screen points. One test also paints a box into a
 * bitmap and samples its pixels. assertRect rounds each edge before comparing, so float error from
 * rotation or a negative zero does not fail a check. Each test makes its own elements, so nothing
 * carries over between tests.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Density 2 (xhdpi): 14 dp corners are 28 px, the 5 dp gap and line thickness are 10 px and the
 * 20 dp touch tolerance is 40 px.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class UIElementsTest {

  /**
   * Both rects go through toShortString, so a mismatch shows all four edges in the failure
   * message.
   */
  private fun assertRect(left: Float, top: Float, right: Float, bottom: Float, rect: RectF) =
      assertEquals(RectF(left, top, right, bottom).toShortString(), RectF(
          Math.round(rect.left).toFloat(), Math.round(rect.top).toFloat(),
          Math.round(rect.right).toFloat(), Math.round(rect.bottom).toFloat()).toShortString())

  /**
   * onSize gets the same values that were set, so the children are placed for that size.
   */
  private fun box(width: Float, height: Float) = BoundingBoxUIElement().apply {
    this.width = width
    this.height = height
    onSize(width, height)
  }

  @Test
  fun frameKeepsItsMinimumPlacesCornersAndLinesAndDrawsEachCorner() {
    // 10 px is below the frame's minimum, so both sides rise to 76, which matches 28 + 10 + 10 +
    // 28: two corners and two gaps.
    val small = BoundingBoxUIElement().apply { width = 10f; height = 10f }
    assertEquals(76f, small.width)
    assertEquals(76f, small.height)

    val box = box(200f, 100f)
    // The destructuring relies on the order of the children: corners first as top left, top right,
    // bottom left, bottom right.
    val (topLeft, topRight, bottomLeft, bottomRight) = box.elements.filterIsInstance<EdgeUIElement>()
    assertRect(0f, 0f, 28f, 28f, topLeft.bounds)
    assertRect(172f, 0f, 200f, 28f, topRight.bounds)
    assertRect(0f, 72f, 28f, 100f, bottomLeft.bounds)
    assertRect(172f, 72f, 200f, 100f, bottomRight.bounds)
    val (top, bottom, left, right) = box.elements.filterIsInstance<LineUIElement>()
    // The top line spans 38 to 162, one 28 px corner plus one 10 px gap in from each end of the
    // 200 px side.
    assertRect(38f, 0f, 162f, 10f, top.bounds)
    assertRect(38f, 82f, 162f, 92f, bottom.bounds)
    assertRect(-10f, 48f, 0f, 72f, left.bounds)
    assertRect(190f, 38f, 200f, 62f, right.bounds)

    val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
    // With the box's top left at (50, 50), the corner bends land at x 50 and 250 and at y 50 and
    // 150.
    box.setPos(50f, 50f)
    box.draw(Canvas(bitmap))
    // Bend and inward direction of each corner: both of its arms are painted from there.
    for ((bendX, bendY, dx, dy) in listOf(
        listOf(50, 50, 1, 1), listOf(250, 50, -1, 1), listOf(50, 150, 1, -1), listOf(250, 150, -1, -1))) {
      // Samples halfway along each 28 px arm, one pixel inward from the bend, where the edge
      // colour must show.
      assertEquals(Color.WHITE, bitmap.getPixel(bendX + 14 * dx, bendY + dy))
      assertEquals(Color.WHITE, bitmap.getPixel(bendX + dx, bendY + 14 * dy))
    }
  }

  @Test
  fun adjustableBoxPlacesTouchableAdjustersAtHalfHeight() {
    // Height 0 is raised to the adjustable box's minimum, which is 56 px more than the plain
    // frame's 76.
    val box = AdjustableBoundingBoxUIElement().apply { height = 0f }
    assertEquals(76f + 56f, box.height)

    // onSize alone sets the layout here: the adjusters sit at half of 150 and 200 apart.
    box.onSize(200f, 150f)
    val left = box.elements.single { it.id == AdjustableBoundingBoxUIElement.ELEMENT_ADJUST_LEFT }
    val right = box.elements.single { it.id == AdjustableBoundingBoxUIElement.ELEMENT_ADJUST_RIGHT }
    assertTrue(left is LineUIElement && left.touchable && right is LineUIElement && right.touchable)
    assertEquals(75f, left.y)
    assertEquals(75f, right.y)
    assertEquals(200f, right.x - left.x)
  }

  @Test
  fun boxRespondsNearItsChildrenOnly() {
    val box = box(300f, 200f).apply { setPos(50f, 50f) }
    val nearCorner = box.mapScreenToInObjectCoordinate(52f, 52f).copyOf()
    assertTrue(box.canRespondToTouchAt(52f, 52f))
    assertEquals(BoundingBoxUIElement.ELEMENT_TOP_LEFT,
        box.elements.minByOrNull { it.getTouchDistanceInPixel(nearCorner) }!!.id)
    // The centre of a 300 × 200 box at (50, 50) is far from every corner and line.
    assertFalse(box.canRespondToTouchAt(200f, 150f))
    // The distance is measured to the top-left bend at (50, 50): √(2² + 2²) = √8 ≈ 2.83.
    assertEquals(Math.sqrt(8.0).toFloat(), box.getTouchDistanceInPixel(52f, 52f), 0.01f)

    // A group with no children has nothing to respond near, so even its origin misses.
    val empty = object : UIGroupElement() {
      override fun onSize(width: Float, height: Float) {}
    }
    assertFalse(empty.canRespondToTouchAt(0f, 0f))
  }

  @Test
  fun lineTakesItsPlaceFromTwoPointsAndMeasuresTouchToItsBand() {
    val line = LineUIElement().apply { thickness = 10f }
    // With CENTER the stored y is 20 + 10 / 2 = 25, the width is the 100 px length, and the
    // rotation folds to 0.
    line.setPos(10f, 20f, 110f, 20f, LineUIElement.ThicknessDirection.CENTER)
    assertEquals(listOf(10f, 25f, 100f, 0f), listOf(line.x, line.y, line.width, (line.rotation + 360f) % 360f))
    // A vertical 50 px segment with BOTTOM gives y = 0 + 10 = 10 and a rotation of 90 once folded
    // into 0 to 360.
    line.setPos(30f, 0f, 30f, 50f, LineUIElement.ThicknessDirection.BOTTOM)
    assertEquals(listOf(30f, 10f, 50f), listOf(line.x, line.y, line.width))
    assertEquals(90f, (line.rotation + 360f) % 360f, 0.001f)

    // The unrotated line's band is y 0 to 10: 13 lies 3 below it and -4 lies 4 above it.
    line.apply { setPos(0f, 0f); rotation = 0f; width = 100f }
    assertEquals(0f, line.getTouchDistanceInPixel(50f, 5f))
    assertEquals(3f, line.getTouchDistanceInPixel(50f, 13f))
    assertEquals(4f, line.getTouchDistanceInPixel(50f, -4f))
    // Outside the span the distance is Float.MAX_VALUE, which mapRadius may carry on to infinity.
    assertTrue(line.getTouchDistanceInPixel(-5f, 5f) >= Float.MAX_VALUE)
    // Only the width changes: (-5, 5) now counts as on the band, while (-25, 5) stays outside its
    // span.
    line.width = 20f
    assertEquals(0f, line.getTouchDistanceInPixel(-5f, 5f))
    assertTrue(line.getTouchDistanceInPixel(-25f, 5f) >= Float.MAX_VALUE)
  }

  @Test
  fun cornerHasAFixedSizeTurnsByTypeAndMeasuresTouchToTheBend() {
    // A BOTTOM_RIGHT corner is 28 × 28 px whatever its type, and setPos puts its bend at the given
    // point.
    val corner = EdgeUIElement(EdgeUIElement.Type.BOTTOM_RIGHT)
    assertEquals(28f, corner.width)
    assertEquals(28f, corner.height)
    // The corner's size is fixed, so either setter throws.
    assertThrows(RuntimeException::class.java) { corner.width = 10f }
    assertThrows(RuntimeException::class.java) { corner.height = 10f }

    corner.setPos(100f, 100f)
    assertRect(72f, 72f, 100f, 100f, corner.bounds)
    // (103, 104) lies 3 and 4 px from the bend at (100, 100), a 3-4-5 triangle.
    assertEquals(5f, corner.getTouchDistanceInPixel(103f, 104f), 0.001f)
  }

  @Test
  fun elementTurnsAboutItsPivotAndMapsScreenBackToObject() {
    val box = box(200f, 100f)
    // The array form takes x first, then y.
    box.setPos(floatArrayOf(10f, 20f))
    assertEquals(listOf(10f, 20f), listOf(box.x, box.y))
    // Turning 90° about the centre (110, 70) swaps the box to 100 × 200 around that point, giving
    // x 60 to 160 and y -30 to 170.
    box.rotation = 90f
    assertRect(60f, -30f, 160f, 170f, box.bounds)
    // Screen (160, -30) is where the box's own origin lands after the turn, so it maps back to (0,
    // 0).
    val origin = box.mapScreenToInObjectCoordinate(160f, -30f)
    assertEquals(0f, origin[0], 0.001f)
    assertEquals(0f, origin[1], 0.001f)
  }
}
