/*
 * Builds the JSON of a flowpath's call tree and its callouts. getResultMap gets the call rows
 * through getCallRows, which runs ndi_db_get_fp_data and splits its comma lines. It passes them to
 * an NDGenerateSequenceDiagram set up by filtered for the tree and the unique methods, then takes
 * the callout list from getChildResultJson. getChildResultJson fetches the same rows again, keeps
 * the callout and asynchronous rows, and renders the tree of each child flowpath they started.
 * Errors come back through a StringBuilder and errorMap turns them into {"Status", "data": []}.
 */
package pac1.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.ws.rs.core.MultivaluedMap;

import com.google.gson.Gson;

import WelreRex.jdbc.TransactionTracingExecuteQuery;

/**
 * The method calling tree of a flowpath with its callouts: the aggregated tree of its calls (NDGenerateSequenceDiagram)
 * and, a callout or asynchronous call a row, the flowpath it started with that flowpath's own tree and the call's
 * latency. Parameters: flowPathInstance (or fpInstance), testRun; optional tierId, serverId, appId, strStartTime and
 * strEndTime (epoch ms), filterTop (levels) and filterGreaterThan (ms).
 */
public class RestResourceHandler
{
  private static final String className = "RestResourceHandler";

  public static String getResultJSON(MultivaluedMap<String, String> params, int testRun, NDTestRunMetaData ndTestRunMetaData, TransactionTracingExecuteQuery tracingExecuteQuery, String isFromAngular)
  {
    // An error map is serialized like a result, so callers tell failure apart by its "Status" key.
    return new Gson().toJson(getResultMap(params, testRun, ndTestRunMetaData, tracingExecuteQuery, isFromAngular));
  }

  /** {"data": tree rows, "uniqueMethods": [...], "callouts": [...]}, or {"Status": error, "data": []}. */
  public static HashMap getResultMap(MultivaluedMap<String, String> params, int testRun, NDTestRunMetaData ndTestRunMetaData, TransactionTracingExecuteQuery tracingExecuteQuery, String isFromAngular)
  {
    HashMap<String, Object> result = new HashMap<String, Object>();
    StringBuilder error = new StringBuilder();
    // Fetching first means a bad flowpath instance or a failed command returns the error map
    // before any diagram is built.
    String[][] rows = getCallRows(params, testRun + "", fpInstanceOf(params), error);
    if (rows == null)
      return errorMap(error);
    // The same filtered diagram gives both the tree rows and the unique method list, so the
    // filters from the request apply to both.
    NDGenerateSequenceDiagram sequence = filtered(params, testRun + "");
    result.put("data", sequence.getArrayForTreeBasedSequenceDiagram(rows));
    result.put("uniqueMethods", sequence.getUniqueSignatureForFilterTree(rows));
    // Only the "data" list is taken; if the callout fetch fails, its "Status" message is dropped
    // and "callouts" is the empty list of errorMap.
    result.put("callouts", getChildResultJson(params, testRun + "", ndTestRunMetaData, tracingExecuteQuery).get("data"));
    return result;
  }

  /**
   * The callouts and asynchronous calls of the flowpath: {"data": [{ipName, type, latency (ms), startTime (ms from the
   * flowpath start), fpInstance (the flowpath it started, "-": none), data (that flowpath's tree)}]}.
   */
  public static HashMap getChildResultJson(MultivaluedMap<String, String> params, String testRun, NDTestRunMetaData ndTestRunMetaData, TransactionTracingExecuteQuery tracingExecuteQuery)
  {
    HashMap<String, Object> result = new HashMap<String, Object>();
    StringBuilder error = new StringBuilder();
    String[][] rows = getCallRows(params, testRun, fpInstanceOf(params), error);
    if (rows == null)
      return errorMap(error);
    HashMap<String, Integer> idx = new HashMap<String, Integer>();
    // Row 0 is the command's header, so columns are looked up by name and their order in the
    // output does not matter.
    for (int i = 0; i < rows[0].length; i++)
      idx.put(rows[0][i], i);
    ArrayList<HashMap<String, Object>> callouts = new ArrayList<HashMap<String, Object>>();
    // Starts at 1 to skip the header row.
    for (int i = 1; i < rows.length; i++)
    {
      String[] row = rows[i];
      String type = row[idx.get("CallType")];
      // Only rows of call type "c" (callout) or "a" (asynchronous) become entries; every other row
      // is skipped.
      if (!type.equals("c") && !type.equals("a"))
        continue;
      HashMap<String, Object> callout = new HashMap<String, Object>();
      boolean async = type.equals("a");
      // An asynchronous entry is named package.class.method: "com.x", "Foo" and "run" give
      // "com.x.Foo.run". A callout uses its backend name.
      callout.put("ipName", async ? row[idx.get("PackageName")] + "." + row[idx.get("ClassName")] + "." + row[idx.get("MethodName")] : row[idx.get("BackendName")]);
      callout.put("type", async ? "Asynchronous" : row[idx.get("BackendType")]);
      callout.put("latency", Long.parseLong(row[idx.get("WallTime")]));
      callout.put("startTime", Long.parseLong(row[idx.get("StartTime")]));
      String child = row[idx.get("ChildFlowPathInstance")];
      // A ChildFlowPathInstance of "0" means the call started no flowpath, shown as "-", and no
      // child tree is fetched.
      callout.put("fpInstance", child.equals("0") ? "-" : child);
      if (!child.equals("0"))
      {
        // With null params, only the test run and child instance reach the command, so the
        // parent's tier, server, app and time options are not passed. A failed fetch leaves the
        // entry without "data" and only appends to error.
        String[][] childRows = getCallRows(null, testRun, child, error);
        if (childRows != null)
          callout.put("data", filtered(params, testRun).getArrayForTreeBasedSequenceDiagram(childRows));
      }
      callouts.add(callout);
    }
    result.put("data", callouts);
    return result;
  }

