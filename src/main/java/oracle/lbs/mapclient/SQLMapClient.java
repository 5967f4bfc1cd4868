/*
 * Exposes a MapViewer client to SQL callers as static methods that share one client instance, one
 * default database connection and a set of collection descriptors. createMapViewerClient must run
 * before anything that uses the client or the descriptors; until then those fields are null and
 * such calls throw NullPointerException. Inputs arrive as SQL collections, which getArray unpacks
 * into String[] or BigDecimal[]; numbers are then copied into double[], and text flags pass
 * through stringToBoolean. Results go back the other way: client booleans become TRUE or FALSE,
 * string lists become one-dimensional string collections, number lists become number collections,
 * and row sets become two-dimensional string collections.
 */
package oracle.lbs.mapclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleDriver;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * SQL interface to the MapViewer client: every call is exposed as a static
 * method, with booleans passed as "TRUE"/"FALSE" strings and arrays as
 * MDSYS collection types.
 */

public class SQLMapClient {

    /**
     * Shared by every client call for the life of the Java session. It stays null until
     * createMapViewerClient assigns it, and each call to that method replaces it.
     */
    private static MapViewer mv = null;

    /**
     * Every ARRAY this class returns is bound to this connection. createMapViewerClient sets it,
     * and arrayTest also sets it.
     */
    private static Connection conn = null;
    /**
     * Descriptor for one-dimensional string collections. It is used for name lists and for each
     * row inside the two-dimensional query results.
     */
    private static ArrayDescriptor stringArrayDesc = null;
    /**
     * Descriptor for number collections. It is used for the box, center, radii, MBR and user-point
     * results, all of which are built from double[].
     */
    private static ArrayDescriptor numberArrayDesc = null;
    /**
     * Descriptor for the outer collection of two-dimensional results; its elements are the row
     * ARRAYs built with stringArrayDesc.
     */
    private static ArrayDescriptor stringArrayDesc2D = null;
    private static ArrayDescriptor stringArrayDesc3D = null;

    // Ignores its input and returns a fixed 2D string array; checks array passing.
    public static ARRAY arrayTest(ARRAY arrayobj) throws SQLException{
         // Assigns the shared connection as a side effect, so any later result from the other
         // methods is bound to this connection as well.
         conn = (new OracleDriver()).defaultConnection();
         // These two descriptors are locals, so the shared static descriptors keep whatever
         // createMapViewerClient gave them.
         ArrayDescriptor stringArrayDesc = ArrayDescriptor.createDescriptor("MDSYS.SDO_1D_STRING_ARRAY",conn);
         ArrayDescriptor stringArrayDesc2D = ArrayDescriptor.createDescriptor("MDSYS.SDO_2D_STRING_ARRAY",conn);
         ArrayDescriptor.createDescriptor("MDSYS.SDO_3D_STRING_ARRAY",conn);
           // The input is only read through getArray and the value is not used. A null argument
           // therefore fails here with NullPointerException before any result is built.
           arrayobj.getArray();
           String[] arr1 = new String[2];
           arr1[0] = "test1";
           arr1[1] = "test2";
           String[] arr2 = new String[2];
           arr2[0] = "test3";
           arr2[1] = "test4";
           // Each element of the outer collection is itself a string ARRAY, so the result reads as
           // the rows (test1, test2) and (test3, test4).
           Object[] retArr = new Object[2];
           retArr[0] = new ARRAY(stringArrayDesc,conn,arr1);
           retArr[1] = new ARRAY(stringArrayDesc,conn,arr2);
           return new ARRAY(stringArrayDesc2D,conn,retArr);
         }

    /**
     * Must run before any other client call. It builds the client for mvURL and binds the
     * connection and the descriptors that the collection-returning methods reuse. Calling it again
     * swaps in a new client, so settings made through the earlier instance can no longer be
     * reached from here.
     */
    public static void createMapViewerClient(String mvURL)
            throws SQLException {
            mv = new MapViewer(mvURL);
            // Uses the session's default connection. The MDSYS type lookups below go through it,
            // and an unknown type name makes createDescriptor throw SQLException, which leaves
            // later descriptors unset.
            conn = (new OracleDriver()).defaultConnection();
            stringArrayDesc = ArrayDescriptor.createDescriptor("MDSYS.SDO_1D_STRING_ARRAY",conn);
            stringArrayDesc2D = ArrayDescriptor.createDescriptor("MDSYS.SDO_2D_STRING_ARRAY",conn);
            stringArrayDesc3D = ArrayDescriptor.createDescriptor("MDSYS.SDO_2D_STRING_ARRAY",conn);
            // Outputs of numbers are built from double[] through this descriptor. Number inputs
            // elsewhere in this class are instead read back as BigDecimal[] from getArray.
            numberArrayDesc = ArrayDescriptor.createDescriptor("MDSYS.SDO_NUMBER_ARRAY",conn);
        }

    /**
     * Host and port both travel as strings, unchanged. Like every delegate here, it fails with
     * NullPointerException if createMapViewerClient has not run.
     */
    public static void setWebProxy(String host, String port) {
            mv.setWebProxy(host, port);
        }

    /**
     * Forwards to the client with no arguments. Call it only after createMapViewerClient, because
     * the shared client is dereferenced directly.
     */
    public static void init() {
            mv.init();
        }

    /**
     * Returns the client's URL text unchanged; this class does not build or check it.
     */
    public static String getGeneratedMapImageURL() {
            return mv.getGeneratedMapImageURL();
        }

    /**
     * Plain read-through of the client's service URL; setServiceURL below writes the same setting.
     */
    public static String getServiceURL() {
            return mv.getServiceURL();
        }

    /**
     * Passes the URL as given, with no validation or trimming.
     */
    public static void setServiceURL(String url) {
            mv.setServiceURL(url);
        }

    /**
     * Returns the data source name held by the client. setDataSourceName writes it.
     */
    public static String getDataSourceName() {
            return mv.getDataSourceName();
        }

    /**
     * Writes the client's data source name; the name is not checked here against dataSourceExists.
     */
    public static void setDataSourceName(String dataSource) {
            mv.setDataSourceName(dataSource);
        }

    /**
     * Reads the client's base map name, which setBaseMapName below writes.
     */
    public static String getBaseMapName() {
            return mv.getBaseMapName();
        }

    /**
     * The client's boolean answer comes back as the text TRUE or FALSE, which SQL callers can
     * compare as strings. Exceptions from the client reach the SQL caller.
     */
    public static String dataSourceExists(String name) throws Exception {
            return booleanToString(mv.dataSourceExists(name));
        }

