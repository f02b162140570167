/*
 * A Matrix subclass that can only be built through its companion; permanent() returns a fresh
 * instance that its owner keeps rather than pools.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Matrix

/**
 * A [Matrix] that describes how an element is placed on the canvas.
 */
class Transformation private constructor() : Matrix() {

  companion object {
    /**
     * A transformation that its owner keeps and reuses for its whole life, outside any pool.
     */
    @JvmStatic
    fun permanent() = Transformation()
  }
}
