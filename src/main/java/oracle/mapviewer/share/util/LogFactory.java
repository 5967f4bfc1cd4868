package oracle.mapviewer.share.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 *  Wrapper utility for java.util.logging that maps the MapViewer logger
 *  categories onto a small set of internal loggers and configures their
 *  levels and output handlers.
 *
 *  Supported outputs are the console ("System.err" / "System.out", both
 *  mapped to a single ConsoleHandler) and rotating log files (FileHandler).
 *  Handlers are only attached to the root "oracle.mapviewer" logger.
 */
public class LogFactory { 
   
    /**
     * Public logger categories; several map onto the same internal logger in getLogger.
     */
    public enum LoggerEnum {
      ACCESS,
      INTERNAL,
      MAPBUILDER,
      SDOVIS,
      WMS,
      WMTS,
      MAPVIEWER,
      MAPCACHE_SERVER,
      FOI_SERVER,
      SHARE,
      WEBCONSOLE,
       
      // toolkit end user
  	MAPEDITOR,
  	
  	// MapEditor Toolkit apps
  	SDOEDIT;
    }
    
    
    /**
     * Names of the java.util.logging loggers actually used. Every name below MVROOT is a child of
     * "oracle.mapviewer" and so inherits its handlers.
     */
    private enum InternalLoggerEnum {
    	MVROOT("oracle.mapviewer"),
    	WS("oracle.mapviewer.ws"),
    	ACCESS("oracle.mapviewer.access"),
    	BUILDER("oracle.mapviewer.builder"),
    	SDOVIS("oracle.mapviewer.sdovis"),
    	SUGGEST("oracle.mapviewer.suggest"),
    	CONSOLE("oracle.mapviewer.webconsole");
    	
    	private final String loggerName;
    	
    	private InternalLoggerEnum(String _name) {
    		this.loggerName = _name;
    	}
    	
    	@Override
        public String toString()
        {
            // Returns the logger name, which getLogger and setMapViewerGlobalConfigs pass to
            // Logger.getLogger.
            return loggerName;
        }
    }
    
	private static Logger log = Logger.getLogger("oracle.mapviewer.LogFactory");
	private static List<String> outputLocation = new ArrayList<String>();
	
	public static Properties properties = new Properties();
	private static List<Handler> mvHandlers = null;
	private static String logFolder = null;
		
	/**
	 * Several categories share one internal logger, so setting a level on one also affects the
	 * others that share it.
	 */
	public static Logger getLogger(LoggerEnum loggerEnum) {
	  switch (loggerEnum) {
	    case ACCESS:
	      return Logger.getLogger(InternalLoggerEnum.SDOVIS.toString(), null);
	    case SDOVIS:
	    	return Logger.getLogger(InternalLoggerEnum.SDOVIS.toString(), null);
	    case INTERNAL:
	        return Logger.getLogger(InternalLoggerEnum.SDOVIS.toString(), null);
	    case WMS:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case WMTS:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case MAPVIEWER:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case MAPCACHE_SERVER:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case FOI_SERVER:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case MAPBUILDER:
	        return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case SHARE:
            return Logger.getLogger(InternalLoggerEnum.WS.toString(), null);
	    case WEBCONSOLE:
	        return Logger.getLogger(InternalLoggerEnum.CONSOLE.toString(), null);
	    case MAPEDITOR:
	        return Logger.getLogger(InternalLoggerEnum.CONSOLE.toString(), null);
	    case SDOEDIT:
	        return Logger.getLogger(InternalLoggerEnum.SDOVIS.toString(), null);
	    default:
	      return Logger.getLogger(InternalLoggerEnum.MVROOT.toString(), null);
	  }
	}
	
