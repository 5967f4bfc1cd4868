package oracle.mapviewer.share.stylex;

import java.awt.Color;

import oracle.mapviewer.share.style.StyleUtils;

/**
 *  This class stores the style information required to
 *  create color scheme style.
 *  Note : it is simply a structured container.
 *
 */


public class ColorSchemeStyleModel extends AbstractBucketStyleModel {

	static final long serialVersionUID = -5145336353321496194L;

	Color baseColor = null;
	Color strokeColor = null;
	/**
	 * Kept at 1 or more by setStrokeWidth.
	 */
	float strokeWidth = 1.0f;

	/**
	 * Constructs a color scheme style model.
	 */
	public ColorSchemeStyleModel() {
		type = 9;
		bucketSeries = new BucketSeries();
		baseColor = Color.black;
		strokeColor = Color.blue;
	}

	/**
	 * Constructs a color scheme style model and associates the bucket series to it
	 */
	public ColorSchemeStyleModel(BucketSeries bs) {
		type = 9;
		bucketSeries = bs;
		baseColor = Color.black;
		strokeColor = Color.blue;
	}

	/**
	 * Clones the model.
	 * @return The cloned object.
	 */
	public Object clone() {
		ColorSchemeStyleModel obj = (ColorSchemeStyleModel) super.clone();
		return obj;
	}

	/**
	 * @return The type of this style definition model.
	 */
	public String getTypeName() {
		return "ADVANCED";
	}

	/**
	 * @return an XML string representation of this
	 * style definition.
	 */
	public String toXMLString() {
		String xmlDef = "<?xml version=\"1.0\" ?>\n";
		xmlDef += "<AdvancedStyle>\n   <ColorSchemeStyle";
		if (baseColor != null) {
			xmlDef += " basecolor=\"" + StyleUtils.getHexidecimalString(baseColor)+"\"";
			// Opacity is written only when it is not fully opaque, so the default alpha of 255
			// adds no attribute.
			if (baseColor.getAlpha() != 255)
				xmlDef+= " basecolor_opacity=\""+baseColor.getAlpha()+"\"";
		}
		// All stroke attributes, including the width, are written only when a stroke color is set.
		if (strokeColor != null) {
			xmlDef += " strokecolor=\"" + StyleUtils.getHexidecimalString(strokeColor)+"\"";
			if (strokeColor.getAlpha() != 255)
				xmlDef+= " strokecolor_opacity=\""+strokeColor.getAlpha()+"\"";
			// The width is written only above the default of 1, so 1 is implied when the attribute
			// is absent.
			if (strokeWidth > 1.0f)
				xmlDef+= " strokewidth=\""+strokeWidth+"\"";
		}
		xmlDef += ">\n";
		// Throws NullPointerException if the model was built with a null series.
		xmlDef += getBucketSeries().toXMLString();
		xmlDef += "\n   </ColorSchemeStyle>\n</AdvancedStyle>\n";
		return xmlDef;
	}

	/**
	 * Sets the basic color in color interpolation.
	 * 
	 * @param baseColor The base color
	 */
	public void setBaseColor(Color baseColor) {
		this.baseColor = baseColor;
	}

	/**
	 * @return the baseColor
	 */
	public Color getBaseColor() {
		return baseColor;
	}

	/**
	 * Sets the stroke color for polygon and line
	 * 
	 * @param strokeColor The stroke color
	 */
	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
	}

/**
   * @return the strokeColor
   */
	public Color getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Sets the stroke width for polygon and line; values below 1 are set to 1.
	 * 
	 * @param strokeWidth The stroke width
	 */
	public void setStrokeWidth(float strokeWidth) {
		if (strokeWidth<1.0f)
			this.strokeWidth = 1.0f;
		else
			this.strokeWidth = strokeWidth;
	}

/**
	 * @return the strokeWidth
	 */
	public float getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * @return the names of all other styles that this style depends on.
	 */
	public String[] getStyleDependency() {
		return null;
	}

}
