/*
 * A serializable bean describing how one non-spatial data provider joins a theme of the map
 * request: the provider id, the theme, the spatial join column, a custom render style and provider
 * parameters. Every field starts null, and each setter stores its argument as given, with no
 * checks.
 */
package oracle.mapviewer.share.ext;

import java.io.Serializable;
import java.util.Properties;

/**
 * A non-spatial data provider joined to a theme of the map request.
 */
public class NsDpInfo implements Serializable
{
  static final long serialVersionUID = 1L;

  private String dpId = null;
  private String theme = null;
  private String joinColumnSpatial = null;
  private String customRenderStyle = null;
  /**
   * The Properties object is kept by reference, so later changes made by the caller show through
   * getDpParams.
   */
  private Properties dpParams = null;

  public NsDpInfo() {
  }

  public void setDpId(String id) {
    dpId = id;
  }

  public String getDpId() {
    return dpId;
  }

  public void setTheme(String theme) {
    this.theme = theme;
  }

  public String getTheme() {
    return theme;
  }

  public void setJoinColumnSpatial(String column) {
    joinColumnSpatial = column;
  }

  public String getJoinColumnSpatial() {
    return joinColumnSpatial;
  }

  public void setCustomRenderStyle(String style) {
    customRenderStyle = style;
  }

  public String getCustomRenderStyle() {
    return customRenderStyle;
  }

  public void setDpParams(Properties params) {
    dpParams = params;
  }

  public Properties getDpParams() {
    return dpParams;
  }
}
