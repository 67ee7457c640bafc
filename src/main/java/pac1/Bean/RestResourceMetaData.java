/*
 * Answers a metadata request. It picks the TYPES row for the type, queries that table suffixed
 * with the test-run number, and returns an ordered id -> name map, or with get_count the single
 * entry "Count" -> row count. Any failure, such as an unknown type or a non-numeric testRun,
 * clears the map and returns {"status": message}.
 */
package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.ws.rs.core.MultivaluedMap;

import jdbq.velocity.conn.VTConnectionManager;

/**
 * The id -> name lists of the monitored side of a test run (/ddr/metadata/{type} for the types other than the load
 * test's url, page, transaction and script): tier, server, app, bt, backend, method, exception (class).
 * Query parameters testRun, limit, offset; get_count gives {"Count": n}.
 */
public class RestResourceMetaData
{
  // type, table, id column, name column
  private static final String[][] TYPES = {{"tier", "NDTier", "TierId", "TierName"}, {"server", "NDAppServer", "ServerId", "ServerName"},
      {"app", "NDAppInstance", "AppId", "AppName"}, {"bt", "NDBTMetaData", "URLIndex", "URLName"},
      {"backend", "NDBackendMetaData", "BackendId", "BackendName"}, {"method", "NDMethodMetaData", "MethodId", "MethodName"},
      {"exception", "NDExceptionClass", "ExceptionClassId", "ExceptionClassName"}};

  public Object getMetaDataJSON(MultivaluedMap<String, String> queryParams, String type)
  {
    // The LinkedHashMap keeps the ORDER BY 1 order of ids in the JSON.
    HashMap<String, String> result = new LinkedHashMap<String, String>();
    try
    {
      String[] kind = null;
      for (String[] t : TYPES)
      {
        if (t[0].equals(type))
          kind = t;
      }
      if (kind == null)
        throw new IllegalArgumentException("Unknown metadata type " + type);
      int testRun = Integer.parseInt(queryParams.getFirst("testRun"));
      // Type "tier" with testRun 1234 reads table NDTier_1234.
      String table = kind[1] + "_" + testRun;
      String limit = queryParams.getFirst("limit");
      String offset = queryParams.getFirst("offset");
      boolean count = queryParams.getFirst("get_count") != null;
      // The count query's first column is the literal 'Count', so the same put loop yields
      // {"Count": n}.
      String sql = count ? "SELECT 'Count', count(*) FROM " + table
          : "SELECT " + kind[2] + ", " + kind[3] + " FROM " + table + " ORDER BY 1 LIMIT ? OFFSET ?";
      try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson"));
          PreparedStatement ps = conn.prepareStatement(sql))
      {
        if (!count)
        {
          // An absent limit is bound as a typed SQL NULL; an absent offset becomes 0, starting at
          // the first row.
          ps.setObject(1, limit == null ? null : Integer.valueOf(limit), java.sql.Types.INTEGER);
          ps.setInt(2, offset == null ? 0 : Integer.parseInt(offset));
        }
        try (ResultSet rs = ps.executeQuery())
        {
          while (rs.next())
            result.put(rs.getString(1), rs.getString(2));
        }
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("RestResourceMetaData", "getMetaDataJSON", "", "", "Exception - ", e);
      // Clearing drops any rows read before the failure, so the reply carries only the status.
      result.clear();
      result.put("status", e.getLocalizedMessage());
    }
    return result;
  }
}
