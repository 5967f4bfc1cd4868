package oracle.mapviewer.share.style;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import oracle.mapviewer.share.SizeDefinition;
import oracle.mapviewer.share.util.SharedUtils;

/**
 * An utility class containing the static functions 
 * useful for the style framework.
 *
 */
public class StyleUtils {
    
    /**
     * Constructs a StyleUtils class.
     */
    public StyleUtils() {
        super();
    }
    
    /**
     * Transforms the style type name to its corresponding code.
     * 
     * @param typeName style type name
     * @return its corresponding style type code
     */
    public static int getTypeCodeFromName(String typeName) {
        // The uppercase conversion makes the match case-insensitive; a null name throws
        // NullPointerException. Unknown names return 0, which getTypeNameFromCode maps back to
        // null.
        typeName = typeName.toUpperCase();
        if ("COLOR".equals(typeName))
            return 1;
        else if("AREA".equals(typeName))
            return 4;
        else if("LINE".equals(typeName))
            return 3;
        else if ("MARKER".equals(typeName))
            return 2;
        else if ("TEXT".equals(typeName))
            return 5;
        else if ("ADVANCED".equals(typeName))
            return 9;
        else if ("CUSTOM".equals(typeName))
            return 100;
        else if ("TTF".equals(typeName))
            return 99;

        return 0;
    }
    
    /**
     * Transforms the style type code to its corresponding name.
     * 
     * @param typeCode style type code
     * @return its corresponding style type name
     */
    public static String getTypeNameFromCode(int typeCode) {
        // This is the inverse of getTypeCodeFromName; both tables must stay in step when a type is
        // added.
        switch(typeCode) {
            case 1:
                return "COLOR";
            case 4:
                return "AREA";
            case 3:
                return "LINE";
            case 2:
                return "MARKER";
            case 5:
                return "TEXT";
            case 9:
                return "ADVANCED";
            case 100:
                return "CUSTOM";
            case 99:
                return "TTF";
        }

        return null;
    }
    
    /**
     * Returns the hexadecimal color string for the passed java.awt.Color.
     * 
     * @param c the java.awt.Color
     * @return the hexadecimal color string for c
     */
    public static String getHexidecimalString(Color c) {

        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();

        int i;
        char ch;
        String s = "#";

        // Each channel becomes two uppercase hex digits, high nibble first, so the result is
        // always seven characters. For example, red 200 gives 12 and 8, producing "C8", and
        // Color(200,16,5) gives "#C81005". Alpha is dropped.
        i = (r >> 4) % 16;
        // Digits 0-9 map to '0'-'9' (48 is '0') and 10-15 map to 'A'-'F' (65 is 'A').
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;
        //------------------------
        i = r % 16;
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;
        //--------------------------
        i = (g >> 4) % 16;
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;
        //------------------------
        i = g % 16;
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;
        //--------------------------
        i = (b >> 4) % 16;
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;
        //------------------------
        i = b % 16;
        ch = (i < 10) ? (char) (48 + i) : (char) (65 + (i - 10));
        s += ch;

        return s;

    }
    
    /**
     * Extracts the style type information from an xml string
     * 
     * @param x xml representation string
     * @return the style type code
     */
    public static int getStyleTypeFromXML(String x) {

        // sanity checks
        if (x == null)
            return 0;

        // search for the keyword
        int idx = x.indexOf("class=");
        int endIdx = 0;
        if (idx < 0) {
            // the only possibility is the style type of Advanced,
            // where, its xml string does not specify "class" attribute
            int adv = x.indexOf("AdvancedStyle");
            if (adv < 0)
                return 0;
            else {
                return 9;
            }
        }

        // otherwise, continue
        idx += 7;
        endIdx = idx;

        try {
            // Scans to the closing quote; endIdx ends one past it. With no closing quote, charAt
            // runs off the end and the method returns 0.
            while (x.charAt(endIdx++) != '\"')
                ;
        } catch (IndexOutOfBoundsException excp) {
            return 0;
        }

        // at this point, endIdx marks the end position of the name
        String cls = x.substring(idx, endIdx - 1);
        // Every recognized class name has at least four letters, so shorter values are rejected
        // early.
        if (cls == null || cls.length() < 4)
            return 0;

        cls = cls.toUpperCase();

        try {
            // ADVANCED, CUSTOM and TTF are not recognized here. Advanced is detected only through
            // the missing class attribute above.
            if (cls.equals("COLOR"))
                return 1;
            else if (cls.equals("LINE"))
                return 3;
            else if (cls.equals("TEXT"))
                return 5;
            else if (cls.equals("MARKER"))
                return 2;
            else if (cls.equals("AREA"))
                return 4;
            else
                return 0;
        } catch (Exception excp) {
            System.err.println(excp.getMessage());
        }

        return 0;
    }
    
