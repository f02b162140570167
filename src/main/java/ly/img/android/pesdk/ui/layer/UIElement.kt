package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.MainThread
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.kotlin_extension.Float2
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * **UIElements**
 *
 * UIElement for the EditorView.<br></br>
 * This elements will be drawn in the UI Thread.
 *
 */
@MainThread
abstract class UIElement {

  /**
   * Density is read once, when the element is constructed.
   */
  protected val uiDensity = PESDK.getAppResource().displayMetrics.density
  protected val paint = Paint()

  /**
   * The minimum width of this element
   */
  var minWidth = 0F
  /**
   * The minimum height of this element
   */
  var minHeight = 0F


  private var widthField: Float = 0f
  private var heightField: Float = 0f

  /**
   * The width of this element
   */
  open var width: Float
    get() = widthField butMin minWidth
    set(value) {
      widthField = value
    }

  /**
   * The height of this element
   */
  open var height: Float
    get() = heightField butMin minHeight
    set(value) {
      heightField = value
    }

  /**
   * The relative pivot point, for scale and rotation.<br></br>
   * The center pivot is {(0.5, 0.5)}
   */
  protected val relativePivot: FloatArray = Float2(0f, 0f)
  private val pivotPointField = Float2(0f, 0f)
  /**
   * Recomputed from the current size on each read into one reused array. For example, width 100,
   * height 50 and relative pivot (0.5, 0.5) give (50, 25).
   */
  protected val pivotPoint: FloatArray get() {
    pivotPointField[0] = width * relativePivot[0]
    pivotPointField[1] = height * relativePivot[1]
    return pivotPointField
  }

  open var rotation = 0f

  private val transformationField = Transformation.permanent()
  protected val transformation: Transformation
    get() {
      // Single reused instance: each read resets and rebuilds it, so a reference kept from an
      // earlier read changes as well.
      transformationField.reset()
      // The element's own rotation, about its pivot
      transformationField.postRotate(rotation, pivotPoint[0], pivotPoint[1])
      // Translation comes after rotation, so the element turns about its own pivot before it is
      // moved to pos.
      transformationField.postTranslate(pos[0], pos[1])
      return transformationField
    }

  private val invertedTransformationField = Transformation.permanent()
  protected val invertedTransformation: Transformation
    get() {
      // Derived from the freshly rebuilt transformation; this also reuses one instance for every
      // read.
      transformation.invert(invertedTransformationField)
      return invertedTransformationField
    }

  private val posField = Float2(0f, 0f)
  /**
   * x, y and setPos write into this array, so an override of pos redirects all of them.
   */
  protected open val pos: FloatArray
    get() = posField

  open var x: Float
    get() = pos[0]
    set(value) {
      pos[0] = value
    }
  open var y: Float
    get() = pos[1]
    set(value) {
      pos[1] = value
    }

  /**
   * Set the position
   *
   * @param pos the position [x, y]
   */
  open fun setPos(pos: FloatArray) {
    setPos(pos[0], pos[1])
  }

  /**
   * Set the position
   *
   * @param x The position in x
   * @param y The position in y
   */
  open fun setPos(x: Float, y: Float) {
    this.x = x
    this.y = y
  }

  /**
   * Calculate the bound of this element in screen space
   *
   * @return Object from the MultiRect Class with the bounds. You can access it by
   * i.left i.top i.right and i.bottom
   */
  open val bounds: MultiRect get() {
    // Starts from the local box (0, 0, width, height) before mapping it to screen space.
    val rect = MultiRect.obtain(0f, 0f, width, height)
    transformation.mapRect(rect)
    return rect
  }

  fun draw(canvas: Canvas) {
    // Save and restore keep the element's transformation from leaking into whatever the caller
    // draws next.
    canvas.save()
    canvas.concat(transformation)
    onDraw(canvas)
    canvas.restore()
  }

  abstract fun onDraw(canvas: Canvas)
}
