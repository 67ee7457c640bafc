/*
 * Loads test runs 1100 and 1101 from tr1100.sql and checks the DDR compare, flowpath signature,
 * analyzer and custom-data grouping endpoints. The compare endpoints take cmdArgs as two
 * comma-separated argument lists joined by "%%%". Each value array in a result holds query 1's
 * value and then query 2's. A failing list is reported in Status as "Query N failed: ...", where N
 * is its position. The analyzer results are checked as sets of clusters, so the order in which the
 * clusters come back does not matter.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Compare reports, flowpath signatures and clustering, group by custom data on test runs 1100 and 1101
 * (src/test/resources/tr1100.sql): in 1100 fast flowpaths 6001-6003 and slow ones 6004-6006 that also run OrderDao.load.
 */
class CompareClusterTest
{
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1100");
    TestServer.applySql("tr1100.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static JsonObject get(String path) throws Exception
  {
    // Every endpoint called here answers with a JSON object, including its error answers.
    return JsonParser.parseString(server.get(path).body()).getAsJsonObject();
  }

  /** Field name of each entry of data, with its per-query values of array field values. */
  static List<String> side(JsonObject result, String name, String values)
  {
    List<String> out = new ArrayList<>();
    // The name is followed by the array's JSON text; for example load with counts 6 and 1 gives
    // "load[6,1]".
    for (JsonElement e : result.getAsJsonArray("data"))
      out.add(e.getAsJsonObject().get(name).getAsString() + e.getAsJsonObject().get(values));
    return out;
  }

  @Test
  void compareMethodsOfTwoRunsByMethodName() throws Exception
  {
    // The two argument lists differ only in the test run. get ran only in 1101, so its first count
    // is 0, while load ran six times in 1100 and once in 1101.
    JsonObject result = get("ddr/compareMethods?cmdArgs=" + RestResourceTest.enc("1100,,,,,addBT,,,,%%%,1101,,,,,addBT,,,"));
    assertEquals(List.of("load[6,1]", "place[6,0]", "doGet[6,2]", "get[0,4]"), side(result, "methodName", "count"));
    assertEquals(List.of("load[1145,70]", "place[186,0]", "doGet[66,45]", "get[0,8]"), side(result, "methodName", "selfTime"));
    // Run 9999 has no tables, so the second list fails and the message names query 2.
    assertEquals("Query 2 failed: No tables of test run 9999 in the database",
        get("ddr/compareMethods?cmdArgs=" + RestResourceTest.enc("1100,,,,,addBT,,,,%%%,9999,,,,,addBT,,,")).get("Status").getAsString());
  }

  @Test
  void compareListFieldsGiveTimeWindowTierListAndBusinessTransaction() throws Exception
  {
    // 1100 from 10:00:00 to 10:00:03 holds the fast flowpaths only; "$" joins a tier list; 1101 of BT 1 is 7001 only
    JsonObject result = get("ddr/compareMethods?cmdArgs="
        + RestResourceTest.enc("1100,12/16/26,10:00:00,12/16/26,10:00:03,addBT,1$2,1,1,%%%,1101,,,,,1,NA,NA,NA"));
    // Inside the window only the fast flowpaths of 1100 remain; these never run OrderDao.load, so
    // its first count is 0.
    assertEquals(List.of("place[3,0]", "doGet[3,1]", "load[0,1]"), side(result, "methodName", "count"));
  }

  @Test
  void compareQueriesLabelsAQueryOfOneBusinessTransaction() throws Exception
  {
    // addBT labels its query "All", and business transaction 1 labels the second query with its
    // name, "Order Page".
    JsonObject result = get("ddr/compareQueries?cmdArgs=" + RestResourceTest.enc("1100,,,,,addBT,,,,%%%,1101,,,,,1,,,"));
    assertEquals("[\"All\",\"Order Page\"]", result.get("btNames").toString());
    assertEquals(List.of("SELECT * FROM orders WHERE id = ?[3,4]", "UPDATE stock SET n = n - 1[1,0]"), side(result, "sqlQuery", "count"));
    // two calls in 6001 (4 ms each) and one in 6004 (7 ms): the average is weighted by the calls
    assertEquals(List.of("SELECT * FROM orders WHERE id = ?[5.0,4.0]", "UPDATE stock SET n = n - 1[300.0,0.0]"), side(result, "sqlQuery", "avgTime"));
    // With x in the business transaction field, the first list fails on --urlidx, which is the
    // option that field becomes.
    assertEquals("Query 1 failed: Invalid number for --urlidx: x", get("ddr/compareQueries?cmdArgs=1100,,,,,x,,,").get("Status").getAsString());
  }

  @Test
  void compareFlowpathMethodsAndQueries() throws Exception
  {
    // Flowpath 6004 of run 1100 is compared with flowpath 7001 of run 1101; the last field of each
    // list is the flowpath instance.
    JsonObject methods = get("ddr/compareFPMethods?cmdArgs=" + RestResourceTest.enc("1100,NA,NA,addBT,NA,NA,NA,6004,%%%,1101,NA,NA,addBT,1,1,1,7001"));
    assertEquals(List.of("load[380,70]", "place[30,0]", "doGet[10,20]"), side(methods, "methodName", "selfTime"));
    JsonObject queries = get("ddr/compareFPQueries?cmdArgs=" + RestResourceTest.enc("1100,NA,NA,1,NA,NA,NA,6001,%%%,1101,NA,NA,addBT,NA,NA,NA,7002"));
    // The names follow the order of the lists: business transaction 1 for query 1, then addBT
    // ("All") for query 2.
    assertEquals("[\"Order Page\",\"All\"]", queries.get("btNames").toString());
    assertEquals(List.of("SELECT * FROM orders WHERE id = ?[2,0]", "SELECT * FROM cache[0,1]"), side(queries, "sqlQuery", "count"));
    // A non-numeric last field fails as --fpinstance.
    assertEquals("Query 1 failed: Invalid number for --fpinstance: x", get("ddr/compareFPQueries?cmdArgs=1100,NA,NA,addBT,NA,NA,NA,x").get("Status").getAsString());
  }

  @Test
  void flowpathSignaturesGroupFlowpathsThatRanTheSameMethods() throws Exception
  {
    // Each key is the set of methods that a flowpath ran, as full names joined by commas in
    // alphabetical order. The three fast flowpaths share one key.
    JsonObject result = get("ddr/FPSignature?testRun=1100&tierName=WebTier&serverName=web1&appName=webapp");
    assertEquals("6001,6002,6003", result.getAsJsonObject("com.shop.svc.OrderService.place,com.shop.web.OrderServlet.doGet").get("fpIds").getAsString());
    JsonObject slow = get("ddr/FPSignature?testRun=1100&tierId=1&urlName=" + RestResourceTest.enc("Order Page"))
        .getAsJsonObject("com.shop.dao.OrderDao.load,com.shop.svc.OrderService.place,com.shop.web.OrderServlet.doGet");
    // Filtering by tier 1 and Order Page leaves 6004 and 6005 under the slow signature, with an
    // average flowpath time of 435.0.
    assertEquals("6004,6005|435.0", slow.get("fpIds").getAsString() + "|" + slow.get("avgFpTime").getAsString());
  }

  /** The flowpath ids of each cluster, sorted, then the overall entry's count. */
  static TreeSet<String> clusters(JsonObject result)
  {
    TreeSet<String> out = new TreeSet<>();
    JsonArray info = result.getAsJsonArray("clusterInfo");
    // Every entry but the last is a cluster numbered by its position i and holds the field
    // fpIdsC<i>; the last entry carries the overall count.
    for (int i = 0; i < info.size() - 1; i++)
      out.add(info.get(i).getAsJsonObject().get("fpIdsC" + i).getAsString());
    out.add("overall " + info.get(info.size() - 1).getAsJsonObject().get("fpCountOverall").getAsString());
    return out;
  }

  @Test
  void analyzerFindsTheFastAndTheSlowFlowpaths() throws Exception
  {
    // The start time is derived in the default time zone, so the query window covers the first ten
    // seconds of the run.
    long start = ExecutionDateTime.convertFormattedDateToMilliscond("12/16/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    JsonObject result = get("ddr/FPAnalyzerEx?testRun=1100&tierId=1&numOfPatterns=2&strStartTime=" + start + "&strEndTime=" + (start + 10000));
    // Asking for two patterns splits the six flowpaths into the fast and the slow three.
    assertEquals(new TreeSet<>(List.of("6001,6002,6003", "6004,6005,6006", "overall 6")), clusters(result));
    JsonObject load = result.getAsJsonArray("data").get(2).getAsJsonObject();
    // 190.833 equals 1145 / 6 rounded to three decimals, where 1145 is the self time of load in
    // run 1100 in the compare test above.
    assertEquals("com.shop.dao.OrderDao.load|190.833", load.get("methodName").getAsString() + "|" + load.get("overallCummST").getAsString());
    // The time period is returned as the two strings that were sent.
    assertEquals("[\"" + start + "\",\"" + (start + 10000) + "\"]", result.get("timePeriod").toString());
    // no cluster for no pattern
    assertEquals(0, get("ddr/FPAnalyzerEx?testRun=1100&tierId=1&numOfPatterns=0").getAsJsonArray("clusterInfo").size());
  }

  @Test
  void analyzerOnRawArguments() throws Exception
  {
    JsonObject result = get("ddr/FPAnalyzer?testRun=1100&numOfPatterns=2&cmdArgs=" + RestResourceTest.enc(" --testrun 1100 --urlidx 1"));
    // --urlidx 1 keeps only the Order Page flowpaths, so 6006 drops out and the overall count is
    // 5.
    assertEquals(new TreeSet<>(List.of("6001,6002,6003", "6004,6005", "overall 5")), clusters(result));
  }

  @Test
  void groupByCustomDataWithAFlowpathMissingAField() throws Exception
  {
    // The same fields are passed both as customDataOptions and as --custom_data_options inside
    // cmdArgs.
    String args = "ddr/GroupByCustomData?customDataOptions=userType,region&cmdArgs=" + RestResourceTest.enc(" --testrun 1100 --custom_data_options userType,region");
    JsonArray data = get(args + "&url=" + RestResourceTest.enc("Order Page") + "&showCount=false").getAsJsonArray("data");
    // Rows group flowpaths by their userType and region pair; a missing field shows as "-", as the
    // silver row does.
    assertEquals(List.of("2", "2", "1"), RestResourceTest.column(data, "fpCount"));
    // 6003 and 6005 have no region
    assertEquals(List.of("{\"userType\":\"gold\",\"region\":\"eu\"}", "{\"userType\":\"silver\",\"region\":\"-\"}", "{\"userType\":\"gold\",\"region\":\"us\"}"),
        List.of(data.get(0).getAsJsonObject().get("customData").toString(), data.get(1).getAsJsonObject().get("customData").toString(),
            data.get(2).getAsJsonObject().get("customData").toString()));
    // Without the url filter, showCount=true returns a total count of 4.
    assertEquals("4", get(args + "&showCount=true").get("totalCount").getAsString());
  }

  @Test
  void groupByCustomDataForAngular() throws Exception
  {
    String where = "ddr/GroupByCustomDataForAngular?testRun=1100&tierName=WebTier&serverName=web1&appName=webapp&limit=10&offset=0";
    // urlName=NA together with urlindex=1 groups the Order Page flowpaths by userType into groups
    // of 3 and 2.
    JsonArray data = get(where + "&urlName=NA&urlindex=1&customDataOptions=userType&showCount=false").getAsJsonArray("data");
    assertEquals(List.of("3", "2"), RestResourceTest.column(data, "fpCount"));
    // customDataOptions=NA groups by URL only; Search has a single flowpath.
    data = get(where + "&urlName=Search&customDataOptions=NA&showCount=false").getAsJsonArray("data");
    assertEquals(List.of("Search|1"), List.of(data.get(0).getAsJsonObject().get("urlName").getAsString() + "|" + data.get(0).getAsJsonObject().get("fpCount").getAsString()));
    // The missing test run comes back as a Status that starts with the database's missing-relation
    // error.
    assertTrue(get("ddr/GroupByCustomDataForAngular?testRun=9999&urlName=AllTransactions&customDataOptions=NA&showCount=false")
        .get("Status").getAsString().startsWith("Status: ERROR: relation 'flowpath_9999' does not exist"));
  }
}
