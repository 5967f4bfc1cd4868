package oracle.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A plain stand-in for the database host's driver class, holding only what SQLMapClient calls:
 * defaultConnection() gives the session's connection, here one to an embedded in-memory H2
 * database.
 */
public class OracleDriver {

    public Connection defaultConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:session");
    }
}
