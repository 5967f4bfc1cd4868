package oracle.mapviewer.share.style;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.SizeDefinition2D;
import oracle.mapviewer.share.XMLUtil;
import oracle.sdovis.util.Util;

import org.apache.batik.gvt.GraphicsNode;

/**
 * The model implementation for point/marker.
 * Marker can be one of the following:
 *      . A predefined shape: circle, rectangle, polygon and polyline
 *      . TrueType symbols.
 *      . Symbols in URL format.
 *      . SVG symbols.
 */
public class MarkerStyleModel extends AbstractStyleModel
{
    static final long serialVersionUID = 6465985930521778440L;

    /** Polygon */
    public static final int MARKER_POLYGON      = 1;
    /** Polyline */
    public static final int MARKER_POLYLINE     = 2;
    /** Circle */
    public static final int MARKER_CIRCLE       = 3;
    /** Rectangle */
    public static final int MARKER_RECT         = 4;
    /** URL */
    public static final int MARKER_IMAGE        = 5;
    /** Truetype font */
    public static final int MARKER_TTF          = 6;
    /** SVG */
    public static final int MARKER_SVG          = 7;
    
    /** Default rotation */
    public static final double NO_ROTATION = 0.0;
    
   
    public static final int OTHER = -1;
   
   
    public static final int GIF = 0;
    
    
    public static final int JPG = 1;
    
    
    public static final int PNG = 2;

    /** Default size of the predefined image (for MapViewer) */
    public static final int DEFAULT_WIDTH = 16;
    
    /** Default size of the predefined image (for MapViewer) */
    public static final int DEFAULT_HEIGHT = 16;

    /**
     * Marker type:<ul>
     * <ol>MARKER_POLYGON</ol>
     * <ol>MARKER_POLYLINE</ol>
     * <ol>MARKER_CIRCLE</ol>
     * <ol>MARKER_RECT</ol>
     * <ol>MARKER_IMAGE</ol></ul>
     */
    int markerType = 0;

    /**
     * Bitmap image.
     */
    byte[] markerImageBinary = null;

    /**
     * Marker image type.
     */
    int markerImageType = GIF;

    /** Label font */
    Font labelFont = null;

    /** Label font size and its unit. */
    SizeDefinition labelFontSize = new SizeDefinition(12, null);

    /** Label font color */
    Color labelFontColor = Color.white;

    /** Label Offset */
    SizeDefinition2D labelOffset = new SizeDefinition2D();

    /** Marker vector coordinate. */
    double[] vector = null;

    /** Fill color for this marker. */
    Color vectorFillColor = Color.gray;

    /** Stroke color for this marker. */
    Color vectorStrokeColor = Color.black;

    /** Background color (for text style) */
    Color backgroundColor = null;

    /** Stroke width for this marker. */
    float vectorStrokeWidth = 1;

    /** TrueType font support. */
    TruetypeFont ttf = null;

    /** Character code of the glyph defined in specified TrueType font. */
    int glyphCharCode = 0;

    /**
     Width and height of the marker.
     */
    SizeDefinition2D markerSize = new SizeDefinition2D();
    
    /** The real maxSize attribute for SVG for JSON rendering */
    int maxSizeInPixels = 0;

    /** Orientation. */
    double ox = 1.0;
    double oy = 0.0;
    double oz = 0.0;
    double rotation = NO_ROTATION;

    /**
     * URL of the marker image.
     */
    String url = null;

    /**
     * URL marker image format. This should be gif, jpg and png only. No
     * detection to be performed.
     */
    String urlFormat = "gif";

    /**
     * URL marker column, used mainly for externally-partitioned table.
     */
    String urlColumn = null;

    /** Location of the anchor point, its default value is the center. */
    double[] anchorPoint = { 0.5, 0.5 };

    /** For SVG natural size */
    double[] svgNaturalSize = null;

    /** Raw SVG declaration. */
    String rawSVGString = null;

    /** Svg as a Batik's root node. */
    private GraphicsNode svgRootNode = null;

    //*****************************************************************
    // Public methods
    //*****************************************************************
    public MarkerStyleModel()
    {
        // Type code 2 identifies a marker style model.
        this.type = 2;
    }

