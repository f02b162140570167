package ly.img.android.pesdk.backend.layer

import android.graphics.Color

/**
 * Stand-in for the editor's transform layer, which belongs to the larger program and draws the UI
 * elements on its canvas. Only the style values that the elements read are here.
 */
object TransformUILayer {
  /**
   * The colour of the corners and lines.
   */
  @JvmField
  var EDGE_COLOR = Color.WHITE

  /**
   * The stroke thickness of the corners and lines in dp.
   */
  @JvmField
  var EDGE_THICKNESS = 2f
}