	/**
    * Specify the default console log level, and the output devices for MapViewer.
    *
    * Note: handlers are only attached to the oracle.mapviewer Logger.
    * All child loggers inherit handlers from that parent.
    *
    * @param  p              - Properties log_level (also supports console_log_level)
    * @param  outputs        - Log output destinations (console names or file patterns)
    */
    public static void setMapViewerGlobalConfigs(Properties p, String[] outputs) {
    	//connect to holder for property access.
    	LogFactory.properties = p;
    	
    	// Replaced on each call; nothing else here reads it.
    	outputLocation = new ArrayList<String>();
    	
    	//The InternalLoggerEnum (any new loggers) should always be serviced.
    	for (InternalLoggerEnum e: InternalLoggerEnum.values()) {
    		// Clears existing handlers first so a repeated call does not attach the same outputs
    		// twice.
    		Logger log = Logger.getLogger(e.toString());
    		Handler[] handlers = log.getHandlers();
    		for (Handler h0 : handlers) {
    			log.removeHandler(h0);
    		}
    	}
    	// The handlers of an earlier call are closed and dropped too, so they are not attached again.
    	closeFileHandlers();
    	mvHandlers = null;
    	
    	// Check whether console_log_level has been configured
        String tmpLvlStr = (String)(p.get("console_log_level"));
        // console_log_level wins over log_level; with neither, the level stays INFO.
        if (tmpLvlStr == null) {
        	tmpLvlStr = (String)(p.get("log_level"));
        }

        // Now set the logger level accordingly.
        Level l = Level.INFO;  

        // First deal with unique properties
        if ( "finest".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.FINEST;
        } else if ( "debug".equalsIgnoreCase (tmpLvlStr) || "finer".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.FINER;
        }
        // A separate if rather than else-if; harmless because each keyword matches at most one
        // branch.
        if ("fine".equalsIgnoreCase( tmpLvlStr)) {
      	  l = Level.FINE;
        }
        // Now deal with more shared properties
        if ("config".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.CONFIG;
        } else if ("info".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.INFO;
        } else if ( "warn".equalsIgnoreCase (tmpLvlStr)){
      	  // Only the short form "warn" is recognised; "warning" falls back to INFO.
      	  l = Level.WARNING;
        } else if ("error".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.SEVERE;
        } else if ("fatal".equalsIgnoreCase (tmpLvlStr)) {
      	  l = Level.SEVERE;
        }
        log.info("Setting MapViewer global log level to " + l);
        
        // Get log file directory
    	logFolder = p.getProperty("log_folder");
    	
        // Get log file size limits and rotation settings
    	
    	double limit = 50.0; // in MB
    	// Defaults of 50 MB per file and 5 rotated files apply when the properties are absent or
    	// unparsable.
    	int count = 5;
    	
        String fileLimit = (String) p.get("file_limit");
        if (fileLimit != null && fileLimit.length() > 0) {
        	try {
        		limit = Double.parseDouble(fileLimit);
        	} catch (Exception ex) {
        		log.warning("invalid log file size limit specified: " + fileLimit);
        	}
        }
        
        String fileCount = (String) p.get("file_count");
        if (fileCount != null && fileCount.length() > 0) {
        	try {
        		count = Integer.parseInt (fileCount);
        	} catch (Exception ex) {
        		log.warning("invalid rotating log file count specified: " + fileCount);
        	}
        }
        
        // With no outputs the handlers were already removed above and none are added, and levels
        // stay unchanged.
        if (outputs == null || outputs.length == 0)
        	return;
        
        
		// Example: 50.0 MB gives 52428800 bytes. The int cast caps this at about 2047 MB; larger
		// values do not fit.
		int limitBytes = (int)(limit * 1024 * 1024);
		log.info ("Log file size limit set to: " + limitBytes + " bytes.");
		log.info ("Log file rotation count set to: " + count + ".");		
		
		//Create file handlers.
		createGlobalHandlers(p, outputs, l, limitBytes, count);
    	
    	//Only attach handlers to the parent loggers.
    	for (InternalLoggerEnum e : InternalLoggerEnum.values()) {
    		Logger log = Logger.getLogger(e.toString());
    		if (log == null) {
    			log.warning("cannot obtain logger for " + e.toString());
    		}else {
    			// Every internal logger gets the same level, which also filters records before
    			// they reach the shared handlers.
    			log.setLevel(l);
	    		//Have only the oracle.mapviewer loggers listeners to the outputs.
	    		if (e == InternalLoggerEnum.MVROOT) {
	    			for (Handler handler : mvHandlers) {
	    				log.addHandler(handler);
	    			}

	    			//Prevent any children from propagating to parent loggers.
	    			//Do not rely on any other lower level logger association.
	    			log.setUseParentHandlers(false);
	    		}
    		}
    	}
    }
    
    
    //Helper routine to ensure the ConsoleHandler is only created once.
    static void createGlobalHandlers(Properties p, String[] outputs, Level l, int limitBytes, int fileCount) {
    	FileHandler h;
    	Formatter formatter;
		boolean console = false;
		
		// Created anew after each reset in setMapViewerGlobalConfigs, so one ConsoleHandler at most.
		if (mvHandlers == null) {
			mvHandlers = new ArrayList<Handler>();
		}
		
		for (int i=0; i < outputs.length; i++) {
			String o = outputs[i];
			// Both console names share one ConsoleHandler, which writes to System.err.
			if ("System.err".equalsIgnoreCase(o) || "System.out".equalsIgnoreCase(o) ) {
				if (console == false) {
					Handler stderrHandler = new ConsoleHandler();
					stderrHandler.setLevel(l);
					try {
						stderrHandler.setEncoding("UTF-8");
					}catch (Exception ex) {
		    		
			    	}
					mvHandlers.add(stderrHandler);
					console = true;
				}
				// Console names are never treated as file patterns.
				continue;
			}
			// reaching this point the output is expected to be a log file pattern
			
			try{
		    	// The output string is a FileHandler pattern; rotation keeps fileCount files of up
		    	// to limitBytes each.
		    	h = new FileHandler(o, limitBytes, fileCount);
		    	h.setLevel(l);
		    	formatter = new SimpleFormatter();
		    	h.setFormatter(formatter);
		    	h.setEncoding("UTF-8");
		    	mvHandlers.add(h);
		    } catch (Exception ex) {
		    	// A failing pattern is logged and skipped, so the other outputs are still set up.
		    	log.log(Level.WARNING,"Exception creating log file hander. " + ex.getMessage(), ex);
		    }
		}
    }
    
    
    /**
     * Close all file handlers
     */
    static void closeFileHandlers() {
    	if (mvHandlers == null || mvHandlers.size() == 0)
    		return;
    	
    	for (Handler handler : mvHandlers) {
    		// Only file handlers are closed; the console handler is left open.
    		if (handler instanceof FileHandler)
    			((FileHandler)handler).close();
    	}
    }
    
    
    /**
     * Is there a console handler attached to this logger
     * 
     * @param  log - The Logger to check for the console handler.
     *
     * @return - True when attached, false otherwise.
     */
    static boolean hasConsoleHandler (Logger log){
    	Handler[] hs = log.getHandlers();
    	for (int i=0; i<hs.length; i++) {
    		Handler h = hs[i];
    		if(h instanceof ConsoleHandler)
    			return true;
    	}
    	
    	return false;
    }
    
