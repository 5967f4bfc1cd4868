package oracle.lbs.mapclient;

import java.io.Serializable;

/**
 * Holds one identify request and renders it as an XML element.
 */
class ThemeIdentify implements Serializable {

    /** serial version UID. */
    static final long serialVersionUID = 3448076951688382157L;

    /** highlighted feature style name. */
    public String highlightFeatureStyleName = null;

    /** a array containing a pair of user click. */
    public int[] userClick = new int[0];

    /** theme name. */
    public String themeName = null;

    /** a list of column names to be returned. */
    public String[] selectList = new String[0];

    public ThemeIdentify() {
    }

    /**
     * generate the internal identify XML definition.
     */
    public String toXMLString() {
        // Values are inserted as-is, with no XML escaping, so quotes or angle brackets in names
        // would produce malformed XML.
        StringBuffer sb = new StringBuffer(512);

        sb.append("<identify theme=\"" + themeName + "\" \n");
        sb.append("          select_list=\"");

        if (selectList != null && selectList.length > 0) {
            // Writes all but the last item with a trailing comma, then the last with the closing
            // quote. For example, {"A","B"} gives select_list="A,B".
            for (int i = 0; i < selectList.length - 1; i++) {
                sb.append(selectList[i] + ",");
            }

            sb.append(selectList[selectList.length - 1] + "\"\n");
        } else {
            sb.append("\"\n");
        }

        // A null style name is written as the text "null".
        sb.append("          feature_style=\"" + highlightFeatureStyleName + "\"\n");
        sb.append("          user_click_at=\"");

        if (userClick != null && userClick.length > 0) {
            for (int i = 0; i < userClick.length - 1; i++) {
                sb.append(userClick[i] + ",");
            }

            sb.append(userClick[userClick.length - 1] + "\"\n");
        } else {
            sb.append("\"\n");
        }

        sb.append(" />\n");

        return sb.toString();
    }
}
