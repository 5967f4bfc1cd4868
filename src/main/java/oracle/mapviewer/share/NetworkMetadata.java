package oracle.mapviewer.share;

/**
 * This class represents network metadata.
 * Network metadata tables contain metadata (description) for each
 * network, such as the name of the network, types of nodes and links, 
 * location of the physical and logical data (if both are stored). 
 *
 */
public class NetworkMetadata {
  
  /** The name of the network owner */ 
  private String networkOwner = null;

  /** The name of the network */ 
  private String networkName = null;

  /** The ID of the network */ 
  private int networkId = 0;

  /** The number of hierarchy levels in the network */  
  private int hierachyLevels = 1;

  /** The number of partitions in the cluster table for maintaining partition information (for example, partition extent) */  
  private int numberOfPartitions = 0;
  
  /** The category of the network */  
  private String networkCategory = null;

  /** The geometry type of the network */  
  private String geometryType = null;

  /** The type of the network (for example, SPATIAL or LOGICAL) */  
  private String networkType = null;

  /** The name of the LRS table (if any) of the network */  
  private String lrsTableName = null;

  /** The column name of the geometry column (SDO_NETWORK_LRS_GEOM) in the LRS table */
  private String lrsGeomColumn = null;

  /** The name of the node table of the network */  
  private String nodeTableName = null;

  /** The column name of the node geometry column (SDO_NETWORK_NODE_GEOM) in the node table */  
  private String nodeGeomColumn = null;

  /** The column name of the node cost column in the node table */  
  private String nodeCostColumn = null;

  /** The name of the link table of the network */  
  private String linkTableName = null;

  /** The name of the link geometry column (SDO_NETWORK_LINK_GEOM) in the link table */  
  private String linkGeomColumn = null;  

  /** The direction of the link */  
  private String linkDirection = null;

  /** The column name of the link cost column in the link table */  
  private String linkCostColumn = null;

  /** The name of the path table of the network */  
  private String pathTableName = null;

  /** The name of the path geometry column (SDO_NETWORK_PATH_GEOM) in the path table */  
  private String pathGeomColumn = null;

  /** The path/link table joining this network name */  
  private String pathLinkTableName = null;
  
  /** 
   * Gets the name of the network owner
   * @return String the name of the network owner
   */
  public String getNetworkOwner() {
    // Every getter below returns the stored value directly, and that value is null until it is
    // set.
    return networkOwner;
  }
  
  /** 
   * Sets the name of the network owner
   * @param owner String the name of the network owner 
   */
  public void setNetworkOwner(String owner) {
    // The owner and the network name are kept apart; nothing here joins them into one qualified
    // name.
    this.networkOwner = owner;
  }  
  
  /** 
   * Gets the name of the network
   * @return name String the name of the network
   */
  public String getNetworkName() {
    return networkName;
  }
  
  /** 
   * Sets the name of the network
   * @param name String the name of the network
   */
  public void setNetworkName(String name) {
    this.networkName = name;
  }
  
  /** 
   * Gets the ID of the network
   * @return id int the ID of the network
   */
  public int getNetworkId() {
    return networkId;
  }
  
  /** 
   * Sets the ID of the network
   * @param id int the ID of the network
   */
  public void setNetworkId(int id) {
    // Zero is the default and cannot be told apart from an ID that was never set.
    this.networkId = id;
  }
  
  /** 
   * Gets the number of hierarchy levels in the network
   * @return nlevels int the number of hierarchy levels in the network
   */
  public int getNumberOfHierarchyLevels() {
    // The field is spelled hierachyLevels while the accessors say Hierarchy; the getter and setter
    // names are the public contract.
    return hierachyLevels;
  }
  
  /** 
   * Sets the number of hierarchy levels in the network
   * @param nlevels int the number of hierarchy levels in the network
   */
  public void setNumberOfHierarchyLevels(int nlevels) {
    // Any value is accepted here, including zero or a negative number.
    this.hierachyLevels = nlevels;
  }
  