    /**
     * Translates an SVG color string into a java.awt.Color
     * 
     * @param color SVG color string
     * @return its corresponding java.awt.Color
     */
    public static Color getColor(String color) {
        if (color == null || color.length() <= 0) {
            return null;
        }

        Color tc = null;

        // Any string containing "#" or "0x" is taken as numeric and handed to Color.decode. Input
        // that fails to decode yields null rather than an exception.
        if (color.indexOf("#") != -1 || color.indexOf("0x") != -1) {
            try {
                tc = Color.decode(color);
            } catch (Exception e) {
                return null;
            }
        } else {
            // deal with named color
            if (color.toUpperCase().equals("BLACK")) {
                tc = Color.black;
            } else if (color.toUpperCase().equals("RED")) {
                tc = Color.red;
            } else if (color.toUpperCase().equals("GREEN")) {
                tc = Color.green;
            } else if (color.toUpperCase().equals("BLUE")) {
                tc = Color.blue;
            } else if (color.toUpperCase().equals("YELLOW")) {
                tc = Color.yellow;
            } else if (color.toUpperCase().equals("WHITE")) {
                tc = Color.white;
            } else if (color.toUpperCase().equals("PINK")) {
                tc = Color.pink;
            } else if (color.toUpperCase().equals("MAGENTA")) {
                tc = Color.magenta;
            } else if (color.toUpperCase().equals("ORANGE")) {
                tc = Color.orange;
            } else if (color.toUpperCase().equals("GRAY")) {
                tc = Color.gray;
            } else if (color.toUpperCase().equals("LIGHTGRAY")) {
                tc = Color.lightGray;
            } else if (color.toUpperCase().equals("CYAN")) {
                tc = Color.cyan;
            } else if (color.toUpperCase().equals("US MAP YELLOW")) {
                tc = new Color(0xFFFFA5);
            } else if (color.toUpperCase().equals("NONE")) {
                return null;
            } else {
                return null;
            }

        }
        
        return tc;
    }

    /**
     * Translates an SVG color string into a java.awt.Color
     * This method assumes that the color specified in the svgStyle 
     * is not devided with the opacity annotation
     * 
     * @param name name of the color attribute
     * @param svgStyle SVG string specifies the color
     * 
     * @return its corresponding java.awt.Color
     */
    public static Color getColor(String name, String svgStyle) {

        String cs = getNamedString(svgStyle, name);
        if (cs == null || cs.length() <= 0) {
            // not found
            return null;
        }

        // The opacity is read from a sibling attribute, for example "fill-opacity" for "fill".
        // When that attribute is absent, getColorOpacity returns 255.
        String opaName = name + "-opacity";
        int opacity = getColorOpacity(opaName, svgStyle);
        Color tc = getColor(cs);
        
        if (tc == null) {
            return null;
        }

        // Out-of-range opacities leave the decoded color unchanged instead of throwing in the
        // Color constructor.
        if (opacity < 0 || opacity > 255)
            return tc;

        return new Color(tc.getRed(),
                         tc.getGreen(),
                         tc.getBlue(),
                         opacity);
    }

    /**
     * Returns the opacity value for this color
     * 
     * @param name name of the opacity attribute
     * @param svgStyle SVG string specifies the color
     * @return its opacity, or 255
     */
    public static int getColorOpacity(String name, String svgStyle) {
        String opa = getNamedString(svgStyle, name);
        if (opa == null || opa.length() <= 0) {
            return 255;
        }

        opa = opa.trim();
        // Accepts hex, "1" or "0", a fraction, or a plain integer. For example, "0.5" gives 127.
        // Fractions outside [0,1), such as "1.0", give 255. Malformed numbers throw
        // NumberFormatException.
        if (opa.indexOf("#") != -1) {
            // hex value
            return Integer.decode(opa).intValue();
        } else if ("1".equals(opa)) {
            return 0xFF;
        } else if ("0".equals(opa)) {
            return 0x0;
        } else if (opa.indexOf(".") >= 0) {
            // ratio
            double v = Double.parseDouble(opa);

            // The cast truncates, so 0.999 gives 254.
            if (v < 1.0 && v >= 0.0) {
                return (int) (255.0 * v);
            } else {
                return 255;
            }
        } else {
            // int value
            return Integer.parseInt(opa);
        }
    }