    /**
     * The size, offset and font-size setters each build a new object, so the clone does not share
     * those objects with this model, nor does it share the anchor array. The remaining fields keep
     * the shallow copies made by super.clone().
     */
    public Object clone()
    {
        //Shallow clone first
        MarkerStyleModel obj = (MarkerStyleModel)super.clone();

        //Clone a few fields
        obj.setLabelFontSize(labelFontSize);
        obj.setLabelOffsetSize(this.labelOffset);
        
        obj.setMarkerSize(this.markerSize);
        obj.setMarkerMaxSize(this.maxSizeInPixels);
        obj.anchorPoint = new double[] {getAnchorX(), getAnchorY()};

        return obj;
    }

    /* (non-Javadoc)
     * @see oracle.mapviewer.share.style.IStyleModel#getTypeName()
     */
    public String getTypeName()
    {
        return "MARKER";
    }

    /**
     * Return SVG representation of this model.
     *
     */
    public String toXMLString()
    {
        String fonts    = "";
        if (labelFont != null)
        {
            //Set font information
            String  family= labelFont.getFamily();
            // The size is narrowed to float before it is written. For pixel units it is cut down
            // to an int, so 12.9 px becomes "12", while other units keep the decimal form, such as
            // "12.0".
            float   size  = (float)labelFontSize.getValue();
            String  sizeStr = String.valueOf(size);
            if (labelFontSize.isPixelUnit()) {
                sizeStr = String.valueOf((int)size);
            }

            String ftUnit = "";
            if ((labelFontSize.getUnit() != null) && !labelFontSize.getUnit().equalsIgnoreCase("px"))
            {
                ftUnit = labelFontSize.getUnit();
            }

            int     fs    = labelFont.getStyle();

            // A BOLD|ITALIC style writes both entries.
            boolean bold  = ((fs & Font.BOLD) > 0);
            boolean italic= ((fs & Font.ITALIC) > 0);

            String  bs    = (bold)? ";font-weight:bold" : "";
            String  is    = (italic)? ";font-style:italic" : "";

            //Set font fill color (instead of background)
            String  fc    = (labelFontColor == null)? ";font-fill:#ffffff" : ";font-fill:" + StyleUtils.getHexidecimalString(labelFontColor);

            fonts += ";font-family:" + family + ";font-size:" + sizeStr + ftUnit + bs + is
                + fc;

            double labelOffsetX = labelOffset.getWidth();
            double labelOffsetY = labelOffset.getHeight();
            
            String labelOffsetStr = "";
            if ((labelOffset.getUnit() != null) && !labelOffset.getUnit().equalsIgnoreCase("px"))
            {
                labelOffsetStr = labelOffset.getUnit();
            }
            // A zero offset on either axis is left out of the style. Pixel offsets are cut down to
            // ints, so 3.8 becomes "3". Other units are formatted in the US locale so the decimal
            // separator is always '.', and are then trimmed of trailing zeros.
            if (labelOffset.isPixelUnit()) {
                if (labelOffsetX != 0.0) {
                    fonts += ";text-offset-x:" + String.valueOf((int)labelOffsetX) + labelOffsetStr;
                }
                if (labelOffsetY != 0.0) {
                    fonts += ";text-offset-y:" + String.valueOf((int)labelOffsetY) + labelOffsetStr;
                }
            } else {
                if (labelOffsetX != 0.0) {
                    String loffx = StyleUtils.getUSLocaleFormat(labelOffsetX);
                    loffx = StyleUtils.cleanDecimalZeros(loffx, 1);
                    fonts += ";text-offset-x:" + loffx + labelOffsetStr;
                }
                if (labelOffsetY != 0.0) {
                    String loffy = StyleUtils.getUSLocaleFormat(labelOffsetY);
                    loffy = StyleUtils.cleanDecimalZeros(loffy, 1);
                    fonts += ";text-offset-y:" + loffy + labelOffsetStr;
                }
            }
        }

        String forcedUnit = "";
        // A null or "px" unit writes no suffix, so pixels are the unit assumed when none is given.
        // Any other unit is appended directly after each number, as in "width:2.5mm".
        if ((markerSize.getUnit() != null) && !markerSize.getUnit().equalsIgnoreCase("px"))
        {
            forcedUnit = markerSize.getUnit();
        }
        String mkwdStr = String.valueOf(markerSize.getWidth());
        String mkhtStr = String.valueOf(markerSize.getHeight());
        String mkMaxSize = "";
        // Pixel sizes are written as whole numbers and the max_size_in_px attribute is left off.
        // Only sizes in other units carry maxSizeInPixels, and only when it is positive. For
        // example, a width of 16.7 px is written as "16".
        if (markerSize.isPixelUnit()) {
            mkwdStr = String.valueOf((int)markerSize.getWidth());
            mkhtStr = String.valueOf((int)markerSize.getHeight());
            mkMaxSize = "";
        } else if (maxSizeInPixels > 0) {
            mkMaxSize = String.valueOf(maxSizeInPixels);
        }
        
        String anchorElem = "";
        // The anchor element is written only when the anchor differs from the centre (0.5, 0.5).
        // Readers are therefore expected to treat a missing anchor as the centre.
        if ((anchorPoint[0] != 0.5) || (anchorPoint[1] != 0.5)) {
            anchorElem = "      <anchor x=\"" + anchorPoint[0]
                         + "\" y=\"" + anchorPoint[1] + "\" />\n";
        }
        
        //Set background (for text marker)
        String bgColor = "";
        if (backgroundColor != null) {
            bgColor = ";background:" + StyleUtils.getHexidecimalString(backgroundColor);
            // Opacity is written as the raw alpha from 0 to 254, not as a fraction. Fully opaque
            // colors write no opacity entry.
            if (backgroundColor.getAlpha() < 255) {
                bgColor += ";background-opacity:" + backgroundColor.getAlpha();
            }
        }
        //URL symbol
        if (markerType == MARKER_IMAGE)
        {
            // With neither a URL nor a URL column, the placeholder "dummy.gif" is written as the
            // href.
            String href = "dummy.gif";
            if (url != null) {
                href = url;
            }

            String mtype = "gif";
            if (urlFormat != null) {
                mtype = urlFormat;
            }

            String res = "";
            // A URL column is written as hrefColumn only when no fixed URL is set. If both are
            // set, the fixed URL wins and the column is dropped from the XML.
            if (urlColumn != null && href.equals("dummy.gif")) {            
                res = "<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
                      "<svg width=\"1in\" height=\"1in\">\n" +
                      "  <desc></desc>\n" +
                      "  <g class=\"marker\"" +
                      (mkMaxSize.trim().length() > 0 ? " max_size_in_px=\"" + mkMaxSize + "\"" : "") +
                      " style=\"width:" + mkwdStr + forcedUnit +
                      ";height:" + mkhtStr + forcedUnit + fonts + bgColor + "\">\n" +
                      "    <image x=\"0\" y=\"0\" width=\"1\" height=\"1\" markerType=\"" +
                      mtype + "\" hrefColumn=\"" + XMLUtil.replaceXMLEntities(urlColumn) + "\"/>\n" +
                      anchorElem + 
                      "  </g>\n" +
                      "</svg>";
            } else {
                res = "<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
                      "<svg width=\"1in\" height=\"1in\">\n" +
                      "  <desc></desc>\n" +
                      "  <g class=\"marker\"" +
                      (mkMaxSize.trim().length() > 0 ? " max_size_in_px=\"" + mkMaxSize + "\"" : "") +
                      " style=\"width:" + mkwdStr + forcedUnit +
                      ";height:" + mkhtStr + forcedUnit + fonts + bgColor + "\">\n" +
                      "    <image x=\"0\" y=\"0\" width=\"1\" height=\"1\" markerType=\"" +
                      mtype + "\" href=\"" + XMLUtil.replaceXMLEntities(href) + "\"/>\n" +
                      anchorElem + 
                      "  </g>\n" +
                      "</svg>";
            }
            return res;
        }

        if (markerType == MARKER_SVG) {
            //SVG symbol
            String href = "dummy.svg";

            // The raw SVG is wrapped in CDATA without escaping. A null rawSVGString is written as
            // the text "null".
            String res = "<?xml version=\"1.0\" standalone=\"yes\"?>\n" +
                  "<svg width=\"1in\" height=\"1in\">\n" +
                  "  <desc></desc>\n" +
                  "  <g class=\"marker\"" +
                  (mkMaxSize.trim().length() > 0 ? " max_size_in_px=\"" + mkMaxSize + "\"" : "") +
                  " style=\"width:" + mkwdStr + forcedUnit +
                  ";height:" + mkhtStr + forcedUnit + fonts + bgColor + "\">\n" +
                  "    <svgSymbol href=\"" + href + 
                  "\">\n" +
                  "      <![CDATA[" + rawSVGString +
                  "]]>\n" +
                  "    </svgSymbol>\n" +
                  anchorElem + 
                  "  </g>\n" +
                  "</svg>";
                  
            return res;
        }

        if ((markerType == MARKER_POLYGON) ||
            (markerType == MARKER_POLYLINE) ||
            (markerType == MARKER_RECT) ||
            (markerType == MARKER_CIRCLE) ||
            (markerType == MARKER_TTF))
        {
            String res = "<?xml version=\"1.0\" standalone=\"yes\"?>" + 
                         "\n" + "<svg width=\"1in\" height=\"1in\">" +
                         "\n" + "  <desc></desc>" + "\n" +
                         "  <g class=\"marker\"";
            res += (mkMaxSize.trim().length() > 0 ? " max_size_in_px=\"" + mkMaxSize + "\"" : "");
            res += " style=\"";
            String color = "";
            int alpha = 255;
            
            // Fill is written only alongside the stroke, or on its own when the stroke is null. If
            // both are null, only the background, if any, reaches the style.
            if (vectorStrokeColor != null)
            {
                color += "stroke:" + StyleUtils.getHexidecimalString(vectorStrokeColor);
                alpha = vectorStrokeColor.getAlpha();
                if (alpha < 255)
                {
                    color += ";stroke-opacity:" + alpha;
                }
                if (vectorStrokeWidth != 1.0F) {
                    color += ";stroke-width:" + vectorStrokeWidth;
                }
                if (vectorFillColor != null)
                {
                    color += ";fill:" + StyleUtils.getHexidecimalString(vectorFillColor);
                    alpha = vectorFillColor.getAlpha();
                    if (alpha < 255)
                    {
                        color += ";fill-opacity:" + alpha;
                    }
                }
            }
            else if (vectorFillColor != null)
            {
                color += "fill:" + StyleUtils.getHexidecimalString(vectorFillColor);
                alpha = vectorFillColor.getAlpha();
                if (alpha < 255)
                {
                    color += ";fill-opacity:" + alpha;
                }
            }
            
            //Added background-color
            if (backgroundColor != null)
            {
                if (color.length() == 0) {
                    color += "background:" + StyleUtils.getHexidecimalString(backgroundColor);
                } else {
                    color += ";background:" + StyleUtils.getHexidecimalString(backgroundColor);
                }
                alpha = backgroundColor.getAlpha();
                if (alpha < 255)
                {
                    color += ";background-opacity:" + alpha;
                }
            }
            
            // An empty color string adds nothing. The next segment then starts with ';', right
            // after the opening quote of the style attribute.
            if (color.length() > 1) {
                res += color;
            }

            // A negative width or height leaves both width and height out of the style.
            if ((markerSize.getWidth() >= 0) && (markerSize.getHeight() >= 0))
            {
                res += ";width:" + mkwdStr + forcedUnit +
                       ";height:" + mkhtStr + forcedUnit;
            }
            res += fonts;

            res += "\">" + "\n";

            switch (markerType)
            {
                case MARKER_POLYGON:
                    // Coordinates must come in x,y pairs. A null, empty or odd-length vector writes
                    // no shape element, but the <g> is still emitted. For example, {0,0, 4,0, 2,3}
                    // gives points "0.0,0.0,4.0,0.0,2.0,3.0".
                    if ((vector == null) || (vector.length == 0) || ((vector.length % 2) != 0))
                    {
                        break;
                    }

                    String points = "";
                    points += vector[0] + "," + vector[1];
                    for (int i=2; i<vector.length; i+=2)
                    {
                        points += "," + vector[i] + "," + vector[i+1];
                    }

                    res += "    <polygon points=\"" + points + "\" />" + "\n";
                    break;

                case MARKER_POLYLINE:
                    if ((vector == null) || (vector.length == 0) || ((vector.length % 2) != 0))
                    {
                        break;
                    }
                    points = "";
                    points += vector[0] + ","
                        +vector[1];
                    
                    for (int i=2; i<vector.length; i+=2)
                    {
                        points += ","
                            + vector[i]
                            + ","
                            + vector[i+1];
                    }

                    res += "    <polyline points=\"" + points + "\" />" +
                        "\n";
                   break;

                case MARKER_CIRCLE:
                    if ((vector == null) || (vector.length == 0))
                    {
                        break;
                    }
                    // The circle is centred at zero; its radius is vector[0].
                    res += "    <circle cx=\"0\" cy=\"0\" r=\"" + vector[0] + "\" />" + "\n";
                    break;

                case MARKER_RECT:
                    // A rectangle needs exactly two corner points, which is four numbers. Any
                    // other length writes no rect.
                    if ((vector == null) || (vector.length != 4))
                    {
                        break;
                    }
                    points = "";
                    points += vector[0]
                            + "," + vector[1];
                    for (int i=2; i<vector.length; i+=2)
                    {
                        points += "," + vector[i] + "," + vector[i+1];
                    }

                    res += "    <rect points=\"" + points + "\" />" + "\n";
                    break;

                case MARKER_TTF:

                    res += "    <ttfSymbol fontName=\"" +
                           XMLUtil.replaceXMLEntities(ttf.getName().toUpperCase()) + "\" charCode=\"" +
                           glyphCharCode + "\" />" + "\n";
                    break;

            }
            
            res += anchorElem; 

            //Close <g> tag
            res += "  </g>" + "\n" + "</svg>";

            return res;
        }

        // Returns null for a marker type that none of the branches handles, including the default
        // type 0.
        return null;
    }

