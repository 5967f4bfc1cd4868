package oracle.mapviewer.share;

/**
 * This class defines a labeling rule to label features (styled according to labeling_rule).   
 * In order to store a list of labeling rules for a theme, this data structure
 * is represented by two arrays: the first array contains the column names (e.g. ID, NAME);
 * the second array contains the labeling style names (e.g. border_white).
 */
public class LabelingRule {
  /**
   * The rule describes how to label feature attributes that are named in the labelColumns attribute of this rule
   * ATTENTION: labeling can use more than one column    
   */
  private String[] labelColumns;

  /**
   * The labeling style name specified for labelColumns
   */
  private String labelingStyle;

  /**
   * Gets the columns on which this labeling rule applies
   * @return String[]: the columns    
   */
  public String[] getLabelColumns() {
    // The live array is returned, so changes a caller makes to it show up in this rule.
    return labelColumns;
  }

  /**
   * Sets the columns on which this labeling rule applies
   * @param labelColumns The columns on which this labeling rule applies    
   */
  public void setLabelColumns(String[] labelColumns) {
    // The array is kept as passed, without a copy; null is accepted and kept.
    this.labelColumns = labelColumns;
  }  

  /**
   * Gets the labeling style name associated with this labeling rule
   * @return String: the labeling style name    
   */
  public String getLabelingStyle() {
    return this.labelingStyle;
  }
  
  /**
   * Sets the labeling style name  
   * @param styleName The labeling style name  
   */
  public void setLabelingStyle(String styleName) {
    this.labelingStyle = styleName;
  }
}
