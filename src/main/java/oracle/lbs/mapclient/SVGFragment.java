package oracle.lbs.mapclient;

import java.io.Serializable;

/**
 * Description:
 * Class to handle an SVG fragment, including methods to extract area info for
 * selectable data, and to generate html area code containing onmouseover, onmouseout,
 * and onclick functions for use as either a full-fledged image map, or an
 * image map for an SVG image.
 * 
 * Usage: 
 * To use, instantiate with the SVG string of interest, and call
 * getThemeAsHTMLAreas(String, boolean) to generate the HTML &lt;AREA SHAPE&gt;
 * elements that cover the regions of a theme in the SVG.
 * 
 */
class SVGFragment implements Serializable
{
    /**
     * The whole SVG text. All parsing is plain substring search over it, so attribute spelling,
     * quoting and spacing must match exactly.
     */
    String svgStr = null;
    /**
     * Name of the Javascript function that each area's onclick calls as (event, info).
     */
    static final String onclick = "areaClicked";

	/**
	 * Class SVGFragment initialization
	 * 
	 * @param s An SVG fragment string.
	 */
    public SVGFragment(String s) {
        svgStr = s;
	}

	/**
	 * Returns the &lt;AREA SHAPE&gt; html code for the areas of the theme
	 * specified by the input themeName.
	 * 
	 * @param themeName The name of the theme to extract the html areas of.
	 * @param renderPointAsCircle Whether point should be rendered as circles or rects. If this parameter
     * is set to false, images like cursor_sym should be supplied by the developers
	 * @return The html code, with onmouseover, onmouseout and onclick attributes
	 * calling the showInfo, hideInfo and areaClicked Javascript functions;
	 * an empty string if nothing is found.
	 */
	public String getThemeAsHTMLAreas(String themeName, boolean renderPointAsCircle) {
        // Missing input gives an empty string, never null.
        if (svgStr == null || themeName == null)   return "";
        
        // Theme ids are matched in upper case. Locale.ENGLISH keeps the conversion independent of
        // the default locale.
        themeName = themeName.toUpperCase(java.util.Locale.ENGLISH);

		StringBuffer result = new StringBuffer(svgStr.length());
        
        // search for an svg "g" element corresponding to the theme.
        // theme name might possibly be contained in another theme name,
        // so search for the complete id attribute.
        int themeStart = svgStr.indexOf("id=\"theme_" + themeName + "\" "); 
        
        // could not find theme such that the theme name is included in the svgStr
        if (themeStart < 0) return ""; 

        // search for another theme so we can identify the end of the current
        // theme we're looking at.  if we cannot find another theme, search
        // for a label.
        int themeEnd = svgStr.indexOf("<g id=\"theme_", themeStart + 5);
        if (themeEnd < 0)
            themeEnd = svgStr.indexOf("<g id=\"label_", themeStart + 5);
        // if we cannot find anything, we are at the end of the string
        if (themeEnd < 0)
            themeEnd = svgStr.length();
        
        // check to see if we have polygons.  if so, the areas are paths.  check
        // to make sure a path element shows up before the next theme that
        // could be in the SVG.  or we dont have any.
        int pathIdx = svgStr.indexOf("<path d=\"", themeStart);
        // Each probe is dropped when its first hit lies past themeEnd, i.e. in a later theme. Any
        // path in the theme makes it a polygon theme, and its points are then ignored.
        if (pathIdx > themeEnd)
            pathIdx = -1;
        else if (pathIdx > 0)
            pathIdx += "<path d=\"".length();
        
        // check to see if we have points.  check to make sure a point shows up
        // in the current theme we're looking at.
        int translateIdx = svgStr.indexOf(" transform=\"translate(", themeStart);
        if(translateIdx > themeEnd)
            translateIdx = -1;

        int xIdx = svgStr.indexOf(" x=\"", themeStart);
        if (xIdx > themeEnd)
            xIdx = -1;
        else if (xIdx > 0)
            xIdx += " x=\"".length();
        
        // look for the features
        if (pathIdx > 0)    // polygons
        {
            // possibly a line, bug out
            int fillIdx = svgStr.indexOf(" fill=\"", themeStart);
            if (fillIdx > themeEnd)
                fillIdx = -1;
            else if (fillIdx > 0)
                fillIdx += " fill=\"".length();
                
            // Only the first fill attribute after the theme start is checked. A missing fill or
            // fill="none" counts as a line theme and yields "".
            if (fillIdx < 0) return "";
            String fill =
                svgStr.substring(fillIdx, svgStr.indexOf("\"", fillIdx));
                
            if ("none".equals(fill)) return "";

            // Each slice runs from just after one `<path d="` to the next one or to themeEnd. Once
            // pathEndIdx is themeEnd, the next i exceeds themeEnd and the loop stops.
            for (
                int pathEndIdx, i = pathIdx; i < themeEnd;
                i = pathEndIdx + "<path d=\"".length()) {

                pathEndIdx = svgStr.indexOf("<path d=\"", i);
                if (pathEndIdx < 0 || pathEndIdx > themeEnd)
                    pathEndIdx =
                        themeEnd;

                processPath(result, svgStr.substring(i, pathEndIdx));
            }
        }
        else                // points
        {
            // Elements placed with x=/y= attributes and those placed by translate(...) are both
            // scanned, so a theme with both kinds gets areas for both.
            if(xIdx > 0) {
                for (
                    int nextXIdx, i = xIdx; i < themeEnd;
                    i = nextXIdx + " x=\"".length()) {

                    nextXIdx = svgStr.indexOf(" x=\"", i);
                    if (nextXIdx < 0 || nextXIdx > themeEnd)
                        nextXIdx =
                            themeEnd;

                    processPoint(result, svgStr.substring(i, nextXIdx), renderPointAsCircle);
                }
            }
            if(translateIdx > 0) {
                for (
                    int nextXIdx, i = translateIdx; i < themeEnd;
                    i = nextXIdx) {

                    // Searching from i+1 skips the match at i. Unlike the x loop, each slice
                    // starts at the ` transform="translate(` text itself, which processPoint then
                    // finds at index 0.
                    nextXIdx = svgStr.indexOf(" transform=\"translate(", i+1);
                    if (nextXIdx < 0 || nextXIdx > themeEnd)
                        nextXIdx =
                            themeEnd;

                    processPoint(result, svgStr.substring(i, nextXIdx), renderPointAsCircle);
                }

            }

        }

        return result.toString();
	}

