package oracle.mapviewer.share;

/**
 * The descriptor of the features of a feature group: their attributes, rules and styles, as
 * BasicFeatureDescriptor holds them.
 */
public interface FeatureDescriptor {
}
