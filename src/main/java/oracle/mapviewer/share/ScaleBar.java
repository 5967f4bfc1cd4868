package oracle.mapviewer.share;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * ScaleBar is a class for defining a scale bar: its colors, length hint,
 * label appearance, length mode and position on the map.
 */
public class ScaleBar implements Serializable {    
    /**
     * Serialization checks this value, so changing it makes previously serialized scale bars fail
     * to deserialize.
     */
    static final long serialVersionUID = 3230604429528980407L;
    protected boolean rendered = true;
    // scale bar modes
    public static final String US_MODE = "US_MODE";
    public static final String METRIC_MODE = "METRIC_MODE";
    public static final String DUAL_MODES = "DUAL_MODES";
    /**
     * Both defaults use alpha 210 of 255, so the bar is slightly translucent over the map. color1
     * is the dark alternative and color2 the light one.
     */
    public static final Color DEFAULT_COLOR1 = new Color(0x44, 0x44, 0x44, 210);
    public static final Color DEFAULT_COLOR2 = new Color(0xEE, 0xEE, 0xEE, 210);
    public static final Font DEFAULT_FONT = new Font("Serif", Font.PLAIN, 12);
    private Color color1 = DEFAULT_COLOR1; // color for the dark alternatives
    private Color color2 = DEFAULT_COLOR2;
    private int lengthHint = 0;
    private Color labelColor = Color.black;
    private Font labelFont = DEFAULT_FONT;
    private float labelHaloSize = 0;
    /**
     * Holds any non-null string given to setMode, upper-cased. Only the three constants above are
     * documented values.
     */
    private String mode = METRIC_MODE;
    private String position = "NORTH_EAST";
    private String labelPosition = "TOP";
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean transformToWGS84 = false;

    /**
     * clone
     */
    @Override
    public Object clone() {
        // The copy shares the same Color and Font references as this instance rather than
        // duplicating them.
        ScaleBar sb = new ScaleBar();
        sb.color1 = this.color1;
        sb.color2 = this.color2;
        sb.lengthHint = this.lengthHint;
        sb.labelColor = this.labelColor;
        sb.labelFont = this.labelFont;
        sb.labelHaloSize = this.labelHaloSize;
        sb.mode = this.mode;
        sb.position = this.position;
        sb.labelPosition = this.labelPosition;
        sb.offsetX = this.offsetX;
        sb.offsetY = this.offsetY;
        sb.rendered = this.rendered;
        sb.transformToWGS84 = this.transformToWGS84;
        return sb;
    }

    /**
     * set the scale bar length mode: US_MODE, METRIC_MODE, DUAL_MODES
     */
    public void setMode(String mode) {
        // A null mode is ignored and the current one kept. Any other string is stored upper-cased
        // without being checked against the three modes, so "metric_mode" becomes METRIC_MODE.
        if (mode != null)
            this.mode = mode.toUpperCase();
    }

    /**
     * returns the scalebar length mode. The possible values are: US_MODE,
     * METRIC_MODE, DUAL_MODES
     */
    public String getMode() {
        return mode;
    }

    /**
     * Set the scale bar's first color.<BR>
     */
    public void setColor1(Color color1) {
        this.color1 = color1;
    }

    /**
     * Get the scale bar's first color.
     */
    public Color getColor1() {
        return color1;
    }

    /**
     * Set the scale bar's second color.
     */
    public void setColor2(Color color2) {
        this.color2 = color2;
    }

    /**
     * Get the scale bar's second color.
     */
    public Color getColor2() {
        return color2;
    }

    /**
     * Set the scale bar's length hint
     */
    public void setLengthHint(int lenHint) {
        this.lengthHint = lenHint;
    }

    /**
     * Get the scale bar's length hint
     */
    public int getLengthHint() {
        return lengthHint;
    }

    /**
     * Set the scale bar's label's text color
     */
    public void setLabelColor(Color labelColor) {
        this.labelColor = labelColor;
    }

    /**
     * Get the scale bar's label's text color
     */
    public Color getLabelColor() {
        return labelColor;
    }

    /**
     * Set the scale bar's label's text font
     */
    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * Get the scale bar's label's text font
     */
    public Font getLabelFont() {
        return labelFont;
    }

    /**
     * Set the scale bar's label's halo size. Default is 0.
     */
    public void setLabelHaloSize(float labelHaloSize) {
        this.labelHaloSize = labelHaloSize;
    }

    /**
     * Get the scale bar's label's halo size.
     */
    public float getLabelHaloSize() {
        return labelHaloSize;
    }

    /**
     * set the position of the Scale Bar relative to the main map: the possible
     * values are: SOUTH_EAST, NORTH_EAST, SOUTH_WEST, NORTH_WEST, NORTH, SOUTH
     * Default is NORTH_EAST
     */
    public void setPosition(String pos) {
        // Matching ignores case. An unknown position leaves the current one unchanged and only
        // prints a message to standard error.
        pos = pos.toUpperCase();
        if ("SOUTH_EAST".equals(pos) || "NORTH_EAST".equals(pos)
                || "SOUTH_WEST".equals(pos) || "NORTH_WEST".equals(pos)
                || "NORTH".equals(pos) || "SOUTH".equals(pos)) {
            position = pos;
        } else {
            System.err.println("invalid position for scale bar specified.");
        }
    }

    /**
     * returns the position of the scale bar
     */
    public String getPosition() {
        return position;
    }

    /**
     * set to false if not to render the ScaleBar
     */
    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    /**
     * returns true if the scale bar is rendered
     */
    public boolean isRendered() {
        return rendered;
    }

    /**
     * returns the x offset of the scale bar
     */
    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Sets the x offset of the scale bar; non-positive values become 0
     */
    public void setOffsetX(int offset) {
        // Zero and negative values are clamped to 0, so offsetX is never negative.
        if (offset <= 0)
            offsetX = 0;
        else
            offsetX = offset;
    }

    /**
     * returns the y offset of the scale bar
     */
    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Sets the y offset of the scale bar; non-positive values become 0
     */
    public void setOffsetY(int offset) {
        // Zero and negative values are clamped to 0, so offsetY is never negative.
        if (offset <= 0)
            offsetY = 0;
        else
            offsetY = offset;
    }

    /**
     * returns the scale bar label position (TOP|BOTTOM)
     */
    public String getLabelPosition() {
        return this.labelPosition;
    }

    /**
     * Sets the position of the label (TOP|BOTTOM)
     */
    public void setLabelPosition(String pos) {
        // Null, or anything other than TOP or BOTTOM (case ignored), is dropped silently. The
        // stored value is always upper-case.
        if (pos == null
                || (!pos.equalsIgnoreCase("TOP") && !pos
                        .equalsIgnoreCase("BOTTOM"))) {
            return;
        }
        this.labelPosition = pos.toUpperCase();
    }

    /**
     * Sets whether all coordinates should be transformed to WGS84
     */
    public void setTransformToWGS84(boolean transform) {
        this.transformToWGS84 = transform;
    }

    /**
     * returns a value indicating whether all coordinates should be transformed
     * to WGS84
     */
    public boolean getTransformToWGS84() {
        return this.transformToWGS84;
    }
}