    /* *********************** Marker type handling ********************** */
    public void setMarkerType(int markerType)
    {
        this.markerType = markerType;
    }

    /**
     * Return marker type. The possible constants are:<ul>
     * <ol>MARKER_POLYGON</ol>
     * <ol>MARKER_POLYLINE</ol>
     * <ol>MARKER_CIRCLE</ol>
     * <ol>MARKER_RECT</ol>
     * <ol>MARKER_IMAGE</ol></ul>
     */
    public int getMarkerType()
    {
        return markerType;
    }

    /* ************************* Image ********************************** */
    public void setMarkerImageBinary(byte[] markerImageBinary)
    {
        this.markerImageBinary = markerImageBinary;
    }

    public byte[] getMarkerImageBinary()
    {
        return markerImageBinary;
    }

    public void setMarkerImageType(int markerImageType)
    {
        this.markerImageType = markerImageType;
    }

    public int getMarkerImageType()
    {
        return markerImageType;
    }

    /* ********************* Text labeling ************************************ */
    /**
     * Set font and its style of text label.
     *
     * @param font A Font object
     */
    public void setLabelFont(Font font)
    {
        this.labelFont = font;
    }

    public Font getLabelFont()
    {
        return labelFont;
    }

    /**
     * Set font color of the text label.
     *
     * @param fontColor The color
     */
    public void setLabelFontColor(Color fontColor)
    {
        this.labelFontColor = fontColor;
    }

