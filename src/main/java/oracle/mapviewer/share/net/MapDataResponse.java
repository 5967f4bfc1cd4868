/*
 * Empty response type declaring no fields or methods of its own.
 */
package oracle.mapviewer.share.net;

public class MapDataResponse {
}
