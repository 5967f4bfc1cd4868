package example;

import java.awt.Dimension;
import java.util.Arrays;

import oracle.lbs.mapclient.MapViewer;

/**
 * A short client of the map server: run it, as the README says, against the map server stand-in,
 * with the service URL as its argument (http://127.0.0.1:8888/mapviewer/omserver when none is
 * given).
 */
public class MapClientExample
{
  public static void main(String[] args) throws Exception {
    // Only the first argument is read; without it the service is sought on the local host, port
    // 8888.
    String url = args.length > 0 ? args[0] : "http://127.0.0.1:8888/mapviewer/omserver";
    MapViewer mv = new MapViewer(url);
    System.out.println("Data sources: " + Arrays.toString(mv.getDataSources()));

    mv.setDataSourceName("mvdemo");
    mv.addPredefinedTheme("THEME_STATES");
    mv.addPointFeature(-104.99, 39.74, 8307, "M.CITY", "Denver", "T.STATE", null);
    mv.setCenterAndSize(-105, 40, 4);
    mv.setDeviceSize(new Dimension(600, 400));
    mv.setImageFormat(MapViewer.FORMAT_PNG_URL);
    mv.run();
    System.out.println("Map image: " + mv.getGeneratedMapImageURL());
    System.out.println("Map MBR: " + Arrays.toString(mv.getMapMBR()));

    mv.zoomIn(2);
    System.out.println("Zoomed in: " + mv.getGeneratedMapImageURL());
    System.out.println("Map MBR: " + Arrays.toString(mv.getMapMBR()));

    // The query point is the map centre set earlier, so the rows are the states found at that
    // centre.
    String[][] rows = mv.queryAtPoint("mvdemo", "THEME_STATES", new String[] {"NAME", "ABBR"}, -105, 40,
                                      null, false);
    System.out.println("States at (-105, 40): " + Arrays.deepToString(rows));
  }
}
