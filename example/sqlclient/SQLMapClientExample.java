package sqlclient;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Arrays;

import oracle.jdbc.OracleDriver;
import oracle.lbs.mapclient.SQLMapClient;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * Does the database's part for SQLMapClient: calls it the way a stored procedure would and prints
 * what it hands back. Arguments, each optional: the map server's URL (else the setting
 * mapviewer.url, else http://127.0.0.1:8888/mapviewer/omserver), a data source, a theme and the
 * theme's column to query.
 */
public class SQLMapClientExample {

    public static void main(String[] args) throws Exception {
        // Arguments are read by position, so a theme can only be given after a data source, and a
        // column only after both.
        String url = args.length > 0 ? args[0]
            : System.getProperty("mapviewer.url", "http://127.0.0.1:8888/mapviewer/omserver");
        String dataSource = args.length > 1 ? args[1] : "mvdemo";
        String theme = args.length > 2 ? args[2] : "THEME_STATES";
        String column = args.length > 3 ? args[3] : "NAME";

        SQLMapClient.createMapViewerClient(url);
        SQLMapClient.setDataSourceName(dataSource);
        SQLMapClient.addPredefinedTheme(theme);
        SQLMapClient.setCenterAndSize(-100, 40, 20);
        SQLMapClient.setDeviceSize(500, 375);
        SQLMapClient.setImageFormat("PNG_URL");
        System.out.println("run: " + SQLMapClient.run());
        System.out.println("image URL: " + SQLMapClient.getGeneratedMapImageURL());
        // The MBR comes back as a SQL array whose elements are cast to BigDecimal, so any other
        // element type fails here with ClassCastException.
        System.out.println("MBR: " + Arrays.toString((BigDecimal[]) SQLMapClient.getMapMBR().getArray()));

        // the column list goes in as a string collection, the way SQL hands it over
        Connection conn = new OracleDriver().defaultConnection();
        ArrayDescriptor strings = ArrayDescriptor.createDescriptor("MDSYS.SDO_1D_STRING_ARRAY", conn);
        ARRAY columns = new ARRAY(strings, conn, new String[] {column});
        Object[] rows = (Object[]) SQLMapClient.queryWithinRadius(dataSource, theme, columns, null,
            -100, 40, 5, "TRUE").getArray();
        // A null result prints no rows; each row is itself a SQL array holding the values of the
        // one requested column.
        for (int i = 0; rows != null && i < rows.length; i++)
            System.out.println("row " + i + ": " + Arrays.toString((String[]) ((ARRAY) rows[i]).getArray()));
    }
}
