/*
 * Calls the /webddr handlers of a started test server on run 1190 and checks their JSON or text
 * answers. The work folder gets lastIndexOfAgg = 25 in its configuration, and the run's SQL is
 * applied once for the whole class. The get and json helpers add the webddr/ prefix and return the
 * body as text or as a parsed JSON object. Most tests only read, but the GC test removes a log
 * file. The cancel test uses its own client with a cookie manager so that its requests share one
 * session.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The /webddr jobs on test run 1190 (src/test/resources/tr1190.sql and tr1190/), through the started webapp. */
class WebDDRHandlerTest
{
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    // lastIndexOfAgg = 25 is the value that settingsComeFromConfigAndReload reads back.
    TestServer.prepareWork(new String[] {"lastIndexOfAgg = 25"}, "tr1190");
    TestServer.applySql("tr1190.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.close();
  }

  static String get(String path) throws Exception
  {
    return server.get("webddr/" + path).body();
  }

  static JsonObject json(String path) throws Exception
  {
    // Throws unless the body is a JSON object, so tests that expect arrays or plain text use get
    // instead.
    return JsonParser.parseString(get(path)).getAsJsonObject();
  }

  static String enc(String s)
  {
    // UTF-8 encoding for query values such as folder paths and file names.
    return URLEncoder.encode(s, StandardCharsets.UTF_8);
  }

  @Test
  void aggregateGivesABusinessTransactionARowAndPerGivesItsBackends() throws Exception
  {
    // showCount=false returns the rows under data, while showCount=true returns only a totalCount.
    JsonArray bts = json("BTCalloutInfo/AGG?testRun=1190&showCount=false").getAsJsonArray("data");
    assertEquals(3, bts.size());
    JsonObject buy = bts.get(0).getAsJsonObject();
    assertEquals("/buy", buy.get("url").getAsString());
    // Counts come back as strings, not numbers.
    assertEquals("2", buy.get("fpCount").getAsString());
    assertEquals("4", buy.get("totalCalloutCount").getAsString());
    assertEquals("3", buy.get("totalDBCalloutCount").getAsString());
    assertEquals("1", buy.get("totalHttpCalloutCount").getAsString());
    assertEquals("5", json("BTCalloutInfo/AGG?testRun=1190&showCount=true").get("totalCount").getAsString());

    // the calls in the sequence blobs of /buy's flowpaths 11 (two DB calls of 10 and 30 ms, one HTTP call) and 12 (a DB call of 20 ms)
    JsonObject per = json("BTCalloutInfo/PER?testRun=1190&urlIndex=1&showCount=false&limit=10&offset=0");
    // dataObj is keyed by backend id, and actualBackendNameMap names backend 5 orders-db:5432.
    // Worked from the calls listed above: the DB calls take 10, 30 and 20 ms, which makes 3 calls
    // with an average of 20. Flowpath 11 has 2 of them and flowpath 12 has 1, giving minCount 1
    // and maxCount 2. Flowpath 11's 10+30 = 40 ms gives maxRespTime 40.
    JsonObject db = per.getAsJsonObject("dataObj").getAsJsonObject("5");
    assertEquals(3, db.get("totalCount").getAsInt());
    assertEquals(20.0, db.get("avgResponseTime").getAsDouble());
    assertEquals(1, db.get("minCount").getAsInt());
    assertEquals(2, db.get("maxCount").getAsInt());
    assertEquals(40.0, db.get("maxRespTime").getAsDouble());
    assertEquals(10.0, per.getAsJsonObject("dataObj").getAsJsonObject("6").get("totalNetworkDelay").getAsDouble());
    assertEquals("orders-db:5432", per.getAsJsonObject("actualBackendNameMap").get("5").getAsString());
    assertEquals("2", json("BTCalloutInfo/PER?testRun=1190&urlIndex=1&showCount=true").get("totalCount").getAsString());
  }