    public Color getLabelFontColor()
    {
        return labelFontColor;
    }

    /** 
     * Set marker size. A copy of the given size is kept; null resets it.
     */
    public void setMarkerSize(SizeDefinition2D size) {
        // The stored size is a new object, so later changes to the argument do not reach this
        // model. A null argument leaves a default-constructed size rather than null.
        this.markerSize = new SizeDefinition2D();
        if (size == null) {
            return;
        }
        this.markerSize.setSize(size);
        this.markerSize.setUnit(size.getUnit());
    }
    
    /** Set the markerSize's maxSize attribute for SVG for JSON rendering */
    public void setMarkerMaxSize(int v) {
        this.maxSizeInPixels = v;
    }
    
    /** Get the markerSize's maxSize attribute for SVG for JSON rendering */
    public int getMarkerMaxSize() {
        return this.maxSizeInPixels;
    }
    
    /** 
     * Return marker size.
     */
    public SizeDefinition2D getMarkerSize() {
        return this.markerSize;
    }
    
    /**
     * Get forced marker width.
     */
    public double getMarkerWidth() {
        return this.markerSize.getWidth();
    }
    
    /**
     * Set forced marker width.
     */
    public void setMarkerWidth(double width) {
        this.markerSize.setWidth(width);
    }
    
