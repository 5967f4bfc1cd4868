/*
 * Holds the state of one picked or selected map feature: an integer id, label and style names,
 * marker pixel size, a radius array, a center point, a geometry type code, attribute strings and
 * an optional lon/lat shape. Plain getters and setters read and replace these fields, and arrays
 * and the shape are stored and handed back by reference. Java serialization goes through
 * writeObject and readObject, which stream the fields in one fixed order and pass the shape to
 * ShapeUtil, so the two methods must change together.
 */
package oracle.sdovis;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import oracle.sdovis.util.ShapeUtil;

/** LiveFeature represents a picked or selected feature
 */
public class LiveFeature implements Serializable{

    /** id associated with the picked data*/
    private int id;
    /** label of the feature*/
    private String label = null;
    /** labelStyleName represents name of the picked label style*/
    private String labelStyleName = null;
    /** renderStyleName represents name of the picked render style*/
    private String renderStyleName = null;
    /** the pixel size of the marker */
    private int markerStyleSize = 0;
    /** radius in long and lat */
    private double[] radius = null;
    /** center of this picked/selected feature */
    private double cx,cy;
    /** shape in lon/lat*/
    private Shape shape;
    /** the geometry type code */
    private int geomType;
    /**
     * Attribute values of the feature; it is package-private, so classes in oracle.sdovis can read
     * and set it without the accessors.
     */
    String[] attrs;

    public LiveFeature(){}

    /**
     * Sets only the center; every other field keeps its default of zero, null or no shape.
     */
    public LiveFeature( double x, double y ) {
        this.cx = x;
        this.cy = y;
    }

    public Point2D getCenterAsPoint2D() {
        return new Point2D.Double(cx,cy);
    }

    public double getCenterX() {
        return cx;
    }

    public double getCenterY() {
        return cy;
    }

    public int getGeomType() {
        return geomType;
    }
    public void setGeomType(int t) {
        this.geomType = t;
    }

    public Shape getShape() {
        return shape;
    }
    public void setShape( Shape shp ) {
        shape = shp;
    }

    public String[] getAttrs() {
        return attrs;
    }
    public void setAttrs(String[] as) {
        attrs = as;
    }

    public int getID() {
        return id;
    }
    public void setID(int i) {
        id = i;
    }

    public String getRenderStyleName() {
        return renderStyleName;
    }
    public void setRenderStyleName(String rs) {
        renderStyleName = rs;
    }

    public String getLabel() {
        return label;
    }
    public void setLabel(String l) {
        label = l;
    }

    public String getLabelStyleName() {
        return labelStyleName;
    }
    public void setLabelStyleName(String ls) {
        labelStyleName = ls;
    }

    public int getMarkerStyleSize() {
        return markerStyleSize;
    }
    public void setMarkerStyleSize(int mss) {
        markerStyleSize = mss;
    }

    public void setCenter( double x, double y ) {
        this.cx = x;
        this.cy = y;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this
     * feature's radius.
     */
    public double[] getRadius() {
        return radius;
    }
    public void setRadius(double[] r) {
        radius = r;
    }

    @Override
    public String toString() {
        // Lists id, label, style names, marker size, radius and center, leaving out geometry type,
        // attributes and shape; the header reads GeoFeature rather than the class name.
        StringBuffer sb = new StringBuffer( 128 );
        sb.append( "GeoFeature:\n" );
        sb.append( "  id=" + id );
        sb.append( "\n  label=" + label );
        sb.append( "\n  labelStyleName=" + labelStyleName );
        sb.append( "\n  renderStyleName=" + renderStyleName );
        sb.append( "\n  markerStyleSize=" + markerStyleSize );
        sb.append( "\n  radius=" + Arrays.toString(radius) );
        sb.append( "\n  x=" + cx + ", y=" + cy );
        return sb.toString();
    }

    /**
     * Writes every field explicitly without defaultWriteObject, in the exact order readObject
     * reads them back, so adding or reordering a field here needs the same change there.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(id);
        out.writeObject(label);
        out.writeObject(labelStyleName);
        out.writeObject(renderStyleName);
        out.writeInt(markerStyleSize);
        out.writeObject(radius);
        out.writeDouble(cx);
        out.writeDouble(cy);
        out.writeInt(geomType);
        out.writeObject(attrs);
    
        //write shape at last if any
        boolean hasShape = ( shape != null );
        // This flag tells readObject whether shape data follows, so a null shape writes nothing
        // through ShapeUtil.
        out.writeBoolean(hasShape);
        if( shape != null ){
            ShapeUtil.store(shape, out);
        }
    }

    /**
     * Reads the fields in the order writeObject wrote them; when the flag is false, shape stays
     * null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.id = in.readInt();
        this.label = (String)in.readObject();
        this.labelStyleName = (String)in.readObject();
        this.renderStyleName = (String)in.readObject();
        this.markerStyleSize = in.readInt();
        this.radius = (double[])in.readObject();
        this.cx = in.readDouble();
        this.cy = in.readDouble();
        this.geomType =in.readInt();
        this.attrs = ( String[] ) in.readObject();
    
        boolean hasShape = in.readBoolean();
        if( hasShape ){
            this.shape = ShapeUtil.load(in);
        }
    }

}
