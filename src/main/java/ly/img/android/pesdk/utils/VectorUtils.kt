package ly.img.android.pesdk.utils

/**
 * Plane vector helpers.
 */
object VectorUtils {

  /**
   * The distance between the points (x1, y1) and (x2, y2).
   */
  @JvmStatic
  fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float =
      Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

  /**
   * The direction from (x1, y1) to (x2, y2) in degrees, clockwise on screen, where 0 points down
   * (+y): a step along +x gives -90.
   */
  @JvmStatic
  fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float =
      Math.toDegrees(Math.atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat() - 90f
}