    /**
     * Get forced marker height.
     */
    public double getMarkerHeight() {
        return this.markerSize.getHeight();
    }
    
    /**
     * Set forced marker height.
     */
    public void setMarkerHeight(double height) {
        this.markerSize.setHeight(height);
    }
    
    /**
     * Get the marker size unit.
     */
    public String getMarkerSizeUnit() {
        return this.markerSize.getUnit();
    }

    /**
     * Set the marker size unit.
     */    
    public void setMarkerSizeUnit(String unit) {
        this.markerSize.setUnit(unit);
    }
    
    /** 
     * Set the forced width.
     */
    public void setForcedWidth(int forcedWidth)
    {
        this.markerSize.setWidth(forcedWidth);
    }

    /**
     * Get forced width.
     */
    public int getForcedWidth()
    {
        // The width is cut down to an int, so 15.9 becomes 15.
        return (int)this.markerSize.getWidth();
    }
    
    /** 
     * Set the forced height.
     */
    public void setForcedHeight(int forcedHeight)
    {
        this.markerSize.setHeight(forcedHeight);
    }

    /**
     * Get forced height.
     */
    public int getForcedHeight()
    {
        return (int)this.markerSize.getHeight();
    }

    /* ********************** Orientation methods ************************ */
    public void setRotation(double rotation)
    {
        this.rotation = rotation;
    }