    /**
     * Process the passed in point as area
     * 
     * @param sb:  Output Stringbuffer
     * @param pointStr:  Point string to be processed
     * @param renderPointAsCircle Whether point should be rendered as circles or rects. If this parameter
     * is set to false, images like cursor_sym should be supplied by the developers
     */
    private void processPoint(StringBuffer sb, String pointStr, boolean renderPointAsCircle) {
        // Two input forms are handled. In a slice starting right after x=", x runs to the first
        // quote and y comes from y="...". In a slice holding translate(x,y), e.g.
        // translate(12.5,40), x is "12.5" and y is "40".
        int xIdx = 0;
        int translateIdx = pointStr.indexOf(" transform=\"translate(");
        if(translateIdx >= 0)
            xIdx = translateIdx + " transform=\"translate(".length();

        int xEndIdx = -1;
        if(translateIdx < 0)
            xEndIdx = pointStr.indexOf("\"");
        else
            xEndIdx = pointStr.indexOf(",", xIdx);
        if (xEndIdx < 0) return;

        int yIdx = -1;
        if(translateIdx < 0) {
            yIdx = pointStr.indexOf(" y=\"");
            if(yIdx > 0)
                yIdx += " y=\"".length();
        }
        else
            yIdx = xEndIdx+1;

        if (yIdx < 0) return;

        int yEndIdx = -1;
        if(translateIdx < 0)
            yEndIdx = pointStr.indexOf("\"", yIdx);
        else
            yEndIdx = pointStr.indexOf(")", yIdx);

        if (yEndIdx < 0) return;

        // optional "width,height" size of the point; defaults to 10 x 10
        String size = null;
        // Example: size="16,8" gives width 16 and height 8. A part that fails to parse keeps 10; a
        // value with no comma leaves width at 10 and is parsed whole as the height.
        int sizeIdx = pointStr.indexOf(" size=\"");
        double width = 10.0, height = 10.0;
        if (sizeIdx > 0) {
            sizeIdx += " size=\"".length();

            size = pointStr.substring(sizeIdx, pointStr.indexOf("\"", sizeIdx));

            try
            {
                width = Double.parseDouble(size.substring(0, size.indexOf(",")));
            }
            catch(Exception exc1)
            {}

            try
            {
                height = Double.parseDouble(size.substring(size.indexOf(",") + 1, size.length()));
            }
            catch(Exception exc2)
            {}
        }

        String label = null;
        int labelIdx = pointStr.indexOf(" label=\"");
        if (labelIdx > 0) {
            labelIdx += " label=\"".length();

            int labelEndIdx = pointStr.indexOf("\"", labelIdx);

            label = UTFDecode(pointStr.substring(labelIdx, labelEndIdx));
        }

        String info = null;
        int infoIdx = pointStr.indexOf(" info=\"");
        if (infoIdx > 0) {
            infoIdx += " info=\"".length();

            int infoEndIdx = pointStr.indexOf("\"", infoIdx);

            info = UTFDecode(pointStr.substring(infoIdx, infoEndIdx));
        }

        // info takes precedence over label; when neither is present, appendPointArea writes
        // nothing.
        appendPointArea(
            sb,
            pointStr.substring(xIdx, xEndIdx),
            pointStr.substring(yIdx, yEndIdx),
            info == null ? label : info
            , renderPointAsCircle,
            width,
            height
        );
    }
    