  private static String fpInstanceOf(MultivaluedMap<String, String> params)
  {
    String fpInstance = params.getFirst("flowPathInstance");
    // flowPathInstance wins when both names are sent; fpInstance is the fallback.
    return fpInstance == null ? params.getFirst("fpInstance") : fpInstance;
  }

  private static NDGenerateSequenceDiagram filtered(MultivaluedMap<String, String> params, String testRun)
  {
    NDGenerateSequenceDiagram sequence = new NDGenerateSequenceDiagram(testRun);
    // Values that valid rejects leave the diagram's own defaults; a non-numeric value throws from
    // the parse.
    if (valid(params.getFirst("filterTop")))
      sequence.setFilterTop(Integer.parseInt(params.getFirst("filterTop").trim()));
    if (valid(params.getFirst("filterGreaterThan")))
      sequence.setFilterGreaterThan(Float.parseFloat(params.getFirst("filterGreaterThan").trim()));
    return sequence;
  }

  /** The call rows of the flowpath (ndi_db_get_fp_data --outputmode 3, row 0 the header), or null with the error in error. */
  private static String[][] getCallRows(MultivaluedMap<String, String> params, String testRun, String fpInstance, StringBuilder error)
  {
    // Both ids must be all digits once trimmed: " 123 " passes, "12a" fails.
    if (!valid(fpInstance) || !fpInstance.trim().matches("\\d+") || !testRun.trim().matches("\\d+"))
    {
      error.append("A numeric testRun and flowPathInstance are needed");
      return null;
    }
    StringBuilder args = new StringBuilder(" --testrun " + testRun.trim() + " --fpinstance " + fpInstance.trim());
    if (params != null)
    {
      // Each pair maps a request parameter to a command option. Only digits and commas pass:
      // tierId "3,5" appends " --tierid 3,5".
      String[][] options = {{"tierId", "--tierid"}, {"serverId", "--serverid"}, {"appId", "--appid"}, {"strStartTime", "--abs_starttime"}, {"strEndTime", "--abs_endtime"}};
      for (String[] option : options)
      {
        String value = params.getFirst(option[0]);
        if (valid(value) && value.trim().matches("[\\d,]+"))
          args.append(" " + option[1] + " " + value.trim());
      }
    }
    Vector<String> out = new Vector<String>();
    // On failure, out holds the command's messages; they are joined into error with single quotes
    // turned into spaces.
    if (!new CmdExec().getResultByCommand(out, "ndi_db_get_fp_data", args + " --outputmode 3", 0, Config.getIntValue("nd.ddr.user", "cavisson"), null))
    {
      for (String line : out)
        error.append(line.trim().replace("'", " "));
      DrillDownLogger.logErrorLog(className, "getCallRows", testRun, "", "ndi_db_get_fp_data failed: " + error);
      return null;
    }
    String[][] rows = new String[out.size()][];
    for (int i = 0; i < out.size(); i++)
      rows[i] = out.get(i).split(",", -1);
    return rows;
  }

  private static HashMap<String, Object> errorMap(CharSequence error)
  {
    HashMap<String, Object> result = new HashMap<String, Object>();
    // The key is "Status" with a capital letter, and "data" is an empty list so callers can still
    // read it.
    result.put("Status", error.toString());
    result.put("data", new ArrayList<Object>());
    return result;
  }

  private static boolean valid(String value)
  {
    // Blank, "NA", "undefined" and "null" (after trimming) count as absent.
    return value != null && !value.trim().isEmpty() && !value.trim().equals("NA") && !value.trim().equals("undefined") && !value.trim().equals("null");
  }
}
