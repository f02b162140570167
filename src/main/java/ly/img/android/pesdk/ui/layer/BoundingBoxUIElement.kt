/*
 * Draws a box outline as four corner elements joined by four lines. All of them are added to the
 * group's elements list, so the group handles them together. Construction sets a minimum size that
 * fits two corners and their gaps on each axis. onSize places three corners at the given width and
 * height, then derives each line from the bounds of the two corners it joins. The corners must
 * therefore move before the lines read their bounds.
 */
package ly.img.android.pesdk.ui.layer

import android.support.annotation.MainThread

import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * The [BoundingBoxUIElement] draws a default UI for a bounding box.
 */
@MainThread
open class BoundingBoxUIElement : UIGroupElement() {
    /**
     * The top left corner.
     */
    private val edgeTopLeft: TouchableUIElement = EdgeUIElement(EdgeUIElement.Type.TOP_LEFT).apply { id =
            ELEMENT_TOP_LEFT } .alsoAddTo(elements)
    /**
     * The top right corner.
     */
    private val edgeTopRight: TouchableUIElement = EdgeUIElement(EdgeUIElement.Type.TOP_RIGHT).apply { id =
            ELEMENT_TOP_RIGHT } .alsoAddTo(elements)
    /**
     * The bottom left corner.
     */
    private val edgeBottomLeft: TouchableUIElement = EdgeUIElement(EdgeUIElement.Type.BOTTOM_LEFT).apply { id =
            ELEMENT_BOTTOM_LEFT } .alsoAddTo(elements)
    /**
     * The bottom right corner.
     */
    private val edgeBottomRight: TouchableUIElement = EdgeUIElement(EdgeUIElement.Type.BOTTOM_RIGHT).apply { id =
            ELEMENT_BOTTOM_RIGHT } .alsoAddTo(elements)
    /**
     * The lines which are drawn between the edges
     */
    private val lines = (0..3).map {
        // The lines are the top, bottom, left and right sides, in that order, matching how onSize
        // positions them.
        LineUIElement().apply {
            thickness = LINE_THICKNESS_IN_DP * uiDensity
        }
    }.alsoAddTo(elements)

    init {
        // Two corners plus a gap beside each. With the 14 dp corner width and the 5 dp gap this is
        // 28 + 10 = 38 dp, or 76 px at a density of 2.
        minWidth = (EdgeUIElement.EDGE_WIDTH_IN_DP * 2 + EDGE_LINE_GAP_IN_DP * 2) * uiDensity
        minHeight = (EdgeUIElement.EDGE_HEIGHT_IN_DP * 2 + EDGE_LINE_GAP_IN_DP * 2) * uiDensity
    }

    /**
     * Change size and position of the EdgeUIElements and the lines between them
     */
    override fun onSize(width: Float, height: Float) {
        // The top-left corner is not moved here; only the other three are placed at the given
        // width and height.
        edgeTopRight.apply {
            x = width
            y = 0f
        }

        edgeBottomRight.apply {
            x = width
            y = height
        }

        edgeBottomLeft.apply {
            x = 0f
            y = height
        }

        // The top side runs along the corners' top edge, from just right of the top-left corner to
        // just left of the top-right one, shortened by the gap at each end.
        lines[0].let { line ->
            val topLeftEdgeBounds: MultiRect = edgeTopLeft.bounds
            val topRightEdgeBounds: MultiRect = edgeTopRight.bounds
            line.setPos(
                    topLeftEdgeBounds.right + EDGE_LINE_GAP_IN_DP * uiDensity,
                    topLeftEdgeBounds.top,
                    topRightEdgeBounds.left - EDGE_LINE_GAP_IN_DP * uiDensity,
                    topRightEdgeBounds.top,
                    LineUIElement.ThicknessDirection.TOP)
            // Each rect read from bounds is recycled once its values have been passed to setPos,
            // so it must not be kept or used afterwards.
            topLeftEdgeBounds.recycle()
            topRightEdgeBounds.recycle()
        }

        // Built like the top side but from the bottom corners' top edge, using BOTTOM, which makes
        // setPos shift y by the line's thickness.
        lines[1].let { line ->
            val bottomLeftEdgeBounds: MultiRect = edgeBottomLeft.bounds
            val bottomRightEdgeBounds: MultiRect = edgeBottomRight.bounds
            line.setPos(
                    bottomLeftEdgeBounds.right + EDGE_LINE_GAP_IN_DP * uiDensity,
                    bottomLeftEdgeBounds.top,
                    bottomRightEdgeBounds.left - EDGE_LINE_GAP_IN_DP * uiDensity,
                    bottomRightEdgeBounds.top,
                    LineUIElement.ThicknessDirection.BOTTOM)
            bottomLeftEdgeBounds.recycle()
            bottomRightEdgeBounds.recycle()
        }

        // The left side runs down the corners' left edge, from below the top-left corner to above
        // the bottom-left one, with a gap at each end.
        lines[2].let { line ->
            val topLeftEdgeBounds: MultiRect = edgeTopLeft.bounds
            val bottomLeftEdgeBounds: MultiRect = edgeBottomLeft.bounds
            line.setPos(
                    topLeftEdgeBounds.left,
                    topLeftEdgeBounds.bottom + EDGE_LINE_GAP_IN_DP * uiDensity,
                    bottomLeftEdgeBounds.left,
                    bottomLeftEdgeBounds.top - EDGE_LINE_GAP_IN_DP * uiDensity,
                    LineUIElement.ThicknessDirection.BOTTOM)
            topLeftEdgeBounds.recycle()
            bottomLeftEdgeBounds.recycle()
        }

        // The right side mirrors the left one along the corners' right edge, with the thickness
        // direction swapped.
        lines[3].let { line ->
            val topRightEdgeBounds: MultiRect = edgeTopRight.bounds
            val bottomRightEdgeBounds: MultiRect = edgeBottomRight.bounds
            line.setPos(
                    topRightEdgeBounds.right,
                    topRightEdgeBounds.bottom + EDGE_LINE_GAP_IN_DP * uiDensity,
                    bottomRightEdgeBounds.right,
                    bottomRightEdgeBounds.top - EDGE_LINE_GAP_IN_DP * uiDensity,
                    LineUIElement.ThicknessDirection.TOP)
            topRightEdgeBounds.recycle()
            bottomRightEdgeBounds.recycle()
        }
    }

    /**
     * AdjustableBoundingBoxUIElement also reads LINE_THICKNESS_IN_DP. The four ids are assigned to
     * the corner elements when those are created.
     */
    companion object {
        /**
         * The gap between the corners and the lines in DP
         */
        @JvmStatic
        val EDGE_LINE_GAP_IN_DP = 5f
        /**
         * The thickness of the lines in DP
         */
        @JvmStatic
        val LINE_THICKNESS_IN_DP = 5f

        /**
         * ID of the top left corner
         */
        @JvmStatic
        val ELEMENT_TOP_LEFT = UIGroupElement.generateID()
        /**
         * ID of the top right corner
         */
        @JvmStatic
        val ELEMENT_TOP_RIGHT = UIGroupElement.generateID()
        /**
         * ID of the bottom left corner
         */
        @JvmStatic
        val ELEMENT_BOTTOM_LEFT = UIGroupElement.generateID()
        /**
         * ID of the bottom right corner
         */
        @JvmStatic
        val ELEMENT_BOTTOM_RIGHT = UIGroupElement.generateID()
    }
}
