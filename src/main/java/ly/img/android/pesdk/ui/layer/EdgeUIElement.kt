package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.support.annotation.MainThread

import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.utils.VectorUtils

/**
 * The [EdgeUIElement] draws a corner of the default UI for the [TransformUILayer].
 */
@MainThread
class EdgeUIElement(val type: Type) : TouchableUIElement() {

    private val path = Path()
    private var rotationDegrees = 0f

    /**
     * The size always follows the dp constants and cannot be set. The path is built once in init,
     * so a later change to the constants alters the reported size but not the drawn shape.
     */
    override var width: Float
        get() = EDGE_WIDTH_IN_DP * uiDensity
        set(ignored) {
            throw RuntimeException(
                    "Set width is not supported, change EdgeUIElement.EDGE_WIDTH_IN_DP instead.")
        }
    override var height: Float
        get() = EDGE_HEIGHT_IN_DP * uiDensity
        set(ignored) {
            throw RuntimeException(
                    "Set height is not supported, change EdgeUIElement.EDGE_HEIGHT_IN_DP instead.")
        }

    /**
     * Quarter turns are added per corner type, so the single L-shaped path built in init serves
     * all four corners. For example, BOTTOM_RIGHT is turned by 180 degrees.
     */
    override var rotation: Float
        get() = rotationDegrees + when (type) {
            Type.TOP_LEFT -> 0
            Type.TOP_RIGHT -> 90
            Type.BOTTOM_RIGHT -> 180
            Type.BOTTOM_LEFT -> 270
        }
        set(value) {
            rotationDegrees = value
        }

    init {
        touchable = true

        paint.apply {
            color = TransformUILayer.EDGE_COLOR
            style = Paint.Style.STROKE
            strokeWidth = uiDensity * TransformUILayer.EDGE_THICKNESS
        }

        // This builds an L whose bend is at the local origin, with one arm along y to height and
        // one along x to width.
        path.moveTo(0f, height)
        path.lineTo(0f, 0f)
        path.lineTo(width, 0f)
    }

    /**
     * Enum with the possibilities to position/draw the edge.
     */
    enum class Type {
        /**
         * Draws the edge in the top left corner.
         */
        TOP_LEFT,
        /**
         * Draws the edge in the top right corner.
         */
        TOP_RIGHT,
        /**
         * Draws the edge in the bottom left corner.
         */
        BOTTOM_LEFT,
        /**
         * Draws the edge in the bottom right corner.
         */
        BOTTOM_RIGHT,
    }

    /**
     * The distance is measured to the bend point (the origin), not to the stroked arms.
     */
    override fun getTouchDistance(inObjectPos: FloatArray): Float {
        return VectorUtils.distance(0f, 0f, inObjectPos[0], inObjectPos[1])
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    companion object {
        /**
         * The width of the EdgeUIElement in DP.
         */
        @JvmField
        var EDGE_WIDTH_IN_DP = 14f
        /**
         * The height of the EdgeUIElement in DP.
         */
        @JvmField
        var EDGE_HEIGHT_IN_DP = 14f
    }
}
