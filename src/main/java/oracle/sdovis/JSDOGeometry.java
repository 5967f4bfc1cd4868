package oracle.sdovis;

/** A geometry; ProjRobinson keeps one as its (not yet built) bounding geometry. */
public class JSDOGeometry {
}
