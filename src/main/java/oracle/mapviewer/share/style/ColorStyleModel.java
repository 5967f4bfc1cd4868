/*
 * Simple color style with an optional fill color, an optional stroke color and a stroke width.
 * toXMLString renders it as an SVG-like document holding one 50 by 50 rect inside a group styled
 * from those values. clone casts the superclass copy, and getStyleDependency reports no
 * dependencies.
 */
package oracle.mapviewer.share.style;

import java.awt.Color;

public class ColorStyleModel extends AbstractStyleModel {
    
    final static long serialVersionUID = -6980461813241800978L;
  
    protected Color fillColor = null;
    protected Color strokeColor = null;
    protected float strokeWidth = 1;
    
    public ColorStyleModel() {
        type = 1;
    }
    
    @Override
    public Object clone() {
        ColorStyleModel obj = (ColorStyleModel)super.clone();

        return obj;
    }

    @Override
    public String getTypeName() {
        return "COLOR";
    }    

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Color getFillColor() {
        return fillColor;
    }
    

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth=strokeWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

        @Override
    public String toXMLString() {
        String stroke="";
        String fill="";
        // Stroke parts are written only when a stroke color is set. The width appears only when it
        // is not 1, and a separating semicolon is added only if a fill follows; a stroke of width
        // 2 with a fill gives "stroke:...;stroke-width:2.0;fill:...".
        if(strokeColor!=null) {             
            stroke+= "stroke:"+StyleUtils.getHexidecimalString(strokeColor);
            int alpha=strokeColor.getAlpha();
            if(alpha<255)
                stroke+= ";stroke-opacity:"+alpha;
            if(strokeWidth!=1)
                stroke+= ";stroke-width:"+strokeWidth;
            if(fillColor!=null)
                stroke+=";";
        }       
        if(fillColor!=null) {
            fill+="fill:"+StyleUtils.getHexidecimalString(fillColor);
            int alpha=fillColor.getAlpha();
            if(alpha<255)
                fill+=";fill-opacity:"+alpha;
        }
        // With neither color set the style attribute is empty; opacity values are raw 0-255 alpha
        // numbers, not fractions.
        String style=stroke+fill;
        
        String res= "<?xml version=\"1.0\" standalone=\"yes\"?>\n";
        res+= "<svg width=\"1in\" height=\"1in\">\n";
        res+= "  <desc/>\n";
        res+= "  <g class=\"color\" style=\""+style+"\">\n";
        res+= "    <rect width=\"50\" height=\"50\"/>\n";
        res+= "  </g>\n";
        res+= "</svg>";

        return res;
    }

    @Override
    public String[] getStyleDependency() {
        return null;
    }

}
