package pac1.Bean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import com.google.gson.Gson;

import jdbq.velocity.conn.VTConnectionManager;

/** Queries of the drill-down reports on the tables of one test run. */
public class DrillDownExecuteQuery
{
  private String testRun;
  private String userName;

  public DrillDownExecuteQuery(String testRun, String userName, DrillDownReportQuery reportQuery)
  {
    this.testRun = testRun;
    this.userName = (userName == null || userName.isEmpty()) ? Config.getIntValue("nd.ddr.user", "cavisson") : userName;
  }

  /**
   * Looks up an error of an object type (ErrorCodes_<testRun>): with field "ErrorName" the error is given by name and
   * its code is returned, otherwise it is given by code and its name is returned; null when there is no such error.
   */
  public String getObjectErrorCodeAndName(String objectType, String error, String field)
  {
    boolean byName = "ErrorName".equals(field);
    String sql = "SELECT " + (byName ? "ErrorCode" : "ErrorName") + " FROM ErrorCodes_" + Integer.parseInt(testRun)
        + " WHERE ObjectType = ? AND " + (byName ? "ErrorName = ?" : "ErrorCode = ?");
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setInt(1, Integer.parseInt(objectType));
      if (byName)
        ps.setString(2, error);
      else
        ps.setInt(2, Integer.parseInt(error));
      try (ResultSet rs = ps.executeQuery())
      {
        return rs.next() ? rs.getString(1) : null;
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("DrillDownExecuteQuery", "getObjectErrorCodeAndName", testRun, "", "Unable to look up error " + error, e);
      return null;
    }
  }

  private static final String[] BACKEND_TYPES = {"", "HTTP", "JDBC", "COHERENCE", "HADOOP", "MemCache"};
  private static final String[] HEALTHS = {"Normal", "Major", "Critical"};

