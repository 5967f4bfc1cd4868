package oracle.lbs.mapclient;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.mapviewer.share.GeoRasterBitmapMask;
import oracle.mapviewer.share.RenderingRule;

/**
 * Holds the theme descriptors of a map, their rendering order and the
 * map-level settings such as title, base map and data source.
 */
class MapDefinition implements Serializable {
	/**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 451825724650160139L;

	/** Maximum number of themes */
	public static final int MAX_THEMES = 256;

	/** The cache to hold the theme definitions. */
	private ThemeCache cache = null;

	/** The order that the themes should be rendered. */
	private ThemeOrder order = null;

	/** Map title */
	private String title = null;

	/** Template base map name */
	private String baseMap = null;

	/** Data source name */
	private String mapDataSource = null;

	/** WrapAround mode. Default false */
	private boolean wrapAround = false;

	/**
	 * Constructor. Constructs the MapDefinition with default table size.
	 */
	public MapDefinition() {
		// Both structures start with room for MAX_THEMES entries and must always hold the same set
		// of names.
		cache = new ThemeCache(MAX_THEMES);
		order = new ThemeOrder(MAX_THEMES);
	}

	/**
	 * Resets the theme cache, theme order, map title, base map setting and data
	 * source setting.
	 */
	public void clearAll() {
		// wrapAround is not reset here.
		cache.clear();
		order.clear();
		title = null;
		baseMap = null;
		mapDataSource = null;
	}

	/**
	 * Deletes all themes from the theme cache and the theme order.
	 */
	public void deleteAllThemes() {
		// Map-level settings (title, base map, data source) are kept.
		cache.clear();
		order.clear();
	}

	/**
	 * Returns the theme descriptor with the specified name.
	 */
	public ThemeDescriptor getThemeDescriptor(String name) {
		return (ThemeDescriptor) cache.get(name);
	}

	/**
	 * Returns the order position of the theme with the specified name.
	 */
	public int getThemePosition(String name) {
		return order.indexOf(name);
	}

	/**
	 * Adds a predefined theme to the next order position.
	 * 
	 * @param name
	 *            The theme name.
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addPredefinedTheme(String name) {
		// cache.size() equals the number of names in the order, because every add puts into both
		// or neither. Passing it as the index therefore appends the theme.
		return addPredefinedTheme(cache.size(), name);
	}

	/**
	 * Adds a LRS theme to the next order position.
	 * 
	 * @param name
	 *            The theme name.
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addLRSTheme(String name) {
		return addLRSTheme(cache.size(), name);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the next
	 * order position.
	 * 
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addPredefinedTheme(String dataSrc, String name) {
		return addPredefinedTheme(cache.size(), dataSrc, name);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the next
	 * order position.
	 * 
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addPredefinedTheme(String dataSrc, String name,
			boolean snapToTileScale) {
		return addPredefinedTheme(cache.size(), dataSrc, name, snapToTileScale);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the next
	 * order position.
	 * 
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @param currentThreads
	 *            number of threads to use while retrieving tiles in case of
	 *            merging multiple tiles is needed
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addPredefinedTheme(String dataSrc, String name,
			boolean snapToTileScale, String tileResizingOption, int currentThreads) {
		return addPredefinedTheme(cache.size(), dataSrc, name, snapToTileScale,
				tileResizingOption, currentThreads);
	}

	/**
	 * Adds a dynamic predefined theme to next order position
	 * 
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param templateTheme
	 *            The underlying renderable theme
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with the same name already exists.
	 */
	public int addPredefinedTheme(String dataSrc, String name,
			String templateTheme) {
		return addPredefinedTheme(cache.size(), dataSrc, name, templateTheme);
	}

	/**
	 * Adds an image theme to the next order position. Replaces the theme if a
	 * theme with the same name already exists in the theme cache.
	 * <p>
	 * 
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param imgColumn
	 *            The image column.
	 * @param imgMBRColumn
	 *            The image MBR column.
	 * @param imgFormat
	 *            The original format of the image data.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addImageTheme(String host, String sid, String port, String user,
			String passwd, String mode, String name, String query,
			String imgColumn, String imgMBRColumn, String imgFormat,
			String srid, boolean passThrough) {

		return addImageTheme(cache.size(), host, sid, port, user, passwd, mode,
				name, query, imgColumn, imgMBRColumn, imgFormat, srid,
				passThrough);
	}

	/**
	 * Adds an image theme to a given order position.
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * @param index
	 *            The position to add the theme.
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param imgColumn
	 *            The image column.
	 * @param imgMBRColumn
	 *            The image MBR column.
	 * @param imgFormat
	 *            The original format of the image data.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addImageTheme(int index, String host, String sid, String port,
			String user, String passwd, String mode, String name, String query,
			String imgColumn, String imgMBRColumn, String imgFormat,
			String srid, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_IMAGE;
		td.name = name;

		td.host = host;
		td.sid = sid;
		td.port = port;
		td.mode = mode;
		td.user = user;
		td.passwd = passwd;

		td.query = query;
		td.imageColumn = imgColumn;
		td.imageMBRColumn = imgMBRColumn;
		td.imageFormat = imgFormat;
		td.passThrough = passThrough;
		try {
			// A null, empty or non-numeric srid ends up as SRID 0, not an exception.
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		// A theme with the same name is overwritten in the cache only. Its order position is kept
		// and the index argument is ignored, which is why -1 is returned instead of a position.
		if (cache.get(name) != null) {
			System.err.println("Replacing theme with name " + name + ".");
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds an image theme with specified data source name.
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param dataSource
	 *            the data source for the theme
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param imgColumn
	 *            The image column.
	 * @param imgMBRColumn
	 *            The image MBR column.
	 * @param imgFormat
	 *            The original format of the image data.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addImageTheme(String dataSource, String name, String query,
			String imgColumn, String imgMBRColumn, String imgFormat,
			String srid, boolean passThrough) {

		return addImageTheme(cache.size(), dataSource, name, query, imgColumn,
				imgMBRColumn, imgFormat, srid, passThrough);
	}

	/**
	 * Adds an image theme with specified data source name at order position.
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param index
	 *            the position to add the theme.
	 * @param dataSource
	 *            the data source for the theme
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param imgColumn
	 *            The image column.
	 * @param imgMBRColumn
	 *            The image MBR column.
	 * @param imgFormat
	 *            The original format of the image data.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addImageTheme(int index, String dataSource, String name,
			String query, String imgColumn, String imgMBRColumn,
			String imgFormat, String srid, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_IMAGE;
		td.name = name;

		td.dataSource = dataSource;
		td.query = query;
		td.imageColumn = imgColumn;
		td.imageMBRColumn = imgMBRColumn;
		td.imageFormat = imgFormat;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		if (cache.get(name) != null) {
			System.err.println("Replacing theme with name " + name + ".");
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds a georaster theme.
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            the theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param geoRasterTable
	 *            The GeoRaster table.
	 * @param geoRasterColumn
	 *            The georaster column.
	 * @param rasterTable
	 *            The raster table.
	 * @param rasterid
	 *            The raster ID.
	 * @param srid
	 *            SRID of the spatial objects for the georasters in this theme
	 * @param pyramidLevel
	 *            The pyramid level used to render the georasters.
	 * @param bands
	 *            The comma separated band IDs used to render the georasters.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addGeoRasterTheme(String host, String sid, String port,
			String user, String passwd, String mode, String name, String query,
			String geoRasterTable, String geoRasterColumn, String rasterTable,
			String rasterid, String srid, String pyramidLevel, String bands,
			boolean passThrough) {
		return addGeoRasterTheme(cache.size(), host, sid, port, user, passwd,
				mode, name, query, geoRasterTable, geoRasterColumn, rasterTable,
				rasterid, srid, pyramidLevel, bands, passThrough);
	}

	/**
	 * Adds a georaster theme at order position
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param index
	 *            the position to add the theme.
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            the theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param geoRasterTable
	 *            The GeoRaster table.
	 * @param geoRasterColumn
	 *            The georaster column.
	 * @param rasterTable
	 *            The raster table.
	 * @param rasterid
	 *            The raster ID.
	 * @param srid
	 *            SRID of the spatial objects for the georasters in this theme
	 * @param pyramidLevel
	 *            The pyramid level used to render the georasters.
	 * @param bands
	 *            The comma separated band IDs used to render the georasters.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addGeoRasterTheme(int index, String host, String sid,
			String port, String user, String passwd, String mode, String name,
			String query, String geoRasterTable, String geoRasterColumn,
			String rasterTable, String rasterid, String srid,
			String pyramidLevel, String bands, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_GEORASTER;
		td.name = name;

		td.host = host;
		td.sid = sid;
		td.port = port;
		td.mode = mode;
		td.user = user;
		td.passwd = passwd;

		td.query = query;
		td.geoRasterTable = geoRasterTable;
		td.geoRasterColumn = geoRasterColumn;
		td.rasterTable = rasterTable;
		td.rasterID = rasterid;
		td.pyramidLevel = pyramidLevel;
		td.bands = bands;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		if (cache.get(name) != null) {
			System.err.println("Replacing theme with name " + name + ".");
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds a georaster theme with specified data source name
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * @param dataSource
	 *            the data source for the theme
	 * @param name
	 *            the theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param geoRasterTable
	 *            The GeoRaster table.
	 * @param geoRasterColumn
	 *            The georaster column.
	 * @param rasterTable
	 *            The raster table.
	 * @param rasterid
	 *            The raster ID.
	 * @param srid
	 *            SRID of the spatial objects for the georasters in this theme
	 * @param pyramidLevel
	 *            The pyramid level used to render the georasters.
	 * @param bands
	 *            The comma separated band IDs used to render the georasters.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addGeoRasterTheme(String dataSource, String name, String query,
			String geoRasterTable, String geoRasterColumn, String rasterTable,
			String rasterid, String srid, String pyramidLevel, String bands,
			boolean passThrough) {

		return addGeoRasterTheme(cache.size(), dataSource, name, query,
				geoRasterTable, geoRasterColumn, rasterTable, rasterid, srid,
				pyramidLevel, bands, passThrough);

	}

	/**
	 * Adds a georaster theme at order position
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param index
	 *            the position to add the theme.
	 * @param dataSource
	 *            the data source for the theme
	 * @param name
	 *            the theme name.
	 * @param query
	 *            The query for getting the objects for the theme.
	 * @param geoRasterTable
	 *            The GeoRaster table.
	 * @param geoRasterColumn
	 *            The georaster column.
	 * @param rasterTable
	 *            The raster table.
	 * @param rasterid
	 *            The raster ID.
	 * @param srid
	 *            SRID of the spatial objects for the georasters in this theme
	 * @param pyramidLevel
	 *            The pyramid level used to render the georasters.
	 * @param bands
	 *            The comma separated band IDs used to render the georasters.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addGeoRasterTheme(int index, String dataSource, String name,
			String query, String geoRasterTable, String geoRasterColumn,
			String rasterTable, String rasterid, String srid,
			String pyramidLevel, String bands, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_GEORASTER;
		td.name = name;

		td.dataSource = dataSource;

		td.query = query;
		td.geoRasterTable = geoRasterTable;
		td.geoRasterColumn = geoRasterColumn;
		td.rasterTable = rasterTable;
		td.rasterID = rasterid;
		td.pyramidLevel = pyramidLevel;
		td.bands = bands;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		if (cache.get(name) != null) {
			System.err.println("Replacing theme with name " + name + ".");
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Add a theme into this map's theme order list.
	 * 
	 * Replaces the theme if a theme with the same name already exists in the
	 * theme cache.
	 * <p>
	 * 
	 * 
	 * @param td
	 *            ThemeDescriptor to be put in the theme collection
	 * @return the number of themes in the theme cache after adding, or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addTheme(ThemeDescriptor td) {
		// cache.size() is taken before the put, so a new theme is appended after all existing
		// ones.
		int idx = cache.size();

		// On replacement the descriptor changes but the theme keeps its existing order position.
		if (cache.get(td.name) != null) {
			cache.put(td.name, td);
			return -1;
		} else {
			cache.put(td.name, td);
			order.add(idx, td.name);
			// Returns the count after adding, not the position. When appending, this is the new
			// theme's position plus one.
			return cache.size();
		}
	}

	/**
	 * Adds a predefined theme to the order list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param name
	 *            The theme name.
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String name) {
		// The null templateTheme makes this a plain, non-dynamic predefined theme.
		return addPredefinedTheme(index, null, name, null);
	}

	/**
	 * Adds a LRS theme to the order list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param name
	 *            The theme name.
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addLRSTheme(int index, String name) {
		return addLRSTheme(index, null, name, null);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the order
	 * list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String dataSrc, String name) {
		return addPredefinedTheme(index, dataSrc, name, null);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the order
	 * list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String dataSrc, String name,
			boolean snapToTileScale) {
		return addPredefinedTheme(index, dataSrc, name, null, snapToTileScale);
	}

	public int addPredefinedTheme(int index, String dataSrc, String name,
			boolean snapToTileScale, String tileResizingOption,
			int currentThreads) {
		return addPredefinedTheme(index, dataSrc, name, null, snapToTileScale,
				tileResizingOption, currentThreads);
	}

	/**
	 * Adds a predefined theme, with the given data source name, to the order
	 * list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param templateTheme
	 *            the underlying renderable theme
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String dataSrc, String name,
			String templateTheme, boolean snapToTileScale) {
		// Unlike the other theme kinds, predefined and LRS themes are never replaced. The existing
		// descriptor stays and -1 is returned.
		if (cache.get(name) != null) {
			// already exist
			return -1;
		}

		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_PREDEFINED;
		td.name = name;
		td.dataSource = dataSrc;
		td.templateTheme = templateTheme;
		td.snapToTileScale = snapToTileScale;

		cache.put(name, td);
		order.add(index, name);
		return index;

	}

	/**
	 * Adds a predefined theme, with the given data source name, to the order
	 * list at given position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param templateTheme
	 *            the underlying renderable theme
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @param currentThreads
	 *            number of threads to use while retrieving tiles in case of
	 *            merging multiple tiles is needed
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String dataSrc, String name,
			String templateTheme, boolean snapToTileScale,
			String tileResizingOption, int currentThreads) {
		if (cache.get(name) != null) {
			// already exist
			return -1;
		}

		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_PREDEFINED;
		td.name = name;
		td.dataSource = dataSrc;
		td.templateTheme = templateTheme;
		td.snapToTileScale = snapToTileScale;
		td.tileResizingOption = tileResizingOption;
		td.currentThreads = currentThreads;
		cache.put(name, td);
		order.add(index, name);
		return index;

	}

	/**
	 * Adds a dynamic predefined theme to order position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param templateTheme
	 *            The underlying renderable theme
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addPredefinedTheme(int index, String dataSrc, String name,
			String templateTheme) {
		if (cache.get(name) != null) {
			// already exist
			return -1;
		}

		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_PREDEFINED;
		td.name = name;
		td.dataSource = dataSrc;
		td.templateTheme = templateTheme;

		cache.put(name, td);
		order.add(index, name);
		return index;

	}

	/**
	 * Adds a dynamic LRS theme to order position
	 * 
	 * @param index
	 *            The position to add the theme
	 * @param dataSrc
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param templateTheme
	 *            The underlying renderable theme
	 * @return Position, the position of the added theme in the
	 *         theme order or <code>-1</code> if a theme with the same name
	 *         already exists.
	 */
	public int addLRSTheme(int index, String dataSrc, String name,
			String templateTheme) {
		// Same no-replace rule as predefined themes.
		if (cache.get(name) != null) {
			// already exist

			return -1;
		}

		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_LRS;
		td.name = name;
		td.dataSource = dataSrc;
		td.templateTheme = templateTheme;

		cache.put(name, td);
		order.add(index, name);
		return index;

	}

