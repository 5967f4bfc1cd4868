/*
 * Checks how LogFactory turns a properties set and a list of output targets into the level and
 * handlers of the oracle.mapviewer logger tree, and how log categories map onto shared child
 * loggers. The loggers are held by name for the whole JVM, so restore runs after each test. It
 * resets the configuration with empty properties and no outputs, clears the levels the tests
 * change and turns parent handlers back on. Without it, one test's settings would carry into the
 * next.
 */
package oracle.mapviewer.share.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogFactoryTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Logger.getLogger gives back the same instance for a name while it is referenced, so this field
   * sees the handlers and flags LogFactory sets on the root.
   */
  final Logger root = Logger.getLogger("oracle.mapviewer");

  @After
  public void restore() {
    LogFactory.setMapViewerGlobalConfigs(new Properties(), null);
    // A null level makes each logger inherit its parent's level again, undoing what
    // setMapViewerGlobalConfigs set on the root and its children.
    for (String n : new String[] {"", ".ws", ".access", ".builder", ".sdovis", ".suggest", ".webconsole"})
      Logger.getLogger("oracle.mapviewer" + n).setLevel(null);
    root.setUseParentHandlers(true);
  }

  @Test
  public void levelAndOutputs() throws Exception {
    Properties p = new Properties();
    p.setProperty("log_level", "warn");
    p.setProperty("log_folder", tmp.getRoot().getPath());
    String pattern = new File(tmp.getRoot(), "mv%g.log").getPath();
    // Three targets give two handlers below, a ConsoleHandler first and the FileHandler second,
    // and the root stops passing records to its own parents.
    LogFactory.setMapViewerGlobalConfigs(p, new String[] {"System.err", "System.out", pattern});

    Logger sdovis = LogFactory.getLogger(LogFactory.LoggerEnum.SDOVIS);
    // warn is read as Level.WARNING, and the child logger carries it itself rather than only
    // inheriting it from the root.
    assertEquals(Level.WARNING, sdovis.getLevel());
    Handler[] hs = root.getHandlers();
    assertEquals(2, hs.length);
    assertTrue(hs[0] instanceof ConsoleHandler && hs[1] instanceof FileHandler);
    assertFalse(root.getUseParentHandlers());

    sdovis.warning("shown");
    sdovis.info("hidden");
    LogFactory.destroy();
    // The pattern's %g is FileHandler's generation number, so the first file is mv0.log; it is
    // read only after destroy.
    File log = new File(tmp.getRoot(), "mv0.log");
    String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
    assertTrue(text.contains("WARNING: shown"));
    assertFalse(text.contains("hidden"));
    // An older .log file dated to time 0 and a lock file are added: the expected list puts the
    // newer log first and leaves out mv.lck.
    File older = tmp.newFile("older.log");
    older.setLastModified(0);
    tmp.newFile("mv.lck");
    assertArrayEquals(new String[] {log.getCanonicalPath(), older.getCanonicalPath()},
        LogFactory.getLogFileLocations());

    // console_log_level wins over log_level; a second call replaces the outputs
    p.setProperty("console_log_level", "debug");
    LogFactory.setMapViewerGlobalConfigs(p, new String[] {"System.err"});
    // debug maps to Level.FINER.
    assertEquals(Level.FINER, sdovis.getLevel());
    assertEquals(1, root.getHandlers().length);
  }

  @Test
  public void categoriesShareLoggers() {
    Logger ws = LogFactory.getLogger(LogFactory.LoggerEnum.MAPVIEWER);
    assertEquals("oracle.mapviewer.ws", ws.getName());
    assertSame(ws, LogFactory.getLogger(LogFactory.LoggerEnum.WMS));
    assertSame(LogFactory.getLogger(LogFactory.LoggerEnum.SDOVIS), LogFactory.getLogger(LogFactory.LoggerEnum.ACCESS));
    assertEquals("oracle.mapviewer.webconsole", LogFactory.getLogger(LogFactory.LoggerEnum.MAPEDITOR).getName());
    assertSame(root, ws.getParent());
  }
}