  /**
   * Health of the integration points (backends) of the test run over the window of graphKey (the window before it
   * with isPrevious): per backend its calls, calls a second (tps), average and top response time (ms), errors and
   * errors a second, from NDSQLRecord_<n>, and a health. Each metric has a threshold (rt, tps, es) and a rule type
   * (rtt, tpst, est: 0 off, 1 above the threshold is bad, 2 below is bad); a metric past its threshold by critical
   * percent or more is "Critical", by major percent or more "Major", else "Normal"; a backend takes its worst.
   * Filters: protocol (backend type), serverIP and port (parts of the backend name), backendActualName (the name),
   * btName and btCategory (of the calling flowpaths), health (comma-separated), nonZeroIP (only backends called),
   * offSet/limit pages unless isAll is "true". isCompare adds the metrics of the window of cGraphKey (c* fields).
   * This single-DC build has no use for serverType, dcName, sesLoginName, vecName, lastIndex, withData, graphTime,
   * flowmapName and isIncDisGraph. Answers {"data":[...],"totalCount":n,"startTime":ms,"endTime":ms}.
   */
  public String getIPData(String protocol, String serverIP, String port, String serverType, String dcName, String testRun, String graphKey,
      String offSet, String limit, String sesLoginName, String vecName, String btCategory, String lastIndex, Boolean isPrevious,
      boolean withData, String critical, String major, String btName, String health, double rt, byte rtt, double tps, byte tpst,
      double es, byte est, Boolean isCompare, String cGraphKey, String graphTime, Boolean nonZeroIP, String isAll,
      String flowmapName, String backendActualName, Boolean isIncDisGraph) throws Exception
  {
    int tr = Integer.parseInt(testRun.trim());
    String start = Scenario.getTestRunStartTime(tr);
    if (start == null)
      throw new IllegalArgumentException("No start time of test run " + tr);
    long trStart = ExecutionDateTime.convertFormattedDateToMilliscond(start, "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    long duration = new PartitionInfoUtils().getTestRunDurationByTestRun(tr, TestRunDataType.getTestRunPartitionType(tr));
    long[] window = GraphTimeWindowUtils.getTimeWindow(graphKey, trStart, duration);
    if (Boolean.TRUE.equals(isPrevious))
      window = new long[] {2 * window[0] - window[1], window[0]};
    double criticalPct = Double.parseDouble(critical);
    double majorPct = Double.parseDouble(major);

    ArrayList<LinkedHashMap<String, Object>> rows = getBackendMetrics(tr, window, protocol, serverIP, port, backendActualName, btName, btCategory);
    HashMap<Object, LinkedHashMap<String, Object>> compared = new HashMap<Object, LinkedHashMap<String, Object>>();
    if (Boolean.TRUE.equals(isCompare))
    {
      for (LinkedHashMap<String, Object> row : getBackendMetrics(tr, GraphTimeWindowUtils.getTimeWindow(cGraphKey, trStart, duration),
          protocol, serverIP, port, backendActualName, btName, btCategory))
        compared.put(row.get("backendId"), row);
    }
    ArrayList<LinkedHashMap<String, Object>> data = new ArrayList<LinkedHashMap<String, Object>>();
    for (LinkedHashMap<String, Object> row : rows)
    {
      if (Boolean.TRUE.equals(nonZeroIP) && ((Number) row.get("calls")).longValue() == 0)
        continue;
      int level = Math.max(getHealthLevel((Double) row.get("avgRespTime"), rt, rtt, criticalPct, majorPct),
          Math.max(getHealthLevel((Double) row.get("tps"), tps, tpst, criticalPct, majorPct),
              getHealthLevel((Double) row.get("errorsPerSec"), es, est, criticalPct, majorPct)));
      row.put("health", HEALTHS[level]);
      if (health != null && !health.trim().isEmpty() && !health.equalsIgnoreCase("All") && !("," + health.replace(" ", "") + ",").toLowerCase().contains("," + HEALTHS[level].toLowerCase() + ","))
        continue;
      LinkedHashMap<String, Object> other = compared.get(row.get("backendId"));
      if (Boolean.TRUE.equals(isCompare))
      {
        row.put("cTps", other == null ? 0.0 : other.get("tps"));
        row.put("cAvgRespTime", other == null ? 0.0 : other.get("avgRespTime"));
        row.put("cErrorsPerSec", other == null ? 0.0 : other.get("errorsPerSec"));
      }
      data.add(row);
    }
    int total = data.size();
    if (!"true".equalsIgnoreCase(isAll) && limit != null && limit.trim().matches("\\d+"))
    {
      int from = Math.min(total, offSet != null && offSet.trim().matches("\\d+") ? Integer.parseInt(offSet.trim()) : 0);
      data = new ArrayList<LinkedHashMap<String, Object>>(data.subList(from, Math.min(total, from + Integer.parseInt(limit.trim()))));
    }
    LinkedHashMap<String, Object> result = new LinkedHashMap<String, Object>();
    result.put("data", data);
    result.put("totalCount", total);
    result.put("startTime", trStart + window[0]);
    result.put("endTime", trStart + window[1]);
    return new Gson().toJson(result);
  }

  /** 0 Normal, 1 Major, 2 Critical: how far the value is past the threshold in the bad direction of the rule type. */
  static int getHealthLevel(double value, double threshold, byte type, double criticalPct, double majorPct)
  {
    double over = type == 1 ? value - threshold : type == 2 ? threshold - value : 0;
    if (over <= 0)
      return 0;
    double pct = threshold == 0 ? Double.POSITIVE_INFINITY : over * 100 / threshold;
    return pct >= criticalPct ? 2 : pct >= majorPct ? 1 : 0;
  }

  private ArrayList<LinkedHashMap<String, Object>> getBackendMetrics(int tr, long[] window, String protocol, String serverIP, String port,
      String backendName, String btName, String btCategory) throws Exception
  {
    ArrayList<Object> values = new ArrayList<Object>();
    StringBuilder join = new StringBuilder(" AND r.StartTime >= ? AND r.StartTime < ?");
    values.add(window[0]);
    values.add(window[1]);
    if (isGiven(btName))
    {
      join.append(" AND f.URLIndex IN (SELECT URLIndex FROM NDBTMetaData_" + tr + " WHERE URLName = ?)");
      values.add(btName);
    }
    if (isGiven(btCategory))
    {
      join.append(" AND f.BTCategory = ?");
      values.add(Integer.parseInt(btCategory.trim()));
    }
    StringBuilder where = new StringBuilder(" WHERE true");
    if (isGiven(protocol) && !protocol.equalsIgnoreCase("All"))
    {
      int type = protocol.trim().matches("\\d+") ? Integer.parseInt(protocol.trim()) : -1;
      for (int i = 1; type < 0 && i < BACKEND_TYPES.length; i++)
        type = BACKEND_TYPES[i].equalsIgnoreCase(protocol.trim()) ? i : -1;
      where.append(" AND b.BackendType = ?");
      values.add(type);
    }
    if (isGiven(serverIP))
    {
      where.append(" AND strpos(b.BackendName, ?) > 0");
      values.add(serverIP.trim());
    }
    if (isGiven(port))
    {
      where.append(" AND strpos(b.BackendName, ?) > 0");
      values.add(":" + port.trim());
    }
    if (isGiven(backendName))
    {
      where.append(" AND b.BackendName = ?");
      values.add(backendName);
    }
    String sql = "SELECT b.BackendId, b.BackendName, b.BackendType, COALESCE(sum(r.ExecCount), 0), COALESCE(sum(r.TotalTime), 0),"
        + " COALESCE(max(r.MaxTime), 0), COALESCE(sum(r.ErrorCount), 0) FROM NDBackendMetaData_" + tr + " b LEFT JOIN (NDSQLRecord_" + tr
        + " r JOIN FlowPath_" + tr + " f ON f.FlowPathInstance = r.FlowPathInstance) ON r.BackendId = b.BackendId" + join + where
        + " GROUP BY b.BackendId, b.BackendName, b.BackendType ORDER BY b.BackendId";
    double seconds = Math.max(1, window[1] - window[0]) / 1000.0;
    ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<LinkedHashMap<String, Object>>();
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql))
    {
      for (int i = 0; i < values.size(); i++)
        ps.setObject(i + 1, values.get(i));
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
        {
          LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
          long calls = rs.getLong(4);
          int type = rs.getInt(3);
          row.put("backendId", rs.getInt(1));
          row.put("backendName", rs.getString(2));
          row.put("protocol", type > 0 && type < BACKEND_TYPES.length ? BACKEND_TYPES[type] : "Other");
          row.put("calls", calls);
          row.put("tps", round(calls / seconds));
          row.put("avgRespTime", calls == 0 ? 0.0 : round(rs.getDouble(5) / calls));
          row.put("maxRespTime", rs.getLong(6));
          row.put("errors", rs.getLong(7));
          row.put("errorsPerSec", round(rs.getLong(7) / seconds));
          rows.add(row);
        }
      }
    }
    return rows;
  }

  private static boolean isGiven(String value)
  {
    return value != null && !value.trim().isEmpty() && !value.equals("NA") && !value.equals("undefined") && !value.equals("null");
  }

  private static double round(double value)
  {
    return Math.round(value * 100) / 100.0;
  }
  /**
   * Ids of the test run's topology by name: type "13" the TierId of the tier, "12" the ServerId of the server of that
   * tier, "11" the AppId of the instance on that server; several ids comma-separated, "-1" when there is none.
   */
  public String getFlowpathMetaDataMappedIds(String type, String tierName, String serverName, String appName)
  {
    int tr = Integer.parseInt(testRun);
    String tier = "SELECT TierId FROM NDTier_" + tr + " WHERE TierName = ?";
    String server = "SELECT ServerId FROM NDAppServer_" + tr + " WHERE TierId IN (" + tier + ") AND ServerName = ?";
    String[] values = "13".equals(type) ? new String[] { tierName } : "12".equals(type) ? new String[] { tierName, serverName }
        : new String[] { tierName, tierName, serverName, appName };
    String sql = "13".equals(type) ? tier : "12".equals(type) ? server : "SELECT AppId FROM NDAppInstance_" + tr + " WHERE TierId IN ("
        + tier + ") AND ServerId IN (" + server + ") AND AppName = ?";
    StringBuilder ids = new StringBuilder();
    try (Connection conn = VTConnectionManager.getConnection(userName); PreparedStatement ps = conn.prepareStatement(sql + " ORDER BY 1"))
    {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i].trim());
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
          ids.append(ids.length() == 0 ? "" : ",").append(rs.getInt(1));
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog("DrillDownExecuteQuery", "getFlowpathMetaDataMappedIds", testRun, "", "Unable to get the ids of " + tierName, e);
    }
    return ids.length() == 0 ? "-1" : ids.toString();
  }
}