    /**
     * Append the passed in point as area to output
     * 
     * @param sb:  Output Stringbuffer
     * @param xStr:  x coordinate for point
     * @param yStr:  y coordinate for point
     * @param info:  info for point
     * @param renderPointAsCircle Whether point should be rendered as circles
     * or rects.  If this parameter is set to false, images like cursor_sym
     * should be supplied by the developers
     * @param pointWidth Point width
     * @param pointHeight Point height
     */
    private void appendPointArea(
        StringBuffer sb,
        String xStr,
        String yStr,
        String info, 
        boolean renderPointAsCircle,
        double pointWidth, 
        double pointHeight) {
        // No area is written without info text, so points with neither info nor label are not
        // clickable.
        if (info != null) 
        {
            if (!renderPointAsCircle)
            {
                // Unparseable coordinates fall back to 0. The rectangle is centered on the point:
                // x=100, y=50 at 10 x 10 gives "95.0,45.0,105.0,55.0".
                double x = 0.0, y = 0.0;
                
                try
                {
                    x = Double.parseDouble(xStr);
                }
                catch(Exception exc1)
                {}
                
                try
                {
                    y = Double.parseDouble(yStr);
                }
                catch(Exception exc2)
                {}
        
                sb.append("<AREA SHAPE=\"RECT\" COORDS=\"");
                sb.append
                (
                    (x - pointWidth / 2.0) + "," + 
                    (y - pointHeight / 2.0) + "," + 
                    (x + pointWidth / 2.0) + "," + 
                    (y + pointHeight / 2.0) 
                );
            }
            else
            {
                sb.append("<AREA SHAPE=\"CIRC\" COORDS=\"");
                // Uses the raw x and y text with half the width as radius, e.g. width 10 gives
                // 5.0. Height is ignored.
                sb.append(xStr + "," + yStr + "," + pointWidth / 2.0);
            }

            // info is inserted as is, inside a single-quoted Javascript string within a
            // double-quoted attribute. It must already have passed through UTFDecode.
            sb.append(
                "\" "
              + "onmouseover=\"showInfo('" + info + "')\"");

            sb.append(" onmouseout=\"hideInfo()\" "
              + "onclick=\"");
            sb.append(onclick + "(event, '" + info + "')\">");
        }
    }
    
   /**
    * Extracts the coordinates and info of a path and appends it as an area
    * 
    * @param sb:  Output Stringbuffer
    * @param pathStr:  Path Polygon string
    */
    private void processPath(StringBuffer sb, String pathStr) 
    {
       // The slice starts right after `d="`, so the path data runs up to the first quote.
       int coordEndIdx = pathStr.indexOf("\"");
       if(coordEndIdx < 0)
          return;

       String coords = pathStr.substring(0, coordEndIdx);

       String label = null;
       int labelIdx = pathStr.indexOf(" label=\"");
       if (labelIdx > 0) 
       {
           labelIdx += " label=\"".length();
           int labelEndIdx = pathStr.indexOf("\"", labelIdx);

           label = UTFDecode(pathStr.substring(labelIdx, labelEndIdx));
       }

       String info = null;
       int infoIdx = pathStr.indexOf(" info=\"");
       if (infoIdx > 0) {
           infoIdx += " info=\"".length();

           int infoEndIdx = pathStr.indexOf("\"", infoIdx);

           info = UTFDecode(pathStr.substring(infoIdx, infoEndIdx));
        }

       appendPolygonArea(sb, coords, info == null ? label : info);
    }
    
