/*
 * Empty response type with no fields or methods of its own.
 */
package oracle.mapviewer.share.net;

public class LayerDataResponse {
}
