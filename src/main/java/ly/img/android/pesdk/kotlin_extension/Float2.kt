package ly.img.android.pesdk.kotlin_extension

/**
 * A two-component vector [x, y].
 */
fun Float2(x: Float, y: Float): FloatArray = floatArrayOf(x, y)

/**
 * This value, but at least [min].
 */
infix fun Float.butMin(min: Float): Float = Math.max(this, min)
