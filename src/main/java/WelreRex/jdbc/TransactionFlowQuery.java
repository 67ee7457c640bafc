/*
 * Builds a transaction flow from a test run's FlowPath, NDSQLRecord and metadata tables. The
 * constructor parses the option string into options and testRun; getFilter turns options into SQL
 * conditions with bound values, prepare binds them (arrays as bigint arrays), and addFlowPaths and
 * addSQLCalls turn result rows into TransactionTracingDTO rows grouped under the flowpath that
 * made them. getFlowMapData walks the flow breadth first from the root flowpaths, one query round
 * per depth, and passes the rows to TransactionTracing_2; checkAndProvideInfo counts the filtered
 * flowpaths and lists the roots as JSON. Each public call opens its own connection as the stored
 * user.
 */
package WelreRex.jdbc;

import WelreRex.dto.TransactionTracingDTO;
import WelreRex.operationBean.TransactionTracing_2;

import com.google.gson.Gson;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import jdbq.velocity.conn.VTConnectionManager;
import pac1.Bean.DrillDownLogger;
import pac1.Bean.ExecutionDateTime;
import pac1.Bean.Scenario;

/**
 * The transaction flow of the flowpaths that the tools' filter options (cmdArgs) select, from the test run's tables.
 * The options are those of the flowpath tools: --testrun N (required), --tierid, --serverid, --appid, --urlidx,
 * --fpinstance, --btcategory, --status (each a number or comma-separated numbers; --status -2 means any) and
 * --abs_starttime/--abs_endtime (epoch ms, bounds of the flowpath start); other options do not apply here.
 */
public class TransactionFlowQuery
{
  /**
   * Each pair maps an option name to a FlowPath column; getFilter emits one "f.Column = ANY(?)"
   * per present option in this order, which is also the order of its bound values.
   */
  private static final String[][] FILTERS = {{"tierid", "TierIndex"}, {"serverid", "ServerIndex"}, {"appid", "AppIndex"},
    {"urlidx", "URLIndex"}, {"fpinstance", "FlowPathInstance"}, {"btcategory", "BTCategory"}, {"status", "StatusCode"}};
  private String className = "TransactionFlowQuery";
  /**
   * Option name in lower case without "--", mapped to the token after it; a repeated option keeps
   * its last value.
   */
  private HashMap<String, String> options = new HashMap<String, String>();
  private int testRun;
  private String user;

  public TransactionFlowQuery(String cmdArgs, int ndeId, String user)
  {
    this.user = user;
    // Splitting on whitespace with no quoting means a value containing spaces keeps only its first
    // word.
    String[] args = cmdArgs.trim().split("\\s+");
    for (int i = 0; i < args.length; i++)
    {
      // An option is stored only when a non-option token follows it, so in "--a --b 5" only b=5 is
      // kept and a trailing option is dropped.
      if (args[i].startsWith("--") && i + 1 < args.length && !args[i + 1].startsWith("--"))
        options.put(args[i].substring(2).toLowerCase(), args[i + 1]);
    }
    // A missing or non-numeric --testrun makes parseInt throw here, so no object exists without a
    // test run.
    testRun = Integer.parseInt(options.get("testrun"));
  }

