/*
 * Checks the ddr endpoints that report on test run 1180, whose database rows come from tr1180.sql
 * and whose files come from tr1180/ copied over work/. Every time assertion is an offset from
 * trStart, the run's start converted in the JVM default zone, so the expected values hold in any
 * zone. The helper get prefixes ddr/ and returns the body, getJson parses that body as an object,
 * and column reduces a JSON array of rows to one field for compact comparison. The user-query test
 * deletes the query it saves, so the saved list ends empty again.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Test-run facts, settings, IP health, user and system queries, the audit log, cache and files on test run 1180
 * (src/test/resources/tr1180.sql and tr1180/: a 60-minute run in two partitions, an ND scenario, two NDEs, backends).
 */
class TestRunFactsTest
{
  /**
   * Shared by every test; closed once in stop.
   */
  static TestServer server;
  /**
   * Epoch milliseconds of the run start in the default zone, the zone the server also reports
   * through getTimeZoneID.
   */
  static long trStart;
  /**
   * Thresholds appended to each GET iphealth call; the POST test repeats the same values as JSON
   * string fields.
   */
  static final String THRESHOLDS = "critical=100&major=20&rt=200&rtt=1&tps=0&tpst=0&es=0.08&est=1";

  @BeforeAll
  static void start() throws Exception
  {
    // tr1180/ adds the run's files, such as logs/TR1180/summary.top, on top of work/.
    TestServer.prepareWork(new String[0], "tr1180");
    TestServer.applySql("tr1180.sql");
    server = new TestServer();
    // Parsed with the default zone, so trStart is not a fixed UTC number.
    trStart = ExecutionDateTime.convertFormattedDateToMilliscond("12/16/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static String get(String path) throws Exception
  {
    // Status codes are ignored here; only the body text is compared.
    return server.get("ddr/" + path).body();
  }

  static JsonObject getJson(String path) throws Exception
  {
    return JsonParser.parseString(get(path)).getAsJsonObject();
  }

  @Test
  void testRunFacts() throws Exception
  {
    // Only 1180 gives true; 1181 gives false here and, further down, no FlowPath query.
    assertEquals("true", get("getTestRunMode?testRun=1180"));
    assertEquals("false", get("getTestRunMode?testRun=1181"));
    assertEquals("1", get("getWanEnv?testRun=1180"));
    JsonArray status = getJson("getTestRunStatus?testRun=1180").getAsJsonArray("data");
    assertEquals(1, status.size());
    assertEquals("Stopped", status.get(0).getAsJsonObject().get("status").getAsString());
    // multiDC returns a bare array, and getNDEinfoForFlowmap must return the same array.
    JsonArray ndes = JsonParser.parseString(get("multiDC?testRun=1180")).getAsJsonArray();
    assertEquals(2, ndes.size());
    assertEquals("DC2", ndes.get(1).getAsJsonObject().get("displayName").getAsString());
    assertEquals(ndes, JsonParser.parseString(get("getNDEinfoForFlowmap?testRun=1180")));
    // A non-numeric run gives NA here but [] from nddbprocessstatus.
    assertEquals("NA", get("multiDCForSidebar?testRun=x"));
    assertEquals("[[\"ProcessName\",\"TestRun\",\"PID\",\"Status\"],[\"nddbu\",\"1180\",\"-\",\"Stopped\"],[\"csvp\",\"1180\",\"-\",\"Stopped\"]]",
        get("nddbprocessstatus?testRun=1180"));
    assertEquals("[]", get("nddbprocessstatus?testRun=x"));
    assertEquals("nodejs", get("getAgent?testRun=1180&tierId=1&serverId=1&appId=1"));
    // A trailing semicolon on appId gives an empty reply instead of the agent type.
    assertEquals("", get("getAgent?testRun=1180&tierId=1&serverId=1&appId=1;"));
    assertEquals("900", get("config/NetDiagnosticsQueryTimeVariance"));
    // The space in the date is encoded as %20, and the reply carries the same milliseconds as
    // trStart, as a string.
    assertEquals(String.valueOf(trStart), getJson("timeHandling?startTimeInDateFormat=12/16/26%2010:00:00").get("strStartTime").getAsString());
    assertEquals(TimeZone.getDefault().getID(), get("getTimeZoneID"));
  }

  @Test
  void timeStampsOfTheWholeRunAndItsLastMinutes() throws Exception
  {
    // the duration comes from the last partition (10:30 + 30 min), not from the older 45 min of the run's summary
    JsonObject whole = getJson("getTimeStamp?graphTimeKey=WholeScenario&testRun=1180");
    // 3600000 ms is 60 minutes, so the end time below is trStart + 3600000.
    assertEquals("3600000", whole.get("trDuration").getAsString());
    assertEquals(String.valueOf(trStart), whole.get("ddrStartTime").getAsString());
    assertEquals(String.valueOf(trStart + 3600000), whole.get("ddrEndTime").getAsString());
    assertEquals("12/16/26 10:00:00", whole.get("ddrStartTimeInDateFormat").getAsString());
    // Key 10 means the last 10 minutes: 3600000 − 600000 gives trStart + 3000000.
    JsonObject last = getJson("getTimeStamp?graphTimeKey=10&testRun=1180");
    assertEquals(String.valueOf(trStart + 3000000), last.get("ddrStartTime").getAsString());
    // 100 minutes is longer than the 60-minute run, so the start is held at the run start.
    assertEquals(String.valueOf(trStart), getJson("getTimeStamp?graphTimeKey=100&testRun=1180").get("ddrStartTime").getAsString());
    // A non-numeric key gives an empty array.
    assertEquals("[]", get("getTimeStamp?graphTimeKey=ten&testRun=1180"));
  }

  @Test
  void graphTimeWindows() throws Exception
  {
    // Display labels map to keys with underscores, returned as a JSON string.
    assertEquals("\"Last_10_Minutes\"", get("getGraphKey?graphTime=Last%2010%20Minutes&startTime=&endTime="));
    assertEquals("\"WholeScenario\"", get("getGraphKey?graphTime=Whole%20Scenario&startTime=&endTime="));
    // Any other label uses the given times, which are one minute apart here, so the key becomes
    // SPECIFIED_TIME_<trStart>_<trStart + 60000>; these dates carry a four-digit year.
    assertEquals("\"SPECIFIED_TIME_" + trStart + "_" + (trStart + 60000) + "\"",
        get("getGraphKey?graphTime=x&startTime=12/16/2026%2010:00:00&endTime=12/16/2026%2010:01:00"));
    // An unknown label with empty times gives an empty JSON string.
    assertEquals("\"\"", get("getGraphKey?graphTime=soon&startTime=&endTime="));
    // Offsets are relative to the run start: the last 40 of 60 minutes start at 3600000 − 2400000
    // = 1200000.
    assertEquals(1200000, GraphTimeWindowUtils.getTimeWindow("Last_40_Minutes", trStart, 3600000)[0]);
    // A window longer than the run is held at offset 0.
    assertEquals(0, GraphTimeWindowUtils.getTimeWindow("Last_2_Hours", trStart, 3600000)[0]);
    // Specified times become offsets: trStart + 60000 gives 60000.
    assertEquals(60000, GraphTimeWindowUtils.getTimeWindow("SPECIFIED_TIME_" + (trStart + 60000) + "_" + (trStart + 120000), trStart, 3600000)[0]);
    // An unknown key throws instead of falling back to a default window.
    assertThrows(IllegalArgumentException.class, () -> GraphTimeWindowUtils.getTimeWindow("Last_Week", trStart, 3600000));
    // The label joins the given name and the readable window with ", ".
    assertEquals("Black Friday, Last 10 Minutes", GraphTimeWindowUtils.getGraphTimeLabel("Last_10_Minutes", "Black Friday"));
  }

  @Test
  void ipHealthAgainstThresholds() throws Exception
  {
    // Sections are joined by %%%: section 0 is the JSON result, section 2 holds the named day
    // pairs and section 3 the window label.
    String[] parts = get("iphealth?testRun=1180&strGraphKey=Last_10_Minutes&" + THRESHOLDS).split("%%%");
    assertEquals(6, parts.length);
    JsonObject result = JsonParser.parseString(parts[0]).getAsJsonObject();
    // The window start equals the last-10-minute start from getTimeStamp, trStart + 3000000.
    assertEquals(trStart + 3000000, result.get("startTime").getAsLong());
    JsonArray data = result.getAsJsonArray("data");
    // HTTP: avg 500 ms, 150 % past 200 -> Critical; JDBC: 0.1 errors/s, 25 % past 0.08 -> Major; idle MemCache -> Normal
    assertEquals("[\"Critical\",\"Major\",\"Normal\"]", column(data, "health"));
    // Index 1 is the JDBC row, the second of the three rows in reply order.
    assertEquals(0.1, data.get(1).getAsJsonObject().get("errorsPerSec").getAsDouble());
    assertEquals("Last 10 Minutes", parts[3]);
    assertTrue(parts[2].contains("\"Black Friday\":[\"11/27/2026\",\"11/28/2025\"]"));
    // the filters through the POST form: only backends called by /search, only JDBC, compared with the whole run
    String body = "{\"testRun\":\"1180\",\"strGraphKey\":\"Last_10_Minutes\",\"critical\":\"100\",\"major\":\"20\",\"rt\":\"200\",\"rtt\":\"1\","
        + "\"tps\":\"0\",\"tpst\":\"0\",\"es\":\"0.08\",\"est\":\"1\",\"nonZeroIP\":\"true\",\"btName\":\"/search\",\"isCompare\":\"true\","
        + "\"strCGraphKey\":\"WholeScenario\"}";
    // Only section 0 is parsed; the filters and the compare key travel in the JSON body.
    data = JsonParser.parseString(server.post("ddr/iphealth", body).body().split("%%%")[0]).getAsJsonObject().getAsJsonArray("data");
    // Both filters together leave only the JDBC backend.
    assertEquals(1, data.size());
    JsonObject jdbc = data.get(0).getAsJsonObject();
    assertEquals(200, jdbc.get("calls").getAsInt());
    // Under the /search filter this row is Normal, while the unfiltered JDBC row above is Major.
    assertEquals("Normal", jdbc.get("health").getAsString());
    // cTps is read from the compared window given by strCGraphKey.
    assertEquals(0.06, jdbc.get("cTps").getAsDouble());
    // The health filter keeps the Major and Normal rows, then limit 1 at offset 1 skips Major and
    // leaves Normal.
    data = JsonParser.parseString(get("iphealth?testRun=1180&strGraphKey=Last_10_Minutes&" + THRESHOLDS + "&health=Major,Normal&limit=1&offSet=1")
        .split("%%%")[0]).getAsJsonObject().getAsJsonArray("data");
    assertEquals("[\"Normal\"]", column(data, "health"));
    // The unknown key's message comes back as the whole body.
    assertEquals("Unknown graph time key: Last_Week", get("iphealth?testRun=1180&strGraphKey=Last_Week&" + THRESHOLDS));
  }

  /**
   * Gathers one field from each row, in row order; a row lacking the field adds a JSON null.
   */
  static String column(JsonArray rows, String name)
  {
    JsonArray values = new JsonArray();
    rows.forEach(row -> values.add(row.getAsJsonObject().get(name)));
    return values.toString();
  }

  @Test
  void userQueryIsSavedShownAndDeleted() throws Exception
  {
    // The query is stored under the run with its name, its SQL text and its author.
    String save = "UserDefinedQueries?testRun=1180&saveQuery=1&queryName=slowFP&queryData=select%201&user=alice";
    assertTrue(get(save).contains("\"status\":\"Query slowFP saved\""));
    // Saving the same name again is refused; nothing is overwritten.
    assertEquals("{\"error\":\"Query slowFP already exists\"}", get(save));
    assertEquals("{\"slowFP\":\"select 1\"}", get("UserDefinedQueries?testRun=1180&showQuery=1"));
    assertEquals("alice", getJson("UserDefinedQueries?testRun=1180&showQueryData=1&queryName=slowFP").get("createdBy").getAsString());
    // A test run written as a path is rejected.
    assertEquals("{\"error\":\"Invalid test run\"}", get("UserDefinedQueries?testRun=../1180&showQuery=1"));
    // queryArray and indexArray are brace-wrapped lists sent inside JSON strings, hence the
    // escaped quotes.
    String delete = "{\"testRun\":\"1180\",\"queryArray\":\"{\\\"slowFP\\\"}\",\"indexArray\":\"{0}\",\"deleteQuery\":\"1\"}";
    assertEquals("{\"status\":\"Queries deleted\"}", server.post("ddr/UserDefinedQueries", delete).body());
    // After the delete, the run has no saved queries.
    assertEquals("{}", get("UserDefinedQueries?testRun=1180&showQuery=1"));
  }

  @Test
  void systemDefinedQueriesFollowTheMode() throws Exception
  {
    // Run 1180's mode lists FlowPath but not Service, while 1181 lacks FlowPath.
    String nd = get("getSystemDefinedQueries?testRun=1180");
    assertTrue(nd.contains("\"label\":\"FlowPath\""));
    assertFalse(nd.contains("\"label\":\"Service\""));
    assertFalse(get("getSystemDefinedQueries?testRun=1181").contains("\"label\":\"FlowPath\""));
  }

  @Test
  void auditLineIsWritten() throws Exception
  {
    // The action and the module path appear reworded in the log line.
    assertEquals("Cav Audit Logged Successfully", get("setCavAuditLog?userName=alice&action=Open%20Flowpath%20Report&module=DDR&feature=Flowpath"));
    String log = Files.readString(TestServer.WORK.resolve("logs/cav_audit.log"));
    // Only the end of the file is compared; the module and feature become a path joined by " > ".
    assertTrue(log.endsWith("|20000|alice||AppMonitoring > DDR > Flowpath|Flowpath Report Open|Flowpath Report Open Successfully\n"), log);
  }

  @Test
  void filesCacheAndSession() throws Exception
  {
    // The path is taken relative to the work folder.
    assertTrue(get("getFile?filePath=logs/TR1180/summary.top").startsWith("TestRun|StartTime"));
    // the project's pom.xml lies two levels above the work dir: refused as if missing
    assertEquals("../../pom.xml (No such file or directory)", get("getFile?filePath=../../pom.xml"));
    // Without test/MethodMetaDataReq.json the reply is [Null]; once the file exists, its content
    // is returned unchanged.
    assertEquals("[Null]", get("methoddata"));
    Files.createDirectories(TestServer.WORK.resolve("test"));
    Files.writeString(TestServer.WORK.resolve("test/MethodMetaDataReq.json"), "[{\"methodId\":1}]");
    assertEquals("[{\"methodId\":1}]", get("methoddata"));
    // The cache file is later addressed as <third argument>_<first argument> with REPORT_ID equal
    // to the fourth argument.
    CachingManager.saveDataIntoFile(7, "x", 12, "c1");
    assertEquals("true", get("deleteCacheFile/12_7?REPORT_ID=c1"));
    // The second delete finds nothing and reports false.
    assertEquals("false", get("deleteCacheFile/12_7?REPORT_ID=c1"));
    // Two calls never return the same text.
    assertNotEquals(get("sessionInfo"), get("sessionInfo"));
    // Line numbers of the sample track points, in reply order.
    assertEquals("[\"20\",\"22\",\"19\"]", column(JsonParser.parseString(get("sampleTrackPoints")).getAsJsonArray(), "lineNumber"));
  }
}
