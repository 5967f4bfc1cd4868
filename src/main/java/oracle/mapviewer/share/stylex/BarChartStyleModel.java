/*
 * Holds the settings of a bar chart style (each bar's name and colour, bar size with unit, an
 * optional value range, and shared-scale, x-axis and stroke options) and writes them as an
 * AdvancedStyle XML document with one BarChartStyle element and a Bar child per bar. The bar array
 * and numBars are kept in step by the array constructor and setBars. The size object is replaced
 * whole by setBarSize but edited in place by the width, height and unit setters. Cloning gives the
 * copy its own bar entries and its own size object.
 */
package oracle.mapviewer.share.stylex;

import java.awt.Color;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.AbstractStyleModel;
import oracle.mapviewer.share.style.StyleUtils;

public class BarChartStyleModel extends AbstractStyleModel {
    static final long serialVersionUID = 421486313470893323L;

    /**
     * NaN marks the range as unset; toXMLString writes min_value and max_value only when both
     * bounds are set.
     */
    double minValue = Double.NaN;
    double maxValue = Double.NaN;
    /**
     * Mirrors bars.length; only the array constructor and setBars update it, so the default
     * constructor leaves 0 alongside an empty array.
     */
    int numBars = 0;
    BarInfo[] bars = null;
    SizeDefinition2D barSize = new SizeDefinition2D(45, 25, null);
    boolean shareScale = true;
    boolean showXAxis = false;
    Color strokeColor = null;

    public BarChartStyleModel() {
        super();
        type = 9;
        bars = new BarInfo[0];
    }

    public BarChartStyleModel(BarInfo[] bars) {
        super();
        type = 9;
        // An empty or null bar list is rejected here; the no-argument constructor is the way to
        // start with no bars.
        if (bars == null || bars.length == 0)
            throw new IllegalArgumentException("invalid argument(s).");
        this.bars = bars;
        numBars = bars.length;
    }

    @Override
    public Object clone() {
        BarChartStyleModel obj = (BarChartStyleModel) super.clone();

        if (bars != null) {
            // Each bar is rebuilt from its name and colour, so later changes to the original's
            // entries do not reach the copy.
            obj.bars = new BarInfo[bars.length];
            for (int i = 0; i < bars.length; i++)
                obj.bars[i] = new BarInfo(bars[i].name, bars[i].color);
        }
        // Passing the original's size through setBarSize builds a fresh size object, so the two
        // models never share one.
        obj.setBarSize(barSize);
        return obj;
    }

    @Override
    public String getTypeName() {
        return "ADVANCED";
    }

    public void setBarSize(SizeDefinition2D size) {
        // A new object is always built, so the model never holds the caller's instance; a null
        // argument leaves the default 45 by 25 with no unit.
        barSize = new SizeDefinition2D(45, 25, null);
        if (size == null) {
            return;
        }
        barSize.setSize(size.getWidth(), size.getHeight());
        barSize.setUnit(size.getUnit());
    }

    public SizeDefinition2D getBarSize() {
        return barSize;
    }

