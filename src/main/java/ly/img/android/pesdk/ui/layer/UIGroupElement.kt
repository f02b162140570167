package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.support.annotation.MainThread

/**
 *
 * **UIElements**
 *
 * Group with more then one [UIElement]
 *
 */
@MainThread
abstract class UIGroupElement : TouchableUIElement() {

  val elements = ArrayList<TouchableUIElement>()

  init {
    // Groups pivot on their center, so rotation turns the whole group about its middle.
    relativePivot[0] = 0.5f
    relativePivot[1] = 0.5f
  }

  /**
   * Add all items of this collection to [b] and return this collection
   */
  fun <A : Collection<C>, B : MutableCollection<C>, C> A.alsoAddTo(b: B): A {
    b.addAll(this)
    return this
  }

  /**
   * Add all values of this map to [b] and return this map
   */
  fun <A : Map<*, C>, B : MutableCollection<C>, C> A.alsoAddTo(b: B): A {
    b.addAll(this.values)
    return this
  }

  /**
   * Add this item to [b] and return it
   */
  fun <A, B : MutableCollection<A>> A.alsoAddTo(b: B): A {
    b.add(this)
    return this
  }

  /**
   * A group responds when any child does; an empty group never responds.
   */
  override fun isTouchInsideTolerance(inObjectPos: FloatArray): Boolean =
      elements.any { it.canRespondToTouchAt(inObjectPos) }

  override fun getTouchDistance(inObjectPos: FloatArray): Float {
    // With no children, this stays at Float.MAX_VALUE.
    var distance = Float.MAX_VALUE
    for (element in elements) {
      distance = Math.min(distance, element.getTouchDistanceInPixel(inObjectPos))
    }
    return distance
  }

  override fun onDraw(canvas: Canvas) {
    // Children are drawn in list order, so later ones appear on top. They sit inside the group's
    // transformation.
    for (element in elements) {
      element.draw(canvas)
    }
  }

  abstract fun onSize(width: Float, height: Float)

  companion object {
    // One counter for all groups; ids start at 0 and increase by one per call.
    private var UNIQ_ID: Int = 0
    @JvmStatic
    fun generateID() = UNIQ_ID++
  }
}