    /**
     * Get a reference to the global application properties.
     * 
     * @return the global properties set for the application
     */
    public static Properties getGlobalProperties(){
    	return properties;
    }
    
    /*
     * Return a list of log files ordered from newest to oldest
     */
    public static String[] getLogFileLocations() {
    	// Cannot return anything without a log folder
    	if (logFolder == null) {
    		// Without log_folder there is nothing to list, so an empty array is returned, never
    		// null.
    		return new String[0];
    	}

    	// Get a list of log files and sort it from newest to oldest
    	File folder = new File(logFolder);
    	if (!folder.exists() || !folder.isDirectory()) {
    		log.warning("Unable to access log directory "+logFolder);
    		return new String[0];
    	}
    	
    	// Need to manully filter files ending with .lck because JUL
    	// creates lock files with no rotation patterns
    	File[] files = folder.listFiles();

    	List<FileModTime> pairs = new ArrayList<FileModTime>();
    	// Lists every non-lock file in the folder, not only those written by these handlers.
    	for (int i=0; i<files.length; i++) {
    		File f = files[i];
    		if (!f.getName().endsWith(".lck")) {
    			pairs.add(new FileModTime(f));
    		}
    	}

    	FileModTime[] logFiles = pairs.toArray(new FileModTime[pairs.size()]);
    	// Sorts oldest first by modification time; the loop below walks it backwards to give
    	// newest first.
    	Arrays.sort(logFiles);

    	// Now just return an array of canonical file paths, newest first
    	String[] paths = new String[logFiles.length];
    	for (int i=logFiles.length-1,j=0; i>=0;i--, j++) {
    		try {
    			// A path that fails to resolve leaves a null entry in the returned array.
    			paths[j] = logFiles[i].file.getCanonicalPath();
			} catch (IOException ex) {
				Logger.getLogger(LogFactory.class.getName()).log(Level.WARNING, null, ex);
			}
    	}

    	return paths;
    }
    
    /*******************************************/
    /** Private helper class to sort log files */
    /*******************************************/
    private static class FileModTime implements Comparable {
    	public long time;
    	public File file;
    	
    	public FileModTime(File f) {
    		file = f;
    		time = f.lastModified();
    	}
    	
    	@Override
		public int compareTo(Object obj) {
			long otherTime = ((FileModTime)obj).time;
			// Explicit comparison avoids the overflow a subtraction of two longs cast to int could
			// cause.
			return time<otherTime ? -1 : (time == otherTime ? 0 : 1);
		}
    	
    }
    
    
	public static void destroy(){
		closeFileHandlers();
	}
}
