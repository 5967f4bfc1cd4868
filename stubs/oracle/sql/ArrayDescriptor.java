package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A plain stand-in for the database host's collection type descriptor, holding only what
 * SQLMapClient calls: createDescriptor(typeName, connection).
 */
public class ArrayDescriptor {

    private ArrayDescriptor() {
    }

    public static ArrayDescriptor createDescriptor(String typeName, Connection conn)
            throws SQLException {
        // Any type name is accepted here; the real class looks it up in the database.
        return new ArrayDescriptor();
    }
}
