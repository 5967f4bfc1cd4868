package oracle.mapviewer.share.util;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * Implementation for mapping between EPSG and Oracle class of SRID values.
 * The default mapping is hard-coded in this implementation class, but it allows 
 * customers to specify a mapping file in properties format to extend the 
 * default mapping usually for user defined SRS values only.
 */
public class EPSG2SDO {

	/**
	 * Keyed by EPSG and by SDO codes at once, so a lookup here converts in either direction; the
	 * two ranges must not collide, or a later put silently replaces an earlier entry.
	 */
	private static HashMap epsg_sdo_ids    = null;
	/**
	 * One-way SDO to EPSG table; unlike epsg_sdo_ids it holds only SDO-side keys, so SDOtoEPSG
	 * never translates an EPSG code back into itself except where listed.
	 */
	private static HashMap sdo_to_epsg     = null;

	static {
		// Both tables are built at class load, so the lookup methods never see a null map unless
		// resetMappings is running concurrently.
		createSRSMap();
		createSdoToEpsgMap();
	}

	/**
	 * Drops all entries, including those added by loadFromCustomMapFile or addSRSMapping, and
	 * rebuilds only the hard-coded defaults. Not synchronized: a lookup racing with this can hit a
	 * null map.
	 */
	public static void resetMappings() {
		if (epsg_sdo_ids != null)
			epsg_sdo_ids.clear();
		// Nulling is required because createSRSMap only fills the map when it is null; a cleared
		// but non-null map would stay empty.
		epsg_sdo_ids = null;
		createSRSMap();
		if (sdo_to_epsg != null)
			sdo_to_epsg.clear();
		sdo_to_epsg = null;
		createSdoToEpsgMap();
	}