    /**
     * Wraps the client's String[] in a one-dimensional string collection bound to the shared
     * connection. The descriptor must already exist, so this also depends on
     * createMapViewerClient.
     */
    public static ARRAY getDataSources() throws Exception {
            String[] names = mv.getDataSources();
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Same boolean-to-text conversion as dataSourceExists, applied to a style name.
     */
    public static String styleExists(String name) throws Exception {
            return booleanToString(mv.styleExists(name));
        }

    /**
     * Passes the JDBC settings straight through. The port and the rendering-thread count are ints,
     * and the password is a plain string argument.
     */
    public static void addDataSource(String name, String jdbcHost,
                                     int jdbcPort, String jdbcSid, String jdbcUser,
                                     String jdbcPassword, String jdbcJDBCMode,
                                     int renderingThreads) throws Exception {
            mv.addDataSource(name, jdbcHost, jdbcPort, jdbcSid, jdbcUser,
                             jdbcPassword, jdbcJDBCMode, renderingThreads);
        }

    /**
     * Sets the client's base map name without loading any themes. addThemesFromBaseMap below is
     * the call that takes a name for that.
     */
    public static void setBaseMapName(String name) {
            mv.setBaseMapName(name);
        }

    /**
     * Forwards the base map name and lets the client's exceptions propagate to the SQL caller.
     */
    public static void addThemesFromBaseMap(String name) throws Exception {
            mv.addThemesFromBaseMap(name);
        }

    /**
     * Corners pass in the order x1, y1, x2, y2 exactly as given; no swap or ordering is applied
     * here.
     */
    public static void setBox(double x1, double y1, double x2, double y2) {
            mv.setBox(x1, y1, x2, y2);
        }

    /**
     * Copies the client's double[] into a number collection, so the element count is whatever the
     * client returns.
     */
    public static ARRAY getRequestBox() throws SQLException {
            double[] box = mv.getRequestBox();
            return new ARRAY(numberArrayDesc,conn,box);
        }

    /**
     * Center x, center y and width pass as doubles, unchanged.
     */
    public static void setCenterAndSize(double px, double py, double pwidth) {
            mv.setCenterAndSize(px, py, pwidth);
        }

    /**
     * Sets only the center; setSize changes the width separately.
     */
    public static void setCenter(double px, double py) {
            mv.setCenter(px, py);
        }

    /**
     * Sets only the width, leaving the center as the client holds it.
     */
    public static void setSize(double pwidth) {
            mv.setSize(pwidth);
        }

    /**
     * Flattens the client's Point2D into a two-element number collection [x, y]; a center of
     * (10.5, 20) returns (10.5, 20). A null point from the client throws NullPointerException at
     * getX.
     */
    public static ARRAY getRequestCenter() throws SQLException {
           Point2D pt =  mv.getRequestCenter();
            double[] coords = new double[2];
       coords[0] = pt.getX();
       coords[1] = pt.getY();
       return new ARRAY(numberArrayDesc,conn,coords);
        }

    /**
     * Forwards the full-extent request with no arguments.
     */
    public static void setFullExtent() {
            mv.setFullExtent();
        }

    /**
     * Returns the client's double size unchanged.
     */
    public static double getRequestSize() {
            return mv.getRequestSize();
        }

    /**
     * Returns the stored title text.
     */
    public static String getMapTitle() {
            return mv.getMapTitle();
        }

    /**
     * Stores the title text as given.
     */
    public static void setMapTitle(String np) {
            mv.setMapTitle(np);
        }

    /**
     * Theme names arrive as a string collection and are unpacked to String[], with a null
     * collection passed on as null. keepAspectRatio becomes true only for TRUE in any case.
     */
    public static void setBoundingThemes(ARRAY names, double marginBorder,
                                         String keepAspectRatio)
            throws SQLException {
            String[]  s_names = (names==null)?null:(String[])(names.getArray());
            mv.setBoundingThemes(s_names, marginBorder,
                                 stringToBoolean(keepAspectRatio));
        }

    /**
     * Returns the bounding theme names as a one-dimensional string collection on the shared
     * connection.
     */
    public static ARRAY getBoundingThemes() throws SQLException {
            String[] names = mv.getBoundingThemes();
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Returns the margin as the client's double.
     */
    public static double getBorderMarginForBoundingThemes() {
            return mv.getBorderMarginForBoundingThemes();
        }

    /**
     * Turns the client's aspect-ratio flag into TRUE or FALSE.
     */
    public static String boundingThemesRespectAspectRatio() {
            return booleanToString(mv.boundingThemesRespectAspectRatio());
        }

    /**
     * Stores the result file name as given.
     */
    public static void setMapResultFileName(String name) {
            mv.setMapResultFileName(name);
        }

    /**
     * Reads back the stored result file name.
     */
    public static String getMapResultFileName() {
            return mv.getMapResultFileName();
        }

    /**
     * Width and height are packed into a java.awt.Dimension, the form the client takes.
     */
    public static void setDeviceSize(int width, int height) {
            mv.setDeviceSize(new Dimension(width, height));
        }

    /**
     * Dimension reports its int width as a double, so the cast back to int loses nothing: 800
     * stays 800.
     */
    public static int getDeviceWidth() {
            return (int)mv.getDeviceSize().getWidth();
        }

    /**
     * Same cast as getDeviceWidth, applied to the height.
     */
    public static int getDeviceHeight() {
            return (int)mv.getDeviceSize().getHeight();
        }

    /**
     * Accepts three spellings: 0x or 0X followed by hex, # followed by hex, or a plain decimal.
     * For example, #FF0000 parses as 16711680, 0x00ff00 as 65280, and 255 as 255. Each becomes an
     * opaque Color built from the low 24 bits. Text that is not a valid number throws
     * NumberFormatException.
     */
    public static void setBackgroundColor(String np) {
            int co = 0;
            // A null argument leaves the current background untouched instead of failing.
            if (np == null) return;
            // The prefix checks use the trimmed text, so spaces around a prefixed value are
            // accepted before the prefix is stripped.
            if (np.trim().startsWith("0x") || np.trim().startsWith("0X"))
                co = Integer.parseInt(np.trim().substring(2), 16);
            else if (np.trim().startsWith("#"))
                co = Integer.parseInt(np.trim().substring(1), 16);
            else
                co = Integer.parseInt(np);
            mv.setBackgroundColor(new Color(co));
        }

    /**
     * getRGB packs alpha into the top byte, so an opaque red reads ffff0000; substring(2) drops
     * the two alpha digits, giving 0xff0000. The result has six digits when alpha is at least
     * 0x10, since toHexString writes no leading zeros.
     */
    public static String getBackgroundColor() {
            return "0x" + Integer.toHexString(mv.getBackgroundColor().getRGB()).substring(2);
        }

    /**
     * Stores the image URL text as given.
     */
    public static void setBackgroundImageURL(String bgImgUrl) {
            mv.setBackgroundImageURL(bgImgUrl);
        }

    /**
     * Reads back the image URL text unchanged.
     */
    public static String getBackgroundImageURL() {
            return mv.getBackgroundImageURL();
        }

    /**
     * Turns the client's transparency flag into TRUE or FALSE.
     */
    public static String isBackgroundTransparent() {
            return booleanToString(mv.isBackgroundTransparent());
        }

    /**
     * Only TRUE in any case turns transparency on; null, FALSE and any other text turn it off.
     */
    public static void setBackgroundTransparent(String transparent) {
            mv.setBackgroundTransparent(stringToBoolean(transparent));
        }

    /**
     * Single-string legend form. The overloads further down instead build the legend from a nested
     * collection.
     */
    public static void setMapLegend(String legendSpec) {
            mv.setMapLegend(legendSpec);
        }

    /**
     * Returns the legend specification text held by the client.
     */
    public static String getMapLegend() {
            return mv.getMapLegend();
        }

    /**
     * Returns the client's scale as a double, unchanged.
     */
    public static double getMapScale() {
            return mv.getMapScale();
        }

    /**
     * TRUE in any case enables the setting; every other value, including null, disables it.
     */
    public static void setAntiAliasing(String aa) {
            mv.setAntiAliasing(stringToBoolean(aa));
        }

    /**
     * Turns the client's flag into TRUE or FALSE.
     */
    public static String getAntiAliasing() {
            return booleanToString(mv.getAntiAliasing());
        }

    /**
     * Same text-to-flag rule as setAntiAliasing.
     */
    public static void setImageScaling(String is) {
            mv.setImageScaling(stringToBoolean(is));
        }

    /**
     * Turns the client's scaling flag into TRUE or FALSE.
     */
    public static String getImageScaling() {
            return booleanToString(mv.getImageScaling());
        }

    /**
     * Returns the enabled theme names as a one-dimensional string collection.
     */
    public static ARRAY getEnabledThemes() throws SQLException {
            String[] names = mv.getEnabledThemes();
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * The name must match whole, ignoring case, so png8_url selects FORMAT_PNG8_URL, while PNG
     * alone matches nothing and keeps GIF. The checks are separate ifs, but no string can match
     * more than one of them.
     */
    public static void setImageFormat(String format) {
            // unknown or null formats fall back to GIF
            int formatcode = MapViewer.FORMAT_GIF_URL;
            if (format != null)
                {
                if (format.equalsIgnoreCase("PNG_URL")) formatcode = MapViewer.FORMAT_PNG_URL;
                if (format.equalsIgnoreCase("PNG8_URL")) formatcode=MapViewer.FORMAT_PNG8_URL;
                if (format.equalsIgnoreCase("GIF_URL")) formatcode=MapViewer.FORMAT_GIF_URL;
                if (format.equalsIgnoreCase("JPEG_URL")) formatcode=MapViewer.FORMAT_JPEG_URL;
                }
            mv.setImageFormat(formatcode);
        }

    /**
     * Returns the client's numeric format code, not one of the names that setImageFormat accepts.
     */
    public static int getImageFormat() {
            return mv.getImageFormat();
        }

    /**
     * Returns the client's int count unchanged.
     */
    public static int getNumGeoFeatures() {
            return mv.getNumGeoFeatures();
        }

    /**
     * Radii arrive as a number collection whose elements are read as BigDecimal and copied in
     * order into a double[]. For example, (1000, 2500) reaches the client as {1000.0, 2500.0}.
     */
    public static void setDefaultStyleForCenter(String renderStyleName, String labelStyleName,
                                                String label, ARRAY radii)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            // A null collection and an empty one both leave d_radii null, so the client never
            // receives a zero-length array. A null element inside the collection throws
            // NullPointerException at doubleValue.
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            mv.setDefaultStyleForCenter(renderStyleName, labelStyleName, label,
                                        d_radii);
        }

    /**
     * Returns the render style name held by the client for the center.
     */
    public static String getDefaultCenterRenderStyleName() {
            return mv.getDefaultCenterRenderStyleName();
        }

    /**
     * Returns the label style name held for the center.
     */
    public static String getDefaultCenterLabelStyleName() {
            return mv.getDefaultCenterLabelStyleName();
        }

    /**
     * Returns the center label text.
     */
    public static String getDefaultCenterLabel() {
            return mv.getDefaultCenterLabel();
        }

    /**
     * Returns the client's radii as a number collection; the element count follows the client's
     * array.
     */
    public static ARRAY getDefaultCenterRadii() throws SQLException {
            double[] radii = mv.getDefaultCenterRadii();
            return new ARRAY(numberArrayDesc,conn,radii);
        }

    /**
     * This form passes null for attributes. labelAlwaysOn becomes true only for TRUE in any case.
     */
    public static void addPointFeature(double px, double py, int srid,
                                       String renderStyleName, String label,
                                       String labelStyleName, ARRAY radii,
                                       String labelAlwaysOn)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            // Uses the same radius conversion as setDefaultStyleForCenter: null or empty becomes
            // null, and otherwise each element becomes one double.
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            mv.addPointFeature(px, py, srid, renderStyleName, label,
                                       labelStyleName, d_radii, null, stringToBoolean(labelAlwaysOn));
        }

    /**
     * Same as the form that has labelAlwaysOn, except that it always passes false for that flag.
     */
    public static void addPointFeature(double px, double py, int srid,
                                       String renderStyleName, String label,
                                       String labelStyleName, ARRAY radii)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            // A null or empty radii collection reaches the client as null.
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            mv.addPointFeature(px, py, srid, renderStyleName, label,
                    labelStyleName, d_radii, false);
        }

    /**
     * Takes no SRID: it passes 0 in its place and calls the client overload that has no
     * labelAlwaysOn flag.
     */
    public static void addPointFeature(double px, double py,
            String renderStyleName, String label,
            String labelStyleName, ARRAY radii)
    throws SQLException {
        BigDecimal[] b_radii = (radii == null) ? null :
            ((BigDecimal[]) (radii.getArray()));
        // The radii conversion matches the other overloads, copying one double per BigDecimal.
        double[] d_radii = null;
        if (b_radii != null && b_radii.length > 0) {
            d_radii = new double[b_radii.length];
            for (int i = 0; i < b_radii.length; i++) {
                d_radii[i] = b_radii[i].doubleValue();
            }
        }
        mv.addPointFeature(px, py, 0, renderStyleName, label,
                           labelStyleName, d_radii);
    }