    /**
     * Append polygon path as html POLY areas to output, one area per
     * subpath
     * 
     * @param sb Output StringBuffer
     * @param path Polygon path data as a string
     * @param info Info for polygon
     */
    private void appendPolygonArea(StringBuffer sb, String path, String info) 
    {
        // Areas need info text, and an empty path gives nothing.
        if( info == null || 
            path == null || 
            path.trim().length() == 0)
        {
            return;
        }

        // startIdx marks where the current area tag begins. Comparing sb.length() with startIdx
        // plus the prefix length tells whether any coordinate has been appended yet.
        int startIdx = sb.length();
       sb.append("<AREA SHAPE=\"POLY\" "
               + "COORDS=\"");

        // Path data is read as a one-letter command followed directly by "x,y" and a space. For
        // example, "M10,20 L30,40 L50,60 Z" gives COORDS="10,20,30,40,50,60". A trailing Z, or a
        // last y with no space after it, ends the loop.
        int i = 0;
        while (i < path.length()) 
        {
            char type = path.charAt(i);

           // a new subpath closes the current area and starts another one
           if(type == 'M' && 
              sb.length() > 
              (startIdx + "<AREA SHAPE=\"POLY\" COORDS=\"".length())) 
           {
                if ( info != null)
                { 
                    sb.append(
                        "\" onmouseover=\"showInfo('" + info + "')\"");
                    sb.append(" onmouseout=\"hideInfo()\" "
                    + "onclick=\"");
                    sb.append(onclick + "(event,'" + info + "')\">");
                }
                else
                {
                    sb.delete(startIdx, sb.length());
                }

               startIdx = sb.length();

               sb.append("<AREA SHAPE=\"POLY\" " +
               "COORDS=\"");
            }

            i++;

            int sepIdx = path.indexOf(",", i);
            if (sepIdx < 0)
                break;

            String x = path.substring(i, sepIdx);
            i = sepIdx + 1;

            sepIdx = path.indexOf(" ", i);
            if (sepIdx < 0)
                break;

            String y = path.substring(i, sepIdx);
            i = sepIdx + 1;

            // A comma separates each pair from the one before it within the current area.
            sb.append(
               (sb.length() > 
                (startIdx + "<AREA SHAPE=\"POLY\" COORDS=\"".length())? "," : "") 
                + x + "," + y);
        }

        // An area that received no coordinates is removed, opening tag included, so no empty POLY
        // is left.
        if (sb.length() > (startIdx + "<AREA SHAPE=\"POLY\" COORDS=\"".length())) 
        {
        	if ( info != null)
        	{
                sb.append("\" onmouseover=\"showInfo('" + info + "')\"");
                sb.append(" onmouseout=\"hideInfo()\" "
                  + "onclick=\"");
                sb.append(onclick + "(event,'" + info + "')\">");
            }

            else
            	sb.delete(startIdx, sb.length());
        } 
        else 
        {
            sb.delete(startIdx, sb.length());
        }
    }
    
    /**
     * Decodes numeric character references (&amp;#NNN;) and escapes the
     * result so it can be used inside a Javascript string literal that is
     * itself placed in a double-quoted html attribute.
     *
     * @param info information string
     *
     */
    private String UTFDecode(String info)
    {
        if(info == null)
            return null;

        StringBuffer decodedStr = new StringBuffer(info.length());

        for(int i = 0; i < info.length(); i++)
        {
            char ch = info.charAt(i);

            // Only decimal references of the form &#NNN; are decoded. If the number does not
            // parse, the '&' is kept and later written as &amp;.
            if(ch == '&' && i + 1 < info.length() && info.charAt(i+1) == '#')
            {
                int chEnd = info.indexOf(";", i + 2);

                if(chEnd > 0)
                {
                    try
                    {
                        ch = (char) Integer.parseInt(info.substring(i+2, chEnd));
                        // Skips past the ';' so that the reference is consumed whole. The decoded
                        // character is then escaped like any other, so "a&#39;b" becomes a\'b.
                        i = chEnd;
                    }
                    catch(Exception exc)
                    {
                    }
                }
            }

            	// The result sits in a single-quoted Javascript string inside a double-quoted html
            	// attribute. A double quote gets a backslash for Javascript and &quot; so that it
            	// cannot close the attribute.
            	if(ch == '"') 
            {
               decodedStr.append(
                  "\\&quot;");
            }
            else if(ch == '\'')
            {
                decodedStr.append("\\'");
            }
            else if(ch == '\\')
            {
                decodedStr.append("\\\\");
            }
            else if(ch == '&')
            {
                decodedStr.append("&amp;");
            }
            else if(ch == '<')
            {
                decodedStr.append("&lt;");
            }
            else if(ch == '>')
            {
                decodedStr.append("&gt;");
            }
            else if(ch == '\n')
            {
                // Line breaks, including U+2028 and U+2029, would end a Javascript string literal,
                // so they are written as escapes.
                decodedStr.append("\\n");
            }
            else if(ch == '\r')
            {
                decodedStr.append("\\r");
            }
            else if(ch == '\u2028')
            {
                decodedStr.append("\\u2028");
            }
            else if(ch == '\u2029')
            {
                decodedStr.append("\\u2029");
            }
            else
            {
                decodedStr.append(ch);
            }
        }

        return decodedStr.toString();
    }

    public String getStringValue() {
		return svgStr;
	}
}
