package oracle.sql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A plain stand-in for the database host's SQL collection, holding only what SQLMapClient calls:
 * new ARRAY(descriptor, connection, elements) and getArray(). It holds the elements it is given
 * and hands them back as the collection type would: strings as String[], a collection of
 * collections as Object[] of ARRAY, and numbers as BigDecimal[].
 */
public class ARRAY {

    private Object elements;

    /**
     * Unlike the real class, the elements are not checked against desc.
     */
    public ARRAY(ArrayDescriptor desc, Connection conn, Object elements) throws SQLException {
        this.elements = elements;
    }

    public Object getArray() throws SQLException {
        if (elements instanceof double[]) {
            double[] d = (double[]) elements;
            BigDecimal[] b = new BigDecimal[d.length];
            for (int i = 0; i < d.length; i++)
                b[i] = BigDecimal.valueOf(d[i]);
            return b;
        }
        return elements;
    }
}
