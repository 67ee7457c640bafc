package pac1.Bean.execDashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import jdbq.velocity.conn.VTConnectionManager;
import pac1.Bean.Config;
import pac1.Bean.DrillDownLogger;

/** The agent (instance) types of the app instances of a test run (NDAppInstance.instance_type, e.g. Java, NodeJS). */
public class EDChangeIcon
{
  private static final String className = "EDChangeIcon";
  private int testRun;

  public EDChangeIcon(int testRun, int mode)
  {
    this.testRun = testRun;
  }

  /** Instance type by "<business transaction>_<tier id>_<server id>_<app id>" of the flowpaths of the test run. */
  public HashMap<String, String> returnInstanceTypeMap()
  {
    HashMap<String, String> map = new HashMap<String, String>();
    String query = "SELECT DISTINCT u.URLName, f.TierIndex, f.ServerIndex, f.AppIndex, a.instance_type FROM FlowPath_" + testRun + " f"
        + " JOIN NDAppInstance_" + testRun + " a ON a.AppId = f.AppIndex AND a.ServerId = f.ServerIndex AND a.TierId = f.TierIndex"
        + " JOIN NDBTMetaData_" + testRun + " u ON u.URLIndex = f.URLIndex WHERE a.instance_type IS NOT NULL";
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson"));
        PreparedStatement ps = conn.prepareStatement(query); ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
        map.put(rs.getString(1) + "_" + rs.getInt(2) + "_" + rs.getInt(3) + "_" + rs.getInt(4), rs.getString(5));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "returnInstanceTypeMap", testRun + "", "", "Unable to read the instance types", e);
      return null;
    }
    return map;
  }
  /** Instance type by instance (app) name, of the instances of the test run that have one. */
  public HashMap<String, String> getInstanceTypeMap()
  {
    HashMap<String, String> map = new HashMap<String, String>();
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson"));
        PreparedStatement ps = conn.prepareStatement("SELECT AppName, instance_type FROM NDAppInstance_" + testRun
            + " WHERE instance_type IS NOT NULL ORDER BY AppId"); ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
        map.put(rs.getString(1), rs.getString(2));
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "getInstanceTypeMap", testRun + "", "", "Unable to read the instance types", e);
      return null;
    }
    return map;
  }
}
