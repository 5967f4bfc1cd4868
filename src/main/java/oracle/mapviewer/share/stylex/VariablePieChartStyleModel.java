package oracle.mapviewer.share.stylex;

import java.awt.Color;

import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.mapviewer.share.style.StyleUtils;

/**
 *  VariablePieChartStyleModel specifies the properties of a pie chart whose radius is given by a start radius and an
 *  increment per bucket.
 */
public class VariablePieChartStyleModel extends AbstractBucketStyleModel {
    static final long serialVersionUID = 4360058909925091486L;

    /**
     * Width holds the start radius and height holds the increment, so all radius getters and
     * setters below go through this one object.
     */
    SizeDefinition2D pieSize = new SizeDefinition2D(10.0, 5.0, null);

    int numSlices = 0;
    PieSliceInfo[] pieSlices = null;

    Color strokeColor = Color.black;

    /**
     *  Constructor for the VariablePieChartStyleModel object
     */
    public VariablePieChartStyleModel() {
        // Both constructors set the same style type code, so any copy made through either one
        // reports the same type.
        this.type = 9;
        this.bucketSeries = new BucketSeries();
    }

    /**
     *  Constructor for the VariablePieChartStyleModel object
     *
     *@param  bs  Description of the Parameter
     */
    public VariablePieChartStyleModel(BucketSeries bs) {
        this.type = 9;
        this.bucketSeries = bs;
    }

    /**
     *  Clone this style
     *
     *@return    Object
     */
    public Object clone() {
        VariablePieChartStyleModel obj = (VariablePieChartStyleModel) super.clone();
        // The shallow clone from super.clone() would still point at this object's pieSize.
        // setSizes gives the copy its own instance, so changing the radius of one copy leaves the
        // other alone. The pie slices are copied as well; strokeColor stays shared.
        obj.setSizes(pieSize);
        if (pieSlices != null) {
            obj.pieSlices = new PieSliceInfo[pieSlices.length];
            for (int i = 0; i < pieSlices.length; i++) {
                obj.pieSlices[i] = new PieSliceInfo(pieSlices[i].name, pieSlices[i].color);
            }
        }
        return obj;
    }

    /**
     *  Set the sizes attribute of the VariablePieChartStyleModel object
     *
     *@param  size  The new sizes value
     */
    public void setSizes(SizeDefinition2D size) {
        // Every call starts from a fresh SizeDefinition2D, so the model never shares its size
        // object with the caller or with the source of a clone. A null argument resets the size to
        // the defaults of 10.0 start radius and 5.0 increment with no unit.
        pieSize = new SizeDefinition2D(10.0, 5.0, null);
        if (size == null) {
            return;
        }
        pieSize.setSize(size.getWidth(), size.getHeight());
        pieSize.setUnit(size.getUnit());
    }

    /**
     *  Get the type of this style for defaulting.
     *
     *@return    Description of the Return Value
     */
    public String getTypeName() {
        return "ADVANCED";
    }

    /**
     *  Convert this model tio an XML String
     *
     *@return    String
     */
    public String toXMLString() {
        String unit = "";
        // A "px" unit, in any letter case, or a null unit is written with no suffix. Any other
        // unit is appended to both the startradius and increment values.
        if (pieSize.getUnit() != null && !pieSize.getUnit().equalsIgnoreCase("px")) {
            unit = pieSize.getUnit();
        }

        String startStr = StyleUtils.getUSLocaleFormat(pieSize.getWidth());
        startStr = StyleUtils.cleanDecimalZeros(startStr, 1);

        String incStr = StyleUtils.getUSLocaleFormat(pieSize.getHeight());
        incStr = StyleUtils.cleanDecimalZeros(incStr, 1);

        // In pixel units both values are truncated to whole numbers. For example, a start radius
        // of 12.7 is written as "12", replacing the formatted decimal text built above.
        if (pieSize.isPixelUnit()) {
            startStr = String.valueOf((int) pieSize.getWidth());
            incStr = String.valueOf((int) pieSize.getHeight());
        }
        String xmlDef = "<?xml version=\"1.0\" ?>\n";
        xmlDef += "<AdvancedStyle>\n  <VariablePieChartStyle";
        xmlDef += " startradius=\"" + startStr + unit + "\"";
        xmlDef += " increment=\"" + incStr + unit + "\"";
        // The stroke attribute is written only when the color differs from the default opaque
        // black. An opaque black stroke is therefore left out of the XML, and a reader has to
        // treat a missing stroke as black.
        if (strokeColor != null && (strokeColor.getRed() != 0 || strokeColor.getGreen() != 0 || strokeColor.getBlue() != 0 || strokeColor.getAlpha() != 255)) {
            String stroke = " stroke=\"" + StyleUtils.getHexidecimalString(strokeColor) + "\"";
            int alpha = strokeColor.getAlpha();
            // Opacity is written as the raw alpha value from 0 to 255, not as a fraction, and only
            // when the color is partly transparent.
            if (alpha < 255) {
                stroke += " stroke-opacity=\"" + alpha + "\"";
            }
            xmlDef += stroke;
        }
        xmlDef += ">\n";

        //- Add piecet slices
        if (pieSlices != null) {
            for (int i = 0; i < pieSlices.length; i++) {
                PieSliceInfo _psi = pieSlices[i];
                // Slice names are escaped for XML. A slice with a null color is written with no
                // color attribute.
                xmlDef += "       <PieSlice name=\"" + XMLUtil.replaceXMLEntities(_psi.name) + "\"";
                if (_psi.color != null) {
                    xmlDef += " color=\"" + StyleUtils.getHexidecimalString(_psi.color) + "\"";
                }
                xmlDef += " />\n";
            }
        }

        // The bucket series is written after the slices and must not be null. Both constructors
        // set it, but the one-argument constructor stores whatever it is given.
        xmlDef += bucketSeries.toXMLString();
        xmlDef += "\n   </VariablePieChartStyle>\n</AdvancedStyle>\n";

        return xmlDef;

    }