    public double getRotation()
    {
        return rotation;
    }

    /* ****************** Vector marker handling ************************** */

    /**
     * Set the coordinate of vector marker.
     */
    public void setVector(double[] vector)
    {
        this.vector = vector;
    }

    /**
     * Return the vector coordinate of the marker.
     */
    public double[] getVector()
    {
        return vector;
    }

    /** Set background color of the text label. */
    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    /** Return coordinate as a comma-separated string. */
    public String getCoordinatesAsString()
    {
        // With no coordinates, a circle returns null and every other type returns "". A circle
        // with coordinates returns only its first value, which is the radius form of its vector.
        if (vector == null || vector.length == 0)
        {
            if (markerType != MARKER_CIRCLE)
            {
                return "";
            }
            return null;
        }

        
        StringBuffer sb = new StringBuffer();
        sb.append(vector[0]+"");
        if (markerType != MARKER_CIRCLE) {
            for (int i=1; i<vector.length; i++)
            {
                sb.append("," + vector[i]);
            }
        }
        
        return sb.toString();
    }

    /** Set coordinate as a comma-separated string. */
    public void setCoordinatesAsString(String s)
    {
        // A null or blank string clears the vector. So does a string that splits into nothing.
        if (s == null || s.trim().length() == 0)
        {
            vector = null;
            return;
        }

        //variable safety check
        ArrayList values = Util.splitBy(s.trim(), ",");
        if (values == null || values.size() == 0)
        {
            vector = null;
            return;
        }

        //Special coded for circle
        if (markerType == MARKER_CIRCLE)
        {
            // For a circle the vector starts as a single parsed value.
            this.vector = new double[1];
            this.vector[0] = Double.parseDouble((String)values.get(0));
        }

        //Convert and set the coordinates
        vector = Util.convert(s.trim());
    }

    /** Return background color of the text label. */
    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    /**
     * Set fill color for the shape.
     */
    public void setVectorFillColor(Color vectorFillColor)
    {
        this.vectorFillColor = vectorFillColor;
    }

    /**
     * Return fill color for the shape.
     */
    public Color getVectorFillColor()
    {
        return vectorFillColor;
    }

    /**
     * Set stroke color for the shape.
     */
    public void setVectorStrokeColor(Color vectorStrokeColor)
    {
        this.vectorStrokeColor = vectorStrokeColor;
    }

    /**
     * Return stroke color for the shape.
     */
    public Color getVectorStrokeColor()
    {
        return vectorStrokeColor;
    }

    /**
     * Set stroke width for the shape.
     */
    public void setVectorStrokeWidth(float vectorStrokeWidth)
    {
        this.vectorStrokeWidth = vectorStrokeWidth;
    }

    /**
     * Return stroke width for the shape.
     */
    public float getVectorStrokeWidth()
    {
        return vectorStrokeWidth;
    }

    /** Another rotate approach. Following Java's API for rotation. */
    public double setOrientation(double ox, double oy, double oz)
    {
        this.ox = ox;
        this.oy = oy;
        this.oz = oz;

        // The angle is measured from the positive X axis with the Y component negated, so a Y that
        // grows downward on screen gives a counterclockwise angle. For example, (ox, oy) = (0, 1)
        // gives -PI/2 and (1, 0) gives 0. The result replaces any value set earlier through
        // setRotation.
        rotation = Math.atan2(-oy, ox);

        return rotation;
    }

    public double[] getOrientation()
    {
        return new double[] {ox, oy, oz};
    }