    /**
     * Adds a string collection of attributes, unpacked to String[] with null kept as null. It
     * passes 0.0 for all three orientation components.
     */
    public static void addPointFeature(double px, double py, int srid,
                                       String renderStyleName, String label,
                                       String labelStyleName, ARRAY radii,
                                       ARRAY attributes, String labelAlwaysOn)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            // The attributes collection must hold strings; any other element type fails the
            // String[] cast.
            String[]  attrs = (attributes == null)?null:(
                                    (String[]) (attributes.getArray()));
            mv.addPointFeature(px, py, srid, renderStyleName, label, labelStyleName, d_radii, attrs, 0.0,0.0,0.0,stringToBoolean(labelAlwaysOn));
           
        }
    /**
     * Takes an explicit orientation x, y and z. The four trailing client arguments are filled with
     * null, false, null and null, which are the positions the next overload fills from hiddenInfo,
     * selectableInSVG, id and onclick.
     */
    public static void addPointFeature(double px, double py, int srid,
                                       String renderStyleName, String label,
                                       String labelStyleName, ARRAY radii,
                                       ARRAY attributes, double orient_x,double orient_y, double orient_z, String labelAlwaysOn)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            // Attributes unpack the same way as in the shorter form.
            String[]  attrs = (attributes == null)?null:(
                                    (String[]) (attributes.getArray()));
            mv.addPointFeature(px, py, srid, renderStyleName, label, labelStyleName, d_radii, attrs, orient_x, orient_y, orient_z, stringToBoolean(labelAlwaysOn),null,false,null,null);

        }  
    /**
     * The fullest form. labelAlwaysOn and selectableInSVG go through stringToBoolean, and
     * hiddenInfo, id and onclick pass as plain text.
     */
    public static void addPointFeature(double px, double py, int srid,
                                       String renderStyleName, String label,
                                       String labelStyleName, ARRAY radii,
                                       ARRAY attributes, double orient_x,double orient_y, double orient_z, String labelAlwaysOn,String hiddenInfo, String selectableInSVG, String id,String onclick)
            throws SQLException {
            BigDecimal[]  b_radii = (radii == null)?null:(
                                    (BigDecimal[]) (radii.getArray()));
            double[] d_radii = null;
            if (b_radii != null && b_radii.length > 0)
            {
               d_radii = new double[b_radii.length];
               for (int i=0; i < b_radii.length; i++)
               {
                    d_radii[i] =  b_radii[i].doubleValue();
               }
            }
            // A null attributes collection passes null, not an empty array.
            String[]  attrs = (attributes == null)?null:(
                                    (String[]) (attributes.getArray()));
            mv.addPointFeature(px, py, srid, renderStyleName, label, labelStyleName, d_radii, attrs, orient_x, orient_y, orient_z, stringToBoolean(labelAlwaysOn),hiddenInfo,stringToBoolean(selectableInSVG),id,onclick);

        }   
        
        
    /**
     * Coordinates arrive flat in one number collection and are copied in order. How they pair into
     * points is left to the client.
     */
    public static void addLinearFeature(ARRAY lineCoordinates, int srid,
                                        String renderStyleName, String label,
                                        String labelStyleName,
                                        String labelAlwaysOn)
            throws SQLException {
            BigDecimal[]  b_coords = (lineCoordinates == null)?null:(
                                     (BigDecimal[]) (
                                    lineCoordinates.getArray()));
            // Null or empty input yields a null coordinate array for the client; a null element
            // throws NullPointerException at doubleValue.
            double[] coordinates = null;
            if (b_coords != null && b_coords.length > 0)
            {
               coordinates = new double[b_coords.length];
               for (int i=0; i < b_coords.length; i++)
               {
                    coordinates[i] = b_coords[i].doubleValue();
               }
            }
            mv.addLinearFeature(coordinates, srid, renderStyleName, label,
                                labelStyleName, stringToBoolean(labelAlwaysOn));
        }
    /**
     * Form without the flag: labelAlwaysOn is always false.
     */
    public static void addLinearFeature(ARRAY lineCoordinates, int srid,
                                        String renderStyleName, String label,
                                        String labelStyleName)
            throws SQLException {
            BigDecimal[]  b_coords = (lineCoordinates == null)?null:(
                                     (BigDecimal[]) (
                                    lineCoordinates.getArray()));
            // Same flat copy of BigDecimal coordinates into double[].
            double[] coordinates = null;
            if (b_coords != null && b_coords.length > 0)
            {
               coordinates = new double[b_coords.length];
               for (int i=0; i < b_coords.length; i++)
               {
                    coordinates[i] = b_coords[i].doubleValue();
               }
            }
            mv.addLinearFeature(coordinates, srid, renderStyleName, label,
                                labelStyleName, false);
        }

    /**
     * Form without an SRID: it passes 0 for it and calls the client overload that has no
     * labelAlwaysOn flag.
     */
    public static void addLinearFeature(ARRAY lineCoordinates,
            String renderStyleName, String label,
            String labelStyleName)
    throws SQLException {
        BigDecimal[] b_coords = (lineCoordinates == null) ? null :
            ((BigDecimal[]) (lineCoordinates.getArray()));
        double[] coordinates = null;
        if (b_coords != null && b_coords.length > 0) {
            coordinates = new double[b_coords.length];
            for (int i = 0; i < b_coords.length; i++) {
                coordinates[i] = b_coords[i].doubleValue();
            }
        }
        mv.addLinearFeature(coordinates, 0, renderStyleName, label,labelStyleName);
    }


    /**
     * Forwards with no arguments; linear features are removed by the separate method below.
     */
    public static void removeAllPointFeatures() {
            mv.removeAllPointFeatures();
        }

    /**
     * Counterpart of removeAllPointFeatures for linear features.
     */
    public static void removeAllLinearFeatures() {
            mv.removeAllLinearFeatures();
        }

    /**
     * Theme names are unpacked to String[]. A null collection is passed as null rather than as an
     * empty list.
     */
    public static void enableThemes(ARRAY themeNames) throws SQLException {
        String[]  s_names = (themeNames==null)?null:(String[])(themeNames.getArray());
            mv.enableThemes(s_names);
        }

    /**
     * TRUE in any case enables every theme; any other value disables them.
     */
    public static void setAllThemesEnabled(String enabled) {
            mv.setAllThemesEnabled(stringToBoolean(enabled));
        }

    /**
     * Returns the client's point feature count.
     */
    public static int numPointFeatures() {
            return mv.numPointFeatures();
        }

    /**
     * Turns the client's flag into TRUE or FALSE.
     */
    public static String hasThemes() {
            return booleanToString(mv.hasThemes());
        }

    /**
     * Returns the client's int position for the name, unchanged.
     */
    public static int getThemePosition(String name) {
            return mv.getThemePosition(name);
        }

    /**
     * The argument is a String and reaches the client as is; the answer comes back as TRUE or
     * FALSE.
     */
    public static String getThemeEnabled(String index) {
            return booleanToString(mv.getThemeEnabled(index));
        }

    /**
     * Returns the client's MBR doubles as a number collection on the shared connection.
     */
    public static ARRAY getMapMBR() throws SQLException {
            double[] mbr = mv.getMapMBR();
            return new ARRAY(numberArrayDesc,conn,mbr);
        }

    /**
     * Each add-theme method below returns the client's int result unchanged. Overloads with a
     * leading int position pass that position first.
     */
    public static int addPredefinedTheme(int pos, String theme) {
            return mv.addPredefinedTheme(pos, theme);
        }

    /**
     * Names the data source instead of a position.
     */
    public static int addPredefinedTheme(String dataSourceName,
                                         String theme) {
            return mv.addPredefinedTheme(dataSourceName, theme);
        }
    /**
     * Combines a position with a data source name.
     */
    public static int addPredefinedTheme(int pos, String dataSrc,String theme) {
       return mv.addPredefinedTheme(pos, dataSrc, theme);
    }

    /**
     * Connection details all pass as strings, including the port. buffer is the only argument
     * turned from text into a boolean.
     */
    public static int addImageTheme(String dataSourceHost,
                                    String dataSouceSID,
                                    String dataSourcePort, String userName,
                                    String userPasword,
                                    String useJDBCThick, String theme,
                                    String sql, String imageColumn,
                                    String mbrColumn, String srids,
                                    String isqliteral, String buffer) {
            return mv.addImageTheme(dataSourceHost, dataSouceSID, dataSourcePort,
                                    userName, userPasword, useJDBCThick, theme,
                                    sql, imageColumn, mbrColumn, srids,
                                    isqliteral, stringToBoolean(buffer));
        }

    /**
     * Same as the previous form, with pos passed first.
     */
    public static int addImageTheme(int pos, String dataSourceHost,
                                    String dataSouceSID,
                                    String dataSourcePort, String userName,
                                    String userPasword,
                                    String useJDBCThick, String theme,
                                    String sql, String imageColumn,
                                    String mbrColumn, String srids,
                                    String isqliteral, String buffer) {
            return mv.addImageTheme(pos, dataSourceHost, dataSouceSID, dataSourcePort,
                                    userName, userPasword, useJDBCThick, theme,
                                    sql, imageColumn, mbrColumn, srids,
                                    isqliteral, stringToBoolean(buffer));
        }

    /**
     * Uses a named data source instead of connection details; buffer is again the only converted
     * flag.
     */
    public static int addImageTheme(String dataSourcename,
                                    String theme, String sql,
                                    String imageColumn,
                                    String mbrColumn, String srids,
                                    String isqliteral, String buffer) {
            return mv.addImageTheme(dataSourcename, theme, sql, imageColumn,
                                    mbrColumn,
                                    srids, isqliteral, stringToBoolean(buffer));
        }

    /**
     * Named data source plus a leading position.
     */
    public static int addImageTheme(int pos, String dataSourcename,
                                    String theme, String sql,
                                    String imageColumn,
                                    String mbrColumn, String srids,
                                    String isqliteral, String buffer) {
            return mv.addImageTheme(pos, dataSourcename, theme, sql, imageColumn,
                                    mbrColumn, srids, isqliteral,
                                    stringToBoolean(buffer));
        }

    /**
     * Every argument except passThrough passes as a string, including the raster id, SRID, pyramid
     * level and bands. passThrough is true only for TRUE in any case.
     */
    public static int addGeoRasterTheme(String host,
                                        String sid,
                                        String port,
                                        String user,
                                        String passwd,
                                        String mode, String name,
                                        String geoRasterTable, String geoRasterColumn,
                                        String rasterTable,
                                        String rasterid, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough) {
            return mv.addGeoRasterTheme(host, sid, port,
                                        user, passwd, mode,
                                        name, geoRasterTable, geoRasterColumn, rasterTable,
                                        rasterid, srid, pyramidLevel, bands,
                                        stringToBoolean(passThrough));
        }

    /**
     * Same as the previous form, with index passed first.
     */
    public static int addGeoRasterTheme(int index,
                                        String host,
                                        String sid,
                                        String port,
                                        String user,
                                        String passwd,
                                        String mode, String name,
                                        String geoRasterTable, String geoRasterColumn,
                                        String rasterTable,
                                        String rasterid, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough) {
            return mv.addGeoRasterTheme(index, host, sid, port,
                                        user, passwd, mode,
                                        name, geoRasterTable, geoRasterColumn, rasterTable,
                                        rasterid, srid, pyramidLevel, bands,
                                        stringToBoolean(passThrough));
        }


    /**
     * Named data source instead of connection details.
     */
    public static int addGeoRasterTheme(String dataSource,
                                        String name, String geoRasterTable,
                                        String geoRasterColumn,
                                        String rasterTable,
                                        String rasterid, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough) {
            return mv.addGeoRasterTheme(dataSource, name, geoRasterTable,
                                        geoRasterColumn, rasterTable, rasterid, srid,
                                        pyramidLevel, bands,
                                        stringToBoolean(passThrough));
        }

    /**
     * Named data source with a leading index.
     */
    public static int addGeoRasterTheme(int index, String dataSource,
                                        String name,
                                        String geoRasterTable,
                                        String geoRasterColumn,
                                        String rasterTable,
                                        String rasterid, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough) {
            return mv.addGeoRasterTheme(index, dataSource, name, geoRasterTable,
                                        geoRasterColumn, rasterTable, rasterid, srid,
                                        pyramidLevel, bands,
                                        stringToBoolean(passThrough));
        }

    /**
     * Query-based form: it takes a query string in place of the raster table and raster id.
     */
    public static int addGeoRasterTheme(String dataSource,
                                        String name, String query,
                                        String geoRasterTable,
                                        String geoRasterColumn, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough)
    {
      return mv.addGeoRasterTheme(dataSource,name,query,geoRasterTable,geoRasterColumn,srid,pyramidLevel,bands,stringToBoolean(passThrough));
    }

    /**
     * Query-based form with a leading index.
     */
    public static int addGeoRasterTheme(int index, String dataSource,
                                        String name,
                                        String query, String geoRasterTable,
                                        String geoRasterColumn, String srid,
                                        String pyramidLevel, String bands,
                                        String passThrough)
       {
         return mv.addGeoRasterTheme(index,dataSource,name,query,geoRasterTable,geoRasterColumn,srid,pyramidLevel,bands,stringToBoolean(passThrough));
       }

    /**
     * disableSdoCache is the only converted flag. rstyles, lcc and lstyles pass through as
     * strings.
     */
    public static int addJDBCTheme(String dataSourceHost,
                                   String dataSouceSID,
                                   String dataSourcePort, String userName,
                                   String userPasword,
                                   String useJDBCThick, String theme,
                                   String sql, String geometry,
                                   String sridString, String rstyles,
                                   String lcc, String lstyles,
                                   String disableSdoCache) {
            return mv.addJDBCTheme(dataSourceHost, dataSouceSID, dataSourcePort,
                                   userName, userPasword, useJDBCThick, theme,
                                   sql, geometry, sridString, rstyles, lcc,
                                   lstyles, stringToBoolean(disableSdoCache));
        }

    /**
     * Named data source form; argument order otherwise follows the connection-details form.
     */
    public static int addJDBCTheme(String dataSourcename,
                                   String theme, String sql,
                                   String geometry, String sridString,
                                   String rstyles, String lcc,
                                   String lstyles,
                                   String disableSdoCache) {
            return mv.addJDBCTheme(dataSourcename, theme, sql, geometry,
                                   sridString, rstyles,
                                   lcc, lstyles, stringToBoolean(disableSdoCache));
        }

    /**
     * Connection-details form with pos passed first.
     */
    public static int addJDBCTheme(int pos, String dataSourceHost,
                                   String dataSouceSID,
                                   String dataSourcePort, String userName,
                                   String userPasword,
                                   String useJDBCThick, String theme,
                                   String sql, String geometry,
                                   String sridString, String rstyles,
                                   String lcc, String lstyles,
                                   String disableSdoCache) {
            return mv.addJDBCTheme(pos, dataSourceHost, dataSouceSID, dataSourcePort,
                                   userName, userPasword, useJDBCThick, theme,
                                   sql, geometry, sridString, rstyles, lcc,
                                   lstyles, stringToBoolean(disableSdoCache));
        }

    /**
     * Named data source with a leading pos.
     */
    public static int addJDBCTheme(int pos, String dataSourcename,
                                   String theme, String sql,
                                   String geometry, String sridString,
                                   String rstyles, String lcc,
                                   String lstyles,
                                   String disableSdoCache) {
            return mv.addJDBCTheme(pos, dataSourcename, theme, sql, geometry,
                                   sridString,
                                   rstyles, lcc, lstyles,
                                   stringToBoolean(disableSdoCache));
        }


    /**
     * passThrough is the only converted flag; the query, topology and style arguments pass as
     * text.
     */
    public static int addTopologyTheme(int index, String dataSource,
                                       String name, String query, String topoName,
                                       String featureTable, String topoColumn, String srid,
                                       String renderStyle, String labelColumn,
                                       String labelStyle,
                                       String passThrough) {
            return mv.addTopologyTheme(index, dataSource, name, query, topoName, featureTable, topoColumn, srid,
                                       renderStyle, labelColumn, labelStyle,
                                       stringToBoolean(passThrough));
        }

    /**
     * Same as the previous form without the index.
     */
    public static int addTopologyTheme(String dataSource, String name, String query,
                                       String topoName,
                                       String featureTable, String topoColumn, String srid,
                                       String renderStyle, String labelColumn,
                                       String labelStyle,
                                       String passThrough) {
            return mv.addTopologyTheme(dataSource, name, query, topoName, featureTable, topoColumn, srid,
                                       renderStyle, labelColumn, labelStyle,
                                       stringToBoolean(passThrough));
        }


    /**
     * edgeMarkerSize is the one int among the style arguments, and passThrough is the only
     * converted flag.
     */
    public static int addTopologyDebugTheme(int index, String dataSource,
                                            String name, String topoName, String srid, String edgeStyleName,
                                            String edgeMarkerStyleName, int edgeMarkerSize,
                                            String edgeLabelStyleName, String nodeStyleName,
                                            String nodeLabelStyleName,
                                            String faceStyleName, String faceLabelStyleName, String passThrough) {
            return mv.addTopologyDebugTheme(index, dataSource, name, topoName, srid, edgeStyleName, edgeMarkerStyleName,
                               edgeMarkerSize, edgeLabelStyleName, nodeStyleName,
                               nodeLabelStyleName, faceStyleName, faceLabelStyleName,
                                            stringToBoolean(passThrough));
        }

    /**
     * Same as the previous form without the index.
     */
    public static int addTopologyDebugTheme(String dataSource,
                                            String name, String topoName, 
                                            String srid, String edgeStyleName,
                                            String edgeMarkerStyleName, int edgeMarkerSize,
                                            String edgeLabelStyleName, String nodeStyleName,
                                            String nodeLabelStyleName,
                                            String faceStyleName, String faceLabelStyleName, String passThrough) {
        return mv.addTopologyDebugTheme(dataSource, name, topoName, srid, edgeStyleName, edgeMarkerStyleName,
                           edgeMarkerSize, edgeLabelStyleName, nodeStyleName,
                           nodeLabelStyleName, faceStyleName, faceLabelStyleName,
                                        stringToBoolean(passThrough));

    }

    /**
     * dirPos is a double and the marker sizes and netLevel are ints. pathIds and pathStyleNames
     * pass as single strings.
     */
    public static int addNetworkTheme(int index, String dataSource, String name,
                                      String netName, String srid,
                                      String linkStyleName,
                                      String dirStyle, double dirPos,
                                      int dirMarkerSize, String nodeStyleName,
                                      int nodeMarkerSize,
                                      String pathIds, String pathStyleNames,
                                      int netLevel,
                                      String passThrough) {
            return mv.addNetworkTheme(index,dataSource,name,netName,srid,linkStyleName,dirStyle,dirPos,
                                      dirMarkerSize,nodeStyleName,nodeMarkerSize,pathIds,pathStyleNames,netLevel,
                                      stringToBoolean(passThrough));

        }

    /**
     * Connection-details variant with a leading index.
     */
    public static int addNetworkTheme(int index, String host, String sid,
                                      String port, String user, String passwd,
                                      String mode, String name, String netName, String srid,
                                      String linkStyleName,
                                      String dirStyle, double dirPos,
                                      int dirMarkerSize, String nodeStyleName,
                                      int nodeMarkerSize,
                                      String pathIds, String pathStyleNames,
                                      int netLevel,
                                      String passThrough) {
            return mv.addNetworkTheme(index,host,sid,port,user,passwd,mode,name,netName,srid,linkStyleName,dirStyle,dirPos,
                                      dirMarkerSize,nodeStyleName,nodeMarkerSize,pathIds,pathStyleNames,netLevel,
                                      stringToBoolean(passThrough));

        }


    /**
     * Named data source without an index. The three add-network helpers further down call this
     * overload with fixed values.
     */
    public static int addNetworkTheme(String dataSource, String name,
                                      String netName, String srid,
                                      String linkStyleName,
                                      String dirStyle, double dirPos,
                                      int dirMarkerSize, String nodeStyleName,
                                      int nodeMarkerSize,
                                      String pathIds, String pathStyleNames,
                                      int netLevel,
                                      String passThrough) {

            return mv.addNetworkTheme(dataSource,name,netName,srid,linkStyleName,dirStyle,dirPos,
                                      dirMarkerSize,nodeStyleName,nodeMarkerSize,pathIds,pathStyleNames,netLevel,
                                      stringToBoolean(passThrough));
        }

    /**
     * Connection-details variant without an index.
     */
    public static int addNetworkTheme(String host, String sid,
                                      String port, String user, String passwd,
                                      String mode, String name, String netName, String srid,
                                      String linkStyleName,
                                      String dirStyle, double dirPos,
                                      int dirMarkerSize, String nodeStyleName,
                                      int nodeMarkerSize,
                                      String pathIds, String pathStyleNames,
                                      int netLevel,
                                      String passThrough) {
            return mv.addNetworkTheme(host,sid,port,user,passwd,mode,name,netName,srid,linkStyleName,dirStyle,dirPos,
                                      dirMarkerSize,nodeStyleName,nodeMarkerSize,pathIds,pathStyleNames,netLevel,
                                      stringToBoolean(passThrough));
        }


    /**
     * Single-name form; the position and data source come from the client.
     */
    public static int addPredefinedTheme(String name) {
            return mv.addPredefinedTheme(name);
        }

    /**
     * Start and end nodes are int ids passed straight through, along with the algorithm name.
     * passThrough is the only converted flag.
     */
    public static int addShortestPath(int index, String dataSource, String name, String netName,
                                      String algorithm,
                                      int startNode, int endNode,
                                      String linkStyleName,
                                      String startStyleName,
                                      String endStyleName,
                                      String srid, int netLevel, String passThrough) {
            return mv.addShortestPath(index,dataSource,name,netName,algorithm,startNode,endNode,linkStyleName,startStyleName,endStyleName,srid,
                    netLevel,stringToBoolean(passThrough));
        }

    /**
     * Same as the previous form without the index.
     */
    public static int addShortestPath(String dataSource, String name, String netName,
                                      String algorithm,
                                      int startNode, int endNode,
                                      String linkStyleName,
                                      String startStyleName,
                                      String endStyleName,
                                      String srid, int netLevel, String passThrough) {
            return mv.addShortestPath(dataSource,name,netName,algorithm,startNode,endNode,linkStyleName,startStyleName,endStyleName,srid,
                                      netLevel,stringToBoolean(passThrough));
        }

    /**
     * Shows links only: it passes null for the node style, 3 for the node marker size, and null
     * for both the path ids and the path styles.
     */
    public static int addNetworkLinks(String dataSource, String name, String netName,
                                      String srid, String linkStyleName,
                                      String dirStyle, double dirPos, int dirMarkerSize,
                                      int netLevel, String passThrough) {
            return mv.addNetworkTheme(dataSource, name, netName, srid, linkStyleName,dirStyle,dirPos,
                                      dirMarkerSize,null,3,null,null,netLevel,stringToBoolean(passThrough));
        }

    /**
     * Passes null for the link and direction styles, 0.75 as dirPos, 3 as dirMarkerSize, and null
     * for the path ids and styles, so only the node settings come from the caller.
     */
    public static int addNetworkNodes(String dataSource, String name, String netName,
                                      String srid, String nodeStyleName,
                                      int nodeMarkerSize,
                                      int netLevel, String passThrough) {
            return mv.addNetworkTheme(dataSource, name, netName, srid, null,null,0.75,3,nodeStyleName,nodeMarkerSize,
                                      null,null,netLevel,stringToBoolean(passThrough));
        }

    /**
     * Fills the link, direction and node settings with null, null, 0.75, 3, null and 3, and takes
     * only pathIds and pathStyles from the caller.
     */
    public static int addNetworkPaths(String dataSource, String name, String netName,
                                      String srid,
                                      String pathIds, String pathStyles,
                                      int netLevel, String passThrough) {
            return mv.addNetworkTheme(dataSource, name,netName,srid,null,null,0.75,3,null,3,pathIds,pathStyles,netLevel,
                                      stringToBoolean(passThrough));
        }

    /**
     * cost is a double and startNode an int; passThrough is the only converted flag.
     */
    public static int addLinksWithinCost(String dataSource, String name, String netName,
                                       int startNode, String startStyle, String linkStyleName,
                                       double cost, String srid, int netLevel,
                                       String passThrough)
        {
        return mv.addLinksWithinCost(dataSource, name, netName,startNode,startStyle,linkStyleName,cost,srid,netLevel,
                                         stringToBoolean(passThrough));
        }


    /**
     * Fixes the request settings: background flag false, version 1.1.1, EPSG:4326, image/png,
     * transparent true, background 0xffffff, and the in-image exception format. Only the theme
     * name, server, layers, styles and vsps come from the caller.
     */
    public static int addWMSMapTheme(String themeName, String serv,
                                     ARRAY layers,
                                     ARRAY styles,
                                     ARRAY vsps) throws SQLException {
            String[]  s_layers = (layers==null)?null:(String[])(layers.getArray());
            String[]  s_styles = (styles==null)?null:(String[])(styles.getArray());
            // vsps is a collection of string collections. Each non-null element is unpacked to its
            // own String[], a null element stays null, and the order is kept. For example, ((a,
            // b), null) reaches the client as {String[]{a, b}, null}.
            Object[]  o_vsps = (vsps==null)?null:(Object[])(vsps.getArray());
            Object[]  l_vsps = null;
            if (o_vsps != null)
            {
                l_vsps = new Object[o_vsps.length];

                for(int i = 0;i < o_vsps.length; i++)
                {
                  l_vsps[i] = (o_vsps[i]==null)?null:(String[])(((ARRAY)(o_vsps[i])).getArray());
                }
            }
            return mv.addWMSMapTheme(themeName, serv,"false", "1.1.1",
                                 s_layers, s_styles, "EPSG:4326",
                                 "image/png", "true", "0xffffff","application/vnd.ogc.se_inimage",l_vsps);
        }

    /**
     * Lets the caller choose srs, format and bgColor, while the background flag, version,
     * transparency and exception format stay fixed.
     */
    public static int addWMSMapTheme(String themeName, String serv,
                                     ARRAY layers,
                                     ARRAY styles, String srs, String format,String bgColor,
                                     ARRAY vsps) throws SQLException {
            String[]  s_layers = (layers==null)?null:(String[])(layers.getArray());
            String[]  s_styles = (styles==null)?null:(String[])(styles.getArray());
            // vsps unpacks into an Object[] of String[] exactly as in the shorter form.
            Object[]  o_vsps = (vsps==null)?null:(Object[])(vsps.getArray());
            Object[]  l_vsps = null;
            if (o_vsps != null)
            {
                l_vsps = new Object[o_vsps.length];

                for(int i = 0;i < o_vsps.length; i++)
                {
                  l_vsps[i] = (o_vsps[i]==null)?null:(String[])(((ARRAY)(o_vsps[i])).getArray());
                }
            }
            return mv.addWMSMapTheme(themeName, serv,"false", "1.1.1",
                                 s_layers, s_styles, srs,
                                 format, "true", bgColor,"application/vnd.ogc.se_inimage",l_vsps);
        }

    /**
     * Every WMS setting comes from the caller. isBackgroundTheme and transparent stay text and are
     * not run through stringToBoolean.
     */
    public static int addWMSMapTheme(String themeName, String serv, String isBackgroundTheme,String version,
                                     ARRAY layers,
                                     ARRAY styles, String srs, String format, String transparent,String bgColor,
                                     String exceptions,ARRAY vsps) throws SQLException {
            String[]  s_layers = (layers==null)?null:(String[])(layers.getArray());
            String[]  s_styles = (styles==null)?null:(String[])(styles.getArray());
            // The same nested vsps conversion; a null vsps collection passes null.
            Object[]  o_vsps = (vsps==null)?null:(Object[])(vsps.getArray());
            Object[]  l_vsps = null;
            if (o_vsps != null)
            {
                l_vsps = new Object[o_vsps.length];

                for(int i = 0;i < o_vsps.length; i++)
                {
                  l_vsps[i] = (o_vsps[i]==null)?null:(String[])(((ARRAY)(o_vsps[i])).getArray());
                }
            }
            return mv.addWMSMapTheme(themeName, serv,isBackgroundTheme,version,
                                 s_layers, s_styles, srs,
                                 format, transparent, bgColor,exceptions,l_vsps);
        }

    /**
     * snapToCacheScale is the only converted flag; docRoot and provider pass as text.
     */
    public static int addMapCacheTheme(String themeName, String docRoot,String provider,String snapToCacheScale) throws SQLException {
            return mv.addMapCacheTheme(themeName,docRoot,provider,stringToBoolean(snapToCacheScale));
        }

    /**
     * Removes one theme by name.
     */
    public static void deleteTheme(String themeName) {
            mv.deleteTheme(themeName);
        }

    /**
     * Removes every theme through the client.
     */
    public static void deleteAllThemes() {
            mv.deleteAllThemes();
        }

    /**
     * The flag comes first and the theme name second, matching the client's order.
     */
    public static void setThemeEnabled(String enable, String name) {
            mv.setThemeEnabled(stringToBoolean(enable), name);
        }

    /**
     * Same flag-then-name order as setThemeEnabled.
     */
    public static void setLabelAlwaysOn(String enable, String theme) {
            mv.setLabelAlwaysOn(stringToBoolean(enable), theme);
        }

    /**
     * TRUE in any case makes the named theme clickable.
     */
    public static void setClickable(String clickable, String name) {
            mv.setClickable(stringToBoolean(clickable), name);
        }

    /**
     * Turns the client's flag for the named theme into TRUE or FALSE.
     */
    public static String isClickable(String name) {
            return booleanToString(mv.isClickable(name));
        }

    /**
     * Takes a theme index, not a name.
     */
    public static void moveThemeUp(int index) {
            mv.moveThemeUp(index);
        }

    /**
     * Index-based like moveThemeUp.
     */
    public static void moveThemeDown(int index) {
            mv.moveThemeDown(index);
        }

    /**
     * Returns the client's theme name for the given scale.
     */
    public static String getActiveTheme(double mapScale) {
            return mv.getActiveTheme(mapScale);
        }

    /**
     * Minimum and maximum scale pass as doubles, unchanged and unchecked.
     */
    public static void setThemeScale(String theme, double minScale,
                                     double maxScale) {
            mv.setThemeScale(theme, minScale, maxScale);
        }


    public static void setThemeRequestTimeout(String themename, long time) {/* in milliseconds */

            mv.setThemeRequestTimeout(themename,time);
        }

    /**
     * TRUE in any case marks the theme as part of the SVG base map.
     */
    public static void setThemePartOfBaseMapInSVG(String themename, String basemap) {
            mv.setThemePartOfBaseMapInSVG(themename, stringToBoolean(basemap));
        }
    /**
     * The distance is an int passed unchanged.
     */
    public static void setThemeMinDistForSVG(String themeName, int dis) {
            mv.setThemeMinDistForSVG(themeName, dis);
        }

    /**
     * Theme name first, then key column name.
     */
    public static void setJDBCThemeKeyColumn(String theme,
                                             String keyColumn) {
            mv.setJDBCThemeKeyColumn(theme, keyColumn);
        }
    /**
     * The definition text passes as given.
     */
    public static void setJDBCThemeHiddenInfoDef(String theme, String definition)
        {
           mv.setJDBCThemeHiddenInfoDef(theme,definition);
        }

        /**
         * TRUE in any case turns the setting on.
         */
        public static void setSVGShowInfo(String showInfo)
        {
           mv.setSVGShowInfo(stringToBoolean(showInfo));
        }
    /**
     * The flag text converts with stringToBoolean.
     */
    public static void setThemeFastUnpickle(String theme, String fastUnpickle) {
            mv.setThemeFastUnpickle(theme, stringToBoolean(fastUnpickle));
        }
    /**
     * The flag text converts with stringToBoolean.
     */
    public static void setThemeReorientLines(String theme,
                                             String orientLines) {
            mv.setThemeReorientLines(theme, stringToBoolean(orientLines));
        }

    /**
     * Polygon coordinates come as a flat number collection. Each BigDecimal becomes a double in
     * order, and null or empty yields a null mask for the client.
     */
    public static void setGeoRasterThemePolygonMask(String theme,ARRAY polygon) throws SQLException {
            BigDecimal[]  b_cords = (polygon==null)?null:(BigDecimal[])(polygon.getArray());
            double[] d_cords = null;
            if (b_cords != null && b_cords.length > 0)
            {
               d_cords = new double[b_cords.length];
               for (int i=0; i < b_cords.length; i++)
               {
                    d_cords[i] =  b_cords[i].doubleValue();
               }
            }

            mv.setGeoRasterThemePolygonMask(theme,d_cords);
        }

    /**
     * All seven arguments pass as text, including the colors.
     */
    public static void setNetworkThemeLabels(String theme, String linkLabelColor,
                                             String linkLabelAttribute,
                                             String nodeLabelColor, String nodeLabelAttribute,
                                             String pathLabelColor,
                                             String pathLabelAttribute) {
            mv.setNetworkThemeLabels(theme,linkLabelColor,linkLabelAttribute,nodeLabelColor,nodeLabelAttribute,pathLabelColor,pathLabelAttribute);
    }

    /**
     * resolution is a double and resUnit a string.
     */
    public static void setThemeUnitAndResolution(String theme, String resUnit,double resolution) {

            mv.setThemeUnitAndResolution(theme,resUnit,resolution);
     }

     /**
      * alpha passes as a float, with no range check here.
      */
     public static void setThemeAlpha(String theme, float alpha)
     {
       mv.setThemeAlpha(theme,alpha);
     }

    /**
     * Theme name, then workspace name.
     */
    public static void setThemeWorkspace(String themeName, String workspaceName)
    {
        mv.setThemeWorkspace(themeName, workspaceName);
    }
    /**
     * Theme name, then save point name.
     */
    public static void setThemeWorkspaceSavedPoint(String themeName, String savePoint)
    {
        mv.setThemeWorkspaceSavedPoint(themeName, savePoint);
    }
    /**
     * The date is text, passed without parsing.
     */
    public static void setThemeWorkspaceDate(String themeName, String date)
    {
        mv.setThemeWorkspaceDate(themeName, date);
    } 
    /**
     * dateFormatWithTimezone is the only converted flag.
     */
    public static void setThemeWorkspaceDateFormat(String themeName, String dateFormat,
                                                   String timeZone,
                                                   String dateFormatWithTimezone)
    {
        mv.setThemeWorkspaceDateFormat(themeName,dateFormat, timeZone, stringToBoolean(dateFormatWithTimezone));
    }
    
    /**
     * pixels is an int passed unchanged.
     */
    public static void setThemePixelsForGeneralizedView(String themeName,int pixels){
       mv.setThemePixelsForGeneralizedView(themeName,pixels);
   }
    
    /**
     * Returns the theme names as a one-dimensional string collection.
     */
    public static ARRAY getThemeNames() throws SQLException {
            String[] names = mv.getThemeNames();
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Returns the client's boolean outcome as TRUE or FALSE; exceptions from the client propagate
     * to the SQL caller.
     */
    public static String run() throws Exception {
            return booleanToString(mv.run());
        }

    /**
     * Wraps the client's String[] for the given name.
     */
    public static ARRAY getPredefinedThemes(String name) throws Exception {
            String[] names = mv.getPredefinedThemes(name);
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Two-argument form that takes both a data source and a base map.
     */
    public static ARRAY getPredefinedThemes(String dataSource,
                                            String baseMap) throws Exception {
            String[] names = mv.getPredefinedThemes(dataSource, baseMap);
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Returns the base map names as a string collection.
     */
    public static ARRAY getBaseMapNames(String name) throws Exception {
            String[] names = mv.getBaseMapNames(name);
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Returns the style names of the given type as a string collection.
     */
    public static ARRAY getPermanentStyles(String dataSourceName,
                                           String type) throws Exception {
            String[] names = mv.getPermanentStyles(dataSourceName, type);
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * factor passes unchanged; the client's result comes back as TRUE or FALSE.
     */
    public static String zoomIn(double factor) throws Exception {
            return booleanToString(mv.zoomIn(factor));
        }

    /**
     * Same conversion as zoomIn.
     */
    public static String zoomOut(double factor) throws Exception {
            return booleanToString(mv.zoomOut(factor));
        }

    /**
     * Takes an int point plus a factor.
     */
    public static String zoomOut(int x, int y, double factor) throws
            Exception {
            return booleanToString(mv.zoomOut(x, y, factor));
        }

    /**
     * Takes two int corners, x1, y1 and x2, y2.
     */
    public static String zoomIn(int x1, int y1, int x2, int y2) throws
            Exception {
            return booleanToString(mv.zoomIn(x1, y1, x2, y2));
        }

    /**
     * Takes an int point plus a factor.
     */
    public static String zoomIn(int x, int y, double factor) throws Exception {
            return booleanToString(mv.zoomIn(x, y, factor));
        }

    /**
     * dx and dy pass as ints; the result comes back as TRUE or FALSE.
     */
    public static String pan(int dx, int dy) throws Exception {
            return booleanToString(mv.pan(dx, dy));
        }

    /**
     * Returns the client's Point2D as a two-element number collection [x, y]. The overloads below
     * differ only in the extra arguments they forward.
     */
    public static ARRAY getUserPoint(int delx, int dely) throws SQLException {
            Point2D pt =  mv.getUserPoint(delx,dely);
             double[] coords = new double[2];
        coords[0] = pt.getX();
        coords[1] = pt.getY();
        return new ARRAY(numberArrayDesc,conn,coords);
    }

    /**
     * Adds a data source name and an SRID.
     */
    public static ARRAY getUserPoint(int delx, int dely, String dataSource,
                                          int srid) throws SQLException {
            Point2D pt =  mv.getUserPoint(delx,dely,dataSource,srid);
             double[] coords = new double[2];
        coords[0] = pt.getX();
        coords[1] = pt.getY();
        return new ARRAY(numberArrayDesc,conn,coords); 
        }

    /**
     * Adds connection details passed as strings, plus an SRID.
     */
    public static ARRAY getUserPoint(int delx, int dely, String dbHost,
                                          String dbPort, String dbSID,
                                          String dbUser,
                                          String dbPWD, String useJDBCThick,
                                          int srid) throws SQLException {
            Point2D pt =  mv.getUserPoint(delx,dely,dbHost,dbPort,dbSID,dbUser,dbPWD,useJDBCThick,srid);
             double[] coords = new double[2];
        coords[0] = pt.getX();
        coords[1] = pt.getY();
        return new ARRAY(numberArrayDesc,conn,coords);
        }

    /**
     * Adds a data source name and a rendered theme name.
     */
    public static ARRAY getUserPoint(int delx, int dely, String dataSource,
                                          String renderedTheme) throws SQLException {
            Point2D pt =  mv.getUserPoint(delx,dely,dataSource,renderedTheme);
             double[] coords = new double[2];
        coords[0] = pt.getX();
        coords[1] = pt.getY();
        return new ARRAY(numberArrayDesc,conn,coords);
        }

    /**
     * Each row of the client's String[][] becomes a one-dimensional string collection, and the
     * rows are wrapped in a two-dimensional collection. For example, {{1, Main}, {2, Oak}} gives
     * two inner collections in that order.
     */
    public static ARRAY doQuery(String dataSourceHost, String dataSourcePort,
                                String dataSouceSID, String userName,
                                String userPasword,
                                String useJDBCThick, String query) throws
            Exception {
           String res[][] = mv.doQuery(dataSourceHost,dataSourcePort,dataSouceSID,userName,userPasword,useJDBCThick,query);
           // Stays null when the client returns null or no rows, and in that case the null is what
           // goes into the outer collection.
           Object[] tmpobjs = null;
           if (res != null && res.length > 0)
           {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);

           }
           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * Same row wrapping as the connection-details form. The holder here is an Object[] rather than
     * an ARRAY[], which does not change the elements stored.
     */
    public static ARRAY doQuery(String dataSource, String query) throws
            Exception {
           String res[][] = mv.doQuery(dataSource,query);
           Object[] tmpobjs = null;
           if (res != null && res.length > 0)
           {
               tmpobjs = new Object[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);

           }
           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }


    /**
     * isPre9i converts with stringToBoolean; results come back row by row as in doQuery.
     */
    public static ARRAY doQueryInMapWindow(String dataSourceHost,
                                           String dataSourcePort,
                                           String dataSouceSID,
                                           String userName,
                                           String userPasword,
                                           String useJDBCThick, String sdoQuery,
                                           String spatialColumn, int srid,
                                           String isPre9i)
            throws Exception {
            String res[][] = mv.doQueryInMapWindow(dataSourceHost,dataSourcePort,dataSouceSID,userName,userPasword,useJDBCThick,
                                                             sdoQuery,spatialColumn,srid,stringToBoolean(isPre9i));
           Object[] tmpobjs = null;
           if (res != null && res.length > 0) {
            tmpobjs = new ARRAY[res.length];
         for (int i = 0; i < res.length; i++)
             tmpobjs[i] = new ARRAY(stringArrayDesc, conn, res[i]);
            }
           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * Named data source form with the same row wrapping.
     */
    public static ARRAY doQueryInMapWindow(String dataSource,
                                           String query,
                                           String spatialColumn, int srid,
                                           String isPre9i) throws
            Exception {
           String res[][] = mv.doQueryInMapWindow(dataSource,query,spatialColumn,srid,stringToBoolean(isPre9i));
           Object[] tmpobjs = null;
           if (res != null && res.length > 0) {
            tmpobjs = new ARRAY[res.length];
         for (int i = 0; i < res.length; i++)
             tmpobjs[i] = new ARRAY(stringArrayDesc, conn, res[i]);
          }
          return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * Returns the client's filter text unchanged; isPre9i is true only for TRUE in any case.
     */
    public static String getSpatialFilter(String spatialColumn, int srid,
                                          String isPre9i) {
            return mv.getSpatialFilter(spatialColumn, srid,
                                       stringToBoolean(isPre9i));
        }

    /**
     * Passes the explicit bounds instead of the current map window.
     */
    public static String getSpatialFilter(String spatialColumn, int srid,
                                          double minX, double minY,
                                          double maxX, double maxY,
                                          String isPre9i) {
            return mv.getSpatialFilter(spatialColumn, srid, minX, minY, maxX,
                                       maxY, stringToBoolean(isPre9i));
        }

    /**
     * Same argument layout as the bounded getSpatialFilter.
     */
    public static String getWhereClauseForAnyInteract(String spatialColumn,
                                                      int srid, double minX,
                                                      double minY, double maxX,
                                                      double maxY,
                                                      String isPre9i) {
            return mv.getWhereClauseForAnyInteract(spatialColumn, srid, minX,
                                                   minY, maxX, maxY,
                                                   stringToBoolean(isPre9i));
        }

    /**
     * Point form; it takes no isPre9i flag.
     */
    public static String getWhereClauseForAnyInteract(String spatialColumn,
                                                      int srid, double pointX,
                                                      double pointY) {
            return mv.getWhereClauseForAnyInteract(spatialColumn, srid, pointX,
                                                   pointY);
        }

    /**
     * Returns the client's clause text for the given point.
     */
    public static String getWhereClauseForNN(String spatialColumn,
                                             int srid, double pointX,
                                             double pointY) {
            return mv.getWhereClauseForNN(spatialColumn, srid, pointX, pointY);
        }

    /**
     * isInMapUnits chooses how the point is read. Only "TRUE" in any case means map units;
     * anything else means device pixels.
     */
    public static ARRAY queryWithinRadius(String dataSource, String theme,
                                          ARRAY columns,
                                          String whereClause, double pointX,
                                          double pointY, double radius,
                                          String isInMapUnits) throws
            Exception {
            // Column names unpack to String[], and a null collection passes null.
            String[]  s_columns = (columns==null)?null:((String[])(columns.getArray()));
            // The client's last argument gets the negation: TRUE passes false, while null or any
            // other text passes true.
            String res[][] =  mv.queryWithinRadius(dataSource,theme,s_columns,whereClause,pointX,pointY,radius,!stringToBoolean(isInMapUnits));
            Object[] tmpobjs = null;
            // Rows wrap into the two-dimensional result as in doQuery.
            if (res != null && res.length > 0)
            {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
            }

           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    public static ARRAY queryAtPoint(String dataSource, String theme,
                                     ARRAY returningAttributes, double pointX,
                                     double pointY,
                                     String attributeClause,
                                     String isInMapUnits) throws Exception {
            String res[][] = null;
            Object[] tmpobjs = null;

            // Attribute names unpack to String[], with null kept.
            String[]  s_attributes = (returningAttributes==null)?null:((String[])(returningAttributes.getArray()));

            // The unit flag is negated, as in queryWithinRadius.
            res = mv.queryAtPoint(dataSource,theme,s_attributes,pointX,pointY,attributeClause,!stringToBoolean(isInMapUnits));

            if (res != null && res.length > 0)
            {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
            }

           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * minX 10, minY 5, maxX 30, maxY 25 reach the client as 10, 5, 20, 20. Corners given in the
     * wrong order produce a negative width or height.
     */
    public static ARRAY queryWithinRectangle(String dataSource,
                                             String theme,
                                             ARRAY returningColumns,
                                             double minX, double minY,
                                             double maxX, double maxY,
                                             String attributeClause,
                                             String isInMapUnits) throws Exception {
            String res[][]=null;
            Object[] tmpobjs = null;

            String[]  s_returningColumns = (returningColumns==null)?null:((String[])(returningColumns.getArray()));

            // The client takes the lower corner with a width and a height.
            res = mv.queryWithinRectangle(dataSource,theme,s_returningColumns,minX,minY,maxX-minX,maxY-minY,attributeClause,!stringToBoolean(isInMapUnits));

            if (res != null && res.length > 0)
            {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
            }

           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * The area arrives as a flat number collection and is copied to double[], with null or empty
     * mapped to null. The unit flag is negated as in queryWithinRadius.
     */
    public static ARRAY queryWithinArea(String dataSource, String theme,
                                        ARRAY returningColumns,
                                        ARRAY geom, String attributeClause,
                                        String isInMapUnits) throws Exception {
            String res[][]=null;
            Object[] tmpobjs = null;
            String[]  s_returningColumns = (returningColumns==null)?null:((String[])(returningColumns.getArray()));
            BigDecimal[]  b_cords = (geom==null)?null:(BigDecimal[])(geom.getArray());
            double[] d_cords = null;
            if (b_cords != null && b_cords.length > 0)
            {
               d_cords = new double[b_cords.length];
               for (int i=0; i < b_cords.length; i++)
               {
                    d_cords[i] =  b_cords[i].doubleValue();
               }
            }
            res = mv.queryWithinArea(dataSource,theme,s_returningColumns,d_cords,attributeClause,!stringToBoolean(isInMapUnits));

            if (res != null && res.length > 0)
            {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
            }

           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * isIdx converts directly and is not negated, unlike the unit flags of the other query
     * methods; k and idxName pass unchanged.
     */
    public static ARRAY queryNN(String dataSource, String theme,
                                ARRAY returningColumns, int k, double pointX,
                                double pointY,
                                String attributeClause, String isIdx, String idxName) throws Exception {
            String res[][]=null;
            Object[] tmpobjs = null;
            String[]  s_returningColumns = (returningColumns==null)?null:((String[])(returningColumns.getArray()));

            res = mv.queryNN(dataSource,theme,s_returningColumns,k,pointX,pointY,attributeClause,stringToBoolean(isIdx),idxName);

            if (res != null && res.length > 0)
            {
               tmpobjs = new ARRAY[res.length];

               for (int i = 0; i < res.length;i++)
               tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
            }

           return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * Takes the rectangle as four ints along with connection details. Attribute names unpack to
     * String[], and rows wrap as in doQuery.
     */
    public static ARRAY identify(String dataSourceHost,
                                 String dataSourcePort,
                                 String dataSouceSID, String userName,
                                 String userPasword,
                                 String useJDBCThick, String dataTable,
                                 ARRAY attributeNames,
                                 String geomAttribute, int srid, int minX,
                                 int minY,
                                 int maxX, int maxY, String isPre9i) throws
            Exception {

               String res[][]=null;
               Object[] tmpobjs = null;

               String[]  s_attributeNames = (attributeNames==null)?null:((String[])(attributeNames.getArray()));

               res = mv.identify(dataSourceHost,dataSourcePort,dataSouceSID,userName,userPasword,useJDBCThick,dataTable,s_attributeNames,
                                       geomAttribute,srid,minX,minY,maxX,maxY,stringToBoolean(isPre9i));

                if (res != null && res.length > 0)
                {
                   tmpobjs = new ARRAY[res.length];

                   for (int i = 0; i < res.length;i++)
                   tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
                }

               return new ARRAY(stringArrayDesc2D,conn,tmpobjs);

    }
    
    
    /**
     * Named data source form of the rectangle identify.
     */
    public static ARRAY identify(String dataSource,
                                 String dataTable,
                                 ARRAY attributeNames,
                                 String geomAttribute, int srid, int minX,
                                 int minY,
                                 int maxX, int maxY, String isPre9i) throws
            Exception {
           String res[][]=null;
           Object[] tmpobjs = null;
           String[]  s_attributeNames = (attributeNames==null)?null:((String[])(attributeNames.getArray()));
           res = mv.identify(dataSource,dataTable,s_attributeNames,geomAttribute,srid,minX,minY,maxX,maxY,stringToBoolean(isPre9i));
                if (res != null && res.length > 0)
                {
                   tmpobjs = new ARRAY[res.length];

                   for (int i = 0; i < res.length;i++)
                   tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
                }
                return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }


    /**
     * Point form that takes x_loc and y_loc; it has no isPre9i flag.
     */
    public static ARRAY identify(String dataSourceHost,
                                 String dataSourcePort,
                                 String dataSouceSID, String userName,
                                 String userPasword,
                                 String useJDBCThick, String dataTable,
                                 ARRAY attributeNames,
                                 String geomAttribute, int srid, int x_loc,
                                 int y_loc) throws
            Exception {
           String res[][]=null;
           Object[] tmpobjs = null;

           String[]  s_attributeNames = (attributeNames==null)?null:((String[])(attributeNames.getArray()));

           res = mv.identify(dataSourceHost,dataSourcePort,dataSouceSID,userName,userPasword,useJDBCThick,dataTable,s_attributeNames,
                                       geomAttribute,srid,x_loc,y_loc);

                if (res != null && res.length > 0)
                {
                   tmpobjs = new ARRAY[res.length];

                   for (int i = 0; i < res.length;i++)
                   tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
                }

               return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }
    /**
     * Named data source point form.
     */
    public static ARRAY identify(String dataSource,
                                 String dataTable,
                                 ARRAY attributeNames,
                                 String geomAttribute, int srid, int x_loc,
                                 int y_loc) throws
            Exception {
           String res[][]=null;
           Object[] tmpobjs = null;
           String[]  s_attributeNames = (attributeNames==null)?null:((String[])(attributeNames.getArray()));
           res = mv.identify(dataSource,dataTable,s_attributeNames,geomAttribute,srid,x_loc,y_loc);
                if (res != null && res.length > 0)
                {
                   tmpobjs = new ARRAY[res.length];

                   for (int i = 0; i < res.length;i++)
                   tmpobjs[i] = new ARRAY(stringArrayDesc,conn,res[i]);
                }

               return new ARRAY(stringArrayDesc2D,conn,tmpobjs);
        }

    /**
     * Returns the last request text held by the client.
     */
    public static String getMapRequestString() {
            return mv.getMapRequestString();
        }

    /**
     * Returns the last response text held by the client.
     */
    public static String getMapResponseString() {
            return mv.getMapResponseString();
        }

    /**
     * Returns the response theme names as a string collection.
     */
    public static ARRAY getMapResponseThemeNames() throws Exception {
            String[] names = mv.getMapResponseThemeNames();
            return new ARRAY(stringArrayDesc,conn,names);
        }

    /**
     * Passes the XML text unchanged; exceptions from the client reach the SQL caller.
     */
    public static void sendXMLRequest(String xmlString) throws Exception {
            mv.sendXMLRequest(xmlString);
        }

    /**
     * Returns the client's XML response text.
     */
    public static String getXMLResponse() throws Exception {
            return mv.getXMLResponse();
        }

    /**
     * Returns the dynamic style names as a string collection.
     */
    public static ARRAY listAllDynamicStyles() throws SQLException {
            String[] styles = mv.listAllDynamicStyles();
            return new ARRAY(stringArrayDesc,conn,styles);
        }

    /**
     * Forwards with no arguments.
     */
    public static void removeAllDynamicStyles() throws Exception {
            mv.removeAllDynamicStyles();
        }

    /**
     * Removes one style by name.
     */
    public static void deleteStyle(String styleName) throws Exception {
             mv.deleteStyle(styleName);
        }

    /**
     * Takes the image URL first and the style name second, in the client's order.
     */
    public static void addImageMarkerFromURL(String imageURL,
                                             String styleName) throws Exception {
            mv.addImageMarkerFromURL(imageURL, styleName);
        }

    /**
     * Style name first, the reverse of addImageMarkerFromURL.
     */
    public static void addImageMarkerStyleFromURL(String styleName,
                                                  String imageURL) throws
            Exception {
            mv.addImageMarkerStyleFromURL(styleName, imageURL);
        }

    /**
     * Adds size and text settings. width, height and textSize are ints; the rest are strings.
     */
    public static void addImageMarkerStyleFromURL(String styleName,
                                                  String imageURL,
                                                  int width,
                                                  int height,
                                                  String textFamily,
                                                  int textSize, String textStyle,
                                                  String textWeight,
                                                  String textColor) throws
            Exception {
            mv.addImageMarkerStyleFromURL(styleName, imageURL,width,height,textFamily,textSize,textStyle,textWeight,textColor);
        }

    /**
     * Calls this class's own addImageAreaStyleFromURL with the two arguments swapped, so the
     * imageURL given first here becomes the second argument there.
     */
    public static void addImageAreaFromURL(String imageURL,
                                           String styleName) throws Exception {
            addImageAreaStyleFromURL(styleName, imageURL);
        }

    /**
     * Style name first, then image URL.
     */
    public static void addImageAreaStyleFromURL(String styleName,
                                                String imageURL) throws Exception {
            mv.addImageAreaStyleFromURL(styleName, imageURL);
        }

    /**
     * bgopacity is a float and transparentthreshold an int, both passed unchanged.
     */
    public static void addImageAreaStyleFromURL(String styleName,
                                                String imageURL,
                                                String bgcolor,
                                                float bgopacity,
                                                int transparentthreshold) throws
            Exception {
            mv.addImageAreaStyleFromURL(styleName, imageURL, bgcolor, bgopacity, transparentthreshold);
        }

    /**
     * The third argument is text passed as given.
     */
    public static void addImageAreaStyleFromURL(String styleName,
                                                String imageURL,
                                                String smultiLineStyle) throws
            Exception {
            mv.addImageAreaStyleFromURL(styleName, imageURL,smultiLineStyle);
        }

    /**
     * The opacities are ints and the colors are text, all unchecked here.
     */
    public static void addColorStyle(String styleName, String strokeColor,
                                     String fillColor, int strokeOpacity,
                                     int fillOpacity) throws Exception {
            mv.addColorStyle(styleName, strokeColor, fillColor, strokeOpacity, fillOpacity);
        }

    /**
     * mktype is an int code passed unchanged; sizes, coordinates and radius are strings.
     */
    public static void addMarkerStyle(String name, int mktype,
                                      String strokeColor, String fillColor,
                                      String markerWidth,
                                      String markerHeight, String coords,
                                      String radius) throws Exception {
            mv.addMarkerStyle(name, mktype, strokeColor, fillColor, markerWidth, markerHeight, coords, radius);
        }

    /**
     * variables is a collection of string collections, turned into String[][] with one row per
     * element and null elements kept null. labels and colors unpack to String[]. For example,
     * ((x), (y, z)) becomes {{x}, {y, z}}.
     */
    public static void addCollectionBucketStyle(String defaultStyle,
                                                ARRAY labels, ARRAY colors,
                                                ARRAY variables) throws Exception {
            String[]  s_labels =(labels==null)?null:(String[])(labels.getArray());
            String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());
            Object[]  o_variables = (variables==null)?null:(Object[])(variables.getArray());
            String[][] s_variables = null;
            if (o_variables != null)
            {
                s_variables = new String[o_variables.length][];

                for(int i = 0;i < o_variables.length; i++)
                {
                  s_variables[i] = (o_variables[i]==null)?null:(String[])(((ARRAY)(o_variables[i])).getArray());
                }
            }
            mv.addCollectionBucketStyle(defaultStyle,s_labels,s_colors,s_variables);
        }

    /**
     * Lower and upper ends arrive as string collections, not numbers, and pass as String[].
     */
    public static void addRangedBucketStyle(String name, ARRAY labels,
                                            ARRAY lowerEnds,
                                            ARRAY upperEnds,
                                            ARRAY colors) throws Exception {
           String[]  s_labels = (labels==null)?null:(String[])(labels.getArray());
           String[]  s_lowerEnds = (lowerEnds==null)?null:(String[])(lowerEnds.getArray());
           String[]  s_upperEnds = (upperEnds==null)?null:(String[])(upperEnds.getArray());
           String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());
           mv.addRangedBucketStyle(name,s_labels,s_lowerEnds,s_upperEnds,s_colors);

        }

     /**
      * Same conversions, with defaultStyle added as the final argument.
      */
     public static void addRangedBucketStyle(String name, ARRAY labels,
                                            ARRAY lowerEnds,
                                            ARRAY upperEnds,
                                            ARRAY colors, String defaultStyle) throws Exception {
           String[]  s_labels = (labels==null)?null:(String[])(labels.getArray());
           String[]  s_lowerEnds = (lowerEnds==null)?null:(String[])(lowerEnds.getArray());
           String[]  s_upperEnds = (upperEnds==null)?null:(String[])(upperEnds.getArray());
           String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());
           mv.addRangedBucketStyle(name,s_labels,s_lowerEnds,s_upperEnds,s_colors,defaultStyle);

        }

    /**
     * The ends pass as strings and bucketCount as an int; colors unpack to String[].
     */
    public static void addBucketStyle(String styleName, String lowerEnd,
                                      String upperEnd, int bucketCount,
                                      ARRAY colors) throws Exception {
          String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());  
          mv.addBucketStyle(styleName,lowerEnd,upperEnd,bucketCount,s_colors);

        }

    /**
     * Adds defaultStyle as the final argument.
     */
    public static void addBucketStyle(String styleName, String lowerEnd,
                                      String upperEnd, int bucketCount,
                                      ARRAY colors, String defaultStyle) throws Exception {
          String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());  
          mv.addBucketStyle(styleName,lowerEnd,upperEnd,bucketCount,s_colors,defaultStyle);


        }

    /**
     * Hues and opacities pass as strings; the three collections unpack to String[].
     */
    public static void addColorSchemeStyle(String styleName,
                                           String startHue,
                                           String startOpacity,
                                           ARRAY colorNames, ARRAY startHues,
                                           ARRAY startOpacities) throws Exception {
            String[]  s_colorNames = (colorNames==null)?null:(String[])(colorNames.getArray());
            String[]  s_startHues = (startHues==null)?null:(String[])(startHues.getArray());
            String[]  s_startOpacities = (startOpacities==null)?null:(String[])(startOpacities.getArray());
            mv.addColorSchemeStyle(styleName,startHue,startOpacity,s_colorNames,s_startHues,s_startOpacities);

        }

    /**
     * Adds defaultStyle as the final argument.
     */
    public static void addColorSchemeStyle(String styleName,
                                           String startHue,
                                           String startOpacity,
                                           ARRAY colorNames, ARRAY startHues,
                                           ARRAY startOpacities, String defaultStyle) throws Exception {
            String[]  s_colorNames = (colorNames==null)?null:(String[])(colorNames.getArray());
            String[]  s_startHues = (startHues==null)?null:(String[])(startHues.getArray());
            String[]  s_startOpacities = (startOpacities==null)?null:(String[])(startOpacities.getArray());
            mv.addColorSchemeStyle(styleName,startHue,startOpacity,s_colorNames,s_startHues,s_startOpacities,defaultStyle);

        }

    /**
     * Takes start and end values plus an int bucketCount, with no collections.
     */
    public static void addColorSchemeStyle(String styleName,
                                           String startHue,
                                           String startOpacity, String endHue,
                                           String endOpacity,
                                           int bucketCount) throws Exception {
            mv.addColorSchemeStyle(styleName,startHue,startOpacity,endHue,endOpacity,bucketCount);

        }

    /**
     * Adds defaultStyle as the final argument.
     */
    public static void addColorSchemeStyle(String styleName,
                                           String startHue,
                                           String startOpacity, String endHue,
                                           String endOpacity,
                                           int bucketCount, String defaultStyle) throws Exception {
            mv.addColorSchemeStyle(styleName,startHue,startOpacity,endHue,endOpacity,bucketCount,defaultStyle);

        }

    /**
     * startSize and sizeIncr are ints; the collections unpack to String[], with null kept.
     */
    public static void addVariableMarkerStyle(String styleName,
                                              ARRAY colorNames, String tranStr,
                                              int startSize, int sizeIncr,
                                              ARRAY startHues,
                                              ARRAY startOpacities) throws Exception {
           String[]  s_colorNames = (colorNames==null)?null:(String[])(colorNames.getArray());
           String[]  s_startHues = (startHues==null)?null:(String[])(startHues.getArray());
           String[]  s_startOpacities = (startOpacities==null)?null:(String[])(startOpacities.getArray());
           mv.addVariableMarkerStyle(styleName,s_colorNames,tranStr,startSize,sizeIncr,s_startHues,s_startOpacities);
        }

    /**
     * Adds defaultStyle as the final argument.
     */
    public static void addVariableMarkerStyle(String styleName,
                                              ARRAY colorNames, String tranStr,
                                              int startSize, int sizeIncr,
                                              ARRAY startHues,
                                              ARRAY startOpacities, String defaultStyle) throws Exception {
           String[]  s_colorNames = (colorNames==null)?null:(String[])(colorNames.getArray());
           String[]  s_startHues = (startHues==null)?null:(String[])(startHues.getArray());
           String[]  s_startOpacities = (startOpacities==null)?null:(String[])(startOpacities.getArray());
           mv.addVariableMarkerStyle(styleName,s_colorNames,tranStr,startSize,sizeIncr,s_startHues,s_startOpacities,defaultStyle);
        }

    /**
     * Attributes and colors unpack to String[]; strokeWidth stays text.
     */
    public static void addPieChartStyle(String styleName, String strokeWidth,
                                        ARRAY attributes,
                                        ARRAY colors) throws Exception {
          String[]  s_attributes = (attributes==null)?null:(String[])(attributes.getArray());
          String[]  s_colors = (colors==null)?null:(String[])(colors.getArray());
          mv.addPieChartStyle(styleName,strokeWidth,s_attributes,s_colors);
        }

    /**
     * Reorders the arguments for the client: fontStyle goes second, then fontFamily, fontSize and
     * fontWeight, with textColor last.
     */
    public static void addTextStyle(String textName, String textColor,
                                    String fontFamily,
                                    String fontSize, String fontStyle,
                                    String fontWeight) throws Exception {
            mv.addTextStyle(textName, fontStyle, fontFamily, fontSize, fontWeight, textColor);
        }

    /**
     * Unlike most style methods here, it declares no checked exception.
     */
    public static void addTextStyleWithHalo(String styleName, String fg,
                                            String family, String size,
                                            String bgColor,
                                            String weight,
                                            double transparency) {
            // transparency is the only numeric argument and is passed through unchanged. bgColor
            // sits where addTextStyle takes the font style, and goes to the client's style.
            mv.addTextStyleWithHalo(styleName, bgColor, family, size, weight, fg, transparency);
        }

    /**
     * The three has* flags convert with stringToBoolean. The stroke-marker arguments are filled
     * with null, 0.0 and 8, which are the positions the next overload takes from strokeMarkerType,
     * strokeMarkerDistance and strokeMarkerSize.
     */
    public static void addLineStyle(String styleName, String strokeColor,
                                    String lineWidth, String hasTopLine,
                                    String topLineColor,
                                    String topLineWidth,
                                    String topLineDash, String hasLeftLines,
                                    String leftLinesColor,
                                    String leftLinesDash,
                                    String hasRightLines,
                                    String rightLinesColor,
                                    String rightLinesDash) throws Exception {
         mv.addLineStyle(styleName, strokeColor, lineWidth, stringToBoolean(hasTopLine), topLineColor, topLineWidth, topLineDash,
                                  stringToBoolean(hasLeftLines), leftLinesColor, leftLinesDash, stringToBoolean(hasRightLines),
                                  rightLinesColor, rightLinesDash, null, 0.0, 8);
        }

    /**
     * Same flag conversion, with the stroke-marker values supplied by the caller.
     */
    public static void addLineStyle(String styleName, String strokeColor,
                                    String lineWidth, String hasTopLine,
                                    String topLineColor,
                                    String topLineWidth,
                                    String topLineDash, String hasLeftLines,
                                    String leftLinesColor,
                                    String leftLinesDash,
                                    String hasRightLines,
                                    String rightLinesColor,
                                    String rightLinesDash,
                                    String strokeMarkerType,
                                    double strokeMarkerDistance,
                                    int strokeMarkerSize) throws Exception {

        mv.addLineStyle(styleName, strokeColor, lineWidth, stringToBoolean(hasTopLine), topLineColor, topLineWidth, topLineDash,
                                  stringToBoolean(hasLeftLines), leftLinesColor, leftLinesDash, stringToBoolean(hasRightLines),
                                  rightLinesColor, rightLinesDash, strokeMarkerType, strokeMarkerDistance, strokeMarkerSize);
    }

    /**
     * markerSpecs is nested three deep: a collection of collections of string collections. It
     * becomes String[][][] with null kept at the middle and inner levels. For example, ((a, b),
     * (c)) as the first element gives valspec[0] = {{a, b}, {c}}.
     */
    public static void setMapLegend(String formatString,
                                    String transparency, String background,
                                    String orientation, String legendPos,
                                    ARRAY markerSpecs) throws SQLException {
           Object[]  objlegends = (markerSpecs==null)?null:(Object[])(markerSpecs.getArray());
           Object[] legendspecs = null;
           String[][][] valspec = null;

           if (objlegends != null)
           {
               valspec = new String[objlegends.length][][];

               for(int i = 0;i < objlegends.length; i++)
               {
                  // legendspecs is reused on each outer pass. A null middle element leaves
                  // valspec[i] null.
                  legendspecs = (objlegends[i]==null)?null:(Object[])(((ARRAY)(objlegends[i])).getArray());

                  if (legendspecs != null)
                  {
                     valspec[i]= new String[legendspecs.length][];
                     for(int j =0; j<legendspecs.length;j++)
                     {
                        valspec[i][j] = (legendspecs[j]==null)?null:(String[])(((ARRAY)(legendspecs[j])).getArray());
                     }
                  }
               }
           }
           mv.setMapLegend(formatString,transparency,background,orientation,legendPos,valspec);
        }

    /**
     * Same three-level conversion, with fontfamily passed before the nested specs.
     */
    public static void setMapLegend(String formatString,
                                    String transparency, String background,
                                    String orientation, String legendPos,
                                    String fontfamily,
                                    ARRAY markerSpecs) throws SQLException {
           Object[]  objlegends = (markerSpecs==null)?null:(Object[])(markerSpecs.getArray());
           Object[] legendspecs = null;
           String[][][] valspec = null;
           if (objlegends != null)
           {
               valspec = new String[objlegends.length][][];

               for(int i = 0;i < objlegends.length; i++)
               {
                  // A null middle element again leaves that valspec slot null.
                  legendspecs = (objlegends[i]==null)?null:(Object[])(((ARRAY)(objlegends[i])).getArray());

                  if (legendspecs != null)
                  {
                     valspec[i]= new String[legendspecs.length][];
                     for(int j =0; j<legendspecs.length;j++)
                     {
                        valspec[i][j] = (legendspecs[j]==null)?null:(String[])(((ARRAY)(legendspecs[j])).getArray());
                     }
                  }
               }
           }
           mv.setMapLegend(formatString,transparency,background,orientation,legendPos,fontfamily,valspec);
        }    
    
    

    /**
     * Forwards with no arguments.
     */
    public static void deleteMapLegend() {
            mv.deleteMapLegend();
        }

    /**
     * The SRID is an int passed unchanged.
     */
    public static void setMapRequestSRID(int srid) {
            mv.setMapRequestSRID(srid);
        }

    /**
     * Returns the client's int SRID.
     */
    public static int getMapRequestSRID() {
            return mv.getMapRequestSRID();
        }

    /**
     * Calls a static method on MapViewer, so this one works before createMapViewerClient has run.
     */
    public static String doXMLEscape(String name) {
            return MapViewer.doXMLEscape(name);
        }

    /**
     * The ratio is a double passed unchanged.
     */
    public static void setSVGZoomRatio(double zoomratio) {
            mv.setSVGZoomRatio(zoomratio);
        }

    /**
     * TRUE in any case shows the bar; any other value hides it.
     */
    public static void setShowSVGNavBar(String vis) {
            mv.setShowSVGNavBar(stringToBoolean(vis));
        }


    /**
     * The level count is an int passed unchanged.
     */
    public static void setSVGZoomLevels(int zoomlevels) {
            mv.setSVGZoomLevels(zoomlevels);

        }
    /**
     * The factor is a double passed unchanged.
     */
    public static void setSVGZoomFactor(double zoomfactor) {
            mv.setSVGZoomFactor(zoomfactor);

        }
    /**
     * The JavaScript text passes unchanged.
     */
    public static void setSVGOnClick(String onclickjavascriptcode) {
            mv.setSVGOnClick( onclickjavascriptcode);
        }

    /**
     * The JavaScript text passes unchanged.
     */
    public static void setSVGOnMouseMove(String onmousemovejavascrip) {

            mv.setSVGOnMouseMove(onmousemovejavascrip );
    }

    /**
     * The JavaScript text passes unchanged.
     */
    public static void setSVGOnRectangleSelect(String onrectangleselectjavascript) {

            mv.setSVGOnRectangleSelect(onrectangleselectjavascript);
    }
    /**
     * The JavaScript text passes unchanged.
     */
    public static void setSVGOnPolygonSelect(String onpolygonselectjavascript) {
            mv.setSVGOnPolygonSelect(onpolygonselectjavascript);

    }
    /**
     * TRUE in any case turns raster base map rendering on.
     */
    public static void setRenderRasterBaseMapInSVG(String render) {
            mv.setRenderRasterBaseMapInSVG(stringToBoolean(render));

        }

    /**
     * The fragment type is an int code passed unchanged.
     */
    public static void setSVGFragmentType(int fragmenttype)  {
            mv.setSVGFragmentType(fragmenttype);
        }

    /**
     * TRUE in any case selects device coordinates.
     */
    public static void setSVGFragmentInDeviceCoord(String indevicecoord)  {
            mv.setSVGFragmentInDeviceCoord(stringToBoolean(indevicecoord));

    }
    
    /**
     * Returns the client's SVG text.
     */
    public static String getSVGStreamAsString()
            {
              return mv.getSVGStreamAsString();
            }
    /**
     * renderPointAsCircle converts with stringToBoolean; the result is the client's text.
     */
    public static String getThemeAsHTMLAreas(String themeName, String renderPointAsCircle) {

          return  mv.getThemeAsHTMLAreas(themeName,stringToBoolean(renderPointAsCircle)) ;
    }

    /**
     * Sets the workspace name used for info requests.
     */
    public static void setWorkspaceNameForInfoRequest(String workspaceName)
    {
        mv.setWorkspaceNameForInfoRequest(workspaceName);
    }
    /**
     * Save point text passes as given.
     */
    public static void setWorkspaceSavedPointForInfoRequest(String savePoint)
    {
        mv.setWorkspaceSavedPointForInfoRequest(savePoint);
    }
    /**
     * Date text passes without parsing.
     */
    public static void setWorkspaceDateForInfoRequest(String date)
    {
        mv.setWorkspaceDateForInfoRequest(date);
    } 
    /**
     * dateFormatWithTimezone is the only converted flag.
     */
    public static void setWorkspaceDateFormatForInfoRequest(String dateFormat,
                                                   String timeZone,
                                                   String dateFormatWithTimezone)
    {
        mv.setWorkspaceDateFormatForInfoRequest(dateFormat, timeZone, stringToBoolean(dateFormatWithTimezone));
    }
    
    /**
     * Forwards with no arguments.
     */
    public static void resetWorkspaceAttributesForInfoRequest()
    { 
        mv.resetWorkspaceAttributesForInfoRequest();
    }  
    
    /**
     * The client's Object result comes back as its toString text, and a null result stays null.
     */
    public static String putCustomProperty(java.lang.String key, java.lang.String value)
    { 
       Object result = mv.putCustomProperty(key, value);
       return (result == null) ? null : result.toString();
    }

    /**
     * Same null-safe toString conversion as putCustomProperty.
     */
    public static String getCustomProperty(java.lang.String key)
    {
       Object result = mv.getCustomProperty(key);
       return (result == null) ? null : result.toString();
    }  
        
    /**
     * Same null-safe toString conversion.
     */
    public static String removeCustomProperty(java.lang.String key)
    {
       Object result = mv.removeCustomProperty(key);
       return (result == null) ? null : result.toString();
    }  

    /**
     * Forwards with no arguments.
     */
    public static void clearCustomProperties()
    {
       mv.clearCustomProperties();
    }  
        
    /**
     * Produces the text form that SQL callers receive: true gives TRUE and false gives FALSE, both
     * of which stringToBoolean reads back correctly.
     */
    private static String booleanToString(boolean flag) {
        if (flag)
            return "TRUE";
        else
            return "FALSE";
    }

    /**
     * Only TRUE in any case gives true: TRUE, true and True do, while null, yes, 1 and padded text
     * such as " TRUE" give false. equalsIgnoreCase compares the whole string and returns false for
     * null.
     */
    private static boolean stringToBoolean(String s) {
        if ("TRUE".equalsIgnoreCase(s))
            return true;
        else
            return false;
    }
}