  @Test
  void limitAndOffsetPageTheCalloutsAndMustBeNumbers() throws Exception
  {
    // limit=1 with offset=1 skips the first row, /buy, and returns /cart.
    JsonArray page = json("BTCalloutInfo/AGG?testRun=1190&showCount=false&limit=1&offset=1").getAsJsonArray("data");
    assertEquals(1, page.size());
    assertEquals("/cart", page.get(0).getAsJsonObject().get("url").getAsString());
    // A non-numeric limit on AGG is reported in a status field, while a bad offset on PER ends in
    // a plain-text error.
    assertTrue(json("BTCalloutInfo/AGG?testRun=1190&showCount=false&limit=x&offset=0").get("status").getAsString().contains("Invalid number"));
    assertEquals("Error while creating command.", get("BTCalloutInfo/PER?testRun=1190&urlIndex=1&showCount=false&limit=1&offset=x"));
  }

  @Test
  void sqlIndexOfAFlowpathGivesItsBackend() throws Exception
  {
    // Compared as exact text, so the key order and the string types matter.
    assertEquals("{\"backendId\":\"5\",\"backendName\":\"orders-db:5432\"}", get("getIPNameForSqlIndex?testRun=1190&fpInstance=11&sqlIndex=3"));
    // Run 11900 has no tables, and the message comes under Status.
    assertTrue(json("getIPNameForSqlIndex?testRun=11900&fpInstance=11&sqlIndex=3").get("Status").getAsString().contains("No tables"));
  }

  @Test
  void trackPointsOfAMethodHaveTheirOccurrencesAndVariables() throws Exception
  {
    // The answer is a top-level array, hence JsonParser on get rather than json.
    JsonArray points = JsonParser.parseString(get("actualTrackPoints?testRun=1190&fpInstance=14&methSeqNo=4")).getAsJsonArray();
    assertEquals(1, points.size());
    JsonObject point = points.get(0).getAsJsonObject();
    assertEquals("com.shop.Cart.checkout", point.get("fqm").getAsString());
    // The key is read as occurences, the exact name in the answer.
    JsonArray occurrences = point.getAsJsonArray("occurences");
    assertEquals(2, occurrences.size());
    JsonObject first = occurrences.get(0).getAsJsonObject();
    // flowpathInstance holds a formatted time string.
    assertEquals("12/16/26 10:00:04.015", first.get("flowpathInstance").getAsString());
    assertEquals("userId=7", first.getAsJsonArray("local").get(0).getAsJsonObject().get("value").getAsString());
    assertEquals("Message", first.getAsJsonArray("global").get(0).getAsJsonObject().get("scope").getAsString());
    assertEquals("StackTrace", first.getAsJsonArray("returnVar").get(0).getAsJsonObject().get("scope").getAsString());
  }

  @Test
  void calloutsOfAFlowpathGiveTheChildFlowpathAndItsTree() throws Exception
  {
    JsonObject callout = json("getChildFlowpath?testRun=1190&fpInstance=11").getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals("15", callout.get("fpInstance").getAsString());
    assertEquals("http://pay:8080", callout.get("ipName").getAsString());
    assertEquals(2, json("fpDetailsMCT?testRun=1190&fpInstance=11").getAsJsonArray("data").size());
    // A non-numeric fpInstance gives an object with Status instead of data.
    assertTrue(json("fpDetailsMCT?testRun=1190&fpInstance=x").has("Status"));
  }

  @Test
  void metadataListsTiersServersAndInstances() throws Exception
  {
    // with no query string at all (flag 0) the cache misses and the tiers come from the database
    assertTrue(json("fetchAllMetaData/1190").has("Front"));
    // flag=1 reads the tier, server and instance tree; web1 of tier Front has inst1 with the value
    // 1.
    JsonObject front = json("fetchAllMetaData/1190?flag=1").getAsJsonObject("Front");
    assertEquals(1, front.getAsJsonObject("servers").getAsJsonObject("web1").getAsJsonObject("instances").get("inst1").getAsInt());
    // The fail text is not strict JSON, so it is compared as a string.
    assertEquals("{stat:fail}", get("fetchAllMetaData/x?flag=1"));
    assertEquals("[\"db1:inst2\"]", get("getServerInstance?testRun=1190&tier=Back"));
    assertTrue(get("getServerInstance?testRun=x&tier=Back").contains("error in query execution"));
  }