    public void resetOrientation()
    {
        // Resets to the direction (1, 0, 0), which matches a rotation of zero.
        ox=1;
        oy=0;
        oz=0;
        rotation = 0;
    }

    /* ***************TrueType font support (vector-based)*********************** */
    /** Set the character code of the glyph when using a ttf marker. */
    public void setGlyphCharCode(int glyphCharCode)
    {
        this.glyphCharCode = glyphCharCode;
    }

    public int getGlyphCharCode()
    {
        return glyphCharCode;
    }

    /**
     * Set TTF name to be used for this SVG marker.
     */
    public void setTruetypeFontName(String name)
    {
        // The font holder is created on first use and reused after that.
        if (ttf == null) {
            ttf = new TruetypeFont();
        }
        ttf.setName(name);
    }
    
    public String getTruetypeFontName()
    {
        return (ttf == null) ? null : ttf.getName();
    }

    /**
     Add Truetype font information for the underline font.
     */
    public void setTruetypeFont(TruetypeFont ttf) {
        this.ttf = ttf;
    }

    public TruetypeFont getTruetypeFont()
    {
        return ttf;
    }
    
    /**
     * Set the truetype font for this marker's font info.
     */
    public void setTruetypeFont(Font font) {
        if (ttf == null) {
            ttf = new TruetypeFont();
        }
        ttf.setFont(font);
        // The family name is used, upper-cased, only when no name was set earlier, so an existing
        // name is never overwritten.
        if (ttf.getName() == null) {
            ttf.setName(font.getFamily().toUpperCase());
        }
    }

    /** 
     * Set the text label's offset X-Y size.
     */
    public void setLabelOffsetSize(SizeDefinition2D size) {
        // A new offset object is created. A null argument resets the offset to a default, never to
        // null.
        this.labelOffset = new SizeDefinition2D();
        if (size == null) {
            return;
        }
        this.labelOffset.setSize(size);
        this.labelOffset.setUnit(size.getUnit());
    }

    /** 
     * Return the text label's offset X-Y size.
     */
    public SizeDefinition2D getLabelOffsetSize() {
        return this.labelOffset;
    }
    
    /**
     * Get the text label's offset X size.
     */
    public double getLabelOffsetSizeX() {
        return this.labelOffset.getWidth();
    }
    
    /**
     * Set the text label's offset X size.
     */
    public void setLabelOffsetSizeX(double offsetX) {
        this.labelOffset.setWidth(offsetX);
    }
    
    /**
     * Get the text label's offset Y size.
     */
    public double getLabelOffsetSizeY() {
        return this.labelOffset.getHeight();
    }
    
    /**
     * Set the text label's offset Y size.
     */
    public void setLabelOffsetSizeY(double offsetY) {
        this.labelOffset.setHeight(offsetY);
    }
    
    /**
     * Get the text label's offset size unit.
     */
    public String getLabelOffsetUnit() {
        return this.labelOffset.getUnit();
    }
    
    /**
     * Set the text label's offset size unit.
     */
    public void setLabelOffsetUnit(String unit) {
        this.labelOffset.setUnit(unit);
    }

    /**
     * Set the text label's offset X-coordinate.
     */
    public void setLabelOffsetX(int labelOffsetX) {
        this.labelOffset.setWidth(labelOffsetX);
    }

    /**
     * Get this label's offset X-coordinate.
     */
    public int getLabelOffsetX() {
        return (int)this.labelOffset.getWidth();
    }

    /**
     * Set the text label's offset Y-coordinate.
     */
    public void setLabelOffsetY(int labelOffsetY) {
        this.labelOffset.setHeight(labelOffsetY);
    }

    /**
     * Get this label's offset Y-coordinate.
     */
    public int getLabelOffsetY() {
        return (int)this.labelOffset.getHeight();
    }

    /* ************************** URL marker type ****************************** */

    /**
     * Set URL of bitmap marker image.
     */
    public void setUrl(String param) {
        url = param;
    }

    /**
     * Return URL for the marker image.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the column that attribute information will be used as URL.
     */
    public void setUrlColumn(String param) {
        urlColumn = param;
    }

    /**
     * Get the column that attribute information will be used as URL.
     */
    public String getUrlColumn() {
        return urlColumn;
    }

    public String getUrlMarkerImageFormat() {
        return urlFormat;
    }

    public void setUrlMarkerImageFormat(String format) {
        urlFormat = format;
    }

