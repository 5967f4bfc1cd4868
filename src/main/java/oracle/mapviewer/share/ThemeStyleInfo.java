/*
 * Describes how a theme uses one style: name, type, description and flags for rendering, labeling
 * and highlighting, all false by default. toXMLString writes these as the attributes of a single
 * theme_style element.
 */
package oracle.mapviewer.share;

public class ThemeStyleInfo {

    private String name = null;

    private String type = null;

    private String description = null;

    private boolean rendering = false;

    private boolean labeling = false;

    private boolean highlighting = false;

    public ThemeStyleInfo() {
    }

    /**
     * Sets only the name; the flag assignments repeat the false values the fields already hold.
     */
    public ThemeStyleInfo(String name) {
        this.name = name;
        this.rendering = false;
        this.labeling = false;
        this.highlighting = false;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String style) {
        this.name = style;
    }

    public String toXMLString() {
        // Values are concatenated as they are, and a null type or description is written as the
        // text null. For example, name "s1" with nothing else set gives type="null", all three
        // flags false and description="null", spread over three lines.
        return "<theme_style name=\"" + name + "\" type=\"" + type
                + "\"\n" + "  render=\"" + rendering + "\" label=\""
                + labeling + "\" highlight=\"" + highlighting + "\" \n"
                + "  description=\"" + description + "\" />";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setRendering(boolean rendering) {
        this.rendering = rendering;
    }

    public boolean isRendering() {
        return rendering;
    }

    public void setLabeling(boolean labeling) {
        this.labeling = labeling;
    }

    public boolean isLabeling() {
        return labeling;
    }

    public void setHighlighting(boolean highlighting) {
        this.highlighting = highlighting;
    }

    public boolean isHighlighting() {
        return highlighting;
    }
}