    /**
     * Obtains the stroke-width string specified in the SVG style, and
     * translate it into a float number.
     * 
     * @param svgStyle the style string of the svg format
     * @return the stroke width
     */
    public static float getStrokeWidth(String svgStyle) {
        String sw = getNamedString(svgStyle, "stroke-width");

        if (sw == null || sw.length() <= 0) {
            // not found
            return 1.0f;
        }

        // A value with a unit suffix such as "2px" throws NumberFormatException. Use
        // getStrokeWidthSize for those.
        return Float.valueOf(sw.trim()).floatValue();
    }

    /**
     * Obtains the stroke-width string specified in the SVG style, and
     * translate it into a size definiton.
     * 
     * @param svgStyle the style string of the svg format
     * @return the style size definition
     */
    public static SizeDefinition getStrokeWidthSize(String svgStyle) {
        String sw = getNamedString(svgStyle, "stroke-width");

        if (sw == null || sw.length() <= 0) {
            // not found
            return null;
        }

        return SizeDefinition.parse(sw.trim());
    }

    /**
     * Returns the value of the named attribute in an SVG style string,
     * or null if it is absent or empty.
     */
    public static String getNamedString(String svgStyle, String name) {
        if (svgStyle == null)
            return null;

        int idx = svgStyle.indexOf(name + ":");
        if (idx < 0) {
            return null; // not found
        }

        // match the exact name
        while (idx > 0) {
            char tc = svgStyle.charAt(idx - 1);
            if (tc == ';' || Character.isWhitespace(tc)) {
                break;
            }
            
            idx = svgStyle.indexOf(name + ":", idx + 1);
            
            if (idx < 0)
                return null;
        }

        idx += name.length();
        // The name is matched with its colon directly after it, so "stroke" does not match
        // "stroke-width".
        idx++; /*plus the colon*/

        String rest = svgStyle.substring(idx, svgStyle.length());
        int endIdx = rest.indexOf(";");
        String sw = null;
        if (endIdx < 0)
            sw = svgStyle.substring(idx, svgStyle.length());
        else 
            sw = svgStyle.substring(idx, idx + endIdx);

        if (sw == null || sw.length() <= 0) {
            // not found
            return null;
        }

        return sw;
    }
    