    //************************************************************************
    //* Label font size handling. 
    //************************************************************************
 
    public String getLabelFontSizeUnit() {
       return this.labelFontSize.getUnit();
    }
    
    public void setLabelFontSizeUnit(String unit) {
        this.labelFontSize.setUnit(unit);
    }
    
    public float getLabelFontSizeValue() {
        return (float)this.labelFontSize.getValue();
    }
    
    public void setLabelFontSizeValue(float v) {
        this.labelFontSize.setValue(v);
    }
    
    public void setLabelFontSize(SizeDefinition size) {
        // Like setMarkerSize, this builds a new object. A null argument resets the size to 12 with
        // no unit.
        this.labelFontSize = new SizeDefinition(12, null);
        if (size == null) {
            return;
        }
        this.labelFontSize.setValue(size.getValue());
        this.labelFontSize.setUnit(size.getUnit());
    }

    public void setLabelFontSize(float v, String unit) {
        this.labelFontSize.setValue(v);
        this.labelFontSize.setUnit(unit);
    }


    //*****************************************************************
    //* The anchor point for all other rendering point within this vector marker.
    //*****************************************************************
    /**
     * Set anchorPoint.
     * The default is (0.5, 0.5), meaning the marker center.
     * It is a double value, specifying the percentage of (x, y), for example,
     * (0.33, 0.25).
     */
    public void setAnchorPoint(double anchorX, double anchorY) {
        // Both values are fractions of the marker size and must lie in [0, 1]. Otherwise an
        // IllegalArgumentException is thrown and the current anchor is left unchanged.
        if ((anchorX < 0) || (anchorX > 1) || (anchorY < 0) || (anchorY > 1)) {
            throw new IllegalArgumentException("Invalid anchor point x or y.");
        }
        anchorPoint[0] = anchorX;
        anchorPoint[1] = anchorY;
    }

    public double[] getAnchorPoint() {
        // This returns the internal array, so writes to it change the anchor directly.
        return anchorPoint;
    }
    
    /** 
     * Set the anchor point X value. 
     * The default is 0.5 for both X and Y, meaning the marker center.
     */
    public void setAnchorX(double anchorX) {
        // Unlike setAnchorPoint, this value is stored without a range check.
        anchorPoint[0] = anchorX;
    }
    
    /** 
     * Get the anchor point X value. 
     * The default is 0.5 for both X and Y, meaning the marker center.
     */
    public double getAnchorX() {
        return anchorPoint[0];
    }
    
    /** 
     * Set the anchor point Y value. 
     * The default is 0.5 for both X and Y, meaning the marker center.
     */
    public void setAnchorY(double anchorY) {
        anchorPoint[1] = anchorY;
    }
    
    /**
     * Get the anchor point Y value. 
     * The default is 0.5 for both X and Y, meaning the marker center.
     */
    public double getAnchorY() {
        return anchorPoint[1];
    }
    
    //*****************************************************************
    //* SVG natural sizes [width, height].
    //*****************************************************************
    
    public double[] getSVGNaturalSize() {
        return svgNaturalSize;
    }

    public void setSVGNaturalSize(double[] size) {
        // A null array, or one with fewer than two values, is ignored and the previous size is
        // kept. Only the first two values are copied, as [width, height].
        if ((size == null) || (size.length < 2)) {
            return;
        }
        svgNaturalSize = new double[] {size[0], size[1]};
    }

    public void setRawSVGString(String rawSVGString) {
        // A null string is ignored and the previous SVG is kept. Other strings are stored trimmed.
        if (rawSVGString != null) {
            this.rawSVGString = rawSVGString.trim();	
        }
    }

    public String getRawSVGString() {
        return rawSVGString;
    }
    
    /**
     * This returns the external dependency of this style, which refers
     * to the registered style's named property.
     */
    public String[] getStyleDependency() {
        String[] deps = null;
        // Returns null when no TrueType font is set. Otherwise it returns the one font name this
        // style depends on.
        if (ttf != null) {
            deps = new String[1];
            deps[0] = ttf.getName(); 
        }
        return deps;
    }
        
    public SizeDefinition getLabelFontSize() {
        return this.labelFontSize;
    }
        
    public GraphicsNode getSvgRootNode() {
        return svgRootNode;
    }
    
    public void setSvgRootNode(GraphicsNode svgRootNode) {
        this.svgRootNode = svgRootNode;
    }
}