    @Override
    public String toXMLString() {

        String wStr = StyleUtils.getUSLocaleFormat(barSize.getWidth());
        wStr = StyleUtils.cleanDecimalZeros(wStr, 1);
        String hStr = StyleUtils.getUSLocaleFormat(barSize.getHeight());
        hStr = StyleUtils.cleanDecimalZeros(hStr, 1);

        String unit = "";
        // The unit is appended to both numbers unless it is null or "px" in any case; for example
        // width 3.5 with unit "cm" writes width="3.5cm" after the StyleUtils formatting.
        if (barSize.getUnit() != null && !barSize.getUnit().equalsIgnoreCase("px")) {
            unit = barSize.getUnit();
        }
        // For pixel sizes the numbers are rewritten as truncated integers, so a width of 45.7
        // writes "45".
        if (barSize.isPixelUnit()) {
            wStr = String.valueOf((int) barSize.getWidth());
            hStr = String.valueOf((int) barSize.getHeight());
        }


        String xmlDef = "<?xml version=\"1.0\" ?>\n";
        xmlDef += "<AdvancedStyle>\n   <BarChartStyle";
        xmlDef += " width=\"" + wStr + unit + "\"" + " height=\"" + hStr + unit + "\"";
        xmlDef += " share_scale=\"" + (shareScale ? "true" : "false") + "\"";

        // Both bounds must be set for either to be written.
        if (!Double.isNaN(maxValue) && !Double.isNaN(minValue)) {
            xmlDef += "\n      min_value=\"" + minValue +
                "\" max_value=\"" + maxValue + "\"";
        }
        if (showXAxis) {
            xmlDef += " show_x_axis=\"true\"";
        }
        if (strokeColor != null) {
            String stroke = " stroke=\"" +
                StyleUtils.getHexidecimalString(strokeColor) + "\"";
            // An alpha below 255 is written as its raw 0 to 254 value; a colour with alpha 128
            // adds stroke-opacity="128".
            int alpha = strokeColor.getAlpha();
            if (alpha < 255) {
                stroke += " stroke-opacity=\"" + alpha + "\"";
            }
            xmlDef += stroke;
        }

        xmlDef += ">\n";
        // A null bar array writes a BarChartStyle element with no Bar children.
        if (bars != null)
            for (int i = 0; i < bars.length; i++) {
                BarInfo _bi = bars[i];
                // Names are passed through XMLUtil.replaceXMLEntities before being placed in the
                // attribute; the color attribute is written only when the bar has a colour.
                xmlDef += "       <Bar name=\"" + XMLUtil.replaceXMLEntities(_bi.name) + "\"";
                if (_bi.color != null)
                    xmlDef += " color=\"" + StyleUtils.getHexidecimalString(_bi.color) + "\"";
                xmlDef += " />\n";
            }
        xmlDef += "   </BarChartStyle>\n";
        xmlDef += "</AdvancedStyle>\n";
        return xmlDef;
    }

    public void setWidth(int width) {
        // Edits the held size object in place, which getBarSize also hands out, so a caller
        // holding that object sees the change.
        barSize.setWidth(width);
    }
    public void setWidth(double width) {
        barSize.setWidth(width);
    }

    public int getWidth() {
        // The cast truncates toward zero; getDoubleWidth keeps the fraction.
        return (int) barSize.getWidth();
    }

    public double getDoubleWidth()
    {
        return barSize.getWidth();
    }

    public void setHeight(int height) {
        barSize.setHeight(height);
    }
    public void setHeight(double height) {
        barSize.setHeight(height);
    }

    public int getHeight() {
        return (int) barSize.getHeight();
    }

    public double getDoubleHeight()
    {
        return barSize.getHeight();
    }

    public String getSizeUnit()
    {
        return barSize.getUnit();
    }

    public void setSizeUnit(String unit)
    {
        barSize.setUnit(unit);
    }

    public int getNumBars() {
        return numBars;
    }

    public void setBars(BarInfo[] bars) {
        // The array is stored as given, not copied; null gives a bar count of 0.
        this.bars = bars;
        numBars = bars == null ? 0 : bars.length;
    }

    public BarInfo[] getBars() {
        return bars;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMinMaxValues(double min, double max) {
        // Orders the pair, so (10, 2) stores min 2 and max 10; the single setters do not check
        // order against each other.
        minValue = Math.min(min, max);
        maxValue = Math.max(min, max);
    }

    public void setShareScale(boolean sharedScale) {
        this.shareScale = sharedScale;
    }

    public boolean isShareScale() {
        return shareScale;
    }

    public BarInfo getBarInfo(int index) {
        // No bounds check: an index outside the array throws ArrayIndexOutOfBoundsException.
        return bars[index];
    }

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public boolean isShowXAxis() {
        return showXAxis;
    }

    @Override
    public String[] getStyleDependency() {
        // Returns null rather than an empty array, so callers must handle null.
        return null;
    }

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }
}