    /**
     * Translates an SVG rbg() color string into a java.awt.Color
     * @param rgb string representing the rbg() color
     * @return its corresponding java.awt.Color
     */
    public static Color getColorFromRGB(String rgb) {
        if (rgb == null)
            return null;
        
        // first, analyze the style string to see whether rgb() is present
        int ini = rgb.toLowerCase().indexOf("rgb(");
        if (ini == -1)
            return null;
        
        // now obtain the rbg() numbers
        int end = rgb.indexOf(")");
        if (end == -1)
            return null;
        
        // The closing ')' is searched from the start of the string, so a ')' before "rgb(" gives a
        // bad range and throws StringIndexOutOfBoundsException.
        String c  = rgb.substring(ini+4, end);
        List cl = SharedUtils.splitBy(c, ",");
        if (cl == null || cl.size() !=3)
            return null;

        // Non-numeric parts, and values outside 0-255 (which make the Color constructor throw),
        // both return null.
        try {
            int red = Integer.parseInt(cl.get(0).toString());
            int green = Integer.parseInt(cl.get(1).toString());
            int blue = Integer.parseInt(cl.get(2).toString());
            
            return new Color(red, green, blue);
        } catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Removes the unrequired trailing decimal zeros from a double string, 
     * from the specified decimal index.
     * @param value double string to be evaluated
     * @param fromDecIndex decimal index at which zeros will be removed
     * @return double string without the unrequired trailing decimal zeros
     */
    public static String cleanDecimalZeros(String value, int fromDecIndex) {
        if (value == null) return null;
        String defaultPattern = "0.";
        String number    = value;
        int    dotIndex  = number.indexOf(".");
        if (dotIndex == -1)
            return number;
        int strLen = number.length(), i = 0, ndecs = 0;
        
        // Builds "0." followed by one zero per decimal digit. For "1.500" this is "0.000" with
        // ndecs 3.
        for (i=dotIndex+1 ; i < strLen; i++) {
            defaultPattern += "0";
            ndecs++;
        }
        
        int index = 1;
        if (fromDecIndex > 0)
            index += fromDecIndex + 1;
        
        // Tries the longest zero suffix first. For "1.500" with fromDecIndex 0, the suffix at i=2
        // ".000" fails and "00" at i=3 matches, giving "1.5". A positive fromDecIndex keeps at
        // least that many decimals.
        for (i = index; i <= ndecs+1; i++) {
            if (number.endsWith(defaultPattern.substring(i)))
                return number.substring(0, dotIndex+i-1);
        }

        return number;
    }
    
    /**
     * Formats decimal double number according to US Locale, maximum 3 decimals.
     * @param value double number to be formated
     * @return Formated double number
     */
    public static String getUSLocaleFormat(double value) {
      if(Double.isNaN(value))
        return null;
      // The Locale.US instance forces '.' as the decimal separator whatever the default locale.
      // The pattern "0.000" always prints three decimals, so 2 gives "2.000".
      NumberFormat f = NumberFormat.getInstance(Locale.US);
      if(f instanceof DecimalFormat)
      {
        DecimalFormat df = (DecimalFormat)f;
        df.applyPattern("0.000");
        return df.format(value);
      }
      return String.valueOf(value);
    }

    /**
     * Creates a two-color gradient interpolation. The color-range is defined
     * by only two colors.
     * @param one first color
     * @param two second color
     * @param numSteps number of bins required for the gradient
     * @param alpha alpha value for colors
     * @return Array of colors
     */
    public static Color[] createTwoStopGradient(Color one, Color two, int numSteps, int alpha) {
        if (alpha < 0 || alpha > 255)
            alpha = 255;
        
        int r1 = one.getRed();
        int g1 = one.getGreen();
        int b1 = one.getBlue();
        
        int r2 = two.getRed();
        int g2 = two.getGreen();
        int b2 = two.getBlue();

        int newR = 0;
        int newG = 0;
        int newB = 0;

        // The first stop is included and the second excluded, since iNorm stays below 1. Black to
        // white in 4 steps gives 0, 63, 127, 191. A numSteps of 0 yields an empty array; a
        // negative one throws.
        Color[] gradientColors = new Color[numSteps];

        for(int i = 0; i < numSteps; i++) {
            double iNorm = i / (double) numSteps; // a normalized [0:1] variable
            newR = (int) (r1 + iNorm * (r2 - r1));
            newG = (int) (g1 + iNorm * (g2 - g1));
            newB = (int) (b1 + iNorm * (b2 - b1));
            gradientColors[i] = new Color(newR, newG, newB, alpha);
        }

        return gradientColors;
    }
    
    /**
     * Creates a gradient inerpolation for multiple colors.
     * @param colors Array of colors
     * @param numSteps number of bins required for the gradient
     * @param alpha alpha value for colors
     * @return Array of colors
     */
    public static Color[] createMultiStopGradient(Color[] colors, int numSteps, int alpha) {
        if (alpha < 0 || alpha > 255)
            alpha = 255;
        
        int numSegments = colors.length - 1;
        int gradientIndex = 0; // points to the next open spot in the final gradient
        Color[] gradient = new Color[numSteps];
        if( numSegments <= 0 )
          throw new IllegalArgumentException("You must pass in at least 2 colors in the array!");
        for(int segment = 0; segment < numSegments; ++segment)
        {
          // Each segment gets numSteps / numSegments colors. The remainder from integer division
          // is filled below with the last color, so the final stop appears only in that padding.
          // For example, 3 colors and 10 steps give 5+5 with no padding, so the last stop is never
          // reached.
          Color[] c = createTwoStopGradient(colors[segment], colors[segment+1], numSteps / numSegments, alpha);
          
          for(int i = 0; i < c.length; i++) {
            gradient[gradientIndex++] = c[i];
          }
        }
        if(gradientIndex < numSteps) {
          for( ; gradientIndex < numSteps; ++gradientIndex) {
            gradient[gradientIndex] = colors[colors.length-1];
          }
        }
        
        return gradient;
    }
       
}
