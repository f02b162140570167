package ly.img.android.pesdk.ui.layer

import android.support.annotation.MainThread
import ly.img.android.pesdk.kotlin_extension.Float2

/**
 *
 * **UIElements**
 *
 * UIElement [TouchableUIElement] that can capture the touch event
 *
 */
@MainThread
abstract class TouchableUIElement : UIElement() {
  var id = -1
  var touchable = false

  /**
   * Shared buffer: every mapScreenToInObjectCoordinate call overwrites it and returns this same
   * array, so copy a result before mapping another point.
   */
  var mappedTouchPos: FloatArray = Float2(0f, 0f)

  /**
   * Map a screen space position in to the in object coordinate system
   */
  fun mapScreenToInObjectCoordinate(screenPos: FloatArray): FloatArray =
      mapScreenToInObjectCoordinate(screenPos[0], screenPos[1])

  /**
   * Map a screen space position in to the in object coordinate system
   */
  fun mapScreenToInObjectCoordinate(x: Float, y: Float): FloatArray {
    mappedTouchPos[0] = x
    mappedTouchPos[1] = y
    // Screen to object space uses the inverse of the element's transformation, which is rebuilt on
    // each read.
    invertedTransformation.mapPoints(mappedTouchPos)
    return mappedTouchPos
  }


  /**
   * Check if this UIElement can respond to this touch at this screen position.<br></br>
   * By default it responds if the touch distance is within [.TOUCH_TOLERANCE_IN_DP]
   *
   * @param screenPos in screen space
   * @return true if this element can respond to the event
   * @see .canRespondToTouchAt
   */
  fun canRespondToTouchAt(screenPos: FloatArray): Boolean =
      canRespondToTouchAt(screenPos[0], screenPos[1])

  /**
   *
   * Check if this UIElement can respond to this touch at this screen position.<br></br>
   * By default it responds if the touch distance is within [.TOUCH_TOLERANCE_IN_DP]
   *
   * @param x in screen space
   * @param y in screen space
   * @return true if this element can respond to the event
   * @see .canRespondToTouchAt
   */
  fun canRespondToTouchAt(x: Float, y: Float): Boolean =
      isTouchInsideTolerance(mapScreenToInObjectCoordinate(x, y))

  /**
   * Calculate the touch distance to the point in a way the definition of [.canRespondToTouchAt]
   *
   * @param screenPos in screen space
   * @return The touch distance of the element to this point. The unit is screen pixel.
   */
  fun getTouchDistanceInPixel(screenPos: FloatArray): Float =
      getTouchDistanceInPixel(screenPos[0], screenPos[1])

  /**
   * Calculate the touch distance to the point in a way as in [.canRespondToTouchAt] is defined
   *
   * @param x in screen space
   * @param y in screen space
   * @return The touch distance of the element to this point. The unit is screen pixel.
   */
  fun getTouchDistanceInPixel(x: Float, y: Float): Float =
      invertedTransformation.mapRadius(getTouchDistance(mapScreenToInObjectCoordinate(x, y)))


  /**
   * Distance in object coordinates; getTouchDistanceInPixel converts it to screen pixels with
   * mapRadius.
   */
  protected abstract fun getTouchDistance(inObjectPos: FloatArray): Float

  /**
   * The tolerance is in pixels: 20 dp at density 2 allows a distance of up to 40.
   */
  open fun isTouchInsideTolerance(inObjectPos: FloatArray): Boolean =
      getTouchDistance(inObjectPos) <= TOUCH_TOLERANCE_IN_DP * uiDensity

  companion object {

    /**
     * Mutable and shared by every element, so changing it alters hit testing everywhere.
     */
    @JvmField
    var TOUCH_TOLERANCE_IN_DP = 20
  }
}
