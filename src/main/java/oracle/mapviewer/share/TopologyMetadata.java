/*
 * Holds the descriptive settings of one topology and one of its feature layers as plain mutable
 * fields, written by setters and read back by getters. No method reads another field or checks its
 * input, so each value is stored exactly as given. A field never set keeps its default: null for
 * strings, zero for ids and levels, 0.00005 for the tolerance and 16 for the digit count. Several
 * accessor names differ from their field names, so match each accessor by the field it returns.
 */
package oracle.mapviewer.share;

/**
 * 
 * This class represents topology metadata.
 * 
 */
public class TopologyMetadata {
  /**
   * Owner of the topology itself, kept apart from tableOwner, which getFeatureTableOwner and
   * setFeatureTableOwner use for the feature table.
   */
  private String topoOwner = null;

  private String topologyName = null;

  private int topologyId = 0;

  /**
   * Default used until setTolerance is called; the setter accepts any double, including zero or a
   * negative value.
   */
  private double tolerance = 0.00005;

  /**
   * Held as a long, while TopologyPrimitives.getSrid returns an int read from primitive
   * geometries; this class does not link the two.
   */
  private long Srid = 0;

  private String tableOwner = null;

  private String featureTable = null;

  private String topoColumn = null;

  private int tgLayerId = 0;
  private String tgLayerType = null;

  private int tgLayerLevel = 0;

  private int childLayerId = 0;

  private String nodeSequence = null;

  private String edgeSequence = null;

  /**
   * Has no initializer but still starts as null, as Java does for every reference field.
   */
  private String faceSequence;

  private String topogeomSequence = null;

  private int digitsRightDecimal = 16;

  public String getTopologyOwner() {
    return this.topoOwner;
  }

  public void setTopologyOwner(String owner) {
    this.topoOwner = owner;
  }

  public String getTopology() {
    return this.topologyName;
  }

  public void setTopology(String topo) {
    this.topologyName = topo;
  }

  public int getTopologyId() {
    return this.topologyId;
  }

  public void setTopologyId(int topo_id) {
    this.topologyId = topo_id;
  }

  public double getTolerance() {
    return this.tolerance;
  }

  public void setTolerance(double tor) {
    this.tolerance = tor;
  }

  public long getSrid() {
    return this.Srid;
  }

  public void setSrid(long srid) {
    this.Srid = srid;
  }

  public String getFeatureTableOwner() {
    return this.tableOwner;
  }

  public void setFeatureTableOwner(String owner) {
    this.tableOwner = owner;
  }

  public String getFeatureTable() {
    return this.featureTable;
  }

  public void setFeatureTable(String table) {
    this.featureTable = table;
  }

  public String getTopoColumn() {
    return this.topoColumn;
  }

  public void setTopoColumn(String column) {
    this.topoColumn = column;
  }

  public int getTopoLayerId() {
    return tgLayerId;
  }

  public void setTopoLayerId(int layer_id) {
    this.tgLayerId = layer_id;
  }

  public String getTopoLayerType() {
    return this.tgLayerType;
  }

  public void setTopoLayerType(String type) {
    this.tgLayerType = type;
  }

  public int getTopoLayerLevel() {
    return tgLayerLevel;
  }

  public void setTopoLayerLevel(int layer_level) {
    this.tgLayerLevel = layer_level;
  }

  public int getChildLayerId() {
    return childLayerId;
  }

  public void setChildLayerId(int child_layer_id) {
    this.childLayerId = child_layer_id;
  }

  public String getNodeSequence() {
    return this.nodeSequence;
  }

  public void setNodeSequence(String sequence) {
    this.nodeSequence = sequence;
  }

  public String getEdgeSequence() {
    return this.edgeSequence;
  }

  public void setEdgeSequence(String sequence) {
    this.edgeSequence = sequence;
  }

  public String getFaceSequence() {
    return this.faceSequence;
  }

  public void setFaceSequence(String sequence) {
    this.faceSequence = sequence;
  }

  public String getTopoGeometrySequence() {
    return this.topogeomSequence;
  }

  public void setTopoGeometrySequence(String sequence) {
    this.topogeomSequence = sequence;
  }

  public int getDigitsRightOfDecimal() {
    return digitsRightDecimal;
  }

  public void setDigitsRightOfDecimal(int digits) {
    this.digitsRightDecimal = digits;
  }
}
