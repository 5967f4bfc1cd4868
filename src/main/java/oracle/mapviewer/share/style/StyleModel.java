package oracle.mapviewer.share.style;

/**
 * A style definition: it names its style type, writes itself as style XML and names the other
 * styles it uses.
 */
public interface StyleModel {

    /**
     * @return the style type name, one of the names of StyleUtils.getTypeCodeFromName
     */
    public String getTypeName();

    /**
     * @return the style XML of this model
     */
    public String toXMLString();

    /**
     * @return the names of the styles this style depends on, or null when there are none
     */
    public String[] getStyleDependency();
}
