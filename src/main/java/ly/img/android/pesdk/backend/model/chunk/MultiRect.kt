/*
 * Keeps a pool of rects: obtain reuses the last recycled rect, or makes a new one if the pool is
 * empty, then sets its four edges. recycle puts a rect back only while fewer than 32 are pooled.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.RectF

/**
 * A [RectF] that is taken from a small pool with [obtain] and handed back with [recycle].
 */
class MultiRect private constructor() : RectF() {

  /**
   * Give this rect back to the pool; it must not be used afterwards.
   */
  fun recycle() {
    if (pool.size < POOL_SIZE) pool.add(this)
  }

  companion object {
    private const val POOL_SIZE = 32
    private val pool = ArrayList<MultiRect>()

    @JvmStatic
    fun obtain(left: Float, top: Float, right: Float, bottom: Float): MultiRect {
      // Takes from the end of the list, so removal needs no shifting of the other entries.
      val rect = pool.removeLastOrNull() ?: MultiRect()
      rect.set(left, top, right, bottom)
      return rect
    }
  }
}
