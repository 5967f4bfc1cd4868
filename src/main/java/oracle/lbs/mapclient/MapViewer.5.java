package oracle.lbs.mapclient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.lbs.mapcommon.MapResponse;
import oracle.mapviewer.share.XMLUtil;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.util.ShapeUtil;

/**
 * Client component for interacting with a MapViewer server. It sends
 * requests over an HTTP connection and keeps the last server response
 * (map response, image, image URL and raw XML) until the next request.
 * It also gives access to the live features of the last response and
 * lets the user define dynamic styles for the client map request.
 *
 * @see oracle.lbs.mapcommon.MapResponse
 * @see ClientMapRequest
 */
public class MapViewer implements Serializable 
{

    /** URL connection to the MapViewer server */
    protected transient HttpURLConnection mHttp = null;
    /** Image from server */
    protected transient Image mImage = null; 
    /** Image URL from server */
    protected transient String mImageURL = null;
    /** Raw XML response from server */
    protected transient String xmlres = null;
    /** Client map request */
    ClientMapRequest mRequest = null;
    /** Return value from serialized server */
    MapResponse mResponse = null;
    /** MBR of the window returned from server */
    double[] mbr = null;

    /** 
     * Sends client request to the server as a XML string, posted
     * as the <CODE>xml_request</CODE> parameter in UTF-8.
     * 
     * @param req xml string to be served
     * @exception Exception if no connection could be made
     */
    public void sendXMLRequest(String req) 
        throws Exception
    {
        connect();

        if(mHttp == null)
            throw new Exception(CMBundle.getMsg("MAPVIEWER-03006"));

        OutputStream os = mHttp.getOutputStream();
        os.write("xml_request=".getBytes());
        os.write(req.getBytes("UTF8"));
        os.flush();
        os.close();
        os = null;
    }

    /** 
     * Gets server response, raw XML string, read from the current
     * connection and decoded as UTF-8.
     * 
     * @return raw XML response
     * @exception Exception
     */
    public String getXMLResponse() 
        throws Exception
    {
        InputStream is  = mHttp.getInputStream();

        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();
        baos.close();
        String res = new String(baos.toByteArray(), "UTF-8");
        return res;
    }

    /** 
     * Gets the number of live features in the current response.
     * 
     * @return number of live data features
     */
    public int getNumLiveFeatures() {
        return mResponse != null ? mResponse.getLiveFeatures().length : 0;
    }    

    /** 
     * Returns current response has live features or not.
     * 
     * @return current response has live features or not
     */
    public boolean hasLiveFeatures() {
        return mResponse != null && mResponse.getLiveFeatures().length > 0;
    }

    /** 
     * Gets all live data features in the map window.
     * 
     * @return array of live data features in the map window, or null
     *         if there are none
     */
    public LiveFeature[] getLiveFeatures() {
        if(mResponse == null || 
           mResponse.getLiveFeatures() == null || 
           mResponse.getLiveFeatures().length == 0)
            return null;

        return mResponse.getLiveFeatures();
    }

    /** 
     * Gets attributes of those features intersect with the point 
     * (x, y) within a tolerance. This method can be convenient in 
     * finding out features under the mouse
     * 
     * @param x point x
     * @param y point y
     * @param tol tolerance to increase hot spot of (x, y) 
     * @return attributes of each found feature
     */
    public String[][] getLiveFeatureAttrs(int x, int y, int tol) {
        LiveFeature[] lf = findLiveFeatures(x, y, tol);
        if(lf == null)
            return new String[0][0];
        
        String as[][] = new String[lf.length][];
        for(int i = 0; i < lf.length; i++)
            as[i] = lf[i].getAttrs();

        return as;
    }

