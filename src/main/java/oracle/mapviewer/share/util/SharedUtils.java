package oracle.mapviewer.share.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Collection of static utility methods.
 */
public class SharedUtils
{

  /**
   * Split the passed string into substrings by the given delimiters, and returns them
   * in a list.
   * This returned list can be empty but, never null
   * @param str the string to split
   * @param delim the delimiter characters
   * @return list of substrings 
   */
  public static List splitBy(String str, String delim ) {
      // StringTokenizer drops empty tokens, so runs of delimiters produce no empty strings; a null
      // str throws NullPointerException.
      StringTokenizer tk = new StringTokenizer( str, delim );
      ArrayList al = new ArrayList();
      while( tk.hasMoreTokens() ) {
          al.add( tk.nextToken() ); 
      }
      return al;
  }

    /**
     * Parse input string in format minx,miny,maxx,maxy into four double values.
     * @param bbox input 2D bounding box information
     * @return double array which stores minx,miny,maxx,maxy
     */
    public static double[] parseBBox2D(String bbox) { 
        String bs = bbox.trim();
        // One trailing comma is dropped so "1,2,3,4," parses the same as "1,2,3,4".
        if (bs.endsWith(",")){ 
            bs = bs.substring(0, bs.length() - 1);
        } 
        int idx = bs.indexOf(',');
        String vs = null;
        double[] res = new double[4];
        int i = 0;
        // The loop stops at idx 0 as well as -1, so a leading comma ends the loop early and the
        // input is rejected below.
        while (idx > 0) {
            vs = bs.substring(0, idx);
            vs = vs.trim();
            // Empty pieces such as the one in "1,,2,3,4" are skipped, but a fifth value overflows
            // res and throws ArrayIndexOutOfBoundsException rather than IllegalArgumentException.
            if (vs.length() > 0)
                res[i++] = Double.parseDouble(vs);
            bs = bs.substring(idx + 1);
            idx = bs.indexOf(',');
        } 
        // Exactly three values must come before the last comma; the remaining text becomes maxy,
        // e.g. "0, 0, 10, 20" gives {0,0,10,20}.
        if (i != 3) {
            throw new IllegalArgumentException("Invalid bbox string found: " + bbox);
        } 
        res[i] = Double.parseDouble(bs);
        return res; 
    }

  /**
   * Returns the number of binding variables in parameter query
   * @param query String
   * @return int
   */
  public static int countBindingVariables(String query) {
      if(query==null) return 0;

      boolean quoteStarted = false;
      int count = 0; // the count of binding variables
      for(int i=0; i<query.length(); i++) {
          char c = query.charAt(i);
          if(!quoteStarted) {
              // A colon inside a single-quoted literal is not counted, so 'a:b' adds nothing.
              if(c=='\'')  //quote
                  quoteStarted = true;
              else if(c==':') {
                  count++;

                  //skip all whitespaces after :
                  int j=i+1;
                  for(; j<query.length(); j++) {
                      if(!Character.isWhitespace(query.charAt(j)))
                          break;
                  }
                  // The loop's i++ then also steps past the first non-blank character after the
                  // colon, so "::" counts as one variable.
                  i = j;
              }
          } else {
              if(c=='\'') { //do not skip if quoted
                  // Two quotes in a row are an escaped quote and keep the literal open.
                  if( (i+1)<query.length() && query.charAt(i+1)=='\'' ){
                      //escaped quote, skip it
                      i = i+1;
                  } else {
                      quoteStarted = false;
                  }
              }
          }
      }

      return count;
  }

  /** Returns an array of all binding variables names in parameter query
   *
   * @param query
   * @return all binding variables names in parameter query, or null if none
   */
  public static String[] getBindingVariablesNames(String query) {
      if(query==null) return null;

      ArrayList<String> names = new ArrayList();

      boolean quoteStarted = false;
      int count = 0; // the count of binding variables
      for(int i=0; i<query.length(); i++) {

          char c = query.charAt(i);
          if(!quoteStarted) {
              if(c=='\'')  //quote
                  quoteStarted = true;
              else if(c==':') {
                  count++;
                  int j=i+1;
                  boolean found=false;
                  // the name ends at the first character that is not a letter or digit
                  for(; j<query.length(); j++) {
                      if( !Character.isLetterOrDigit(query.charAt(j))){
                          // The name may be empty, e.g. ": x" yields "" because the space ends the
                          // name at once.
                          names.add( query.substring(i+1, j) );
                          found = true;
                          break;
                      }
                  }
                  if( !found ){ //the rest of the query string
                      names.add( query.substring(i+1, j) );
                  }
                  // i lands on the terminating character, and i++ skips it; a quote right after
                  // the name is therefore not seen as opening a literal.
                  i = j;
              }
          } else {
              if(c=='\'') { //do not skip if quoted
                  if( (i+1)<query.length() && query.charAt(i+1)=='\'' ){
                      //escaped quote, skip it
                      i = i+1;
                  } else {
                      quoteStarted = false;
                  }
              }
          }
      }

      // Callers get null, not an empty array, when the query has no binding variables.
      if( names.size() == 0 ) return null;
      else return names.toArray( new String[names.size()] );
  }
  
}
