package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.support.annotation.MainThread

import kotlin.math.abs
import kotlin.math.min

import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.VectorUtils

/**
 * Draw a LineUIElement which you can position with ([UIElement.x]/[UIElement.y]) and [UIElement.rotation].
 *
 * The length can you change with [UIElement.width]
 */
@MainThread
class LineUIElement : TouchableUIElement() {

    /**
     * The starting direction in which the Thickness of the Line will draw.
     */
    enum class ThicknessDirection {
        /**
         * These Thickness grow only to the top from the line position.
         *
         * _____ Line
         * =====Top Thickness
         *
         */
        TOP,
        /**
         * These Thickness grow to the top and to the bottom from the line position.
         *
         * _____ Line
         * =====Top Thickness
         * =====Bottom Thickness
         *
         */
        CENTER,
        /**
         * These Thickness grow only to the bottom from the line position.
         *
         * _____ Line
         * =====Bottom Thickness
         *
         */
        BOTTOM,
    }

    /**
     * The height of the line element is equivalent to the thickness of the line.
     */
    var thickness: Float
        get() = height
        set(value) {
            height = value
        }

    init {
        // The pivot is at the local origin, so rotation turns the line about its start position
        // rather than its middle.
        pivotPoint[0] = 0f
        pivotPoint[1] = 0f

        paint.apply {
            color = TransformUILayer.EDGE_COLOR
            style = Paint.Style.STROKE
            strokeWidth = uiDensity * TransformUILayer.EDGE_THICKNESS
        }
    }

    /**
     * Set [x],[y],[width] and [rotation] of this element.
     *
     * @param startX Specifies the x coordinate of the starting point of the line.
     * @param startY Specifies the y coordinate of the starting point of the line.
     * @param endX Specifies the x coordinate of the ending point of the line.
     * @param endY Specifies the y coordinate of the ending point of the line.
     * @param type The line always has a thickness from which direction the thickness is drawn?
     */
    fun setPos(startX: Float, startY: Float, endX: Float, endY: Float, type: ThicknessDirection) {
        x = min(startX, endX)
        // This shifts the element by the thickness so the band grows in the chosen direction. For
        // example, with a thickness of 10, BOTTOM moves y down by 10 and CENTER moves it down by
        // 5.
        y = min(startY, endY) + when (type) {
            ThicknessDirection.TOP -> 0f
            ThicknessDirection.BOTTOM -> height
            ThicknessDirection.CENTER -> height / 2
        }
        width = VectorUtils.distance(startX, startY, endX, endY)
        rotation = VectorUtils.getAngle(startX, startY, endX, endY) + 90f
    }

    override fun getTouchDistance(inObjectPos: FloatArray): Float {
        var distance = Float.MAX_VALUE
        // Extra horizontal slack is given only when the line is shorter than the touch tolerance.
        // For example, with a tolerance of 20 px and a width of 12, there are 8 px on each end. A
        // width of 20 or more gives 0.
        val toleranceWidth = (TOUCH_TOLERANCE_IN_DP * uiDensity - width).butMin(0f)

        // A touch outside the slackened span keeps Float.MAX_VALUE, so it never counts as near.
        if (inObjectPos[0] >= -toleranceWidth && inObjectPos[0] <= toleranceWidth + width) {
            // This is the vertical distance to the band from 0 to height, clamped to 0 inside it.
            // For example, with a height of 10, y = 13 gives |5 - 13| - 5 = 3, and y = 4 gives -4,
            // which is clamped to 0.
            distance = (abs(height / 2 - inObjectPos[1]) - height / 2).butMin(0f)
        }
        return distance
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke runs along the vertical middle of the thickness band.
        canvas.drawLine(0f, thickness / 2, width, thickness / 2, paint)
    }
}