    /**
     * Draws all live data features on the image with given
     * color (covers).
     *
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #getLiveFeatures()
     */
    public void drawLiveFeatures(Graphics2D g2, Color stroke, Color fill, 
                                 double pointRadius, double strokeWidth) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : new LiveFeature[0];

        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            drawLiveFeature(lf, g2, stroke, fill, pointRadius, strokeWidth);
        }
    }

    /**
     * Highlights live data features contained or intersected with input 
     * rectangle.
     *
     * @param x rectangle upper left corner x coordinate
     * @param y rectangle upper left corner y coordinate
     * @param width rectangle width
     * @param height rectangle height
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #getLiveFeatures()
     */     
    public void highlightFeatures(int x,  int y, int width, int height, 
                                  Graphics2D g2, Color stroke, Color fill, 
                                  double pointRadius, double strokeWidth) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : new LiveFeature[0];
        Rectangle2D r2 = new Rectangle2D.Double(x, y, width, height); 

        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            if(intersects(lf, r2))
                drawLiveFeature(lf, g2, stroke, fill, pointRadius, strokeWidth);
        }
    }

    /**
     * Draws a live feature with given color (covers).
     *
     * @param lf a live feature to be highlighted
     * @param g2 Java2D context for drawing live features
     * @param stroke color for the geometry outline
     * @param fill color for geometry areas
     * @param pointRadius point radius
     * @param strokeWidth width of an outline of the features
     *
     * @see #highlightFeatures(int, int, int, int, Graphics2D, Color, Color, double, double)
     */
    public void drawLiveFeature(LiveFeature lf, Graphics2D g2, 
                                Color stroke, Color fill, 
                                double pointRadius, double strokeWidth) {
        Shape shp = lf.getShape();
        if(shp == null) {
            // draw a circle around the center point
            double x = lf.getCenterX();
            double y = lf.getCenterY();

            if(fill != null) {
                g2.setPaint(fill);
                g2.fillOval((int)(x - pointRadius), (int)(y - pointRadius),
                            (int)(pointRadius * 2), (int)(pointRadius * 2));
            }

            if(stroke != null) {
                g2.setStroke(new BasicStroke((float)strokeWidth));
                g2.setColor(stroke);
                g2.drawOval((int)(x - pointRadius), (int)(y - pointRadius),
                            (int)(pointRadius * 2), (int)(pointRadius * 2));
            }
        } else {
            if(fill != null) {
                g2.setPaint(fill);
                g2.fill(shp);
            }

            if(stroke != null) {
                g2.setStroke(new BasicStroke((float)strokeWidth));
                g2.setColor(stroke);
                g2.draw(shp);
            }
        }
    }

    /**
     * Check live feature intersection with specified rectangle.
     *
     * @param lf live feature
     * @param r2 rectangle to be intersected with
     * @return intersection result
     */
    public boolean intersects(LiveFeature lf, Rectangle2D r2) {
        Shape shp = lf.getShape();
        if(shp != null) {
            if(shp.intersects(r2))
                return true;
        } else {
            if(r2.contains(lf.getCenterX(), lf.getCenterY()))
                return true; 
        }

        return false;
    }

    /**
     * Finds live geometry features of which either the outline or 
     * interior intersects the specified tolerance box around (x, y).
     * 
     * @param x coordinate of the center of the box
     * @param y coordinate of the center of the box
     * @param tol tolerance
     *
     * @return features in the specified box, or null if there are no
     *         live features
     */
    public LiveFeature[] findLiveFeatures(int x, int y, int tol) {
        LiveFeature[] lfs = mResponse != null ? mResponse.getLiveFeatures() : null;
        if(lfs == null || lfs.length == 0)
            return null;

        Vector v = new Vector();
        for(int i = 0; i < lfs.length; i++) {
            LiveFeature lf = lfs[i];
            Shape shp = lf.getShape();

            if(shp != null) {
                // shape based search
                if(lf.getGeomType() == 2 || lf.getGeomType() == 6) {
                    // line feature
                    Rectangle2D r2d = shp.getBounds2D();
                    double r2wdt = r2d.getWidth();
                    double r2hgt = r2d.getHeight();
                    Rectangle2D r2 = new Rectangle2D.Double(x - tol, y - tol, 2 * tol, 2 * tol);
                    if(r2wdt == 0.0 && r2hgt == 0.0 &&
                       r2.contains(r2d.getCenterX(), r2d.getCenterY())) {
                        // geometry is degenerate
                        v.add(lf);
                    } else if(r2.contains(r2d) || ShapeUtil.intersects(shp, r2)) {
                        v.add(lf);
                    }
                } else {
                    // area feature
                    if(shp.contains(x, y) || shp.intersects(x - tol, y - tol, 2 * tol, 2 * tol)) {
                        v.add(lf);
                    }
                }
            } else {
                // center point based search
                Rectangle2D r2 = new Rectangle2D.Double(x - tol, y - tol, 2 * tol, 2 * tol);
                if(r2.contains(lf.getCenterX(), lf.getCenterY()))
                    v.add(lf);
            }
        }

        return (LiveFeature[])v.toArray(new LiveFeature[v.size()]);
    }

    private void processRawResponse(InputStream is)
        throws Exception
    {
        mbr = null;
        
        ObjectInputStream ois = new ObjectInputStream(is);
        mResponse = (MapResponse)ois.readObject();
        mbr = mResponse.getMBR();

        // clean cached image
        if(mImage != null) {
            mResponse.removeImageFromTracker(mImage);
            mImage.flush(); 
        }

        mImage = mResponse.getImage();
    }

    private void processImgURL(InputStream is)
        throws Exception {
        String errorCodeSucc = "error_code=\"SUCCESS\"";
        String urlStart = "url=\"";
        String urlEnd = "\" />";
        String coordStart = "<coordinates>";
        String coordEnd = "</coordinates>";
        String xfmStart = "matrix=\"";
        String xfmEnd = "\" />";
        String themesStart = "<themes>";
        String themesEnd  = "</themes>";
        String themeNameStart = "<theme name=\"";
        String themeNameEnd = "\" />";
        String rotationStart = "<rotation angle=\"";
        String rotationEnd = "\" />";
        ArrayList themeNames = new ArrayList();
 
        int urlStartIdx = -1, urlEndIdx = -1;
        int coordStartIdx = -1, coordEndIdx = -1;
        int xfmStartIdx = -1, xfmEndIdx = -1;
        int themesStartIdx = -1, themesEndIdx  = -1;
        int themeNameStartIdx = -1, themeNameEndIdx = -1;
        int rotationStartIdx = -1, rotationEndIdx = -1;
        String box = null;
        String imgURL = null;
        boolean err = false;
        StringTokenizer st = null;
        int geodeticIdx = -1;

        // read the XML response
        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();

        baos.close();
        xmlres = new String(baos.toByteArray(), "UTF-8");
        baos = null;

        // Okay, let's process the XML response
        String resp = "xml_response=" + xmlres;

        // clear the mbr
        mbr = null;

        if(resp.indexOf(errorCodeSucc) == -1)
        {
            System.err.println("cannot find error code");
            System.err.println("Server response is:\n" + xmlres);
            err = true;
        } 
        else if((urlStartIdx = resp.indexOf(urlStart)) == -1)
        {
            System.err.println(CMBundle.getMsg("MAPVIEWER-03007"));
            err = true;
        } 
        else 
        {
            urlStartIdx += urlStart.length();
            urlEndIdx = resp.indexOf(urlEnd, urlStartIdx);
            if(urlEndIdx != -1)
            {
                imgURL = new String(resp.substring(urlStartIdx, urlEndIdx));
                coordStartIdx = resp.indexOf(coordStart);
                if(coordStartIdx == -1) 
                {
                    err = true;
                } 
                else 
                {
                    coordStartIdx += coordStart.length();
                    coordEndIdx = resp.indexOf(coordEnd, coordStartIdx);
                    if(coordEndIdx != -1) 
                    {
                        box = resp.substring(coordStartIdx, coordEndIdx);
                        st = new StringTokenizer(box, ", \n\t\r\f");
                        double boxLLX, boxLLY, boxURX, boxURY;
                        try 
                        {
                            boxLLX = Double.valueOf(st.nextToken()).doubleValue();
                            boxLLY = Double.valueOf(st.nextToken()).doubleValue();
                            boxURX = Double.valueOf(st.nextToken()).doubleValue();
                            boxURY = Double.valueOf(st.nextToken()).doubleValue();
                            if(mbr == null)
                                mbr = new double[4];
                                
                            mbr[0] = boxLLX;
                            mbr[1] = boxLLY;
                            mbr[2] = boxURX;
                            mbr[3] = boxURY;
                        }
                        catch (Exception e) 
                        {
                            // malformed coordinates leave the mbr unset
                        }
                    }
                }
            }

            xfmStartIdx = resp.indexOf(xfmStart);
            if(xfmStartIdx == -1) 
            {
                err = true;
            } 
            else 
            {
                xfmStartIdx += xfmStart.length();
                xfmEndIdx = resp.indexOf(xfmEnd, xfmStartIdx);
                if(xfmEndIdx != -1)
                {
                    st = new StringTokenizer(resp.substring(xfmStartIdx, 
                            xfmEndIdx), ", \n\t\r\f");
                    double[] matrix = new double[6];
                    try 
                    {
                        matrix[0] = Double.parseDouble(st.nextToken());
                        matrix[1] = Double.parseDouble(st.nextToken());
                        matrix[2] = Double.parseDouble(st.nextToken());
                        matrix[3] = Double.parseDouble(st.nextToken());
                        matrix[4] = Double.parseDouble(st.nextToken());
                        matrix[5] = Double.parseDouble(st.nextToken());
                        AffineTransform aft = new AffineTransform(matrix);

                        // construct a mapResponse for affine transform
                        mResponse = new MapResponse();
                        mResponse.setMbr(mbr);
                        mResponse.setAffineTransform(aft);

                        // test if projection params are returned or not
                        if(st != null && st.hasMoreTokens())
                        {
                            double[] proj = new double[4];
                            try 
                            {
                                proj[0] = Double.parseDouble(st.nextToken());
                                proj[1] = Double.parseDouble(st.nextToken());
                                proj[2] = Double.parseDouble(st.nextToken());
                                proj[3] = Double.parseDouble(st.nextToken());

                                // set if the input is successfully parsed
                                mResponse.setMapProjectionParams(proj);
                            } 
                            catch(Exception ex) 
                            {
                                ex.printStackTrace(System.err);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace(System.err);
                    }

                    // now process themes and rotation
                    themesStartIdx = resp.indexOf(themesStart);
                    if(themesStartIdx > -1 && mResponse != null) {
                        themesStartIdx += themesStart.length();
                        themesEndIdx = resp.indexOf(themesEnd, themesStartIdx);
                        if(themesEndIdx > -1) {
                            themeNameStartIdx = resp.indexOf(themeNameStart, themesStartIdx);
                            while(themeNameStartIdx != -1) {
                                themeNameStartIdx += themeNameStart.length();
                                themeNameEndIdx = resp.indexOf(themeNameEnd, themeNameStartIdx);
                                if(themeNameEndIdx > -1) {
                                    themeNames.add(resp.substring(themeNameStartIdx, themeNameEndIdx));
                                    themeNameStartIdx = resp.indexOf(themeNameStart, themeNameEndIdx);
                                } else {
                                    break;
                                }
                            }

                            if(themeNames.size() > 0)
                                mResponse.setThemeNames((String[])themeNames.toArray(new String[themeNames.size()]));
                        }
                    }

                    rotationStartIdx = resp.indexOf(rotationStart);
                    if(rotationStartIdx > -1 && mResponse != null) {
                        rotationStartIdx += rotationStart.length();
                        rotationEndIdx = resp.indexOf(rotationEnd, rotationStartIdx);
                        if(rotationEndIdx > -1) {
                            String angle = resp.substring(rotationStartIdx, rotationEndIdx);
                            try {
                                mResponse.setRotation(Double.parseDouble(angle));
                            } catch(Exception ea) {
                                mResponse.setRotation(0.0);
                            }
                        }
                    }
                }
            }
        }

        if(!err) 
        {
            mImageURL = imgURL;
        } else {
            throw new Exception(CMBundle.getMsg("MAPVIEWER-03001"));
        }
    }

    String[][] processInfoResponse(InputStream is) 
        throws IOException
    {
        // retrieve result 
        int c = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        while((c = is.read()) != -1) {
            baos.write(c);
        }
        is.close();

        baos.close();
        String rs = new String(baos.toByteArray(), "UTF-8");

        // first entry holds the column names, the rest the row values
        Vector v = new Vector();
        String[] cols = null;
        int rowIdx = -1;
        while((rowIdx = rs.indexOf("<ROW num=")) > 0) {
            // find a row
            int rowEndIdx = rs.indexOf(">", rowIdx + 4);
            rowIdx = rowEndIdx + 1; // skip >
            rowEndIdx = rs.indexOf("</ROW>", rowIdx);
            String row = rs.substring(rowIdx, rowEndIdx);

            if(v.size() == 0) {
                // retrieve the column names
                cols = extractColumnNames(row);
                v.add(cols);
            }

            // iterate and extract value by each column names
            String[] colVals = new String[cols.length];
            for(int i = 0; i < cols.length; i++) {
                String begin = "<" + cols[i] + ">", 
                    end = "</" + cols[i] + ">";
                int idx = row.indexOf(begin),
                    idx2 = row.indexOf(end);
                colVals[i] = row.substring(idx + begin.length(), idx2);
            }
            v.add(colVals);

            // remove the row processed so far
            rs = rs.substring(rowEndIdx + 6, rs.length());
        }

        String[][] attrs = new String[v.size()][];
        for(int i = 0; i < attrs.length; i++) {
            attrs[i] = (String[])v.get(i);
        }

        return attrs;
    }

    private String[] extractColumnNames(String row) {
        Vector v = new Vector(10);
        int idx2;
        String endTag;
        for(int idx = row.indexOf("<");
            idx >= 0;
            idx = row.indexOf("<", idx2 + endTag.length())) {
            // extract column name
            idx2 = row.indexOf(">", idx + 1);
            String col = row.substring(idx + 1, idx2);
            v.add(col);

            // skip past the value
            endTag = "</" + col + ">";
            idx2 = row.indexOf(endTag);
        }

        return (String[])v.toArray(new String[v.size()]);
    }

    /**
     * List names of all defined styles
     * 
     * @return names of all the styles
     */
    public String[] listAllDynamicStyles() { 
        return mRequest.listAllDynamicStyles();
    }

    /**
     * Remove all dynamic styles defined
     * 
     * @throws Exception
     */
    public void removeAllDynamicStyles() throws Exception {
        mRequest.removeAllDynamicStyles();
    }

    /**
     * Delete a dynamic style defined
     * 
     * @param styleName
     * @throws Exception
     */
    public void deleteStyle(String styleName) throws Exception {
        mRequest.removeDynamicStyle(styleName);
    }

    /**
     * Add an image marker dynamic style defined by its URL.
     * Same as <CODE>addImageMarkerStyleFromURL(styleName, imgURL)</CODE>
     * with the arguments in reverse order.
     * 
     * @param imgURL name of URL pointing to an image
     * @param styleName dynamic style name
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerFromURL(String imgURL, String styleName)
        throws Exception
    {
        addImageMarkerStyleFromURL(styleName, imgURL);
    }

    /** 
     * Add an image marker dynamic style defined by its URL.
     * 
     * @param styleName dynamic style name 
     * @param imgURL name of URL pointing to an image to be added
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerStyleFromURL(String styleName, String imgURL) 
        throws Exception
    {
        // image marker with no size/align hints
        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <image_marker url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "    <g class=\"marker\" />\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    /** 
     * Add an image marker dynamic style defined by its URL with given size,
     * font and font color parameters. A null <I>fontStyle</I> or
     * <I>fontWeight</I> defaults to PLAIN.
     *      
     * @param styleName  dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @param desiredWidth desired width of the icon
     * @param desiredHeight desired height of the icon
     * @param fontName name of the font
     * @param fontSize font size in point
     * @param fontStyle font style
     * @param fontWeight font weight
     * @param fontColor font color
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageMarkerStyleFromURL(String styleName, String imgURL,
                                           int desiredWidth, int desiredHeight,  
                                           String fontName, int fontSize, 
                                           String fontStyle, String fontWeight,
                                           String fontColor) 
        throws Exception
    {
        // set default font style and weight
        if(fontStyle == null)
            fontStyle = "PLAIN";

        if(fontWeight == null)
            fontWeight = "PLAIN";

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <image_marker url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "    <g class=\"marker\" " + 
           " style=\"" + 
           "width:" + desiredWidth + ";" + 
           "height:" + desiredHeight + ";" + 
           "font-family:" + XMLUtil.replaceXMLEntities(fontName) + ";" +
           "font-size:" + fontSize + "pt;" +
           "fill:" + XMLUtil.replaceXMLEntities(fontColor) + ";" +
           "font-style:" + XMLUtil.replaceXMLEntities(fontStyle) + ";" +
           "font-weight:" + XMLUtil.replaceXMLEntities(fontWeight) + 
           "\" />\n" + 
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    /**
     * Add an image area dynamic style defined by its URL
     * 
     * @param imgURL name of URL pointing to an image to be added
     * @param styleName dynamic style name
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String) 
     */
    public void addImageAreaFromURL(String imgURL, String styleName) 
        throws Exception
    {
        addImageAreaStyleFromURL(styleName, imgURL);
    }


    /** 
     * Add an image area(pattern) dynamic style defined by its URL. 
     * 
     * @param styleName dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String) 
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL) 
        throws Exception
    {
        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"/>\n" +
           "    " + "    <image_area url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

    
    /** 
     * Add an image area dynamic style defined by its URL, 
     * with stroke color, stroke width and stroke opacity parameters.
     * <I>strokeOpacity</I> is clamped to [0, 255]. A null
     * <I>strokeColor</I> adds the plain image area style.
     * 
     * @param styleName dynamic style name
     * @param imgURL name of URL pointing to an image to be added
     * @param strokeColor color for stroke
     * @param strokeWidth stroke width
     * @param strokeOpacity stroke opacity
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL, 
                                         String strokeColor, float strokeWidth, 
                                         int strokeOpacity) 
        throws Exception
    {
        if(strokeColor == null) {
            addImageAreaStyleFromURL(styleName, imgURL);
            return;
        }

        // the opacity value must be in [0, 255]
        if(strokeOpacity < 0)
            strokeOpacity = 0;

        if(strokeOpacity > 255)
            strokeOpacity = 255;

        // build the inline style attribute value
        strokeColor = 
            "stroke:" + XMLUtil.replaceXMLEntities(strokeColor) + ";" +
            "stroke-width:" + strokeWidth + ";" +
            "stroke-opacity:" + strokeOpacity;

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"" + " style=\"" + 
           XMLUtil.replaceXMLEntities(strokeColor) + "\"" + " />\n" +
           "    " + "    <image_area url=\"" + 
           XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle()
        // including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);    
    }

    /** 
     * Add an image area dynamic style defined by its URL, 
     * with a line style parameter. A null <I>lineStyle</I> adds
     * the plain image area style.
     *       
     * @param styleName dynamic style name  
     * @param imgURL name of URL pointing to an image to be added
     * @param lineStyle line style
     * @throws Exception
     * 
     * @see oracle.lbs.mapclient.MapViewer#listAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#removeAllDynamicStyles()
     * @see oracle.lbs.mapclient.MapViewer#deleteStyle(String)
     */
    public void addImageAreaStyleFromURL(String styleName, String imgURL, 
                                         String lineStyle)
        throws Exception
    {
        if(lineStyle == null) {
            addImageAreaStyleFromURL(styleName, imgURL);
            return;
        }

        String xmlStyle = 
           "    <style name=\"" + XMLUtil.replaceXMLEntities(styleName) + "\">\n" +
           "    " + "  <svg>\n" +
           "    " + "    <g class=\"area\"" + " style=\"" + 
           "line-style:" + XMLUtil.replaceXMLEntities(lineStyle) + "\"" + " />\n" +
           "    " + "    <image_area url=\"" + 
               XMLUtil.replaceXMLEntities(imgURL) + "\"/>\n" +
           "    " + "  </svg>\n" +
           "    " + "</style>\n";

        // delegate to ClientMapRequest.addDynamicStyle(), including the name of the style
        mRequest.addDynamicStyle(styleName, xmlStyle);
    }

}