  /** 
   * Gets the number of partitions in the cluster table for maintaining partition information 
   * @return partitions int the number of partitions in the cluster table 
   */
  public int getNumberOfPartitions() {
    return numberOfPartitions;
  }

  /** 
   * Sets the number of partitions in the cluster table for maintaining partition information 
   * @param partitions int the number of partitions in the cluster table 
   */
  public void setNumberOfPartitions(int partitions) {
    // Any value is accepted here without a range check.
    this.numberOfPartitions = partitions;
  }

  /** 
   * Gets the category of the network
   * @return String the category of the network
   */
  public String getNetworkCategory() {
    return networkCategory;
  }
  
  /** 
   * Sets the category of the network
   * @param category String the category of the network
   */
  public void setNetworkCategory(String category) {
    this.networkCategory = category;
  }  

  /** 
   * Gets the geometry type of the network (for example,POLYGON)
   * @return geomType String the geometry type of the network (for example,POLYGON)
   */
  public String getGeometryType() {
    return geometryType;
  }
  
  /** 
   * Sets the geometry type of the network (for example,POLYGON)
   * @param geomType String the geometry type of the network (for example,POLYGON)
   */
  public void setGeometryType(String geomType) {
    this.geometryType = geomType;
  }
  
  /** 
   * Gets the network type (for example, SPATIAL or LOGICAL) 
   * @return netType String the network type (for example, SPATIAL or LOGICAL) 
   */
  public String getNetworkType() {
    return networkType;
  }
 
  /** 
   * Sets the network type (for example, SPATIAL or LOGICAL) 
   * @param netType String the network type (for example, SPATIAL or LOGICAL)
   */
  public void setNetworkType(String netType) {
    // The type is stored as free text; the string is not compared with SPATIAL or LOGICAL or any
    // other value.
    this.networkType = netType;
  }
  
  /** 
   * Gets the name of the LRS table (if any) of the network 
   * @return lrsTable String the name of the LRS table of the network
   */
  public String getLRSTable() {
    return lrsTableName;
  }

  /** 
   * Sets the name of the LRS table (if any) of the network 
   * @param lrsTable String the name of the LRS table of the network
   */
  public void setLRSTable(String lrsTable) {
    // Null means the network has no LRS table; the LRS geometry column is only meaningful when
    // this is set.
    this.lrsTableName = lrsTable;
  }
  
  /** 
   * Gets column name of the geometry column (SDO_NETWORK_LRS_GEOM) in the LRS table of the network 
   * @return lrsgeoColumn String column name of the geometry column in the LRS table of the network
   */
  public String getLRSGeometryColumn() {
    return lrsGeomColumn;
  }

  /** 
   * Sets the column name of the geometry column (SDO_NETWORK_LRS_GEOM) in the LRS table of the network 
   * @param lrsgeoColumn String column name of the geometry column in the LRS table of the network
   */
  public void setLRSGeometryColumn(String lrsgeoColumn) {
    this.lrsGeomColumn = lrsgeoColumn;
  }  
  
  /** 
   * Gets the name of the node table of the network 
   * @return the name of the node table of the network
   */
  public String getNodeTable() {
    return nodeTableName;
  }

  /** 
   * Sets the name of the node table of the network
   * @param nodeTable String the name of the node table of the network
   */
  public void setNodeTable(String nodeTable) {
    this.nodeTableName = nodeTable;
  }
  
  /** 
   * Gets column name of the geometry column (SDO_NETWORK_NODE_GEOM) in the node table of the network 
   * @return String column name of the geometry column in the node table of the network 
   */
  public String getNodeGeometryColumn() {
    return nodeGeomColumn;
  }

