package ly.img.android.pesdk.ui.layer

import android.support.annotation.MainThread

/**
 * Like the [BoundingBoxUIElement] but allows the user to move one edges.
 */
@MainThread
class AdjustableBoundingBoxUIElement : BoundingBoxUIElement() {
    /**
     * The touchable adjuster lines on the left and the right side of the box.
     */
    protected val adjusterLines: List<LineUIElement>

    init {
        // Index 0 is the left adjuster and index 1 the right one, matching the ids assigned below.
        // They are drawn twice as thick as the box's own lines.
        adjusterLines = (0..1).map {
            LineUIElement().apply {
                thickness = LINE_THICKNESS_IN_DP * uiDensity * 2
                width = LINE_LENGTH_IN_DP * uiDensity
                touchable = true
            }
        }.alsoAddTo(elements)

        // This adds one adjuster length on top of the corner-based minimum that the base class
        // sets, so the box is at least that much taller.
        minHeight += LINE_LENGTH_IN_DP * uiDensity

        adjusterLines[0].id = ELEMENT_ADJUST_LEFT
        adjusterLines[1].id = ELEMENT_ADJUST_RIGHT
    }

    /**
     * Change size and position, The Position is indicated as the Center  of the Line.
     */
    override fun onSize(width: Float, height: Float) {
        super.onSize(width, height)
        // Both adjusters sit at half the box height. The right one is offset by the full width
        // from the left one.
        adjusterLines[0].apply {
            x = LINE_THICKNESS_IN_DP / 2
            y = height / 2
        }
        adjusterLines[1].apply {
            x = LINE_THICKNESS_IN_DP / 2 + width
            y = height / 2
        }
    }

    companion object {
        /**
         * The length of the move lines in DP;  Pixel * [uiDensity]
         */
        @JvmField
        var LINE_LENGTH_IN_DP = 28f

        /**
         * ID of the left adjuster line
         */
        @JvmStatic
        val ELEMENT_ADJUST_LEFT = UIGroupElement.generateID()
        /**
         * ID of the right adjuster line
         */
        @JvmStatic
        val ELEMENT_ADJUST_RIGHT = UIGroupElement.generateID()
    }

}