  /**
   * The flow graph as TransactionTracing_2 makes it (a JSON array of nodes): the filtered root flowpaths
   * (PreviousFlowPathInstance 0) at depth 1, then per flowpath its call-outs one depth lower, in start order: the
   * flowpaths it called (PreviousFlowPathInstance) and its SQL calls (NDSQLRecord). "[]" when no root flowpath matches.
   */
  public String getFlowMapData(int ndeId) throws Exception
  {
    ArrayList<TransactionTracingDTO> flow = new ArrayList<TransactionTracingDTO>();
    ArrayList<Object> params = new ArrayList<Object>();
    // The root condition is appended after the filter and adds no placeholder, so params still
    // lines up with the query.
    String where = getFilter(params) + " AND f.PreviousFlowPathInstance = 0";
    try (Connection conn = VTConnectionManager.getConnection(user))
    {
      HashMap<Long, ArrayList<TransactionTracingDTO>> callOuts = new HashMap<Long, ArrayList<TransactionTracingDTO>>();
      addFlowPaths(conn, where, params, callOuts);
      // Roots are grouped under key 0 because their PreviousFlowPathInstance is 0; with no root
      // the list is empty, the loop never runs and "[]" is returned.
      ArrayList<TransactionTracingDTO> level = callOuts.containsKey(0L) ? callOuts.get(0L) : new ArrayList<TransactionTracingDTO>();
      for (int i = 0; i < level.size(); i++)
      {
        // Roots are numbered "1", "2", ... in the StartTime then FlowPathInstance order of the
        // addFlowPaths query.
        level.get(i).setLevel((i + 1) + "");
        level.get(i).setDepth(1);
      }
      // Each pass adds the current depth to flow and then fetches the next depth for all its
      // flowpaths with one flowpath query and one SQL query; it ends when a depth has no flowpath
      // rows or its flowpaths have no call-outs.
      while (level.size() > 0)
      {
        flow.addAll(level);
        // The LinkedHashMap keeps parents in level order, so the next level is appended grouped by
        // parent in that same order.
        LinkedHashMap<Long, TransactionTracingDTO> parents = new LinkedHashMap<Long, TransactionTracingDTO>();
        for (TransactionTracingDTO dto : level)
        {
          // SQL rows are leaves; only flowpath rows can have call-outs.
          if (dto.getCallOutType().equals("t"))
            parents.put(dto.getFlowPathInstance(), dto);
        }
        level = new ArrayList<TransactionTracingDTO>();
        if (parents.size() == 0)
          break;
        // Cleared so the rows already placed at earlier depths are not picked up again as
        // children.
        callOuts.clear();
        ArrayList<Object> parentIds = new ArrayList<Object>();
        // The whole Long[] is a single parameter, bound as a bigint array; the filter options are
        // not applied here, so deeper flowpaths are chosen only by their parent.
        parentIds.add(parents.keySet().toArray(new Long[0]));
        addFlowPaths(conn, " AND f.PreviousFlowPathInstance = ANY(?)", parentIds, callOuts);
        // SQL calls go into the same per-parent lists as called flowpaths, so one parent's
        // children mix both types.
        addSQLCalls(conn, parents, callOuts);
        for (TransactionTracingDTO parent : parents.values())
        {
          ArrayList<TransactionTracingDTO> children = callOuts.get(parent.getFlowPathInstance());
          if (children == null)
            continue;
          // Merges the two sources by start time; List.sort is stable, so on equal times flowpath
          // rows, added first, stay ahead of SQL rows.
          children.sort(Comparator.comparingLong(child -> Long.parseLong(child.getStartTime())));
          for (int k = 0; k < children.size(); k++)
          {
            // Example: parent "1.2" at depth 2 with three children gives "1.2.1", "1.2.2" and
            // "1.2.3" at depth 3.
            children.get(k).setLevel(parent.getLevel() + "." + (k + 1));
            children.get(k).setDepth(parent.getDepth() + 1);
          }
          level.addAll(children);
        }
      }
    }
    DrillDownLogger.logDebugLog(className, "getFlowMapData", testRun + "", "", "Flow rows: " + flow.size());
    if (flow.size() == 0)
      return "[]";
    // A null result gives "[]"; otherwise its first element is returned as the JSON text.
    ArrayList result = new TransactionTracing_2().getDataFromQuery(testRun + "", null, flow, "");
    return result == null ? "[]" : (String) result.get(0);
  }

  /**
   * Whether the filtered flowpaths include root flowpaths, and the root ones: {"rootFPFound":bool, "fpCount":n
   * (filtered flowpaths), "rootFPCount":m, "rootFPs":[{"flowPathInstance", "tierName", "serverName", "appName", "urlName",
   * "urlIndex", "startTime" (ms since the test-run start), "fpDuration" (ms)}]}.
   */
  public String checkAndProvideInfo() throws Exception
  {
    ArrayList<Object> params = new ArrayList<Object>();
    // The same params list serves both the count query and the root query, as both use this where
    // with the same placeholders in the same order.
    String where = getFilter(params);
    HashMap<Long, ArrayList<TransactionTracingDTO>> roots = new HashMap<Long, ArrayList<TransactionTracingDTO>>();
    long fpCount;
    try (Connection conn = VTConnectionManager.getConnection(user);
        PreparedStatement ps = prepare(conn, "SELECT count(*) FROM FlowPath_" + testRun + " f WHERE true" + where, params);
        ResultSet rs = ps.executeQuery())
    {
      // count(*) always returns exactly one row, so next() needs no check.
      rs.next();
      fpCount = rs.getLong(1);
      addFlowPaths(conn, where + " AND f.PreviousFlowPathInstance = 0", params, roots);
    }
    ArrayList<LinkedHashMap<String, Object>> rootFPs = new ArrayList<LinkedHashMap<String, Object>>();
    for (TransactionTracingDTO dto : roots.containsKey(0L) ? roots.get(0L) : new ArrayList<TransactionTracingDTO>())
    {
      LinkedHashMap<String, Object> fp = new LinkedHashMap<String, Object>();
      fp.put("flowPathInstance", dto.getFlowPathInstance() + "");
      fp.put("tierName", dto.getTierName());
      fp.put("serverName", dto.getServerName());
      fp.put("appName", dto.getAppName());
      fp.put("urlName", dto.getUrlName());
      fp.put("urlIndex", dto.getUrlIndex());
      // Converted back to a number so the JSON carries startTime as a number, not a string.
      fp.put("startTime", Long.parseLong(dto.getStartTime()));
      fp.put("fpDuration", dto.getFpDuration());
      rootFPs.add(fp);
    }
    LinkedHashMap<String, Object> info = new LinkedHashMap<String, Object>();
    info.put("rootFPFound", rootFPs.size() > 0);
    info.put("fpCount", fpCount);
    info.put("rootFPCount", rootFPs.size());
    info.put("rootFPs", rootFPs);
    return new Gson().toJson(info);
  }

