package pac1.Bean;

import com.google.gson.Gson;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;
import jdbq.velocity.conn.VTConnectionManager;

/**
 * The aggregate model of a transaction flow: the flowpaths of a set of flowpath rows (ndi_db_get_flowpath_data output,
 * a '|' header naming the columns, then a row a flowpath) grouped by tier. A node is a tier (type "tier"), the entry
 * of the root flowpaths (type "entry": "Users", or "Parent DC" for a child DC's part) or, with enableIps, a backend the
 * flowpaths called (type "ip"); an edge is a call from one node to another. Both carry the count of calls, their
 * average and maximum response time (ms) and the count of errors (status code 400 or above, or BT category 13).
 */
public class TrxFlowmapDataInfo
{
  private static final String className = "TrxFlowmapDataInfo";

  /**
   * The model of the root flowpaths start..end (start-time order, end excluded, end -1 for all) and the flowpaths they
   * called, as JSON. The roots are the rows with no previous flowpath; for a child DC (isMDC 1) they are the rows called
   * by the parent DC's flowpaths rootFPsForMDC (comma-separated), read from the test run's own flowpaths between
   * startTime and endTime (epoch ms) when fpLines holds no rows. Unless isMDC is 1, the flowpath instances of the
   * model follow after "%%%" (comma-separated), for the child DCs. An error of the rows gives {"ERROR":"message"}.
   */
  public String getAggModelOfTrxFlow(String baseUri, Vector fpLines, String testRun, String btName, int start, int end, int cacheKeyHash, boolean refresh, String startTime, String endTime, String isMDC, String rootFPsForMDC, boolean enableIps, String customQueryParam)
  {
    boolean child = "1".equals(isMDC);
    Vector rows = fpLines;
    if (child && fpLines.size() < 2)
    {
      rows = new Vector();
      StringBuilder args = new StringBuilder(" --testrun " + Integer.parseInt(testRun));
      if (startTime != null && startTime.matches("\\d+"))
        args.append(" --abs_starttime " + startTime);
      if (endTime != null && endTime.matches("\\d+"))
        args.append(" --abs_endtime " + endTime);
      new CmdExec().getResultByCommand(rows, "ndi_db_get_flowpath_data", args + " --status -2 --thread_fp 2", 0, "appuser", null);
    }
    HashSet<String> callers = null;
    if (child)
    {
      callers = new HashSet<String>();
      for (String fp : (rootFPsForMDC == null ? "" : rootFPsForMDC).split(","))
        callers.add(fp.trim());
    }
    StringBuilder fpList = new StringBuilder();
    String json = getModel(rows, baseUri, testRun, btName, start, end, startTime, endTime, callers, enableIps, fpList);
    DrillDownLogger.logDebugLog(className, "getAggModelOfTrxFlow", testRun, "", "Model of " + (rows.size() - 1) + " rows, key " + cacheKeyHash + ", refresh " + refresh);
    if (child || fpList.length() == 0)
      return json;
    return json + "%%%" + fpList;
  }

  /** The model of all root flowpaths of the rows and the flowpaths they called, as JSON. */
  public String getTrxFlowmapDataInfo(Vector fpLines, String testRun, String btName)
  {
    return getModel(fpLines, "", testRun, btName, 0, -1, null, null, null, false, new StringBuilder());
  }