	private static void createSRSMap(){
		// Guard makes repeated calls a no-op; createSdoToEpsgMap has no such guard and always
		// replaces its map.
		if (epsg_sdo_ids == null) {
			epsg_sdo_ids = new HashMap(100);
			
			// web mercator SRIDs
			epsg_sdo_ids.put("3857", "3857");
			// 3785 is the deprecated EPSG code of web mercator, so both keys resolve to "3857" (it
			// read 3875, which is ETRS89 / GK21FIN).
			epsg_sdo_ids.put("3785", "3857");
			
			// most commonly used SRIDs (EPSG -> SDO_SRID)
			epsg_sdo_ids.put("4326", "8307");
			epsg_sdo_ids.put("4269", "8265");
			epsg_sdo_ids.put("4267", "8260");
			epsg_sdo_ids.put("4202", "81920"); 	// AGD66, Geographic2D, 
			epsg_sdo_ids.put("4203", "81921"); 	// AGD84,Geographic2D
			epsg_sdo_ids.put("20248", "81922"); // AGD66, Projected zone 48
			epsg_sdo_ids.put("20249", "81924"); // AGD66, Projected zone 49
			epsg_sdo_ids.put("20250", "81926"); // AGD66, Projected zone 50
			epsg_sdo_ids.put("20251", "81928"); // AGD66, Projected zone 51
			epsg_sdo_ids.put("20252", "81930"); // AGD66, Projected zone 52
			epsg_sdo_ids.put("20253", "81932"); // AGD66, Projected zone 53
			epsg_sdo_ids.put("20254", "81934"); // AGD66, Projected zone 54
			epsg_sdo_ids.put("20255", "81936"); // AGD66, Projected zone 55
			epsg_sdo_ids.put("20256", "81938"); // AGD66, Projected zone 56
			epsg_sdo_ids.put("20257", "81940"); // AGD66, Projected zone 57
			epsg_sdo_ids.put("20258", "81942"); // AGD66, Projected zone 58
			epsg_sdo_ids.put("20348", "81923"); // AGD84, Projected zone 48
			epsg_sdo_ids.put("20349", "81925"); // AGD84, Projected zone 49
			epsg_sdo_ids.put("20350", "81927"); // AGD84, Projected zone 50
			epsg_sdo_ids.put("20351", "81929"); // AGD84, Projected zone 51
			epsg_sdo_ids.put("20352", "81931"); // AGD84, Projected zone 52
			epsg_sdo_ids.put("20353", "81933"); // AGD84, Projected zone 53
			epsg_sdo_ids.put("20354", "81935"); // AGD84, Projected zone 54
			epsg_sdo_ids.put("20355", "81937"); // AGD84, Projected zone 55
			epsg_sdo_ids.put("20356", "81939"); // AGD84, Projected zone 56
			epsg_sdo_ids.put("20357", "81941"); // AGD84, Projected zone 57
			epsg_sdo_ids.put("20358", "81943"); // AGD84, Projected zone 58
			epsg_sdo_ids.put("23028", "82323"); // ED50, Projected utm 28N
			epsg_sdo_ids.put("23029", "82328"); // ED50, Projected utm 29N
			epsg_sdo_ids.put("23030", "82337"); // ED50, Projected utm 30N
			epsg_sdo_ids.put("23031", "82340"); // ED50, Projected utm 31N
			epsg_sdo_ids.put("23032", "82343"); // ED50, Projected utm 32N
			epsg_sdo_ids.put("23033", "82346"); // ED50, Projected utm 33N
			epsg_sdo_ids.put("23034", "82349"); // ED50, Projected utm 34N
			epsg_sdo_ids.put("23035", "82352"); // ED50, Projected utm 35N
			epsg_sdo_ids.put("23036", "82355"); // ED50, Projected utm 36N
			epsg_sdo_ids.put("23037", "82358"); // ED50, Projected utm 37N
			epsg_sdo_ids.put("23038", "82361"); // ED50, Projected utm 38N				
			
			// SDO_SRID ->  EPSG_SRID
			epsg_sdo_ids.put("8307", "4326");
			epsg_sdo_ids.put("8265", "4269");
			epsg_sdo_ids.put("8260", "4267");
			epsg_sdo_ids.put("81920", "4202");
			epsg_sdo_ids.put("81921", "4203");
			epsg_sdo_ids.put("81922", "20248");
			epsg_sdo_ids.put("81924", "20249");
			epsg_sdo_ids.put("81926", "20250");
			epsg_sdo_ids.put("81928", "20251");
			epsg_sdo_ids.put("81930", "20252");
			epsg_sdo_ids.put("81932", "20253");
			epsg_sdo_ids.put("81934", "20254");
			epsg_sdo_ids.put("81936", "20255");
			epsg_sdo_ids.put("81938", "20256");
			epsg_sdo_ids.put("81940", "20257");
			epsg_sdo_ids.put("81942", "20258");
			epsg_sdo_ids.put("81923", "20348");
			epsg_sdo_ids.put("81925", "20349");
			epsg_sdo_ids.put("81927", "20350");
			epsg_sdo_ids.put("81929", "20351");
			epsg_sdo_ids.put("81931", "20352");
			epsg_sdo_ids.put("81933", "20353");
			epsg_sdo_ids.put("81935", "20354");
			epsg_sdo_ids.put("81937", "20355");
			epsg_sdo_ids.put("81939", "20356");
			epsg_sdo_ids.put("81941", "20357");
			epsg_sdo_ids.put("81943", "20358");
			epsg_sdo_ids.put("82323", "23028");
			epsg_sdo_ids.put("82328", "23029");
			epsg_sdo_ids.put("82337", "23030");
			epsg_sdo_ids.put("82340", "23031");
			epsg_sdo_ids.put("82343", "23032");
			epsg_sdo_ids.put("82346", "23033");
			epsg_sdo_ids.put("82349", "23034");
			epsg_sdo_ids.put("82352", "23035");
			epsg_sdo_ids.put("82355", "23036");
			epsg_sdo_ids.put("82358", "23037");
			epsg_sdo_ids.put("82361", "23038");				

			// other 
			epsg_sdo_ids.put("102100", "3857");
			epsg_sdo_ids.put("900913", "3857");
		}
	}
	