  /** The " AND ..." conditions on FlowPath f of the filter options; their values are added to params. */
  private String getFilter(ArrayList<Object> params)
  {
    StringBuilder where = new StringBuilder();
    for (String[] filter : FILTERS)
    {
      String value = options.get(filter[0]);
      // --status -2 means any status and so adds no condition.
      if (value == null || (filter[0].equals("status") && value.equals("-2")))
        continue;
      ArrayList<Long> values = new ArrayList<Long>();
      // Parts are trimmed, so "1, 2" works; an empty or non-numeric part throws
      // NumberFormatException out of the calling method.
      for (String part : value.split(","))
        values.add(Long.parseLong(part.trim()));
      where.append(" AND f.").append(filter[1]).append(" = ANY(?)");
      params.add(values.toArray(new Long[0]));
    }
    // The test-run start is read only when a time bound is given.
    if (options.containsKey("abs_starttime") || options.containsKey("abs_endtime"))
    {
      long start = ExecutionDateTime.convertFormattedDateToMilliscond(Scenario.getTestRunStartTime(testRun), "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      // A negative start is treated as unknown and stops the query with an exception instead of
      // shifting the bounds by a wrong amount.
      if (start < 0)
        throw new IllegalStateException("Start of test run " + testRun + " not known (logs/TR" + testRun + "/summary.top)");
      if (options.containsKey("abs_starttime"))
      {
        where.append(" AND f.StartTime >= ?");
        // Converts epoch ms to the unit of f.StartTime: with a run start of 1000000 and
        // --abs_starttime 1060000 the condition is StartTime >= 60000.
        params.add(Long.parseLong(options.get("abs_starttime")) - start);
      }
      if (options.containsKey("abs_endtime"))
      {
        where.append(" AND f.StartTime <= ?");
        params.add(Long.parseLong(options.get("abs_endtime")) - start);
      }
    }
    return where.toString();
  }

  private PreparedStatement prepare(Connection conn, String query, ArrayList<Object> params) throws Exception
  {
    // Values are bound by position, so params must follow the order of the placeholders in query;
    // the caller must close the returned statement.
    PreparedStatement ps = conn.prepareStatement(query);
    for (int i = 0; i < params.size(); i++)
    {
      // Long[] values become SQL bigint arrays for "= ANY(?)"; single values such as the time
      // bounds go through setObject.
      if (params.get(i) instanceof Object[])
        ps.setArray(i + 1, conn.createArrayOf("bigint", (Object[]) params.get(i)));
      else
        ps.setObject(i + 1, params.get(i));
    }
    return ps;
  }

  /** Adds the flowpaths the conditions select, as flow rows of type "t", to callOuts under their PreviousFlowPathInstance. */
  private void addFlowPaths(Connection conn, String where, ArrayList<Object> params, HashMap<Long, ArrayList<TransactionTracingDTO>> callOuts) throws Exception
  {
    // %1$d puts the test run in every table name and %2$s appends the conditions after "WHERE
    // true", which stays valid whether they are empty or start with " AND". The LEFT JOINs with
    // COALESCE keep a flowpath that has no metadata row, naming it "-", and servers and apps are
    // matched on tier as well as id.
    String query = String.format("SELECT f.FlowPathInstance, f.PreviousFlowPathInstance, f.TierIndex, f.ServerIndex, f.AppIndex, f.URLIndex,"
        + " f.StartTime, f.FpDuration, f.ThreadId, f.MethodsCount, COALESCE(f.urlqueryparmstr, '') AS urlqueryparmstr,"
        + " COALESCE(t.TierName, '-') AS TierName, COALESCE(s.ServerName, '-') AS ServerName, COALESCE(a.AppName, '-') AS AppName,"
        + " COALESCE(b.URLName, '-') AS URLName FROM FlowPath_%1$d f LEFT JOIN NDTier_%1$d t ON t.TierId = f.TierIndex"
        + " LEFT JOIN NDAppServer_%1$d s ON s.ServerId = f.ServerIndex AND s.TierId = f.TierIndex"
        + " LEFT JOIN NDAppInstance_%1$d a ON a.AppId = f.AppIndex AND a.ServerId = f.ServerIndex AND a.TierId = f.TierIndex"
        + " LEFT JOIN NDBTMetaData_%1$d b ON b.URLIndex = f.URLIndex WHERE true%2$s ORDER BY f.StartTime, f.FlowPathInstance", testRun, where);
    try (PreparedStatement ps = prepare(conn, query, params); ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
      {
        TransactionTracingDTO dto = new TransactionTracingDTO();
        dto.setFlowPathInstance(rs.getLong("FlowPathInstance"));
        dto.setCallOutType("t");
        dto.setTierId(rs.getInt("TierIndex"));
        dto.setServerId(rs.getInt("ServerIndex"));
        dto.setAppId(rs.getInt("AppIndex"));
        dto.setTierName(rs.getString("TierName"));
        dto.setServerName(rs.getString("ServerName"));
        dto.setAppName(rs.getString("AppName"));
        // Example: tier T1, server S1, app A1 give "T1_S1_A1"; a flowpath with no metadata gives
        // "-_-_-".
        dto.setUniqueAppName(dto.getTierName() + "_" + dto.getServerName() + "_" + dto.getAppName());
        dto.setUrlIndex(rs.getInt("URLIndex"));
        dto.setUrlName(rs.getString("URLName"));
        dto.setUrlQueryParmStr(rs.getString("urlqueryparmstr"));
        dto.setStartTime(rs.getLong("StartTime") + "");
        dto.setFpDuration(rs.getLong("FpDuration"));
        dto.setBackEndDuration(rs.getLong("FpDuration"));
        dto.setThreadID(rs.getInt("ThreadId"));
        dto.setMethodscount(rs.getInt("MethodsCount"));
        // Grouped under the caller's instance, so roots land under key 0.
        callOuts.computeIfAbsent(rs.getLong("PreviousFlowPathInstance"), k -> new ArrayList<TransactionTracingDTO>()).add(dto);
      }
    }
  }

  /**
   * Adds the SQL calls of the parent flowpaths, as flow rows of type "D" (backend: tier, server and app "-", the
   * parent's BT and thread; backend sub type = SqlIndex; duration = TotalTime), to callOuts under their flowpath.
   */
  private void addSQLCalls(Connection conn, LinkedHashMap<Long, TransactionTracingDTO> parents, HashMap<Long, ArrayList<TransactionTracingDTO>> callOuts) throws Exception
  {
    // A record with no BackendId gets -1 and a backend with no metadata row gets type 2.
    String query = String.format("SELECT r.FlowPathInstance, r.SqlIndex, COALESCE(r.BackendId, -1) AS BackendId, COALESCE(m.BackendType, 2) AS BackendType,"
        + " r.StartTime, r.TotalTime FROM NDSQLRecord_%1$d r LEFT JOIN NDBackendMetaData_%1$d m ON m.BackendId = r.BackendId"
        + " WHERE r.FlowPathInstance = ANY(?) ORDER BY r.StartTime", testRun);
    ArrayList<Object> params = new ArrayList<Object>();
    params.add(parents.keySet().toArray(new Long[0]));
    try (PreparedStatement ps = prepare(conn, query, params); ResultSet rs = ps.executeQuery())
    {
      while (rs.next())
      {
        // Never null, because the query only returns records whose FlowPathInstance is one of the
        // parents' keys.
        TransactionTracingDTO parent = parents.get(rs.getLong("FlowPathInstance"));
        TransactionTracingDTO dto = new TransactionTracingDTO();
        dto.setFlowPathInstance(parent.getFlowPathInstance());
        dto.setCallOutType("D");
        dto.setTierName("-");
        dto.setServerName("-");
        dto.setAppName("-");
        dto.setBackEndID(rs.getInt("BackendId"));
        // All calls to one backend share a node, e.g. "-_-_-_7", or "-_-_-_-1" when the record has
        // no backend.
        dto.setUniqueAppName("-_-_-_" + dto.getBackEndID());
        dto.setBackendType(rs.getInt("BackendType"));
        dto.setBackendSubType(rs.getInt("SqlIndex"));
        dto.setUrlIndex(parent.getUrlIndex());
        dto.setUrlName(parent.getUrlName());
        dto.setStartTime(rs.getLong("StartTime") + "");
        // TotalTime fills both durations, as FpDuration does for flowpath rows.
        dto.setFpDuration(rs.getLong("TotalTime"));
        dto.setBackEndDuration(rs.getLong("TotalTime"));
        dto.setThreadID(parent.getThreadID());
        callOuts.computeIfAbsent(parent.getFlowPathInstance(), k -> new ArrayList<TransactionTracingDTO>()).add(dto);
      }
    }
  }
}
