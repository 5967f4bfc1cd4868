/*
 * Links a feature of a topology layer to one primitive. The constructor sets all four values and
 * no setter exists, so each getter returns what was passed in; the -1 initial values never survive
 * construction.
 */
package oracle.mapviewer.share;

public class TopologyRelation {
  private int tgLayerId = -1;

  private int tgId = -1;

  private int topoId = -1;

  private int topoType = -1;

  public TopologyRelation(int layer_id, int tg_id, int topo_id, int topo_type) {
    tgLayerId = layer_id;
    tgId = tg_id;
    topoId = topo_id;
    topoType = topo_type;
  }

  public int getLayerId() {
    return tgLayerId;
  }

  public int getFeatureId() {
    return tgId;
  }

  public int getPrimitiveId() {
    return topoId;
  }

  public int getPrimitiveType() {
    return topoType;
  }
}