	private static void createSdoToEpsgMap(){
		sdo_to_epsg = new HashMap(100);
		// sdo srid to epsg srid
		sdo_to_epsg.put("3857", "3857");
		sdo_to_epsg.put("3785", "3857");
		// Identity entry so an input already in EPSG form still resolves instead of returning
		// null.
		sdo_to_epsg.put("4326", "4326");		  // informational: only makes sense if SRID is ambigious 
		sdo_to_epsg.put("8307", "4326"); 
		sdo_to_epsg.put("8265", "4269");
		sdo_to_epsg.put("8260", "4267");
		sdo_to_epsg.put("81920", "4202");
		sdo_to_epsg.put("81921", "4203");
		sdo_to_epsg.put("81922", "20248");
		sdo_to_epsg.put("81924", "20249");
		sdo_to_epsg.put("81926", "20250");
		sdo_to_epsg.put("81928", "20251");
		sdo_to_epsg.put("81930", "20252");
		sdo_to_epsg.put("81932", "20253");
		sdo_to_epsg.put("81934", "20254");
		sdo_to_epsg.put("81936", "20255");
		sdo_to_epsg.put("81938", "20256");
		sdo_to_epsg.put("81940", "20257");
		sdo_to_epsg.put("81942", "20258");
		sdo_to_epsg.put("81923", "20348");
		sdo_to_epsg.put("81925", "20349");
		sdo_to_epsg.put("81927", "20350");
		sdo_to_epsg.put("81929", "20351");
		sdo_to_epsg.put("81931", "20352");
		sdo_to_epsg.put("81933", "20353");
		sdo_to_epsg.put("81935", "20354");
		sdo_to_epsg.put("81937", "20355");
		sdo_to_epsg.put("81939", "20356");
		sdo_to_epsg.put("81941", "20357");
		sdo_to_epsg.put("81943", "20358");		
		sdo_to_epsg.put("82323", "23028");
		sdo_to_epsg.put("82328", "23029");
		sdo_to_epsg.put("82337", "23030");
		sdo_to_epsg.put("82340", "23031");
		sdo_to_epsg.put("82343", "23032");
		sdo_to_epsg.put("82346", "23033");
		sdo_to_epsg.put("82349", "23034");
		sdo_to_epsg.put("82352", "23035");
		sdo_to_epsg.put("82355", "23036");
		sdo_to_epsg.put("82358", "23037");
		sdo_to_epsg.put("82361", "23038");		
		
		// other
		sdo_to_epsg.put("102100", "3857");
		sdo_to_epsg.put("900913", "3857");
	}
	
	/**
	 * Converts EPSG SRID to SDO SRID value.
	 * @param epsg_srid the EPSG SRID value to convert
	 * @return SDO SRID value as String
	 */
	public static String EPSGtoSDO(String epsg_srid) {
		String sdo_srid = null;
		if ((epsg_srid==null) || (epsg_srid.length()==0))  return (null);
		sdo_srid = (String)epsg_sdo_ids.get(epsg_srid);
		// An unmapped code is passed through unchanged, e.g. "32633" returns "32633"; contrast
		// SDOtoEPSG, which returns null.
		if (sdo_srid==null) return(epsg_srid);
		return ( sdo_srid );
	}

	/**
	 * Converts SDO SRID to EPSG SRID value.
	 * @param sdo_srid the SDO SRID value to convert
	 * @return EPSG SRID value as String
	 */
	public static String SDOtoEPSG(String sdo_srid) {
		String epsg_srid = null;
		if ((sdo_srid==null) || (sdo_srid.length()==0))  return (null);
		epsg_srid = (String)sdo_to_epsg.get(sdo_srid);
		// Unmapped codes give null rather than the input, so callers must handle a missing result.
		if (epsg_srid==null) return(null);
		return ( epsg_srid );
	}
	