    /**
     *  Set the startRadius attribute of the VariablePieChartStyleModel object
     *
     *@param  startSize  The new startRadius value
     */
    public void setStartRadius(int startSize) {
        pieSize.setWidth(startSize);
    }

    /**
     *  Set the startRadius attribute of the VariablePieChartStyleModel object
     *
     *@param  startSize  The new startRadius value
     */
    public void setStartRadius(double startSize) {
        pieSize.setWidth(startSize);
    }

    /**
     *  Get the startRadius attribute of the VariablePieChartStyleModel object
     *
     *@return    The startRadius value
     */
    public int getStartRadius() {
        // Truncates toward zero, so a start radius of 7.9 reads back as 7. Use
        // getDoubleStartRadius to keep the fraction.
        return (int) pieSize.getWidth();
    }

    /**
     *  Get the startRadius attribute of the VariablePieChartStyleModel object
     *
     *@return    The startRadius value
     */
    public double getDoubleStartRadius() {
        return pieSize.getWidth();
    }

    /**
     *  Set the increment attribute of the VariablePieChartStyleModel object
     *
     *@param  increment  The new increment value
     */
    public void setIncrement(int increment) {
        pieSize.setHeight(increment);
    }

    /**
     *  Set the increment attribute of the VariablePieChartStyleModel object
     *
     *@param  increment  The new increment value
     */
    public void setIncrement(double increment) {
        pieSize.setHeight(increment);
    }

    /**
     *  Get the increment attribute of the VariablePieChartStyleModel object
     *
     *@return    The increment value
     */
    public int getIncrement() {
        // Truncates toward zero, so an increment of 2.5 reads back as 2. Use getDoubleIncrement to
        // keep the fraction.
        return (int) pieSize.getHeight();
    }

    /**
     *  Get the increment attribute of the VariablePieChartStyleModel object
     *
     *@return    The increment value
     */
    public double getDoubleIncrement() {
        return pieSize.getHeight();
    }

    /**
     *  Get the radius unit.
     *
     *@return    Description of the Return Value
     */
    public String getRadiusUnit() {
        return pieSize.getUnit();
    }

    /**
     *  Set the radius unit.
     *
     *@param  unit  Description of the Parameter
     */
    public void setRadiusUnit(String unit) {
        pieSize.setUnit(unit);
    }

    /**
     *  Set the numSlices attribute of the VariablePieChartStyleModel object
     *
     *@param  numSlices  The new numSlices value
     */
    public void setNumSlices(int numSlices) {
        // Only the count changes here; the pieSlices array is left as it is.
        this.numSlices = numSlices;
    }


    /**
     *  Get the numSlices attribute of the VariablePieChartStyleModel object
     *
     *@return    The numSlices value
     */
    public int getNumSlices() {
        return numSlices;
    }


    /**
     *  Set the information for each pie slice.
     *
     *@param  pieSlices  The new pieSlices value
     */
    public void setPieSlices(PieSliceInfo[] pieSlices) {
        // Storing the array also sets numSlices to its length, or to 0 for null. A later
        // setNumSlices call can make the two disagree.
        this.pieSlices = pieSlices;
        if (pieSlices == null) {
            this.numSlices = 0;
        }
        else {
            this.numSlices = pieSlices.length;
        }
    }


    /**
     *  Get the pieSlices attribute of the VariablePieChartStyleModel object
     *
     *@return    The pieSlices value
     */
    public PieSliceInfo[] getPieSlices() {
        return pieSlices;
    }

    /**
     *  Get the pieSlices attribute of the VariablePieChartStyleModel object
     *
     *@param  index  Description of the Parameter
     *@return        The pieSlices value
     */
    public PieSliceInfo getPieSlice(int index) {
        // Returns null only when no slice array is set. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return (pieSlices != null) ? pieSlices[index] : null;
    }

    /**
     *  Get js dependency names for this style Subclass can overide
     *
     *@return    The styleDependency value
     */
    public String[] getStyleDependency() {
        return null;
    }

    /**
     *  Sets the strokeColor attribute of the VariablePieChartStyleModel object
     *
     *@param  strokeColor  The new strokeColor value
     */
    public void setStrokeColor(Color strokeColor) {
        // A null color falls back to black, so strokeColor is never null after this setter.
        if (strokeColor == null) {
            this.strokeColor = Color.black;
        }
        else {
            this.strokeColor = strokeColor;
        }
    }


    /**
     *  Gets the strokeColor attribute of the VariablePieChartStyleModel object
     *
     *@return    The strokeColor value
     */
    public Color getStrokeColor() {
        return strokeColor;
    }
}
