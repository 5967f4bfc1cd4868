/*
 * Holds a feature's plain attribute fields and its spatial attribute as an untyped object; both
 * start null and are set independently.
 */
package oracle.mapviewer.share;

public class AttributeGroup {
  private Field[] fields  = null;

  private Object spatial  = null;

  public AttributeGroup() {
  }

  public Field[] getNonComplexAttributes() {
    return this.fields;
  }

  public void setNonComplexAttributes(Field[] attrs) {
    this.fields = attrs;
  }

  public Object getSpatialAttribute() {
    return this.spatial;
  }

  public void setSpatialAttribute(Object obj) {
    this.spatial = obj;
  }
}
