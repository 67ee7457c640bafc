/*
 * Starts the webapp once over the tr1001 resources, loads the tr1001.sql rows and calls the /ddr
 * report endpoints over HTTP, checking the parsed answers. Several tests send the same request
 * with nd.ddr.enableJavaQuery at 1 and at 0 and expect equal results; setJavaQuery rewrites
 * config.ini with that setting and reloads Config. Tests that drop flowpath 1004 to prove caching
 * reload the full rows in finally. The after-each hook turns Java query mode back on, so no test
 * leaves state for the next. Expected counts and instance lists follow from the flowpath, query
 * and resource rows in tr1001.sql.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The /ddr report jobs on test run 1001 (src/test/resources/tr1001.sql), through the started webapp and the stand-in tools. */
class RestResourceTest
{
  /**
   * Shared by every test; the database rows it reads change only through applySql.
   */
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1001");
    // The rows are loaded before the server is started.
    TestServer.applySql("tr1001.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  @AfterEach
  void javaQueryOn() throws Exception
  {
    // Some tests switch the mode off inside loops; turning it back on after every test keeps later
    // tests in mode 1 even when an assertion failed midway.
    setJavaQuery("1");
  }

  static void setJavaQuery(String value) throws Exception
  {
    // The whole file is overwritten with this single line, so any other setting in config.ini is
    // dropped.
    Files.writeString(TestServer.WORK.resolve("webapps/sys/config.ini"), "nd.ddr.enableJavaQuery = " + value + "\n");
    // Reloading lets the running server see the new value without a restart.
    Config.loadConfigFile();
  }

  static String enc(String s)
  {
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  static JsonObject getJson(String path) throws Exception
  {
    return JsonParser.parseString(server.get(path).body()).getAsJsonObject();
  }

  static List<String> column(JsonArray rows, String name)
  {
    List<String> values = new ArrayList<>();
    for (JsonElement row : rows)
      values.add(row.getAsJsonObject().get(name).getAsString());
    return values;
  }

  @Test
  void flowpathReportByTierNameInJavaQueryAndShellMode() throws Exception
  {
    // "1" computes the report in Java and "0" uses the other mode; both must give the same rows.
    for (String javaQuery : new String[] {"1", "0"})
    {
      setJavaQuery(javaQuery);
      JsonObject report = getJson("ddr/flowpathreport?testRun=1001&tierName=FrontTier&showCount=false");
      JsonArray data = report.getAsJsonArray("data");
      assertEquals(List.of("1001", "1003"), column(data, "flowpathInstance"), "enableJavaQuery " + javaQuery);
      JsonObject first = data.get(0).getAsJsonObject();
      long trStart = ExecutionDateTime.convertFormattedDateToMilliscond("12/01/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
      // Flowpath 1001 started one second into the run, so its start time is the run start in
      // milliseconds plus 1000.
      assertEquals(String.valueOf(trStart + 1000), first.get("startTimeInMs").getAsString());
      assertEquals("/checkout", first.get("urlName").getAsString());
      JsonObject categories = report.getAsJsonArray("btCategoryCount").get(0).getAsJsonObject();
      // The two FrontTier flowpaths split into one normal and one error.
      assertEquals(1, categories.get("normal").getAsInt());
      assertEquals(1, categories.get("errors").getAsInt());
      // With showCount=true the endpoint answers with a count, matching the two rows above.
      assertEquals("2", getJson("ddr/flowpathreport?testRun=1001&tierName=FrontTier&showCount=true").get("totalCount").getAsString());
    }
  }

  @Test
  void flowpathReportThroughAVelocityTemplate() throws Exception
  {
    JsonArray data = getJson("ddr/flowpathreport?testRun=1001&templateName=FPSignature&tierId=2&showCount=false").getAsJsonArray("data");
    assertEquals(1, data.size());
    // The FPSignature template groups tier 2's two flowpaths into one row with their count and
    // longest duration.
    assertEquals("2", data.get(0).getAsJsonObject().get("fpCount").getAsString());
    assertEquals("900", data.get(0).getAsJsonObject().get("maxFpDuration").getAsString());
  }

  @Test
  void filtersBecomeToolOptions() throws Exception
  {
    // urlName is looked up to --urlidx, btCategory and strStartTime/strEndTime (customFlag) narrow the list
    JsonArray data = getJson("ddr/flowpathreport?testRun=1001&urlName=" + enc("/checkout") + "&btCategory=11&showCount=false")
        .getAsJsonArray("data");
    // Only 1004 both ran /checkout and falls in category 11.
    assertEquals(List.of("1004"), column(data, "flowpathInstance"));
    data = getJson("ddr/flowpathreport?testRun=1001&customFlag=true&strStartTime=" + enc("12/01/26 10:00:04") + "&strEndTime="
        + enc("12/01/26 10:00:06") + "&showCount=false").getAsJsonArray("data");
    // Only 1003 starts between seconds 4 and 6 of the run.
    assertEquals(List.of("1003"), column(data, "flowpathInstance"));
  }

  @Test
  void flowpathReportOfAReportIdIsCached() throws Exception
  {
    // The path segment div1 is a report id; a repeated request with the same id is answered from
    // its cache.
    String path = "ddr/flowpathreport/div1?testRun=1001&tierName=BackTier&showCount=false";
    String first = server.get(path).body();
    assertEquals(List.of("1002", "1004"), column(JsonParser.parseString(first).getAsJsonObject().getAsJsonArray("data"), "flowpathInstance"));
    TestServer.applySql("tr1001-drop-1004.sql");
    try
    {
      // After 1004 is dropped the cached body still lists it, while the same query without an id
      // sees one row.
      assertEquals(first, server.get(path).body());
      assertEquals(1, getJson("ddr/flowpathreport?testRun=1001&tierName=BackTier&showCount=false").getAsJsonArray("data").size());
    }
    finally
    {
      // Reloading the full SQL restores 1004 for the tests that follow.
      TestServer.applySql("tr1001.sql");
    }
  }

  @Test
  void flowpathsForTheAnalyser() throws Exception
  {
    // Each argument is a ready tool fragment with a leading space, so the fragments can be
    // appended to one another.
    String form = "cmdArgs=" + enc(" --testrun 1001") + "&pagination=" + enc(" --limit 10 --offset 0") + "&btName=" + enc("/checkout");
    JsonObject result = JsonParser.parseString(server.postForm("ddr/flowpathreportForFPAnalyser?testRun=1001", form).body()).getAsJsonObject();
    // There are three /checkout flowpaths, and the limit of 10 cuts none of them.
    assertEquals("3", result.get("totalCount").getAsString());
    assertEquals(List.of("1001", "1002", "1004"), column(result.getAsJsonArray("data"), "flowpathInstance"));

    String json = "{\"cmdArgs\":\" --testrun 1001 --tierid 2 --fpinstance 1002,1004\",\"testRun\":\"1001\",\"btName\":\"/checkout\","
        + "\"pagination\":\" --limit 10 --offset 0\"}";
    result = JsonParser.parseString(server.post("ddr/flowpathreportForFPAnalyserEX", json).body()).getAsJsonObject();
    assertEquals(List.of("1002", "1004"), column(result.getAsJsonArray("data"), "flowpathInstance"));
    // The EX call also writes its rows into the run's copylink folder and returns the file's name.
    assertTrue(Files.exists(TestServer.WORK.resolve("logs/TR1001/nd/copylink/" + result.get("fileName").getAsString())));
    // a BT name with parent-directory segments writes nothing outside the copylink folder
    server.post("ddr/flowpathreportForFPAnalyserEX", json.replace("\"btName\":\"/checkout\"", "\"btName\":\"../../checkout\""));
    // From logs/TR1001/nd/copylink, "../../checkout" would land in logs/TR1001, so that folder
    // must hold no checkout_ file.
    assertTrue(Files.list(TestServer.WORK.resolve("logs/TR1001")).noneMatch(p -> p.getFileName().toString().startsWith("checkout_")));
  }

  @Test
  void erroneousFlowpathGivesTheSetBits() throws Exception
  {
    // 5 is binary 101, so bits 1 and 3, counted from 1, are set; a non-number gives an empty body.
    assertEquals("1,3", server.get("ddr/erroneousflowpath?flowpathtype=5").body());
    assertEquals("", server.get("ddr/erroneousflowpath?flowpathtype=NA").body());
  }

  @Test
  void sqlOfFlowpathsGroupedByQuery() throws Exception
  {
    JsonObject result = getJson("ddr/flowpathquery?testRun=1001&strGroupBy=query&limit=10&offset=0");
    assertEquals("2", result.get("totalCount").getAsString());
    JsonObject top = result.getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals("select * from orders where id = ?", top.get("sqlQuery").getAsString());
    assertEquals(5, top.get("count").getAsInt());

    for (String javaQuery : new String[] {"1", "0"})
    {
      setJavaQuery(javaQuery);
      result = getJson("ddr/flowpathqueryEx?testRun=1001&tierId=2&showCount=false&limit=10&offset=0");
      // Both modes count six query executions spread over three distinct queries.
      assertEquals(6, result.get("queryCount").getAsInt(), "enableJavaQuery " + javaQuery);
      assertEquals(3, result.getAsJsonArray("data").size());
    }
  }

  @Test
  void dbRequestsOfAFlowpath() throws Exception
  {
    JsonObject result = getJson("ddr/dbRequest?cmdArgs=" + enc(" --testrun 1001 --fpinstance 1002") + "&pagination=" + enc(" --limit 10 --offset 0"));
    assertEquals("2", result.get("totalCount").getAsString());
    // Flowpath 1002 makes two requests, a select followed by an update.
    assertEquals(List.of("Select", "Update"), column(result.getAsJsonArray("data"), "queryType"));

    for (String javaQuery : new String[] {"1", "0"})
    {
      setJavaQuery(javaQuery);
      result = getJson("ddr/dbRequestEx?testRun=1001&flowpathInstance=1002&showCount=false&limit=10&offset=0");
      assertEquals(4, result.get("queryCount").getAsInt(), "enableJavaQuery " + javaQuery);
      assertEquals("2", getJson("ddr/dbRequestEx?testRun=1001&flowpathInstance=1002&showCount=true").get("totalCount").getAsString());
    }
  }

  @Test
  void methodTimingWithShares() throws Exception
  {
    JsonArray methods = JsonParser.parseString(server.get("ddr/methodTiming?type=method&cmdArgs=" + enc(" --testrun 1001 --fpinstance 1001")).body())
        .getAsJsonArray();
    assertEquals(List.of("checkout", "query"), column(methods, "methodName"));
    assertEquals(60.0, methods.get(0).getAsJsonObject().get("percentage").getAsDouble());
  }

  @Test
  void failingToolGivesTheErrorJson() throws Exception
  {
    JsonObject result = JsonParser.parseString(server.get("ddr/methodTiming?type=method&cmdArgs=" + enc(" --fpinstance 1001")).body())
        .getAsJsonObject();
    // Without --testrun the tool fails; its message comes back in Status, with an empty data array
    // in place of rows.
    assertTrue(result.get("Status").getAsString().contains("testrun"));
    assertEquals(0, result.getAsJsonArray("data").size());
    // The flowpath report names its failure under a lower-case status key.
    assertTrue(getJson("ddr/flowpathreport?testRun=1001&tierId=x&showCount=false").get("status").getAsString().length() > 0);
  }

  @Test
  void transactionFlowMapOfABusinessTransaction() throws Exception
  {
    String args = enc(" --testrun 1001 --urlidx 1 --status -2");
    // The answer is LZ-compressed JSON; each node names its parent in sourceId, and a child's id
    // extends the parent's with an underscore, as in 1, 1_1, 1_1_1.
    JsonArray nodes = JsonParser.parseString(LZString.decompressFromEncodedURIComponent(server.get("ddr/trxFlowMap/data?ndeId=0&cmdArgs=" + args).body()))
        .getAsJsonArray();
    List<String> edges = new ArrayList<>();
    for (JsonElement node : nodes)
    {
      JsonObject n = node.getAsJsonObject();
      // Edges are encoded as source>id:key:count; root>1:FrontTier_srv1_app1:1 is that tier
      // reached once from the root.
      edges.add(n.get("sourceId").getAsString() + ">" + n.get("id").getAsString() + ":" + n.get("key").getAsString() + ":" + n.get("count").getAsInt());
    }
    // containsAll leaves the order of the nodes free.
    assertTrue(edges.containsAll(List.of("root>1:FrontTier_srv1_app1:1", "1>1_1:BackTier_srv2_app2:1", "1_1>1_1_1:-_-_-_5:2", "root>2:BackTier_srv2_app2:1")), edges.toString());
    // Without cmdArgs the answer is an uncompressed empty array.
    assertEquals("[]", server.get("ddr/trxFlowMap/data?ndeId=0").body());

    // div2 is a cache id like div1, so the body stays the same after 1004 is dropped.
    String cached = server.get("ddr/trxFlowMap/data/div2?ndeId=0&cmdArgs=" + args).body();
    TestServer.applySql("tr1001-drop-1004.sql");
    try
    {
      assertEquals(cached, server.get("ddr/trxFlowMap/data/div2?ndeId=0&cmdArgs=" + args).body());
      JsonObject check = JsonParser.parseString(LZString.decompressFromEncodedURIComponent(server.get("ddr/trxFlowMap/rootFPCheck?ndeId=0&cmdArgs=" + args).body()))
          .getAsJsonObject();
      // rootFPCheck carries no cache id and reflects the dropped row, leaving one root flowpath,
      // 1001.
      assertEquals(1, check.get("rootFPCount").getAsInt());
      assertEquals("1001", check.getAsJsonArray("rootFPs").get(0).getAsJsonObject().get("flowPathInstance").getAsString());
    }
    finally
    {
      TestServer.applySql("tr1001.sql");
    }
  }

  @Test
  void transactionFlowMetadata() throws Exception
  {
    assertEquals("select * from orders where id = ?", server.get("ddr/trxFlowMap/metadata/sql?sqlID=1&testRun=1001").body());
    assertEquals("METADATA Started ...WITH SUBTYPE ENTITY 5", server.get("ddr/trxFlowMap/metadata/entity?entityID=5&testRun=1001").body());
    // Without sqlID the answer is an empty array.
    assertEquals("[]", server.get("ddr/trxFlowMap/metadata/sql?testRun=1001").body());
    // This endpoint takes its parameters in lower case, as testrun and resourceid.
    JsonObject resource = getJson("ddr/trxFlowMap/resourcemetadata?testrun=1001&resourceid=5");
    assertEquals("orders-db", resource.get("BackendName").getAsString());
    assertEquals("JDBC", resource.get("BackendType").getAsString());
  }
}
