package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import jdbq.velocity.conn.VTConnectionManager;

/** Turns tier, server and instance names of a test run into their ids. */
public class GetTierServerAppId
{
  private String userName = Config.getIntValue("nd.ddr.user", "cavisson");

  /**
   * "tierId:serverId:appId" for the names; a name not given gives "NA" in its place. "" when the tier is not given or
   * not found, or the test run has no such tables.
   */
  public String getTierServerAppId(String testRun, String tierName, String serverName, String appName)
  {
    if (tierName == null || tierName.isEmpty() || tierName.equals("NA") || tierName.equals("undefined"))
      return "";
    int tr = Integer.parseInt(testRun);
    String sql = "SELECT t.TierId, s.ServerId, a.AppId FROM NDTier_" + tr + " t"
        + " LEFT JOIN NDAppServer_" + tr + " s ON s.TierId = t.TierId AND s.ServerName = ?"
        + " LEFT JOIN NDAppInstance_" + tr + " a ON a.TierId = t.TierId AND a.ServerId = s.ServerId AND a.AppName = ?"
        + " WHERE t.TierName = ?";
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setString(1, serverName);
      ps.setString(2, appName);
      ps.setString(3, tierName);
      try (ResultSet rs = ps.executeQuery())
      {
        if (!rs.next())
          return "";
        String serverId = rs.getString(2);
        String appId = rs.getString(3);
        return rs.getString(1) + ":" + (serverId == null ? "NA" : serverId) + ":" + (appId == null ? "NA" : appId);
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("GetTierServerAppId", "getTierServerAppId", testRun, "", "Unable to get ids of tier " + tierName, e);
      return "";
    }
  }
}