  private String getModel(Vector rows, String baseUri, String testRun, String btName, int start, int end, String startTime, String endTime, HashSet<String> callers, boolean enableIps, StringBuilder fpList)
  {
    Gson gson = new Gson();
    if (rows.size() > 0 && !rows.get(0).toString().contains("FlowPathInstance"))
      return gson.toJson(Collections.singletonMap("ERROR", rows.get(0).toString()));
    HashMap<String, Integer> col = new HashMap<String, Integer>();
    if (rows.size() > 0)
    {
      String[] header = rows.get(0).toString().split("\\|");
      for (int i = 0; i < header.length; i++)
        col.put(header[i], i);
    }
    HashMap<String, ArrayList<String[]>> called = new HashMap<String, ArrayList<String[]>>();
    ArrayList<String[]> roots = new ArrayList<String[]>();
    for (int i = 1; i < rows.size(); i++)
    {
      String[] fp = rows.get(i).toString().split("\\|", -1);
      String prev = fp[col.get("PreviousFlowPathInstance")];
      if (callers == null ? prev.equals("0") : callers.contains(prev))
        roots.add(fp);
      else
        called.computeIfAbsent(prev, k -> new ArrayList<String[]>()).add(fp);
    }
    LinkedHashMap<String, Agg> nodes = new LinkedHashMap<String, Agg>();
    LinkedHashMap<String, Agg> edges = new LinkedHashMap<String, Agg>();
    String entry = callers == null ? "Users" : "Parent DC";
    ArrayList<Long> modelFps = new ArrayList<Long>();
    int from = Math.min(Math.max(start, 0), roots.size());
    ArrayList<String[]> level = new ArrayList<String[]>(roots.subList(from, end < 0 || end > roots.size() ? roots.size() : Math.max(end, from)));
    HashMap<String, String> tierOf = new HashMap<String, String>();
    while (level.size() > 0)
    {
      ArrayList<String[]> next = new ArrayList<String[]>();
      for (String[] fp : level)
      {
        String id = fp[col.get("FlowPathInstance")];
        String tier = fp[col.get("TierName")];
        String caller = tierOf.containsKey(fp[col.get("PreviousFlowPathInstance")]) ? "T:" + tierOf.get(fp[col.get("PreviousFlowPathInstance")]) : "entry";
        long duration = Long.parseLong(fp[col.get("FpDuration")]);
        int error = Integer.parseInt(fp[col.get("StatusCode")]) >= 400 || fp[col.get("BTCategory")].equals("13") ? 1 : 0;
        tierOf.put(id, tier);
        if (caller.equals("entry"))
          agg(nodes, "entry", entry, "entry", 1, duration, duration, error);
        agg(nodes, "T:" + tier, tier, "tier", 1, duration, duration, error);
        agg(edges, caller + ">T:" + tier, null, null, 1, duration, duration, error).setEnds(caller, "T:" + tier);
        modelFps.add(Long.parseLong(id));
        fpList.append(fpList.length() > 0 ? "," : "").append(id);
        if (called.containsKey(id))
          next.addAll(called.remove(id));
      }
      level = next;
    }
    if (enableIps && modelFps.size() > 0)
      addBackends(testRun, modelFps, tierOf, nodes, edges);
    LinkedHashMap<String, Object> model = new LinkedHashMap<String, Object>();
    model.put("testRun", testRun);
    model.put("btName", btName);
    model.put("startTime", startTime);
    model.put("endTime", endTime);
    model.put("CRI", baseUri + testRun);
    model.put("rootFPCount", roots.size());
    model.put("fpCount", modelFps.size());
    model.put("nodes", nodes.values());
    model.put("edges", edges.values());
    return gson.toJson(model);
  }

  /** The backends (integration points) that the flowpaths called through SQL, each a node with an edge from the caller's tier. */
  private void addBackends(String testRun, ArrayList<Long> fps, HashMap<String, String> tierOf, LinkedHashMap<String, Agg> nodes, LinkedHashMap<String, Agg> edges)
  {
    int tr = Integer.parseInt(testRun);
    String sql = "SELECT r.FlowPathInstance, b.BackendName, sum(r.ExecCount), sum(r.TotalTime), max(r.MaxTime), sum(r.ErrorCount)"
        + " FROM NDSQLRecord_" + tr + " r JOIN NDBackendMetaData_" + tr + " b ON b.BackendId = r.BackendId"
        + " WHERE r.FlowPathInstance = ANY(?) GROUP BY 1, 2 ORDER BY 1, 2";
    try (Connection conn = VTConnectionManager.getConnection(Config.getIntValue("nd.ddr.user", "cavisson")); PreparedStatement ps = conn.prepareStatement(sql))
    {
      ps.setArray(1, conn.createArrayOf("bigint", fps.toArray()));
      try (ResultSet rs = ps.executeQuery())
      {
        while (rs.next())
        {
          String from = "T:" + tierOf.get(rs.getString(1));
          String to = "IP:" + rs.getString(2);
          agg(nodes, to, rs.getString(2), "ip", rs.getLong(3), rs.getLong(4), rs.getLong(5), rs.getLong(6));
          agg(edges, from + ">" + to, null, null, rs.getLong(3), rs.getLong(4), rs.getLong(5), rs.getLong(6)).setEnds(from, to);
        }
      }
    }
    catch (Exception e)
    {
      DrillDownLogger.logExceptionLog(className, "addBackends", testRun, "", "Unable to read the backends of the flowpaths", e);
    }
  }

  /** Adds count calls of total time, maxTime the longest, errors of them in error, to the node or edge id. */
  private static Agg agg(LinkedHashMap<String, Agg> map, String id, String name, String type, long count, long total, long maxTime, long errors)
  {
    Agg a = map.computeIfAbsent(id, k -> new Agg(k, name, type));
    a.count += count;
    a.total += total;
    a.maxResTime = Math.max(a.maxResTime, maxTime);
    a.errorCount += errors;
    a.avgResTime = a.count == 0 ? 0 : Math.round(a.total * 100.0 / a.count) / 100.0;
    return a;
  }

  /** A node (id, name, type) or an edge (source, target) with its calls. */
  static class Agg
  {
    String id, name, type, source, target;
    long count, maxResTime, errorCount;
    double avgResTime;
    transient long total;

    Agg(String id, String name, String type)
    {
      this.id = name == null ? null : id;
      this.name = name;
      this.type = type;
    }

    Agg setEnds(String source, String target)
    {
      this.source = source;
      this.target = target;
      return this;
    }
  }
}
