/*
 * Lazily builds one shared Apache Commons DBCP pool for a PostgreSQL database and hands out
 * connections from it through getConnection, which also replaces the pool when borrowing fails.
 * The pool lives in a volatile static field that is created or swapped only while holding the
 * class lock, with a recheck so concurrent callers build it only once.
 */
package jdbq.velocity.conn;

import java.sql.Connection;
import java.sql.SQLException;

import jdbq.velocity.logs.VTLogger;

import org.apache.commons.dbcp.BasicDataSource;

public class VTConnectionManager {

  private static volatile BasicDataSource bds = null;
  private static String className = "DBConnectionManager";
  private static String userName = "appuser";

  private static void configurePGDataSource() {
    BasicDataSource bds = new BasicDataSource();
    bds.setDriverClassName("org.postgresql.Driver");
    String dbUrl = "jdbc:postgresql://127.0.0.1:5432/test?ApplicationName=DDR";
    bds.setUrl(dbUrl);
    bds.setUsername(userName);
    bds.setPassword("");
    bds.setMaxActive(20);
    bds.setMaxWait(60000);
    bds.setInitialSize(10);
    bds.setMaxIdle(5);
    // The pool is published only after every setting has been applied, so threads reading the
    // volatile field never see a half-configured one.
    VTConnectionManager.bds = bds;
  }

  public static Connection getConnection(String user) throws SQLException {
    userName = user;

    // The local copy lets the later identity check tell whether another thread already replaced
    // the pool that just failed; only the first thread to see the failure closes and rebuilds it,
    // and the rest borrow from the new one.
    BasicDataSource pool = bds;
    if (pool != null) { // check whether basic data source is created or not
      try {
        return pool.getConnection();
      } catch (Exception e) {
        synchronized (VTConnectionManager.class) {
          if (bds == pool) {
            try {
              pool.close();
            } catch (SQLException ce) {
              VTLogger.debugLog(className, "getConnection", "", "", "Closing old Basic Data Source failed");
            }
            configurePGDataSource();
            VTLogger.debugLog(className, "getConnection", "", "", "Basic Data Source created");
          }
        }
        return bds.getConnection();
      }
    } else {
      synchronized (VTConnectionManager.class) {
        if (bds == null) {
          VTLogger.debugLog(className, "getConnection", "", "", "Creating Basic data source for pooling");
          configurePGDataSource();
          VTLogger.debugLog(className, "getConnection", "", "", "Basic Data Source created");
        }
      }
      return bds.getConnection();
    }
  }
}
