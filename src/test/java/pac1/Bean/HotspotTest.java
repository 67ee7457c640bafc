/*
 * Integration tests for the hotspot endpoints of test run 1090, against a server whose work area
 * and database are set from "tr1090" and tr1090.sql before it starts. Expected times are offsets
 * from START, so a hotspot at 11 s is START + 11000. Each test sends a query, parses the JSON and
 * checks rows and counts. Most tests end with a malformed number to check that the error message
 * names the bad option.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Thread hotspots and auto-sensor hotspots of test run 1090 (hotspots 11-14 s and 30-34 s of thread 101, 20-22 s of 102). */
class HotspotTest
{
  static TestServer server;
  /**
   * Epoch milliseconds of 10:00:00 in the JVM's default zone, the same moment the query times such
   * as "12/01/26 10:00:11" count from.
   */
  static final long START = ExecutionDateTime.convertFormattedDateToMilliscond("12/01/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  /**
   * Query prefix that selects thread 101 of app 1 on tier 1, server 1.
   */
  static final String APP = "testRun=1090&tierId=1&serverId=1&appId=1&threadId=101";

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1090");
    TestServer.applySql("tr1090.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static String get(String path) throws Exception
  {
    // Only spaces are escaped; commas, slashes and colons in the times are sent as they are.
    return server.get("ddr/" + path.replace(" ", "%20")).body();
  }

  static JsonObject json(String path) throws Exception
  {
    return JsonParser.parseString(get(path)).getAsJsonObject();
  }

  static String field(JsonArray rows, int i, String name)
  {
    return rows.get(i).getAsJsonObject().get(name).getAsString();
  }

  @Test
  void hotSpotDataKeepsTheHotspotsOverlappingTheFlowpath() throws Exception
  {
    // The window from 11.5 s to 13.5 s overlaps only the hotspot at 11 to 14 s, so exactly one
    // row, starting at 11 s, comes back.
    JsonArray data = json("hotSpotData?cmdArgs= --testrun 1090 --tierid 1&flowpathInstance=1090001&fpStartTime=" + (START + 11500)
        + "&fpEndTime=" + (START + 13500)).getAsJsonArray("data");
    assertEquals(1, data.size());
    assertEquals(String.valueOf(START + 11000), field(data, 0, "hsTimeInMs"));
    // "NA" applies no flowpath filter: totalCount counts all 3 hotspots while the limit returns
    // one row.
    JsonObject page = json("hotSpotData?cmdArgs= --testrun 1090 --tierid 1&flowpathInstance=NA&pagination= --limit 1");
    assertEquals("3", page.get("totalCount").getAsString());
    assertEquals(1, page.getAsJsonArray("data").size());
    assertTrue(get("hotSpotData?cmdArgs= --testrun x1&flowpathInstance=NA&pagination=").contains("Invalid number for --testrun"));
  }

  @Test
  void hotspotDataEXCountsStatesAndDepthsOfTheHotspotsInTheWindow() throws Exception
  {
    // The window from 21 s to 31 s overlaps the 20 to 22 s hotspot of thread 102 and the 30 to 34
    // s hotspot of thread 101, but not the one at 11 s.
    JsonObject result = json("hotspotDataEX?testRun=1090&tierName=Web&serverName=srv1&appName=app1&strStartTime=" + (START + 21000)
        + "&strEndTime=" + (START + 31000));
    JsonArray data = result.getAsJsonArray("data");
    assertEquals(2, data.size());
    assertEquals("102", field(data, 0, "threadId"));
    assertEquals(String.valueOf(START + 30000), field(data, 1, "hsTimeInMs"));
    JsonObject states = result.getAsJsonArray("threadStateCount").get(0).getAsJsonObject();
    assertEquals(2, states.size());
    assertEquals(1, states.get("BLOCKED").getAsInt());
    assertEquals(1, states.get("RUNNABLE").getAsInt());
    // Each hotspot's stack depth is counted once: one of depth 3 and one of depth 4.
    assertEquals("{\"3\":1,\"4\":1}", result.get("stackDepthCount").toString());
    assertEquals("Invalid number for --testrun: x", json("hotspotDataEX?testRun=x&tierId=1&strStartTime=1&strEndTime=2").get("status").getAsString());
  }

  @Test
  void hotspotMergeDataCountsTheFramesTheStacksShare() throws Exception
  {
    // Merges thread 101's hotspots at 11 s for 3000 ms and at 30 s for 4000 ms.
    JsonObject result = json("hotspotMergeData?cmdArgs= --testrun 1090 --tierid 1 --threadid 101&agentType=java&appName=app1&TESTRUN=1090"
        + "&hsStartTime=12/01/26 10:00:11,12/01/26 10:00:30&hsDuration=3000,4000");
    JsonArray tree = result.getAsJsonArray("treedata");
    assertEquals(6, tree.size());
    // The four shared frames appear in both stacks, so each has count 2 and duration 3000 + 4000 =
    // 7000.
    for (int i = 0; i < 4; i++)
    {
      assertEquals(String.valueOf(i + 1), field(tree, i, "depth"));
      assertEquals("2", field(tree, i, "count"));
      assertEquals("7000", field(tree, i, "duration"));
    }
    assertEquals("java.lang.Thread", field(tree, 0, "className"));
    assertEquals("query", field(tree, 3, "methodName"));
    assertEquals("com.shop.Pool.take(Pool.java:9)", field(tree, 4, "frame"));
    // the second hotspot's variable stack differs from the first one's, so it is kept too
    assertEquals("com.shop.Cache.get(Cache.java:3)", field(tree, 5, "frame"));
    assertEquals(6, result.getAsJsonArray("downloadJSON").size());
    // A duration of "3s" is not a number, and the reply is a JSON string holding an empty array.
    assertEquals("\"[]\"", get("hotspotMergeData?cmdArgs= --testrun 1090&agentType=java&appName=app1&TESTRUN=1090&hsStartTime=12/01/26 10:00:11&hsDuration=3s"));
  }

  @Test
  void backendNameForHotspotTurnsBlobRecordsIntoBackendRows() throws Exception
  {
    JsonObject result = json("backendNameForHotspot?" + APP + "&startTime=12/01/26 10:00:11&hsDuration=3000");
    JsonArray rows = result.getAsJsonArray("backendInfoList");
    assertEquals(3, rows.size());
    assertEquals("5", field(rows, 0, "backendId"));
    assertEquals("1090001", field(rows, 0, "fpInstance"));
    assertEquals("true", field(rows, 1, "errorCount"));
    assertEquals("40", field(rows, 1, "networkreq"));
    assertEquals("60", field(rows, 1, "networkres"));
    JsonArray callOuts = rows.get(2).getAsJsonObject().getAsJsonArray("coherenceCallOuts");
    assertEquals(1, callOuts.size());
    assertEquals("5", field(callOuts, 0, "count"));
    JsonObject agg = result.getAsJsonObject("aggDataForBackends").getAsJsonObject("7");
    // An average of 20.0 over a count of 3 means backend 7's values add up to 60.
    assertEquals("3", agg.get("count").getAsString());
    assertEquals("20.0", agg.get("avg").getAsString());
    assertEquals("pay-api", result.getAsJsonObject("actualBackendNameMap").get("6").getAsString());
    assertEquals("{\"2\":\"get\",\"3\":\"select\"}", result.get("backendSubTypeNameMap").toString());
    assertEquals("1090001", result.get("fpInst").getAsString());
    // A bad test run gives an empty result with totalCount 0, not an error message.
    assertEquals("0", json("backendNameForHotspot?testRun=x&startTime=12/01/26 10:00:11&hsDuration=1").get("totalCount").getAsString());
  }

  @Test
  void asGroupFrameDataGroupsBySignatureUnderItsNewName() throws Exception
  {
    // Only groups whose average duration passes 3000 ms: one group of two hotspots, averaging 3500
    // with two decimals.
    JsonArray data = json("ASGroupFrameData?testRun=1090&tierName=Web&serverName=Overall&avgDuration=3000").getAsJsonArray("data");
    assertEquals(1, data.size());
    assertEquals("2", field(data, 0, "count"));
    assertEquals("3500.00", field(data, 0, "avgDuration"));
    // The S2 update fails when extraDisplayName is not its current name. The two S1 updates
    // succeed, each passing the name the one before it set.
    assertEquals("Error While Updating Signature ", get("InsertOrUpdateSignatue?testRun=1090&compDepth=3&stSignature=S2&displayName=Lock&extraDisplayName=Old"));
    assertEquals("Successfully updated for Unique signature :Cart query",
        get("InsertOrUpdateSignatue?testRun=1090&compDepth=4&stSignature=S1&displayName=Cart query&extraDisplayName=S1"));
    assertEquals("Successfully updated for Unique signature :Cart reads",
        get("InsertOrUpdateSignatue?testRun=1090&compDepth=4&stSignature=S1&displayName=Cart reads&extraDisplayName=Cart query"));
    // Without the duration filter both groups come back: S1 under its new name and S2 unchanged.
    data = json("ASGroupFrameData?testRun=1090&tierName=Web").getAsJsonArray("data");
    assertEquals("Cart reads", field(data, 0, "displayName"));
    assertEquals("S2", field(data, 1, "displayName"));
    assertTrue(get("ASGroupFrameData?testRun=1090&avgDuration=slow").contains("Invalid number for --comp_avgduration"));
  }

  @Test
  void asNoGroupingDataMapsTheGraphToAThreadState() throws Exception
  {
    // Graph 6 selects the BLOCKED hotspot and graph 7 the RUNNABLE ones.
    JsonObject blocked = json("ASNoGroupingData?testRun=1090&tierName=Web&graphId=6");
    assertEquals("1", blocked.get("TotalCount").getAsString());
    assertEquals("BLOCKED", field(blocked.getAsJsonArray("data"), 0, "threadState"));
    // Offset 1 with limit 1 gives the second of the two RUNNABLE hotspots, the one at 30 s, while
    // TotalCount still counts both.
    JsonObject runnable = json("ASNoGroupingData?testRun=1090&tierName=Web&graphId=7&hsLimit=1&hsOffset=1");
    assertEquals("2", runnable.get("TotalCount").getAsString());
    assertEquals(String.valueOf(START + 30000), field(runnable.getAsJsonArray("data"), 0, "hsTimeInMs"));
    assertTrue(get("ASNoGroupingData?testRun=1090&hsLimit=ten").contains("Invalid number for --limit"));
  }

  @Test
  void asStackTraceDataPutsTheVariablePartAboveTheStaticStack() throws Exception
  {
    // The stack of the hotspot at 11 s has five rows in the tree.
    JsonArray tree = json("ASStackTraceData?" + APP + "&hsTimeInMs=" + (START + 11000) + "&hotSpotDuration=3000").getAsJsonArray("treedata");
    assertEquals(5, tree.size());
    assertEquals("com.shop.Dao.query(Dao.java:42)", field(tree, 3, "frame"));
    assertEquals("com.shop.Pool.take(Pool.java:9)", field(tree, 4, "frame"));
    // The variable frame hangs under row 3, the Dao.query frame, which ends the static stack.
    assertEquals("3", field(tree, 4, "parentId"));
    assertEquals("true", field(tree, 4, "variable"));
    assertFalse(tree.toString().contains("com.cavisson.nd"));
    assertTrue(get("ASStackTraceData?" + APP + "&hsTimeInMs=soon").contains("Invalid number for --hotspotStartTimestamp"));
  }
}