	/** 
	 * Converts EPSG SRID namespace value to SDO SRID namespace. 
	 * The namespace value consist of a namespace identifier ("EPSG") 
	 * and the SRID value, e.g. "EPSG:54321"
	 * @param epsg_ns_srid
	 * @return SDO namespace SRID value
	 */	
	public static String NS_EPSGtoSDO(String epsg_ns_srid) {
		String sdo_ns_srid = null;
		String epsg_srid = null;
		String sdo_srid = null;
	
		// Assumes a five-character prefix such as "EPSG:"; the prefix text itself is never
		// checked, so "ABCD:4326" is accepted as well. Inputs shorter than 6 cannot carry a code
		// and give null.
		if ((epsg_ns_srid==null) || (epsg_ns_srid.length()<6))  return (null);
		// For "EPSG:4326" this yields "4326", which maps to "SDO:8307".
		epsg_srid = epsg_ns_srid.substring(5);
		if ((epsg_srid==null) || (epsg_srid.length()==0))  return (null);
		// Unlike EPSGtoSDO there is no pass-through: an unknown code gives null.
		sdo_srid = (String)epsg_sdo_ids.get(epsg_srid);
		if (sdo_srid==null) return(null);
		
		sdo_ns_srid = "SDO:" + sdo_srid;
		return ( sdo_ns_srid );
	}
	
	/** 
	 * Converts SDO SRID namespace value to EPSG SRID namespace. 
	 * The namespace value consist of a namespace identifier ("SDO") 
	 * and the SRID value, e.g. "SDO:54321"
	 * @param sdo_ns_srid
	 * @return EPSG namespace SRID value
	 */	
	public static String NS_SDOtoEPSG(String sdo_ns_srid) {
		String epsg_ns_srid = null;
		String epsg_srid = null;
		String sdo_srid = null;
	
		// Same scheme with a four-character prefix like "SDO:"; the prefix text is not verified.
		if ((sdo_ns_srid==null) || (sdo_ns_srid.length()<5))  return (null);
		sdo_srid = sdo_ns_srid.substring(4);
		if ((sdo_srid==null) || (sdo_srid.length()==0))  return (null);
		// For "SDO:8307" the key is "8307", giving "EPSG:4326".
		epsg_srid = (String)sdo_to_epsg.get(sdo_srid);
		if (epsg_srid==null) return(null);
		epsg_ns_srid = "EPSG:" + epsg_srid;
		return ( epsg_ns_srid );
	}

	/**
	 * Loads custom SRID mappings from the specified properties file and
	 * adds the mappings from this file to the existing ones.
	 * @param mapFileName The mapping file name to load mappings from
	 * @return the number of mappings loaded from file, or 0 on error
	 */
	
	public static int loadFromCustomMapFile( String mapFileName) {
		int i=0;
		try  {
			// read custom SRID mapping from file
			try (FileInputStream fis = new FileInputStream(mapFileName) ) {
				String sdoSrid;
				String epsgSrid;
				Properties p = new Properties();
				// Each property is read as key = SDO SRID, value = EPSG SRID; a duplicate key in
				// the file keeps only the last value.
				p.load(fis);
				Enumeration enumer  = p.propertyNames();
				while (enumer.hasMoreElements()) {
					sdoSrid = (String)enumer.nextElement();
					epsgSrid = p.getProperty(sdoSrid);
					// Later entries overwrite built-in ones with the same key, and both directions
					// go into the shared map.
					epsg_sdo_ids.put(sdoSrid, epsgSrid);	// SDO -> EPSG
					epsg_sdo_ids.put(epsgSrid, sdoSrid);	// EPSG ->SDO
					sdo_to_epsg.put(sdoSrid, epsgSrid);		// SDO->EPSG
					i++;
				}
			}
		} catch (Exception mapEx)  {
			System.err.println("error opening WMS srid map file: " + mapFileName);
			// Any failure, including one midway through the file, returns 0 even though entries
			// already put stay in the maps.
			return(0);
		}
		return(i);
	}	
	
	public static boolean addSRSMapping(String epsg, String sdo) {
		// Either null argument is rejected without touching the maps; empty strings are accepted.
		if ((epsg==null) || (sdo==null))  return(false);
		// Writes both directions like loadFromCustomMapFile; an existing entry for either key is
		// overwritten.
		epsg_sdo_ids.put(epsg, sdo);
		epsg_sdo_ids.put(sdo, epsg);
		sdo_to_epsg.put(sdo, epsg);
		return(true);	
	}
}