	/**
	 * Adds a JDBC theme. Replaces the theme if a theme with the same name
	 * already exists in the theme cache.
	 * 
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the geometries for the theme.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with same name is replaced in the theme cache.
	 */
	public int addJDBCTheme(String host, String sid, String port, String user,
			String passwd, String mode, String name, String query,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, boolean passThrough) {
		return addJDBCTheme(cache.size(), host, sid, port, user, passwd, mode,
				name, query, spatialColumn, srid, renderStyle, labelColumn,
				labelStyle, passThrough);
	}

	/**
	 * Adds a JDBC theme with specified data source name.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the geometries for the theme.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            enable throughput passing to client
	 * @return Position of the added theme in the theme order or <code>-1</code>
	 *         if a theme with same name is replaced in the theme cache.
	 */

	public int addJDBCTheme(String dataSource, String name, String query,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, boolean passThrough) {
		return addJDBCTheme(cache.size(), dataSource, name, query,
				spatialColumn, srid, renderStyle, labelColumn, labelStyle,
				passThrough);
	}

	/**
	 * Adds a JDBC theme at order position.
	 * 
	 * @param index
	 *            The position to add the theme.
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the geometries for the theme.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addJDBCTheme(int index, String host, String sid, String port,
			String user, String passwd, String mode, String name, String query,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_JDBC;
		td.name = name;

		td.host = host;
		td.sid = sid;
		td.port = port;
		td.mode = mode;
		td.user = user;
		td.passwd = passwd;

		td.query = query;
		td.spatialColumn = spatialColumn;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds a JDBC theme at order position with specified data source name.
	 * 
	 * @param index
	 *            The position to add the theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the geometries for the theme.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addJDBCTheme(int index, String dataSource, String name,
			String query, String spatialColumn, String srid,
			String renderStyle, String labelColumn, String labelStyle,
			boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_JDBC;
		td.name = name;

		td.dataSource = dataSource;
		td.query = query;
		td.spatialColumn = spatialColumn;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds topology theme.
	 * 
	 * @param position
	 *            the position for the adding the topology theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the topologyID for the theme.
	 * @param topoName
	 *            The topology name.
	 * @param featureTable
	 *            The feature table name.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the underlying topology.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>position</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addTopologyTheme(int position, String dataSource, String name,
			String query, String topoName, String featureTable,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_TOPOLOGY;
		td.name = name;
		td.dataSource = dataSource;
		td.query = query;
		td.topologyName = topoName;
		td.featureTableName = featureTable;
		td.spatialColumn = spatialColumn;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds topology theme with specified data source at the last position of
	 * theme order list.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the topologyID for the theme.
	 * @param topoName
	 *            The topology name.
	 * @param featureTable
	 *            The feature table name.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the underlying topology.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addTopologyTheme(String dataSource, String name, String query,
			String topoName, String featureTable, String spatialColumn,
			String srid, String renderStyle, String labelColumn,
			String labelStyle, boolean passThrough) {
		return addTopologyTheme(cache.size(), dataSource, name, query,
				topoName, featureTable, spatialColumn, srid, renderStyle,
				labelColumn, labelStyle, passThrough);
	}

	/**
	 * Adds topology theme from the given view with specified data source name
	 * at the order position.
	 * 
	 * @param index
	 *            the position to add the topology theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the topologyID for the theme.
	 * @param topoName
	 *            The topology name.
	 * @param featureTable
	 *            The feature table name.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the underlying topology.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param viewName
	 *            The existing view name.
	 * @param viewColumn
	 *            The view column name for topology geometry.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addTopologyThemeFromView(int index, String dataSource,
			String name, String query, String topoName, String featureTable,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, String viewName,
			String viewColumn, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_TOPOLOGY;
		td.name = name;

		td.dataSource = dataSource;
		td.query = query;
		td.topologyName = topoName;
		td.featureTableName = featureTable;
		td.spatialColumn = spatialColumn;
		td.passThrough = passThrough;
		td.topoView = viewName;
		td.topoViewColumn = viewColumn;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds topology theme from view with specified data source name. The theme
	 * is added to the last position in the order list.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the topologyID for the theme.
	 * @param topoName
	 *            The topology name.
	 * @param featureTable
	 *            The feature table name.
	 * @param spatialColumn
	 *            The spatial column name.
	 * @param srid
	 *            SRID of the underlying topology.
	 * @param renderStyle
	 *            Rendering style. Can be style name or inline style.
	 * 
	 * @param labelColumn
	 *            The label column name.
	 * @param labelStyle
	 *            The label style.
	 * @param viewName
	 *            The existing view name.
	 * @param viewColumn
	 *            The view column name for topology geometry.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addTopologyThemeFromView(String dataSource, String name,
			String query, String topoName, String featureTable,
			String spatialColumn, String srid, String renderStyle,
			String labelColumn, String labelStyle, String viewName,
			String viewColumn, boolean passThrough) {
		return addTopologyThemeFromView(cache.size(), dataSource, name, query,
				topoName, featureTable, spatialColumn, srid, renderStyle,
				labelColumn, labelStyle, viewName, viewColumn, passThrough);
	}

	/**
	 * Adds topology debug theme at order position
	 * 
	 * @param index
	 *            the position at which the theme is located
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param topoName
	 *            The topology name.
	 * @param srid
	 *            SRID of the geometries in this theme.
	 * @param edgeStyleName
	 *            Rendering style name of edges.
	 * @param edgeMarkerStyleName
	 *            The direction marker style.
	 * @param edgeMarkerSize
	 *            The direction marker size.
	 * @param edgeLabelStyleName
	 *            The edge labels style name.
	 * @param nodeStyleName
	 *            Rendering style name of nodes.
	 * @param nodeLabelStyleName
	 *            The node labels style name.
	 * @param faceStyleName
	 *            Rendering style name of faces.
	 * @param faceLabelStyleName
	 *            The face labels style name.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, at <code>index</code>, of the added theme in the
	 *         theme order or <code>-1</code> if a theme with same name is
	 *         replaced in the theme cache.
	 */
	public int addTopologyDebugTheme(int index, String dataSource,
			String name, String topoName, String srid, String edgeStyleName,
			String edgeMarkerStyleName, int edgeMarkerSize,
			String edgeLabelStyleName, String nodeStyleName,
			String nodeLabelStyleName, String faceStyleName,
			String faceLabelStyleName, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_TOPOLOGY;
		td.name = name;

		td.dataSource = dataSource;
		// A debug theme has no query or feature table, only the topology name and per-element
		// styles. isDebugTheme marks it as such.
		td.query = null;
		td.topologyName = topoName;
		td.featureTableName = null;
		td.passThrough = passThrough;

		td.linkStyle = edgeStyleName;
		td.nodeStyle = nodeStyleName;
		td.faceStyle = faceStyleName;
		td.edgeLabelStyle = edgeLabelStyleName;
		td.directionStyle = edgeMarkerStyleName;
		// An int marker size widens to the descriptor's field, the same field that
		// setNetworkThemeDirectionMarkerSize sets as a double.
		td.directionMarkerSize = edgeMarkerSize;
		td.nodeLabelStyle = nodeLabelStyleName;
		td.faceLabelStyle = faceLabelStyleName;
		td.isDebugTheme = true;

		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(index, name);
			return index;
		}
	}

	/**
	 * Adds a topology debug theme at next order position.
	 * 
	 * @param dataSource
	 *            The data source.
	 * @param name
	 *            The theme name.
	 * @param topoName
	 *            The topology name.
	 * @param srid
	 *            The SRID of the target theme.
	 * @param edgeStyleName
	 *            The edge style name.
	 * @param edgeMarkerStyleName
	 *            The direction marker style name.
	 * @param edgeMarkerSize
	 *            The direction marker size.
	 * @param edgeLabelStyleName
	 *            The edge text style name.
	 * @param nodeStyleName
	 *            The node style name.
	 * @param nodeLabelStyleName
	 *            The node text style name.
	 * @param faceStyleName
	 *            The face style name.
	 * @param faceLabelStyleName
	 *            The face text style name.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addTopologyDebugTheme(String dataSource, String name,
			String topoName, String srid, String edgeStyleName,
			String edgeMarkerStyleName, int edgeMarkerSize,
			String edgeLabelStyleName, String nodeStyleName,
			String nodeLabelStyleName, String faceStyleName,
			String faceLabelStyleName, boolean passThrough) {
		return addTopologyDebugTheme(cache.size(), dataSource, name, topoName,
				srid, edgeStyleName, edgeMarkerStyleName, edgeMarkerSize,
				edgeLabelStyleName, nodeStyleName, nodeLabelStyleName,
				faceStyleName, faceLabelStyleName, passThrough);
	}

	// ///////////////////////////////
	// For the network theme
	/**
	 * Adds a data network theme with specified data source name.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param linkStyleName
	 *            The link style name.
	 * @param dirStyle
	 *            The link direction marker style name.
	 * @param dirPos
	 *            The position of direction marker along links.
	 * @param dirMarkerSize
	 *            The direction marker size.
	 * @param nodeStyleName
	 *            The node marker style name.
	 * @param nodeMarkerSize
	 *            The node marker size.
	 * @param pathIds
	 *            The comma separated list of path IDs, e.g., "1,2,5".
	 * @param pathStyleNames
	 *            The comma separated list of path style names.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addNetworkTheme(String dataSource, String name, String netName,
			String srid, String linkStyleName, String dirStyle, double dirPos,
			int dirMarkerSize, String nodeStyleName, int nodeMarkerSize,
			String pathIds, String pathStyleNames, int networkLevel,
			boolean passThrough) {
		return addNetworkTheme(cache.size(), dataSource, name, netName, srid,
				linkStyleName, dirStyle, dirPos, dirMarkerSize, nodeStyleName,
				nodeMarkerSize, pathIds, pathStyleNames, networkLevel,
				passThrough);
	}

	/**
	 * Adds a data network theme.
	 * 
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param linkStyleName
	 *            The link style name.
	 * @param dirStyle
	 *            The link direction marker style name.
	 * @param dirPos
	 *            The position of direction marker along links.
	 * @param dirMarkerSize
	 *            The direction marker size.
	 * @param nodeStyleName
	 *            The node marker style name.
	 * @param nodeMarkerSize
	 *            The node marker size.
	 * @param pathIds
	 *            The comma separated list of path IDs, e.g., "1,2,5".
	 * @param pathStyleNames
	 *            The comma separated list of path style names.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addNetworkTheme(String host, String sid, String port,
			String user, String passwd, String mode, String name,
			String netName, String srid, String linkStyleName, String dirStyle,
			double dirPos, int dirMarkerSize, String nodeStyleName,
			int nodeMarkerSize, String pathIds, String pathStyleNames,
			int networkLevel, boolean passThrough) {
		return addNetworkTheme(cache.size(), host, sid, port, user, passwd,
				mode, name, netName, srid, linkStyleName, dirStyle, dirPos,
				dirMarkerSize, nodeStyleName, nodeMarkerSize, pathIds,
				pathStyleNames, networkLevel, passThrough);
	}

	/**
	 * Adds a data network theme at specified order position.
	 * 
	 * @param position
	 *            The position of the network theme.
	 * @param host
	 *            The host name of the database.
	 * @param sid
	 *            The database SID name.
	 * @param port
	 *            The database port.
	 * @param user
	 *            The username used to connect to database.
	 * @param passwd
	 *            User password.
	 * @param mode
	 *            The database driver mode.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param linkStyleName
	 *            The link style name.
	 * @param dirStyle
	 *            The link direction marker style name.
	 * @param dirPos
	 *            The position of direction marker along links.
	 * @param dirMarkerSize
	 *            Direction marker size.
	 * @param nodeStyleName
	 *            The node marker style name.
	 * @param nodeMarkerSize
	 *            The node marker size.
	 * @param pathIds
	 *            The comma separated list of path IDs, e.g., "1,2,5".
	 * @param pathStyleNames
	 *            comma separated list of path style names.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addNetworkTheme(int position, String host, String sid,
			String port, String user, String passwd, String mode, String name,
			String netName, String srid, String linkStyleName, String dirStyle,
			double dirPos, int dirMarkerSize, String nodeStyleName,
			int nodeMarkerSize, String pathIds, String pathStyleNames,
			int networkLevel, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_NETWORK;
		td.name = name;
		td.host = host;
		td.sid = sid;
		td.port = port;
		td.mode = mode;
		td.user = user;
		td.passwd = passwd;
		td.networkName = netName;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.linkStyle = linkStyleName;
		td.directionStyle = dirStyle;
		td.directionPosition = dirPos;
		td.directionMarkerSize = dirMarkerSize;
		td.nodeStyle = nodeStyleName;
		td.nodeMarkerSize = nodeMarkerSize;
		td.pathIds = pathIds;
		td.pathStyles = pathStyleNames;
		td.networkLevel = networkLevel;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds a data network theme at specified order position
	 * 
	 * @param position
	 *            The position of the network theme.
	 * @param dataSource
	 *            data source of the theme
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param linkStyleName
	 *            The link style name.
	 * @param dirStyle
	 *            The link direction marker style name.
	 * @param dirPos
	 *            The position of direction marker along links.
	 * @param dirMarkerSize
	 *            Direction marker size.
	 * @param nodeStyleName
	 *            The node marker style name.
	 * @param nodeMarkerSize
	 *            The node marker size.
	 * @param pathIds
	 *            The comma separated list of path IDs, e.g., "1,2,5".
	 * @param pathStyleNames
	 *            The comma separated list of path style names.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addNetworkTheme(int position, String dataSource, String name,
			String netName, String srid, String linkStyleName, String dirStyle,
			double dirPos, int dirMarkerSize, String nodeStyleName,
			int nodeMarkerSize, String pathIds, String pathStyleNames,
			int networkLevel, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_NETWORK;
		td.name = name;
		td.networkName = netName;
		td.dataSource = dataSource;
		td.passThrough = passThrough;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.linkStyle = linkStyleName;
		td.directionStyle = dirStyle;
		td.directionPosition = dirPos;
		td.directionMarkerSize = dirMarkerSize;
		td.nodeStyle = nodeStyleName;
		td.nodeMarkerSize = nodeMarkerSize;
		td.pathIds = pathIds;
		td.pathStyles = pathStyleNames;
		td.networkLevel = networkLevel;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	public int addAnnotationTextTheme(int position, String dataSource,
			String name, String query, String annotationTable,
			String annotationColumn, String srid, String leaderlineStyle,
			boolean passThrough) {
		// Passes null for both highlight colours.
		return addAnnotationTextTheme(position, dataSource, name, query,
				annotationTable, annotationColumn, srid, leaderlineStyle, null,
				null, passThrough);
	}

	/**
	 * Adds annotation text theme to the map definition.
	 * <p>
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the annotation text objects for the
	 *            theme.
	 * @param annotationTable
	 *            The annotation text table name.
	 * @param annotationColumn
	 *            The annotation column name.
	 * @param srid
	 *            The srid for the annotation target theme.
	 * @param leaderlineStyle
	 *            The leaderline style
	 * @param textHighlightColor
	 *            The text highlight color
	 * @param leaderlineHighlightColor
	 *            The leaderline highlight color
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addAnnotationTextTheme(String dataSource, String name,
			String query, String annotationTable, String annotationColumn,
			String srid, String leaderlineStyle, String textHighlightColor,
			String leaderlineHighlightColor, boolean passThrough) {
		return addAnnotationTextTheme(cache.size(), dataSource, name, query,
				annotationTable, annotationColumn, srid, leaderlineStyle,
				textHighlightColor, leaderlineHighlightColor, passThrough);
	}

	public int addAnnotationTextTheme(String dataSource, String name,
			String query, String annotationTable, String annotationColumn,
			String srid, String leaderlineStyle, boolean passThrough) {
		return addAnnotationTextTheme(cache.size(), dataSource, name, query,
				annotationTable, annotationColumn, srid, leaderlineStyle,
				passThrough);
	}

	/**
	 * Adds annotation text theme to the map definition at the given position.
	 * <p>
	 * 
	 * @param position
	 *            The position of the annotation text theme.
	 * @param dataSource
	 *            The data source for the theme.
	 * @param name
	 *            The theme name.
	 * @param query
	 *            The query generating the annotation text objects for the
	 *            theme.
	 * @param annotationTable
	 *            The annotation text table name.
	 * @param annotationColumn
	 *            The annotation column name.
	 * @param srid
	 *            The srid for the annotation target theme.
	 * @param leaderlineStyle
	 *            The leaderline style
	 * @param textHighlightColor
	 *            The text highlight color
	 * @param leaderlineHighlightColor
	 *            The leaderline highlight color
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addAnnotationTextTheme(int position, String dataSource,
			String name, String query, String annotationTable,
			String annotationColumn, String srid, String leaderlineStyle,
			String textHighlightColor, String leaderlineHighlightColor,
			boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_ANNOTATION;
		td.name = name;
		td.dataSource = dataSource;
		td.query = query;
		// Annotation text reuses featureTableName for the annotation table and spatialColumn for
		// the annotation column. The leaderline style goes into renderStyleName.
		td.featureTableName = annotationTable;
		td.spatialColumn = annotationColumn;
		td.passThrough = passThrough;
		td.highlightTextColor = textHighlightColor;
		td.highlightLeaderLineColor = leaderlineHighlightColor;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		td.renderStyleName = leaderlineStyle;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	// ///////////////////////////
	// For custom geometry theme
	/**
	 * Adds custom geometry theme to the MapDefinition. The underlying data is
	 * retrieved by the specified provider.
	 * 
	 * @param dataSource
	 *            The data source for the theme.
	 * @param name
	 *            The theme name.
	 * @param providerId
	 *            The provider ID.
	 * @param runtimeProp
	 *            The provider runtime properties.
	 * @param srid
	 *            The srid for the target theme.
	 * @param renderStyle
	 *            The rendering style. Can be style name or inline style.
	 * @param labelColumn
	 *            The text label.
	 * @param labelStyle
	 *            The text label style.
	 * @param featureAttributes
	 *            The feature attributes to be accessed.
	 * @param keyColumn
	 *            The key column.
	 * @param queryCondition
	 *            The query condition.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addCustomGeometryTheme(String dataSource, String name,
			String providerId, Properties runtimeProp, String srid,
			String renderStyle, String labelColumn, String labelStyle,
			String[] featureAttributes, String keyColumn,
			String queryCondition, boolean passThrough) {
		return addCustomGeometryTheme(cache.size(), dataSource, name,
				providerId, runtimeProp, srid, renderStyle, labelColumn,
				labelStyle, featureAttributes, keyColumn, queryCondition,
				passThrough);
	}

	/**
	 * Adds custom geometry theme to the MapDefinition. The underlying data is
	 * retrieved by the specified provider.
	 * 
	 * @param position
	 *            The position of the custom geometry theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param providerId
	 *            The provider ID.
	 * @param runtimeProp
	 *            The provider runtime properties.
	 * @param srid
	 *            The srid for the target theme.
	 * @param renderStyle
	 *            The rendering style. Can be style name or inline style.
	 * @param labelColumn
	 *            The text label.
	 * @param labelStyle
	 *            The text label style.
	 * @param featureAttributes
	 *            The feature attributes to be accessed.
	 * @param keyColumn
	 *            The key column.
	 * @param queryCondition
	 *            The query condition.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addCustomGeometryTheme(int position, String dataSource,
			String name, String providerId, Properties runtimeProp, String srid,
			String renderStyle, String labelColumn, String labelStyle,
			String[] featureAttributes, String keyColumn,
			String queryCondition, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_GEOM_CUSTOM;
		td.name = name;
		td.dataSource = dataSource;
		td.providerId = providerId;
		td.providerRuntimeProperties = runtimeProp;
		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;
		td.WFS_attributeList = featureAttributes;
		td.keyColumn = keyColumn;
		td.WFS_queryCondition = queryCondition;
		td.passThrough = passThrough;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	// **********************************//
	// shortest path theme
	/**
	 * Adds shortest path theme in the MapDefinition.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            network name
	 * @param algorithm
	 *            The algorithm option.
	 * @param startNode
	 *            path start node id
	 * @param endNode
	 *            path end node id
	 * @param linkStyleName
	 *            The link style name.
	 * @param startStyleName
	 *            The start node style name.
	 * @param endStyleName
	 *            The end node style name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addShortestPath(String dataSource, String name, String netName,
			String algorithm, int startNode, int endNode, String linkStyleName,
			String startStyleName, String endStyleName, String srid,
			int networkLevel, boolean passThrough) {
		return addShortestPath(cache.size(), dataSource, name, netName,
				algorithm, startNode, endNode, linkStyleName, startStyleName,
				endStyleName, srid, networkLevel, passThrough);
	}

	/**
	 * Adds shortest path theme in the MapDefinition at given position.
	 * 
	 * @param position
	 *            The position of the shortest path theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            network name
	 * @param algorithm
	 *            The algorithm option.
	 * @param startNode
	 *            path start node id
	 * @param endNode
	 *            path end node id
	 * @param linkStyleName
	 *            The link style name.
	 * @param startStyleName
	 *            The start node style name.
	 * @param endStyleName
	 *            The end node style name.
	 * @param srid
	 *            The srid for the target theme.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            enable passing content without rendering
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addShortestPath(int position, String dataSource, String name,
			String netName, String algorithm, int startNode, int endNode,
			String linkStyleName, String startStyleName, String endStyleName,
			String srid, int networkLevel, boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		// A shortest path is stored as a network theme (type 6). The sp* fields, rather than link
		// and node styles, make it a path.
		td.type = ThemeDescriptor.THEME_NETWORK;
		td.name = name;
		td.networkName = netName;
		td.dataSource = dataSource;
		td.passThrough = passThrough;

		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		td.spStyle = linkStyleName;
		td.spAlgorithm = algorithm;
		td.spStartNode = startNode;
		td.spEndNode = endNode;
		td.spStartStyle = startStyleName;
		td.spEndStyle = endStyleName;
		td.networkLevel = networkLevel;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds a theme for the links in the network that are within the given
	 * cost.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param startNode
	 *            The start node
	 * @param startStyle
	 *            The start node style
	 * @param linkStyleName
	 *            The link style name.
	 * @param cost
	 *            The within cost
	 * @param srid
	 *            The srid for the target theme.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addLinksWithinCost(String dataSource, String name,
			String netName, int startNode, String startStyle,
			String linkStyleName, double cost, String srid, int networkLevel,
			boolean passThrough) {
		return addLinksWithinCost(cache.size(), dataSource, name, netName,
				startNode, startStyle, linkStyleName, cost, srid, networkLevel,
				passThrough);
	}

	/**
	 * Adds a theme for the links in the network that are within the given
	 * cost, at the given position.
	 * 
	 * @param position
	 *            The position of the within cost theme
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param netName
	 *            The network name.
	 * @param startNode
	 *            The start node
	 * @param startStyle
	 *            The start node style
	 * @param linkStyleName
	 *            The link style name.
	 * @param cost
	 *            The within cost
	 * @param srid
	 *            The srid for the target theme.
	 * @param networkLevel
	 *            The network level that will be displayed on the map.
	 * @param passThrough
	 *            Enable throughput passing to client if true.
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addLinksWithinCost(int position, String dataSource, String name,
			String netName, int startNode, String startStyle,
			String linkStyleName, double cost, String srid, int networkLevel,
			boolean passThrough) {
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_NETWORK;
		td.name = name;
		td.networkName = netName;
		td.dataSource = dataSource;
		td.passThrough = passThrough;

		try {
			td.SRID = Integer.parseInt(srid);
		} catch (Exception e) {
			td.SRID = 0;
		}

		td.spStyle = linkStyleName;
		// Within-cost themes reuse the shortest-path fields, with this fixed algorithm name and
		// spCost in place of an end node.
		td.spAlgorithm = "WITHINCOST";
		td.spStartNode = startNode;
		td.spCost = cost;
		td.spStartStyle = startStyle;
		td.networkLevel = networkLevel;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds WMS map theme to the MapDefinition.
	 * 
	 * @param name
	 *            The theme name.
	 * @param serviceURL
	 *            WMS service URL.
	 * @param isBackgroundTheme
	 *            "true" if this WMS theme is a background theme
	 * @param version
	 *            WMS version; unsupported values fall back to 1.1.1
	 * @param layers
	 *            WMS LAYERS
	 * @param styles
	 *            WMS STYLES
	 * @param srs
	 *            WMS SRS, EPSG:4326 if empty
	 * @param format
	 *            WMS FORMAT, image/png if empty
	 * @param transparent
	 *            WMS TRANSPARENT option
	 * @param bgcolor
	 *            WMS BGCOLOR option in the form 0xRRGGBB, 0xffffff otherwise.
	 * @param exceptions
	 *            WMS exceptions format; if null, "XML" for WMS 1.3.0 and
	 *            "application/vnd.ogc.se_xml" otherwise.
	 * @param vendor_specific_parameters
	 *            WMS VendorSpecific Parameter
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addWMSMapTheme(String name, String serviceURL,
			String isBackgroundTheme, String version, String[] layers,
			String[] styles, String srs, String format, String transparent,
			String bgcolor, String exceptions,
			Object[] vendor_specific_parameters) {
		// Always appends, because WMS themes have no positioned variant here.
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_WMS;
		td.name = name;
		td.WMS_ServiceURLPrefix = serviceURL;

		// Only a case-insensitive "true" makes it a background theme. null or any other text means
		// false.
		if ("true".equalsIgnoreCase(isBackgroundTheme)) {
			td.WMS_IsBackgroundImage = true;
		} else {
			td.WMS_IsBackgroundImage = false;
		}

		// Any version outside these four, including null, is stored as 1.1.1.
		if ("1.0.0".equalsIgnoreCase(version)
				|| "1.1.0".equalsIgnoreCase(version)
				|| "1.1.1".equalsIgnoreCase(version)
				|| "1.3.0".equalsIgnoreCase(version)) {
			td.WMS_Version = version;
		} else {
			td.WMS_Version = "1.1.1";
		}

		td.WMS_Layers = layers;
		td.WMS_Styles = styles;

		// null or "" falls back to EPSG:4326.
		if (srs == null || srs.length() < 1) {
			td.WMS_SRS = "EPSG:4326";
		} else {
			td.WMS_SRS = srs;
		}

		if (format == null || format.length() < 1) {
			td.WMS_Format = "image/png";
		} else {
			td.WMS_Format = format;
		}

		// Transparency is on unless the text is exactly "false" in any case. null therefore gives
		// true.
		if ("false".equalsIgnoreCase(transparent)) {
			td.WMS_Transparent = false;
		} else {
			td.WMS_Transparent = true;
		}

		// Accepts only the form 0xRRGGBB, 8 characters in all, such as "0xff0000". Anything else,
		// like "ff0000" or "0xfff", becomes 0xffffff.
		if (bgcolor == null || (bgcolor.startsWith("0x") == false)
				|| (bgcolor.length() != 8)) {
			td.WMS_BgColor = "0xffffff";
		} else {
			td.WMS_BgColor = bgcolor;
		}

		// The default exception format depends on the version chosen above, so this must run after
		// WMS_Version is set.
		if (exceptions == null) {
			if ("1.3.0".equalsIgnoreCase(td.WMS_Version)) {
				td.WMS_Exceptions = "XML";
			} else {
				td.WMS_Exceptions = "application/vnd.ogc.se_xml";
			}
		} else {
			td.WMS_Exceptions = exceptions;
		}

		td.WMS_VendorSpecificParameters = vendor_specific_parameters;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/*
	 * Add Map Cache theme
	 * 
	 * @param name The theme name.
	 * 
	 * @param dataSource The data source name.
	 * 
	 * @param mapSourceName Map source name.
	 * 
	 * @return Position, the position of the added theme in the theme order or
	 * <code>-1</code> if a theme with the same name is replaced in the theme
	 * cache.
	 */
	public int addMapCacheTheme(String name, String dataSource,
			String mapSourceName, boolean snapToCacheScale,
			String tileResizingOption) {
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();

		td.type = ThemeDescriptor.THEME_MAP_CACHE;
		td.name = name;
		td.dataSource = dataSource;
		td.cacheMapSource = mapSourceName;
		td.snapToCacheScale = snapToCacheScale;
		td.tileResizingOption = tileResizingOption;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/*
	 * Add WFS theme
	 * 
	 * @param dataSource The data source name.
	 * 
	 * @param name The theme name.
	 * 
	 * @param url The WFS service prefix.
	 * 
	 * @return Position, the position of the added theme in the theme order or
	 * <code>-1</code> if a theme with the same name is replaced in the theme
	 * cache.
	 */
	public int addWFSTheme(String dataSource, String name, String url,
			String srs, String featureName, String spatialColumn,
			String renderStyle, String labelColumn, String labelStyle,
			String[] attributeList, String[] renderStyleAttributes,
			String queryCondition) {
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WFS;
		td.name = name;
		td.dataSource = dataSource;
		// The WFS SRS is kept in the WMS_SRS field.
		td.WMS_SRS = srs;
		td.WFS_url = url;
		td.featureTableName = featureName;
		td.spatialColumn = spatialColumn;
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;
		td.WFS_attributeList = attributeList;
		td.renderStyleAttributes = renderStyleAttributes;
		td.WFS_queryCondition = queryCondition;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds WFS theme to the MapDefinition.
	 * 
	 * @param position
	 *            The position to add the theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param url
	 *            The WFS service prefix
	 * @param srs
	 *            The srs for the target feature type
	 * @param featureName
	 *            The feature type name
	 * @param spatialColumn
	 *            The spatial column name under the feature type
	 * @param renderStyle
	 *            The rendering style. Can be style name or inline style.
	 * @param labelColumn
	 *            The text label.
	 * @param labelStyle
	 *            The text label style.
	 * @param attributeList
	 *            The attributes to be accessed.
	 * @param renderStyleAttributes
	 *            Theme based rendering attribute column.
	 * @param queryCondition
	 *            The query condition.
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addWFSTheme(int position, String dataSource, String name,
			String url, String srs, String featureName, String spatialColumn,
			String renderStyle, String labelColumn, String labelStyle,
			String[] attributeList, String[] renderStyleAttributes,
			String queryCondition) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WFS;
		td.name = name;
		td.dataSource = dataSource;
		td.WMS_SRS = srs;
		td.WFS_url = url;
		td.featureTableName = featureName;
		td.spatialColumn = spatialColumn;
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;
		td.WFS_attributeList = attributeList;
		td.renderStyleAttributes = renderStyleAttributes;
		td.WFS_queryCondition = queryCondition;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}

	}

	/**
	 * Adds WFS theme to the MapDefinition. It also takes a feature ID list.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param url
	 *            The WFS service prefix
	 * @param srs
	 *            The srs for the target feature type
	 * @param featureName
	 *            The feature type name
	 * @param spatialColumn
	 *            The spatial column name under the feature type
	 * @param renderStyle
	 *            The rendering style. Can be style name or inline style.
	 * @param labelColumn
	 *            The text label.
	 * @param labelStyle
	 *            The text label style.
	 * @param attributeList
	 *            The attributes to be accessed.
	 * @param renderStyleAttributes
	 *            Theme based rendering attribute column.
	 * @param featIds
	 *            the array of feature IDs.
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with the same name is replaced in the
	 *         theme cache.
	 */
	public int addWFSTheme(String dataSource, String name, String url,
			String srs, String featureName, String spatialColumn,
			String renderStyle, String labelColumn, String labelStyle,
			String[] attributeList, String[] renderStyleAttributes,
			String[] featIds) {
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WFS;
		td.name = name;
		td.dataSource = dataSource;
		td.WMS_SRS = srs;
		td.WFS_url = url;
		td.featureTableName = featureName;
		td.spatialColumn = spatialColumn;
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;
		td.WFS_attributeList = attributeList;
		td.renderStyleAttributes = renderStyleAttributes;
		td.WFS_featureIds = featIds;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Adds WFS theme to the MapDefinition. It also takes a feature ID list.
	 * 
	 * @param position
	 *            The position to add the theme.
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param url
	 *            The WFS service prefix
	 * @param srs
	 *            The srs for the target feature type
	 * @param featureName
	 *            The feature type name
	 * @param spatialColumn
	 *            The spatial column name under the feature type
	 * @param renderStyle
	 *            The rendering style. Can be style name or inline style.
	 * @param labelColumn
	 *            The text label.
	 * @param labelStyle
	 *            The text label style.
	 * @param attributeList
	 *            The attributes to be accessed.
	 * @param renderStyleAttributes
	 *            Theme based rendering attribute column.
	 * @param featIds
	 *            the array of feature IDs.
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with same name is replaced in the
	 *         theme cache.
	 */
	public int addWFSTheme(int position, String dataSource, String name,
			String url, String srs, String featureName, String spatialColumn,
			String renderStyle, String labelColumn, String labelStyle,
			String[] attributeList, String[] renderStyleAttributes,
			String[] featIds) {
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WFS;
		td.name = name;
		td.dataSource = dataSource;
		td.WMS_SRS = srs;
		td.WFS_url = url;
		td.featureTableName = featureName;
		td.spatialColumn = spatialColumn;
		td.renderStyleName = renderStyle;
		td.labelColumn = labelColumn;
		td.labelStyleName = labelStyle;
		td.WFS_attributeList = attributeList;
		td.renderStyleAttributes = renderStyleAttributes;
		td.WFS_featureIds = featIds;

		if (cache.get(name) != null) {
			// replace theme
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}

	}

	/**
	 * Adds WMTS theme to the MapDefinition.
	 * 
	 * @param dataSource
	 *            The data source name.
	 * @param name
	 *            The theme name.
	 * @param url
	 *            the WMTS service prefix
	 * @param version
	 *            WMTS version
	 * @param style
	 *            WMTS style
	 * @param layer
	 *            WMTS layer
	 * @param format
	 *            WMTS format
	 * @param tilematrixset
	 *            WMTS tile matrix set
	 * @param snapToTileScale
	 *            whether to snap to the tile scale.
	 * @param currentThreads
	 *            number of threads to use while retrieving tiles in case of
	 *            merging multiple tiles is needed
	 * @return Position, the position of the added theme in the theme order or
	 *         <code>-1</code> if a theme with the same name is replaced in the
	 *         theme cache.
	 */
	public int addWMTSTheme(String dataSource, String name, String url,
			String version, String style, String layer, String format,
			String tilematrixset, boolean snapToTileScale,
			String tileResizingOption, int currentThreads) {
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WMTS;
		td.dataSource = dataSource;
		td.name = name;
		td.WMTS_ServiceURLPrefix = url;
		td.WMTS_Version = version;
		td.WMTS_Format = format;
		td.WMTS_Layer = layer;
		td.WMTS_MatrixSetID = tilematrixset;
		td.WMTS_Style = style;
		td.snapToTileScale = snapToTileScale;
		td.tileResizingOption = tileResizingOption;
		td.currentThreads = currentThreads;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	public int addWMTSTheme(String dataSource, String name, String url,
			String version, String style, String layer, String format,
			String tilematrixset, boolean snapToTileScale,
			String tileResizingOption, int currentThreads, double tlc_x,
			double tlc_y) {
		int position = cache.size();
		ThemeDescriptor td = new ThemeDescriptor();
		td.type = ThemeDescriptor.THEME_WMTS;
		td.dataSource = dataSource;
		td.name = name;
		td.WMTS_ServiceURLPrefix = url;
		td.WMTS_Version = version;
		td.WMTS_Format = format;
		td.WMTS_Layer = layer;
		td.WMTS_MatrixSetID = tilematrixset;
		td.WMTS_Style = style;
		// Top-left corner coordinates are set only by this overload. The other WMTS overload
		// leaves them at their defaults.
		td.WMTS_TopLeftCornerX = tlc_x;
		td.WMTS_TopLeftCornerY = tlc_y;
		td.snapToTileScale = snapToTileScale;
		td.tileResizingOption = tileResizingOption;
		td.currentThreads = currentThreads;

		if (cache.get(name) != null) {
			cache.put(name, td);
			return -1;
		} else {
			cache.put(name, td);
			order.add(position, name);
			return position;
		}
	}

	/**
	 * Deletes a theme from the theme order and the theme cache.
	 * 
	 * @param name
	 *            the name of the theme to delete.
	 */
	public void deleteTheme(String name) {
		// getThemePosition is the existence test; a name absent from the order leaves the cache
		// untouched as well.
		int index = getThemePosition(name);

		if (index < 0)
			return;
		// Both structures lose the name together, so positions in the order stay in step with the
		// cache contents.
		cache.remove(name);
		order.remove(index);
	}

	/**
	 * Checks if a theme is enabled.
	 * 
	 * @param themeName
	 *            The theme name.
	 * @return <code>true</code> if the theme is enabled; <code>false</code>
	 *         otherwise. If the theme description does not exist, it returns
	 *         <code>false</code>.
	 */
	public boolean isEnabled(String themeName) {
		try {
			// A name with no descriptor ends in the catch: a stack trace is printed and the answer
			// is false.
			return (((ThemeDescriptor) cache.get(themeName)).enabled);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Enables/disables a theme.
	 * 
	 * @param v
	 *            <code>true</code> to enable the theme; <code>false</code> to
	 *            disable the theme.
	 * @param themeName
	 *            The theme name.
	 */
	public void setEnabled(boolean v, String themeName) {
		// An unknown name prints a stack trace and changes nothing.
		try {
			((ThemeDescriptor) cache.get(themeName)).enabled = v;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Enables/disables always showing all the labels of a theme.
	 * 
	 * @param v
	 *            <code>true</code> to always show the labels;
	 *            <code>false</code> otherwise.
	 * @param themeName
	 *            The theme name.
	 */
	public void setLabelAlwaysOn(boolean v, String themeName) {
		try {
			((ThemeDescriptor) cache.get(themeName)).labelAlwaysOn = v;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Makes a theme clickable or not clickable.
	 * 
	 * 
	 * @param v
	 *            <code>true</code> make the theme clickable; <code>false</code>
	 *            to make it not clickable.
	 * @param themeName
	 *            The theme name.
	 */
	public void setClickable(boolean v, String themeName) {
		try {
			((ThemeDescriptor) cache.get(themeName)).clickable = v;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Is theme clickable or not
	 * 
	 * @param themeName
	 *            The theme name.
	 * @return true if a theme is clickable
	 */
	public boolean isClickable(String themeName) {
		try {
			return (((ThemeDescriptor) cache.get(themeName)).clickable);
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Moves a theme up one position in the theme order.
	 * 
	 * @param index
	 *            The position of the theme to move.
	 */
	public void moveThemeUp(int index) {
		try {
			// The order is a plain list of names. A move is a remove followed by a re-insert one
			// slot away; the first theme has no slot above it and stays.
			if (index == 0)
				return;
			Object t = order.remove(index);

			if (t == null)
				return;

			// An index outside the list throws on the remove and is swallowed below.
			order.add(index - 1, (String) t);
		} catch (IndexOutOfBoundsException e) {
		}
	}

	/**
	 * Moves a theme down one position in the theme order.
	 * 
	 * @param index
	 *            The position of the theme to move.
	 */
	public void moveThemeDown(int index) {
		try {
			// The last theme has no slot below it and stays.
			if (index == order.size() - 1)
				return;
			Object t = order.remove(index);
			// Out-of-range indexes end in the catch, which does nothing.
			order.add(index + 1, (String) t);
		} catch (IndexOutOfBoundsException e) {
		}
	}

	/**
	 * Queries the current active theme. This method checks the themes from the
	 * last order position to the first and returns the first one whose scale
	 * range contains the specified scale.
	 * 
	 * @return the current active theme name, or null.
	 */
	public String getActiveTheme(double currentScale) {
		// Walks from the last order position to the first, so the theme drawn last wins when
		// several ranges contain the scale. Every name in the order must have a descriptor in the
		// cache.
		for (int i = order.size() - 1; i >= 0; i--) {
			ThemeDescriptor t = (ThemeDescriptor) cache.get((String) order.get(i));

			// maxScale is the lower bound and minScale the upper one. For example, with minScale
			// 1000000 and maxScale 10000, a currentScale of 50000 matches but 5000 does not.
			if (currentScale >= t.maxScale && currentScale <= t.minScale)
				return t.name;
		}

		return null;
	}

	/**
	 * Set theme scale range.
	 * 
	 * @param name
	 *            the name of the theme
	 * @param minScale
	 *            The minimum scale value.
	 * @param maxScale
	 *            The maximum scale value.
	 */
	public void setThemeScale(String name, double minScale, double maxScale) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		td.maxScale = maxScale;
		td.minScale = minScale;
	}

	/**
	 * Set label scale range.
	 * 
	 * @param name
	 *            the name of the theme
	 * @param minScale
	 *            The minimum scale value.
	 * @param maxScale
	 *            The maximum scale value.
	 */
	public void setThemeLabelScale(String name, double minScale, double maxScale) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		td.maxLabelScale = maxScale;
		td.minLabelScale = minScale;
	}

	/**
	 * Set scale mode: MAPVIEWER_NATIVE or RATIO
	 * 
	 * @param name
	 *            the name of the theme
	 * @param type
	 *            "MAPVIEWER_NATIVE" or "RATIO"
	 */
	public void setThemeScaleMode(String name, String type) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		// Any type other than "RATIO", including null, gives the native mode.
		td.scaleType = "MAPVIEWER_NATIVE"; // default

		if (type != null && type.equalsIgnoreCase("RATIO")) {
			td.scaleType = "RATIO";
		}
	}

	/**
	 * Set Fast Unpickle
	 * 
	 * @param name
	 *            the name of the theme
	 * @param fastUnpickle
	 *            boolean
	 */
	public void setThemeFastUnpickle(String name, boolean fastUnpickle) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		td.fastUnpickle = fastUnpickle;
	}

	/**
	 * Set Lines' labels to be reorientated
	 * 
	 * @param name
	 *            the name of the theme
	 * @param reorientLines
	 *            reorientLines
	 */
	public void setThemeReorientLines(String name, boolean reorientLines) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		td.reorientLines = reorientLines;
	}

	/**
	 * Set Upside down labels to be rendered
	 * 
	 * @param name
	 *            the name of the theme
	 * @param upsideDown
	 *            upsideDown
	 */
	public void setThemeUpsideDownLabels(String name, boolean upsideDown) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(name);

		if (td == null)
			return;

		td.upsideDownLabels = upsideDown;
	}

	/**
	 * Sets polygon mask coordinates for georaster theme.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param polygonMask
	 *            The polygon that masks a georaster. Setting this value unsets
	 *            the polygon mask parameters set by
	 *            <code>setGeoRasterThemePolygonMask(String, String, String,
	 *            String, String, String)</code>.
	 * 
	 */
	public void setGeoRasterThemePolygonMask(String themeName,
			double[] polygonMask) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// Coordinates and table-based masks exclude each other, so setting one clears every field
		// of the other.
		td.polygonMask = polygonMask;
		td.pmaskTable = null;
		td.pmaskGeomColumn = null;
		td.pmaskQCondition = null;
		td.pmaskJoinColumn = null;
		td.pmaskJoinGeorColumn = null;
	}

	/**
	 * Set the srid of polygonMask.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param srid
	 *            The SRID of the polygon
	 */
	public void setGeoRasterThemePolygonMaskSRID(String themeName, int srid) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.polygonMaskSRID = srid;
	}

	/**
	 * Sets polygon mask as a geometry table for georaster theme. Unsets the
	 * polygon mask coordinates.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param pmaskTable
	 *            The geometry fetch table
	 * @param pmaskGeomColumn
	 *            The geometry column in the pmaskTable, which stores the filter
	 *            geometries.
	 * @param pmaskQCondition
	 *            The WHERE condition used for fetching the filter geometries
	 *            from the pmaskTable.
	 * @param pmaskJoinColumn
	 *            The column in the main table corresponding to the georaster
	 *            table.
	 * @param pmaskJoinGeorColumn
	 *            The column in the georaster table corresponding to the main
	 *            table.
	 */
	public void setGeoRasterThemePolygonMask(String themeName,
			String pmaskTable, String pmaskGeomColumn, String pmaskQCondition,
			String pmaskJoinColumn, String pmaskJoinGeorColumn) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.pmaskTable = pmaskTable;
		td.pmaskGeomColumn = pmaskGeomColumn;
		td.pmaskQCondition = pmaskQCondition;
		td.pmaskJoinColumn = pmaskJoinColumn;
		td.pmaskJoinGeorColumn = pmaskJoinGeorColumn;
		// Clears the coordinate mask set by the other overload.
		td.polygonMask = null;
	}

	/**
	 * Sets transparent NODATA for georaster theme.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param transparent
	 *            whether the NODATA area is rendered transparent.
	 * 
	 */
	public void setGeoRasterThemeTransparentNODATA(String themeName,
			boolean transparent) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.transparentNodata = transparent;
	}

	/**
	 * Sets alpha band ID for the georaster theme.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param alphaBand
	 *            the band ID for the alpha band
	 */
	public void setGeoRasterThemeAlphaBand(String themeName, int alphaBand) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.alphaBand = alphaBand;
	}

	/**
	 * Sets bitmap masks for the georaster theme.
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param bitmapMasks
	 *            An array of bitmap masks.
	 */
	public void setGeoRasterThemeBitmapMasks(String themeName,
			GeoRasterBitmapMask[] bitmapMasks) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null) {
			return;
		}
		td.bitmapMasks = bitmapMasks;
	}

	/**
	 * Sets Reprojection Mode.
	 * 
	 * @param reprojMode
	 * 
	 *            <ul>
	 *            <li>BILINEAR (default)</li>
	 *            <li>NN (Nearest neighbor)</li>
	 *            <li>CUBIC</li>
	 *            <li>AVERAGE4</li>
	 *            <li>AVERAGE16</li>
	 *            </ul>
	 * 
	 */
	public void setGeoRasterThemeReprojectionMode(String themeName,
			String reprojMode) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// null or an unrecognised mode becomes BILINEAR. The stored value is always normalised to
		// upper case.
		if (reprojMode == null
				|| reprojMode.equalsIgnoreCase("BILINEAR"))
			td.reprojMode = "BILINEAR";
		else if (reprojMode.equalsIgnoreCase("NN"))
			td.reprojMode = "NN";
		else if (reprojMode.equalsIgnoreCase("CUBIC"))
			td.reprojMode = "CUBIC";
		else if (reprojMode.equalsIgnoreCase("AVERAGE4"))
			td.reprojMode = "AVERAGE4";
		else if (reprojMode.equalsIgnoreCase("AVERAGE16"))
			td.reprojMode = "AVERAGE16";
		else
			td.reprojMode = "BILINEAR";
	}

	/**
	 * Sets Render Interpolation Hint.
	 * 
	 * @param hint
	 * 
	 *            <ul>
	 *            <li>NEAREST_NEIGHBOR (default)</li>
	 *            <li>BILINEAR</li>
	 *            <li>CUBIC</li>
	 *            <li>CUBIC2</li>
	 *            </ul>
	 * 
	 */
	public void setGeoRasterThemeRenderInterpolationHint(String themeName,
			String hint) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// null is tested first, so the later equalsIgnoreCase calls never see null. Unknown hints
		// fall back to NEAREST_NEIGHBOR.
		if (hint == null
				|| hint.equalsIgnoreCase("NEAREST_NEIGHBOR"))
			td.renderInterpolationHint = "NEAREST_NEIGHBOR";
		else if (hint != null
				&& hint.equalsIgnoreCase("BILINEAR"))
			td.renderInterpolationHint = "BILINEAR";
		else if (hint.equalsIgnoreCase("CUBIC"))
			td.renderInterpolationHint = "CUBIC";
		else if (hint.equalsIgnoreCase("CUBIC2"))
			td.renderInterpolationHint = "CUBIC2";
		else
			td.renderInterpolationHint = "NEAREST_NEIGHBOR";
	}

	/**
	 * Sets filtering reprojections result mode.
	 * 
	 * @param filter
	 *            whether to filter the reprojection result
	 * 
	 */
	public void setGeoRasterThemeFilterReprojectionResult(String themeName,
			boolean filter) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.filterReprojResult = filter;
	}

	/**
	 * Sets the label expression column for an annotation text theme. Themes of
	 * other types are left unchanged.
	 * 
	 */
	public void setAnnoTextThemeExpressionColumn(String themeName,
			String annoColumn) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// Only annotation text themes (type 12) take the expression column, because other types
		// use labelColumn for their own label.
		if (td.type != ThemeDescriptor.THEME_ANNOTATION)
			return;
		td.labelColumn = annoColumn;
	}

	/**
	 * Sets shape simplifying mode.
	 * 
	 * @param simplify
	 *            whether to simplify shapes
	 * 
	 */
	public void setThemeSimplifyShapes(String themeName, boolean simplify) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.simplifiedShapes = simplify;
	}

	/**
	 * Sets the minimum distance between consecutive points of a shape for SVG
	 * format.
	 * 
	 * @param minDist
	 *            the minimum distance
	 */
	public void setThemeMinDistForSVG(String themeName, double minDist) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.minDistBetweenPoints = minDist;
	}

	/**
	 * Sets whether this theme is part of the base map in SVG format.
	 */
	public void setThemePartOfBaseMapInSVG(String themeName, boolean pbm) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.partOfBaseMap = pbm;
	}

	/**
	 * Sets the key column of the geometry table.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param keyColumn
	 *            the key column.
	 */
	public void setJDBCThemeKeyColumn(String themeName, String keyColumn) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.keyColumn = keyColumn;
	}

	/**
	 * Sets hidden information definitions of the theme.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param hiddenInfoDef
	 *            the hidden info definition.
	 */
	public void setJDBCThemeHiddenInfoDef(String themeName,
			String hiddenInfoDef) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.hiddenInfoDef = hiddenInfoDef;
	}

	/**
	 * Sets the measurement unit of a raster and its value per pixel.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param unit
	 *            the measurement unit.
	 * @param resolution
	 *            the value per pixel.
	 */
	public void setThemeUnitAndResolution(String themeName, String unit,
			double resolution) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.imageResUnit = unit;
		td.imageResolution = resolution;
	}

	/**
	 * Sets the alpha value applied to the theme image.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param alpha
	 *            Alpha value applied to the theme.
	 */
	public void setThemeAlpha(String themeName, float alpha) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.imageAlpha = alpha;
	}

	/**
	 * Sets the opacity value applied to the theme.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param value
	 *            opacity value.
	 */
	public void setThemeTransparency(String themeName, float value) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.opacity = value;
	}

	/**
	 * Sets the maximum number of features to be prepared
	 * 
	 * @param themeName
	 *            the name of the theme
	 * @param numFeatures
	 *            maximum number of features to be prepared
	 */
	public void setThemeMaxFeatures(String themeName, long numFeatures) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.maxFeaturesToBePrepared = numFeatures;
	}

	/**
	 * Sets the maximum time to be used for feature retrieval. Negative values
	 * are stored as 0.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param millis
	 *            maximum time(in milliseconds) to be used for feature
	 *            retrieval.
	 */
	public void setThemeRequestTimeout(String themeName, long millis) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		// Negative values are clamped, so -5 becomes 0.
		td.requestTimeout = (millis > 0) ? millis : 0;
	}

	/*
	 * Set snapToTileScale
	 * 
	 * @param themeName the theme name
	 * 
	 * @param option snapToTileScale option
	 */
	public void setSnapToTileScale(String themeName, boolean option) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.snapToTileScale = option;
	}

	public void setTileResizingOption(String themeName,
			String tileResizingOption) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.tileResizingOption = tileResizingOption;
	}

	/*
	 * Set the current number of threads
	 * 
	 * @param themeName the theme name
	 * 
	 * @param currentThreads
	 */
	public void setCurrentThreads(String themeName, int currentThreads) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.currentThreads = currentThreads;
	}

	/*
	 * Setting workspace of the theme
	 * 
	 * @param themeName the name of the theme
	 * 
	 * @param wspName workspace name
	 */
	public void setThemeWorkspace(String themeName, String wspName) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.workspaceName = wspName;
	}

	/*
	 * Setting workspace saved point of the theme
	 * 
	 * @param themeName the name of the theme
	 * 
	 * @param wspSavedPoint workspace saved point name
	 */
	public void setThemeWorkspaceSavedPoint(String themeName,
			String wspSavedPoint) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.workspaceSavedPoint = wspSavedPoint;
	}

	/*
	 * Setting workspace date of the theme
	 * 
	 * @param themeName the name of the theme
	 * 
	 * @param wspDate workspace date
	 */
	public void setThemeWorkspaceDate(String themeName, String wspDate) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.workspaceDate = wspDate;
	}

	/*
	 * Setting workspace date format of the theme
	 * 
	 * @param themeName the name of the theme
	 * 
	 * @param format workspace date format
	 * @param nlsparam nls parameter
	 * @param tsWtz if true, use TimestampTZ instead of Timestamp.
	 */
	public void setThemeWorkspaceDateFormat(String themeName, String format,
			String nlsparam, boolean tsWtz) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.workspaceDateFormat = format;
		td.workspaceDateNlsParam = nlsparam;
		td.workspaceDateTsWtz = tsWtz;
	}

	/**
	 * Sets minimum number of pixels to draw the corresponding geometry on the
	 * map.
	 */
	public void setThemePixelsForGeneralizedView(String themeName, int pixels) {
		// This setter has no null check, so the theme must already exist in the cache.
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		td.minimumFeatureSizePx = pixels;
	}

	/**
	 * Sets theme parameters for dynamic predefined theme.
	 **/
	public void setPredefinedThemeParameters(String theme, Object[] parameters) {
		// No null check, so the theme must already be in the cache.
		ThemeDescriptor td = (ThemeDescriptor) cache.get(theme);
		td.dynamicParameters = parameters;
	}

	public void setThemeRuntimeParameters(String theme, Properties parameters) {
		// No null check, so the theme must already be in the cache.
		ThemeDescriptor td = (ThemeDescriptor) cache.get(theme);
		td.providerRuntimeProperties = parameters;
	}

	/**
	 * Sets the render label flag of the theme
	 **/
	public void setThemeRenderLabels(String theme, boolean renderLabels) {
		// No null check, so the theme must already be in the cache.
		ThemeDescriptor td = (ThemeDescriptor) cache.get(theme);
		td.renderLabels = renderLabels;
	}

	/**
	 * Sets the fetching size.
	 * 
	 * @param theme
	 *            the theme name
	 * @param fetchSize
	 *            fetching size in terms of the number of geometries to be
	 *            fetched.
	 */
	public void setThemeFetchSize(String theme, int fetchSize) {
		// No null check, so the theme must already be in the cache.
		ThemeDescriptor td = (ThemeDescriptor) cache.get(theme);
		td.fetchSize = fetchSize;
	}

	/**
	 * Sets the rendering rules of a specific theme.
	 **/
	public void setThemeRenderingRules(String themeName,
			RenderingRule[][] rrules) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.renderRules = rrules;
	}

	/**
	 * Sets authentication parameters of the theme.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param user
	 *            user name
	 * @param password
	 *            password
	 */
	public void setThemeAuthentication(String themeName, String user,
			String password) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.authUser = user;
		td.authPassword = password;
	}

	/**
	 * Sets whether to avoid repetitive labels within a theme.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param norepetitivelabel
	 *            whether to avoid repetitive labels
	 */
	public void setNoRepetitiveLabel(String themeName,
			boolean norepetitivelabel) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.noRepetitiveLabel = norepetitivelabel;
	}

	/**
	 * Sets whether point symbols have to be rendered at the location of the
	 * point even if no symbol image is provided.
	 * 
	 * @param themeName
	 *            the theme name.
	 * @param allownakedpoints
	 *            whether point symbols have to be rendered at the location of
	 *            the point even if no symbol image is provided.
	 */
	public void setAllowNakedPoints(String themeName, boolean allownakedpoints) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.allowNakedPoints = allownakedpoints;
	}

	/**
	 * Adds georaster theme processing operation class name to the end of
	 * operation list, unless it is already in the list.
	 */
	public void addGeoRasterThemeOperation(String themeName, String opName) {
		if (themeName == null || opName == null)
			return;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// The first operation creates a one-element array.
		if (td.operationNames == null) {
			td.operationNames = new String[1];
			td.operationNames[0] = opName;
		} else {
			int size = td.operationNames.length;
			Vector names = new Vector();
			for (int i = 0; i < size; i++)
				names.add(td.operationNames[i]);
			// A name already present is not added twice, and the existing position is kept.
			if (names.contains(opName))
				return;
			names.add(opName);
			td.operationNames = new String[names.size()];
			// The array is rebuilt each time, so the order of names is the order they were first
			// added.
			td.operationNames = (String[]) names.toArray(td.operationNames);
		}
	}

	/**
	 * Adds georaster theme processing operation parameter as a string
	 * name-value pair, and adds the operation to the operation list.
	 */
	public void addGeoRasterThemeOperation(String themeName, String opName,
			String param, String value) {
		if (themeName == null || opName == null || param == null
				|| value == null)
			return;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// operationParameters maps an operation name to its own Hashtable of parameter to value.
		// It is created only on first use.
		if (td.operationParameters == null) {
			td.operationParameters = new Hashtable();
		}
		Hashtable params = (Hashtable) td.operationParameters.get(opName);
		if (params == null) {
			params = new Hashtable();
			td.operationParameters.put(opName, params);
		}
		// A repeated parameter name overwrites the earlier value.
		params.put(param, value);
		// Also registers the operation name. If the name is already listed, nothing changes there.
		addGeoRasterThemeOperation(themeName, opName);
	}

	/**
	 * Deletes all operation class names and parameters of a GeoRaster theme.
	 * See also addGeoRasterThemeOperation and removeGeoRasterThemeOperation.
	 */
	public void deleteAllGeoRasterThemeOperations(String themeName) {
		if (themeName == null)
			return;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.operationNames = null;
		td.operationParameters = null;
	}

	/**
	 * Removes an operation class name from the operation class list of a
	 * GeoRaster theme. See also addGeoRasterThemeOperation and
	 * deleteAllGeoRasterThemeOperations.
	 */
	public void removeGeoRasterThemeOperation(String themeName, String opName) {
		if (themeName == null || opName == null)
			return;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		// Parameters are removed even when the name is not in the names list. An emptied table is
		// reset to null so it reads the same as "never set".
		if (td.operationParameters != null) {
			td.operationParameters.remove(opName);
			if (td.operationParameters.size() == 0)
				td.operationParameters = null;
		}
		if (td.operationNames != null) {
			int size = td.operationNames.length;
			Vector names = new Vector();
			for (int i = 0; i < size; i++)
				names.add(td.operationNames[i]);
			if (!names.contains(opName))
				return;
			names.remove(opName);
			if (names.size() > 0) {
				td.operationNames = new String[names.size()];
				td.operationNames = (String[]) names.toArray(td.operationNames);
			} else {
				// An emptied list becomes null, matching the state before any operation was added.
				td.operationNames = null;
			}
		}
	}

	/**
	 * Returns an array of operation class names of a GeoRaster theme. See also
	 * addGeoRasterThemeOperation and removeGeoRasterThemeOperation.
	 */
	public String[] getGeoRasterThemeOperationNames(String themeName) {
		if (themeName == null)
			return null;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return null;
		return td.operationNames;
	}

	/**
	 * Returns a hashtable of the parameters of an operation of a GeoRaster
	 * theme. See also addGeoRasterThemeOperation and
	 * removeGeoRasterThemeOperation.
	 */
	public Hashtable getGeoRasterThemeOperationParameters(String themeName,
			String opName) {
		if (themeName == null || opName == null)
			return null;
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return null;
		if (td.operationParameters != null)
			return (Hashtable) td.operationParameters.get(opName);
		return null;
	}

	/**
	 * Retrieves the names of the themes in rendering order.
	 * 
	 * @return an array of theme names, or null.
	 */
	public String[] getThemeNames() {
		// An empty order returns null, not an empty array.
		if (order.size() == 0)
			return null;
		return (String[]) order.toArray(new String[order.size()]);
	}

	/**
	 * Sets multiple direction marker style for network theme.
	 * 
	 * @param themeName
	 *            The theme name.
	 * @param value
	 *            whether multiple direction marker style is used
	 */
	public void setNetworkThemeMultipleDirectionMarker(String themeName,
			boolean value) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.multipleMarker = value;
	}

	/**
	 * Sets bi-direction marker style for network theme.
	 * 
	 * @param styleName
	 *            name of the style
	 */
	public void setNetworkThemeBiDirectionMarker(String themeName,
			String styleName) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.bidirectionStyle = styleName;
	}

	/**
	 * Sets labels for nodes, links and paths (in the network data theme)
	 * 
	 * @param themeName
	 *            The theme name.
	 */
	public void setNetworkThemeLabels(String themeName, String linkLabelStyle,
			String linkLabelColumn, String nodeLabelStyle,
			String nodeLabelColumn, String pathLabelStyle,
			String pathLabelColumn) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.linksLabelStyle = linkLabelStyle;
		td.linksLabelColumn = linkLabelColumn;
		td.nodesLabelStyle = nodeLabelStyle;
		td.nodesLabelColumn = nodeLabelColumn;
		td.pathsLabelStyle = pathLabelStyle;
		td.pathsLabelColumn = pathLabelColumn;
	}

	/**
	 * Sets direction marker size for a network theme.
	 * 
	 * @param size
	 *            the marker size
	 * @param unit
	 *            the unit of the marker size
	 */
	public void setNetworkThemeDirectionMarkerSize(String themeName,
			double size, String unit) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.directionMarkerSize = size;
		td.directionMarkerSizeUnit = unit;

	}

	/**
	 * Sets node marker size for a network theme.
	 * 
	 * @param size
	 *            the marker size
	 * @param unit
	 *            the unit of the marker size
	 */
	public void setNetworkThemeNodeMarkerSize(String themeName, double size,
			String unit) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.nodeMarkerSize = size;
		td.nodeMarkerSizeUnit = unit;

	}

	/**
	 * Sets WFS theme version
	 * 
	 * @param themeName
	 *            the theme name
	 * @param version
	 *            WFS version number, e.g., 1.0.0
	 */
	public void setWFSThemeVersion(String themeName, String version) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.WFS_version = version;
	}

	/**
	 * Sets WFS theme output format
	 * 
	 * @param themeName
	 *            the theme name
	 * @param format
	 *            WFS output format
	 */
	public void setWFSThemeOutputFormat(String themeName, String format) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.WFS_outputFormat = format;
	}

	/**
	 * Sets whether the WFS theme ignores the axis order check
	 * 
	 * @param themeName
	 *            the theme name
	 * @param check
	 *            ignore axis order check or not
	 */
	public void setWFSThemeIgnoreAxisOrderCheck(String themeName, boolean check) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);
		if (td == null)
			return;
		td.WFS_ignoreAxisOrderCheck = check;
	}

	/**
	 * Sets JDBC theme point columns
	 * 
	 * @param themeName
	 *            the theme name
	 * @param xColumn
	 *            X column
	 * @param yColumn
	 *            Y column
	 */
	public void setJDBCThemePointColumns(String themeName, String xColumn,
			String yColumn) {
		ThemeDescriptor td = (ThemeDescriptor) cache.get(themeName);

		if (td == null)
			return;

		td.xColumn = xColumn;
		td.yColumn = yColumn;
	}

	/**
	 * Sets the map title.
	 * 
	 * @param t
	 *            map title.
	 */
	public void setTitle(String t) {
		title = t;
	}

	/**
	 * Returns the map title.
	 * 
	 * @return map title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets base map for template-based map generation.
	 * 
	 * @param name
	 *            A valid base map name.
	 */
	public void setBaseMap(String name) {
		baseMap = name;
	}

	/**
	 * Sets wrap-around mode for geodetic rendering.
	 * 
	 * @param wa
	 *            boolean value. default is false.
	 */
	public void setWrapAround(boolean wa) {
		wrapAround = wa;
	}

	/**
	 * Gets the wrap-around mode.
	 * 
	 * @return the wrap-around mode.
	 */
	public boolean getWrapAround() {
		return wrapAround;
	}

	/**
	 * Gets the base map name.
	 * 
	 * @return the base map name or null if no base map is used.
	 */
	public String getBaseMap() {
		return baseMap;
	}

	/**
	 * Sets map data source.
	 * 
	 * @param name
	 *            valid map data source name.
	 */
	public void setMapDataSource(String name) {
		mapDataSource = name;
	}

	/**
	 * Gets map data source.
	 * 
	 * @return the map data source name or null if none is set.
	 */
	public String getMapDataSource() {
		return mapDataSource;
	}

	/**
	 * Queries if the current map definition contains any data themes.
	 * 
	 * @return <code>true</code> if the current map definition contains data
	 *         themes.
	 */
	public boolean hasThemes() {
		// The cache size is used as the theme count. It equals the order size while both are kept
		// in step.
		return cache.size() > 0;
	}

	/**
	 * Retrieves a list of theme descriptors in rendering order.
	 * 
	 * @return a list of theme descriptors.
	 */
	public ThemeDescriptor[] getThemes() {
		if (hasThemes()) {
			int i = 0;
			// The array is sized from the cache but filled from the order. This relies on both
			// holding the same names.
			ThemeDescriptor[] theThemes = new ThemeDescriptor[cache.size()];

			for (i = 0; i < order.size(); i++)
				theThemes[i] = getThemeDescriptor((String) order.get(i));

			return theThemes;
		}

		// null, not an empty array, when there are no themes.
		return null;
	}

	/**
	 * Only these six fields are written, in this order. readObject must read them back in exactly
	 * the same sequence.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cache);
		out.writeObject(order);
		out.writeObject(title);
		out.writeObject(baseMap);
		out.writeObject(mapDataSource);
		out.writeBoolean(wrapAround);
	}

	/**
	 * Reads in the same order that writeObject writes. Changing one method without the other
	 * misaligns every field that follows.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		cache = (ThemeCache) in.readObject();
		order = (ThemeOrder) in.readObject();
		title = (String) in.readObject();
		baseMap = (String) in.readObject();
		mapDataSource = (String) in.readObject();
		wrapAround = in.readBoolean();
	}

	/**
	 * Returns the base map, data source, title and the themes of the current
	 * map definition as a string.
	 * 
	 * @return map definition.
	 */

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(256);
		sb.append(" MapDefinition=");
		sb.append("\n  baseMap=" + baseMap);
		sb.append("\n  mapDataSource=" + mapDataSource);
		sb.append("\n  title=" + title);
		if (hasThemes()) {
			// Themes are listed in rendering order, with i being the order position.
			ThemeDescriptor[] ts = getThemes();
			for (int i = 0; i < ts.length; i++) {
				sb.append("\n  theme [" + i + "]=" + ts[i]);
			}
		}
		return sb.toString();
	}
}
