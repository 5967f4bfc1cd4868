/*
 * Checks EPSG2SDO, which maps SRID codes between EPSG and SDO numbering in both directions, with
 * and without the "EPSG:" and "SDO:" prefixes. The built-in mappings can be extended or overridden
 * from a properties file or one pair at a time, and resetMappings restores the built-in set. The
 * @After hook calls it so that custom mappings never carry over between tests.
 */
package oracle.mapviewer.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EPSG2SDOTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void reset() {
    EPSG2SDO.resetMappings();
  }

  @Test
  public void mapsBothWays() {
    assertEquals("8307", EPSG2SDO.EPSGtoSDO("4326"));
    assertEquals("4269", EPSG2SDO.SDOtoEPSG("8265"));
    assertEquals("SDO:81943", EPSG2SDO.NS_EPSGtoSDO("EPSG:20358"));
    assertEquals("EPSG:23038", EPSG2SDO.NS_SDOtoEPSG("SDO:82361"));
    // web mercator and its other codes
    assertEquals("3857", EPSG2SDO.EPSGtoSDO("3785"));
    assertEquals("3857", EPSG2SDO.SDOtoEPSG("900913"));
    // 3875 has no mapping and passes through unchanged.
    assertEquals("3875", EPSG2SDO.EPSGtoSDO("3875"));
    // unknown codes: passed through by EPSGtoSDO only
    assertEquals("32633", EPSG2SDO.EPSGtoSDO("32633"));
    // The reverse lookup and the prefixed lookups give null instead.
    assertNull(EPSG2SDO.SDOtoEPSG("32633"));
    assertNull(EPSG2SDO.NS_EPSGtoSDO("EPSG:32633"));
    // An empty code gives null even from EPSGtoSDO.
    assertNull(EPSG2SDO.EPSGtoSDO(""));
  }

  @Test
  public void customMappingFileAddsAndOverrides() throws Exception {
    File f = tmp.newFile("srid.properties");
    // Each line is SDO=EPSG and the # line is a comment, so two mappings are read: one new and one
    // overriding 8307.
    Files.write(f.toPath(), "# SDO=EPSG\n90001=32633\n8307=4327\n".getBytes("ISO-8859-1"));
    assertEquals(2, EPSG2SDO.loadFromCustomMapFile(f.getPath()));
    assertEquals("90001", EPSG2SDO.EPSGtoSDO("32633"));
    assertEquals("EPSG:32633", EPSG2SDO.NS_SDOtoEPSG("SDO:90001"));
    // The override applies in both directions.
    assertEquals("4327", EPSG2SDO.SDOtoEPSG("8307"));
    assertEquals("8307", EPSG2SDO.EPSGtoSDO("4327"));
    // A missing file loads nothing and returns 0 rather than failing.
    assertEquals(0, EPSG2SDO.loadFromCustomMapFile(new File(tmp.getRoot(), "none").getPath()));
    // addSRSMapping takes the EPSG code first and the SDO code second, and a null code is refused
    // with false.
    assertTrue(EPSG2SDO.addSRSMapping("27700", "81989"));
    assertEquals("27700", EPSG2SDO.SDOtoEPSG("81989"));
    assertFalse(EPSG2SDO.addSRSMapping(null, "81989"));

    EPSG2SDO.resetMappings();
    // After the reset the custom mapping is gone and 8307 maps to 4326 again.
    assertNull(EPSG2SDO.SDOtoEPSG("90001"));
    assertEquals("4326", EPSG2SDO.SDOtoEPSG("8307"));
  }
}
