package pac1.Bean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import jdbq.velocity.conn.VTConnectionManager;

/**
 * The tiers of a test run with their servers and instances (NDTier_n, NDAppServer_n, NDAppInstance_n), as JSON
 * {tierName: {"id": tierId, "servers": {serverName: {"id": serverId, "instances": {instanceName: appId}}}}};
 * "{stat:fail}" when they cannot be read.
 */
public class MetadataModel
{
  private static final String className = "MetadataModel";

  /** testRun: the test run; flag: how the caller asked (0 may be answered from its cache), the same read here. */
  public String updateAllTiersServersInstances(String testRun, int flag)
  {
    int n;
    try
    {
      n = Integer.parseInt(testRun.trim());
    }
    catch (Exception e)
    {
      return "{stat:fail}";
    }
    String sql = "SELECT t.TierId, t.TierName, s.ServerId, s.ServerName, a.AppId, a.AppName FROM NDTier_" + n + " t"
        + " LEFT JOIN NDAppServer_" + n + " s ON s.TierId = t.TierId"
        + " LEFT JOIN NDAppInstance_" + n + " a ON a.TierId = s.TierId AND a.ServerId = s.ServerId ORDER BY 1, 3, 5";
    LinkedHashMap<String, LinkedHashMap<String, Object>> tiers = new LinkedHashMap<String, LinkedHashMap<String, Object>>();
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "ddruser"));
        ResultSet rs = conn.createStatement().executeQuery(sql))
    {
      while (rs.next())
      {
        LinkedHashMap<String, Object> tier = tiers.computeIfAbsent(rs.getString(2), k -> new LinkedHashMap<String, Object>());
        tier.putIfAbsent("id", rs.getInt(1));
        LinkedHashMap<String, Object> servers = (LinkedHashMap<String, Object>) tier.computeIfAbsent("servers", k -> new LinkedHashMap<String, Object>());
        if (rs.getString(4) == null)
          continue;
        LinkedHashMap<String, Object> server = (LinkedHashMap<String, Object>) servers.computeIfAbsent(rs.getString(4), k -> new LinkedHashMap<String, Object>());
        server.putIfAbsent("id", rs.getInt(3));
        LinkedHashMap<String, Object> instances = (LinkedHashMap<String, Object>) server.computeIfAbsent("instances", k -> new LinkedHashMap<String, Object>());
        if (rs.getString(6) != null)
          instances.put(rs.getString(6), rs.getInt(5));
      }
      return new Gson().toJson(tiers);
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "updateAllTiersServersInstances", "", "", "Exception - ", e);
      return "{stat:fail}";
    }
  }
}
