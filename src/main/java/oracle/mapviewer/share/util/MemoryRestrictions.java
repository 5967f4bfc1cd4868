package oracle.mapviewer.share.util;

public class MemoryRestrictions {

	/**
	 * Defaults here must match resetToDefaults.
	 */
	private static int MaxMapImageSizeMB = 96;
	
	/**
	 * -1 is the default for this limit.
	 */
	private static int MaxSingleThemeFeatures = -1;

	private static int MaxSingleVTFeatures = 125000;

	
	/**
	 * Return global limit for map image sizes reject those that exceed this limit
	 */
	public static int getMaxMapImageSizeMB() {
		return MaxMapImageSizeMB;
	}

	public static void setMaxMapImageSizeMB(int maxMapImageSizeMB) {
		MaxMapImageSizeMB = maxMapImageSizeMB;
	}

	/**
	 * Max features of a single theme.
	 */
	public static int getMaxSingleThemeFeatures() {
		return MaxSingleThemeFeatures;
	}

	public static void setMaxSingleThemeFeatures(int maxSingleThemeFeatures) {
		MaxSingleThemeFeatures = maxSingleThemeFeatures;
	}
	
	/**
	 * Max features for a single VT request.
	 */
	public static int getMaxSingleVTFeatures() {
		return MaxSingleVTFeatures;
	}

	public static void setMaxSingleVTFeatures(int maxSingleVTFeatures) {
		MaxSingleVTFeatures = maxSingleVTFeatures;
	}
	
	/**
	 * Restores the values the fields are initialised with; keep both in step.
	 */
	public static void resetToDefaults(){
		MaxMapImageSizeMB = 96;
		MaxSingleThemeFeatures = -1;
		MaxSingleVTFeatures = 125000;		
	}

}