  @Test
  void settingsComeFromConfigAndReload() throws Exception
  {
    // 25 comes from the prepared configuration; 60000 is not set by this class.
    assertEquals("25", get("lastIndexOfAgg"));
    assertEquals("60000", get("ajaxTimeOut"));
    assertTrue(get("reloadConfigFile?keyword=lastIndexOfAgg").endsWith("lastIndexOfAgg:25"));
    assertTrue(get("reloadMultiDC?testRun=1190").contains("\"ndeTestRun\":\"1190\""));
    // A testRun of NA is refused with a plain message.
    assertEquals("invalid testRun: NA", get("reloadMultiDC?testRun=NA"));
  }

  @Test
  void cancelStopsARunningQueryOfTheSession() throws Exception
  {
    // The cookie manager keeps the session cookie, so startQuery and cancleQuery reach the same
    // session.
    HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    String base = server.get("webddr/").uri().toString();
    HttpResponse.BodyHandler<String> text = HttpResponse.BodyHandlers.ofString();
    // Before any start, the id q1 is unknown.
    assertTrue(client.send(HttpRequest.newBuilder(URI.create(base + "cancleQuery?queryId=q1")).build(), text).body().startsWith("Query either Does not exist"));
    // Sent asynchronously because startQuery answers only when its statement ends.
    CompletableFuture<HttpResponse<String>> running = client.sendAsync(HttpRequest.newBuilder(URI.create(base + "startQuery?queryId=q1")).build(), text);
    String cancel = "";
    // wait until the statement executes: a JDBC cancel before that has nothing to stop
    try (Connection db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", ""); Statement st = db.createStatement())
    {
      // Polls up to 200 times, 50 ms apart, which is about 10 s, until pg_stat_activity shows the
      // statement active; the LIKE pattern matches the end of its text.
      for (int i = 0; i < 200 && !st.executeQuery("SELECT 1 FROM pg_stat_activity WHERE state = 'active' AND query LIKE '%FlowPath_12321,pg_stat_activity, pg_sleep(15)'").next(); i++)
        Thread.sleep(50);
    }
    // Retries the cancel up to 50 times, 100 ms apart, until the handler reports success.
    for (int i = 0; i < 50 && !cancel.startsWith("Query Successfully Canceled"); i++, Thread.sleep(100))
      cancel = client.send(HttpRequest.newBuilder(URI.create(base + "cancleQuery?queryId=q1")).build(), text).body();
    assertTrue(cancel.startsWith("Query Successfully Canceled"), cancel);
    // The running request's answer carries the database's cancel message.
    assertTrue(running.get().body().contains("canceling statement"));
  }

  @Test
  void scheduledThreadDumpsAreFilteredAndMapped() throws Exception
  {
    // For user amy only one schedule is listed, on db1, while tierWithServer maps Front to web1.
    JsonObject list = json("getScheduleTDList?testRun=1190&userName=amy");
    assertEquals(1, list.getAsJsonArray("scheduleList").size());
    assertEquals("db1", list.getAsJsonArray("scheduleList").get(0).getAsJsonObject().get("serverName").getAsString());
    assertEquals("[\"web1\"]", list.getAsJsonObject("tierWithServer").get("Front").toString());
  }

  @Test
  void memoryGrowthRateIsTheSizeDeltaASecondSinceTheFirstHistogram() throws Exception
  {
    // Uses this JVM's own pid, so the histogram is taken of the test process itself.
    String pid = "pidwithapp=" + ProcessHandle.current().pid() + ":tests&serverName=web1&testRun=1190&userName=bob";
    JsonObject first = json("getMemoryLeakAnalyzerData?" + pid);
    assertEquals("", first.get("errorMsg").getAsString());
    String file = first.get("fileName").getAsString();
    long t1 = first.get("firstExecutionTime").getAsLong();
    HashMap<String, Long> sizes = new HashMap<String, Long>();
    // Keeps the lines that begin with a number and a colon, storing the third field as the size
    // and the fourth as the class name.
    for (String line : Files.readAllLines(Path.of(file)))
      if (line.matches("\\d+: .*"))
        sizes.put(line.split(" ")[3], Long.parseLong(line.split(" ")[2]));
    // Passing the first file and time back makes the answer carry deltas against that first
    // histogram.
    JsonObject second = json("getMemoryLeakAnalyzerData?" + pid + "&fileName=" + enc(file) + "&firstExecutionTime=" + t1);
    long t2 = second.get("firstExecutionTime").getAsLong();
    JsonObject string = null;
    // Ends with the last java.lang.String entry in listData.
    for (var e : second.getAsJsonArray("listData"))
      string = e.getAsJsonObject().get("objectName").getAsString().equals("java.lang.String") ? e.getAsJsonObject() : string;
    long delta = string.get("objectSize").getAsLong() - sizes.get("java.lang.String");
    assertEquals(delta, string.get("deltaSize").getAsLong());
    // Size change per second, rounded to two places. For example, a delta of 2048 over t2 - t1 =
    // 4000 gives 2048 * 100000 / 4000 = 51200, which becomes 512.0.
    assertEquals(Math.round(delta * 100000.0 / (t2 - t1)) / 100.0, string.get("growthRate").getAsDouble());
    // Formatted with the default locale, like the server's own KB text.
    assertEquals(String.format("%.2f KB", delta / 1024.0), string.get("deltaSizeInUnit").getAsString());
    // A pid with no process gives an errorMsg starting with Error.
    assertTrue(json("getMemoryLeakAnalyzerData?pidwithapp=999999:x&serverName=web1&testRun=1190&userName=bob").get("errorMsg").getAsString().startsWith("Error"));
  }

  @Test
  void gcLogIsBroughtListedAnalysedAndRemoved() throws Exception
  {
    String agent = TestServer.WORK.resolve("agent1190").toString();
    // filePath=- together with location set to the agent folder; fileName is appended for each
    // call.
    String args = "downloadGCFile?testRun=1190&tierName=Front&serverName=web1&startTime=a&endTime=b&timestamp=&filePath=-&userName=bob&location=" + enc(agent);
    HttpResponse<String> gc = server.get("webddr/" + args + "&fileName=gc.log");
    // The file is served as an attachment named after fileName, with its contents unchanged.
    assertEquals("attachment; filename=\"gc.log\"", gc.headers().firstValue("Content-Disposition").get());
    assertEquals(Files.readString(Path.of(agent, "gc.log")), gc.body());
    assertTrue(get(args + "&fileName=none.log").startsWith("Error"));
    // a file outside the logs folder is neither served nor analysed
    assertEquals(404, server.get("webddr/" + args.replace("filePath=-", "filePath=" + enc(agent)) + "&fileName=gc.log").statusCode());
    assertTrue(get("analyzeGcFile?fileName=gc.log&filePath=" + enc(agent)).startsWith("Error"));
    // After the download the run lists the file with index 1 and the folder it was stored in.
    JsonObject listed = json("getGcDumpList?testRun=1190&tierName=Front&server=web1(inst1)").getAsJsonArray("gcDumpList").get(0).getAsJsonObject();
    String dir = listed.get("filePath").getAsString();
    assertEquals(1, listed.get("index").getAsInt());
    JsonObject analysis = json("analyzeGcFile?fileName=gc.log&filePath=" + enc(dir));
    assertEquals(2, analysis.getAsJsonArray("csvdata").size());
    assertEquals("System.gc()", analysis.getAsJsonArray("causewisedata").get(1).getAsJsonObject().get("name").getAsString());
    // Removal takes both the index and the full path.
    assertEquals("GC file removed successfully.", get("removeGcLogFile?testRun=1190&index=1&filePath=" + enc(dir + "/gc.log")));
    assertFalse(Files.exists(Path.of(dir, "gc.log")));
    // With the file gone, the full list for the run is empty.
    assertEquals(0, json("getGcDumpList?testRun=1190&isAllData=1").getAsJsonArray("gcDumpList").size());
  }

  @Test
  void dbImportCheckTellsWhetherTheRunIsInTheDatabase() throws Exception
  {
    assertTrue(get("getDbImportCheck?TestRun=1190").contains("success"));
    // A run that is not in the database gives a data message instead of success.
    assertTrue(get("getDbImportCheck?TestRun=11900").startsWith("{\"data\":\"Unable to update DB"));
  }
}