  /** 
   * Sets column name of the geometry column (SDO_NETWORK_NODE_GEOM) in the node table of the network 
   * @param nodegeoColumn String column name of the geometry column in the node table of the network
   */
  public void setNodeGeometryColumn(String nodegeoColumn) {
    this.nodeGeomColumn = nodegeoColumn;
  }  
  
  /** 
   * Gets column name of the cost column in the node table of the network 
   * @return String column name of the cost column in the node table of the network
   */
  public String getNodeCostColumn() {
    return nodeCostColumn;
  }

  /** 
   * Sets column name of the cost column in the node table of the network 
   * @param costColumn String column name of the cost column in the node table of the network
   */
  public void setNodeCostColumn(String costColumn) {
    this.nodeCostColumn = costColumn;
  }    
  
  /** 
   * Gets the name of the link table of the network
   * @return String the name of the link table of the network
   */
  public String getLinkTable() {
    return linkTableName;
  }

  /** 
   * Sets the name of the link table of the network
   * @param linkTable String the name of the link table of the network
   */
  public void setLinkTable(String linkTable) {
    this.linkTableName = linkTable;
  }
  
  /** 
   * Gets column name of the geometry column (SDO_NETWORK_LINK_GEOM) in the link table of the network 
   * @return String column name of the geometry column in the link table of the network 
   */
  public String getLinkGeometryColumn() {
    return linkGeomColumn;
  }

  /** 
   * Sets column name of the geometry column (SDO_NETWORK_LINK_GEOM) in the link table of the network 
   * @param linkgeoColumn String column name of the geometry column in the link table of the network 
   */
  public void setLinkGeometryColumn(String linkgeoColumn) {
    this.linkGeomColumn = linkgeoColumn;
  }    
    
  /** 
   * Gets the direction of the link 
   * @return String the direction of the link 
   */
  public String getLinkDirection() {
    return linkDirection;
  }

  /** 
   * Sets the direction of the link 
   * @param direction String the direction of the link 
   */
  public void setLinkDirection(String direction) {
    // The direction is kept as free text and is not checked against any fixed set of values.
    this.linkDirection = direction;
  }
  
  /** 
   * Gets column name of the cost column in the link table of the network 
   * @return String column name of the cost column in the link table of the network
   */
  public String getLinkCostColumn() {
    return linkCostColumn;
  }

  /** 
   * Sets column name of the cost column in the link table of the network 
   * @param costColumn String column name of the cost column in the link table of the network
   */
  public void setLinkCostColumn(String costColumn) {
    this.linkCostColumn = costColumn;
  }     

  /** 
   * Gets the name of the path table of the network
   * @return String the name of the path table of the network
   */
  public String getPathTable() {
    return pathTableName;
  }

  /** 
   * Sets the name of the path table of the network
   * @param pathTable String the name of the path table of the network
   */
  public void setPathTable(String pathTable) {
    this.pathTableName = pathTable;
  }
  
  /** 
   * Gets column name of the geometry column (SDO_NETWORK_PATH_GEOM) in the path table of the network 
   * @return String column name of the geometry column in the path table of the network 
   */
  public String getPathGeometryColumn() {
    return pathGeomColumn;
  }

  /** 
   * Sets column name of the geometry column (SDO_NETWORK_PATH_GEOM) in the path table of the network 
   * @param pathgeoColumn String column name of the geometry column in the path table of the network
   */
  public void setPathGeometryColumn(String pathgeoColumn) {
    this.pathGeomColumn = pathgeoColumn;
  }     
  
  /** 
   * Gets the path/link table joining this network name 
   * @return String the path/link table joining this network name 
   */
  public String getPathLinkTable() {
    return pathLinkTableName;
  }

  /** 
   * Sets the path/link table joining this network name 
   * @param pathlinkTable String the path/link table joining this network name 
   */
  public void setPathLinkTable(String pathlinkTable) {
    // This is stored on its own, with nothing tying it to the path table or the link table set
    // above.
    this.pathLinkTableName = pathlinkTable;
  }  

}
