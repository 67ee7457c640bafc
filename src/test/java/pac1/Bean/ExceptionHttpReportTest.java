/*
 * Loads test run 1070 from tr1070.sql and checks the DDR endpoints for exceptions, application
 * logs, HTTP headers and bodies, metadata lists and backend ids. Several tests run twice, with
 * setJavaQuery "1" and then "0", and expect the same rows from both query modes. Because those
 * loops end in mode "0", the @AfterEach method sets it back to "1" before the next test.
 * activeConnections reads the service's connection pool by reflection, so a test can check that
 * the HTTP body report hands its connection back.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pac1.Bean.RestResourceTest.column;
import static pac1.Bean.RestResourceTest.enc;
import static pac1.Bean.RestResourceTest.setJavaQuery;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Exceptions, application logs, HTTP headers and bodies, metadata lists and backend ids of test run 1070 (tr1070.sql). */
class ExceptionHttpReportTest
{
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    TestServer.prepareWork(new String[0], "tr1070");
    TestServer.applySql("tr1070.sql");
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
    // Tests that loop over the modes leave "0" set; resetting it keeps the next test in Java query
    // mode.
    setJavaQuery("1");
  }

  static String get(String path) throws Exception
  {
    // Some endpoints answer with plain text, such as "5" or an error line, so the body is returned
    // as text here.
    return server.get(path).body();
  }

  static JsonObject getJson(String path) throws Exception
  {
    return JsonParser.parseString(get(path)).getAsJsonObject();
  }

  /** Connections the service's pool has lent out and not had back. */
  static int activeConnections() throws Exception
  {
    // bds is a private static field of VTConnectionManager, so it is made accessible and read with
    // a null target.
    java.lang.reflect.Field pool = jdbq.velocity.conn.VTConnectionManager.class.getDeclaredField("bds");
    pool.setAccessible(true);
    // getNumActive counts the connections that have been borrowed and not yet returned.
    return ((org.apache.commons.dbcp.BasicDataSource) pool.get(null)).getNumActive();
  }

  @Test
  void exceptionReportInJavaQueryAndShellMode() throws Exception
  {
    for (String javaQuery : new String[] {"1", "0"})
    {
      setJavaQuery(javaQuery);
      // Both modes must return the exceptions of flowpaths 7001 and 7002 on FrontTier/srv1/app1.
      JsonObject report = getJson("ddr/exceptionReport?testRun=1070&tierName=FrontTier&serverName=srv1&appName=app1&showCount=false");
      assertEquals(List.of("7001", "7002"), column(report.getAsJsonArray("data"), "flowpathInstance"), "enableJavaQuery " + javaQuery);
      // backendidandName maps each backend id to its name; id 5 is the orders database.
      assertEquals("orders.db:5432", report.getAsJsonObject("backendidandName").get("5").getAsString());
      // With showCount=true the same filters return only the total count, which is 2.
      assertEquals("2", getJson("ddr/exceptionReport?testRun=1070&tierName=FrontTier&serverName=srv1&appName=app1&showCount=true")
          .get("totalCount").getAsString());
    }
  }

  @Test
  void exceptionFiltersBecomeToolOptions() throws Exception
  {
    // The run start is derived in the default time zone; the window from 5 to 6 seconds after it
    // holds only 7002.
    long trStart = ExecutionDateTime.convertFormattedDateToMilliscond("12/01/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    JsonObject report = getJson("ddr/exceptionReport?testRun=1070&showCount=false&strStartTime=" + (trStart + 5000) + "&strEndTime=" + (trStart + 6000));
    assertEquals(List.of("7002"), column(report.getAsJsonArray("data"), "flowpathInstance"));
    // The start of the window comes back formatted as "MM/dd/yy HH:mm:ss".
    assertEquals("12/01/26 10:00:05", report.get("startTime").getAsString());
    String count = "ddr/exceptionReport?testRun=1070&showCount=true&throwingClassId=4&calloutError=true&backendName=";
    // the name is looked up as its escaped form; an unknown one goes to the tool escaped and matches nothing
    assertEquals("2", getJson(count + enc("orders.db:5432")).get("totalCount").getAsString());
    assertEquals("0", getJson(count + enc("orders.db:1")).get("totalCount").getAsString());
    // backendId returns the id as plain text. "overall" gives -1, and an unknown name gives an
    // error line.
    assertEquals("5", get("ddr/backendId?testRun=1070&backendName=" + enc("orders.db:5432")));
    assertEquals("-1", get("ddr/backendId?testRun=1070&backendName=overall"));
    assertEquals("Error: backend id not available", get("ddr/backendId?testRun=1070&backendName=db"));
  }

  @Test
  void flowpathsThatThrewAnException() throws Exception
  {
    // class 2 was thrown in 7002 and 7003, with cause 1 in 7002 only
    String path = "ddr/flowpathreport?testRun=1070&showCount=false&exceptionClassId=2";
    assertEquals(List.of("7002", "7003"), column(getJson(path).getAsJsonArray("data"), "flowpathInstance"));
    // Adding the cause filter keeps only 7002, the only flowpath in which cause 1 was thrown.
    assertEquals(List.of("7002"), column(getJson(path + "&exceptionCauseId=1").getAsJsonArray("data"), "flowpathInstance"));
  }

  @Test
  void groupedExceptionsByClassName() throws Exception
  {
    for (String javaQuery : new String[] {"1", "0"})
    {
      setJavaQuery(javaQuery);
      // Both modes group by exception class: SQLException twice and NullPointerException once.
      JsonObject groups = getJson("ddr/groupExceptionData?testRun=1070&groupby=exceptionclass&limit=10&offset=0");
      assertEquals(List.of("java.sql.SQLException", "java.lang.NullPointerException"), column(groups.getAsJsonArray("data"), "exceptionClassName"));
      assertEquals(List.of("2", "1"), column(groups.getAsJsonArray("data"), "count"), "enableJavaQuery " + javaQuery);
      // excepClsName matches part of the class name, so "NullPointer" finds the
      // NullPointerException, grouped here by tier.
      groups = getJson("ddr/groupExceptionData?testRun=1070&excepClsName=NullPointer&groupby=tier&limit=10&offset=0");
      assertEquals(List.of("FrontTier"), column(groups.getAsJsonArray("data"), "tierName"));
      assertEquals("1", groups.get("totalCount").getAsString());
    }
  }

  @Test
  void exceptionCountAndTheErrorJson() throws Exception
  {
    // exceptionCount answers with the bare number.
    assertEquals("2", get("ddr/exceptionCount?cmdArgs=" + enc(" --testrun 1070 --excclsid 2")));
    // When --testrun is missing, or is not a number as in logReport, the Status names the testrun
    // option.
    assertTrue(getJson("ddr/exceptionCount?cmdArgs=" + enc(" --excclsid 2")).get("Status").getAsString().contains("testrun"));
    assertTrue(getJson("ddr/logReport?pagination=&cmdArgs=" + enc(" --testrun x")).get("Status").getAsString().contains("testrun"));
    // Without showCount the exception report returns a non-empty status in place of data.
    assertTrue(getJson("ddr/exceptionReport?testRun=1070").get("status").getAsString().length() > 0);
  }

  @Test
  void aggregateAndSummaryExceptionReports() throws Exception
  {
    // The aggregate report groups by throwing method and lists query before checkout.
    JsonObject agg = getJson("ddr/exceptionAggReport?cmdArgs=" + enc(" --testrun 1070 --group throwingmethod") + "&pagination=");
    assertEquals(List.of("query", "checkout"), column(agg.getAsJsonArray("data"), "throwingMethodName"));
    // The pagination options limit the rows to one, while totalCount still counts both message
    // groups.
    JsonObject summary = getJson("ddr/exceptionSummaryReport?cmdArgs=" + enc(" --testrun 1070 --group message") + "&pagination=" + enc(" --limit 1 --offset 0"));
    assertEquals(List.of("deadlock"), column(summary.getAsJsonArray("data"), "message"));
    assertEquals("2", summary.get("totalCount").getAsString());
  }

  @Test
  void applicationLogsOfAFlowpath() throws Exception
  {
    // Offset 1 with limit 1 returns the second of flowpath 7001's two logs.
    JsonObject logs = getJson("ddr/logReport?cmdArgs=" + enc(" --testrun 1070 --fpinstance 7001") + "&pagination=" + enc(" --limit 1 --offset 1"));
    assertEquals(List.of("checkout failed"), column(logs.getAsJsonArray("data"), "message"));
    assertEquals("2", logs.get("totalCount").getAsString());
  }

  @Test
  void httpHeadersFromTheTable() throws Exception
  {
    // The header names come back in the order checked, together with the response status code.
    JsonObject headers = getJson("ddr/httpReqResReport?cmdArgs=" + enc(" --testrun 1070 --fpinstance 7001"));
    assertEquals(List.of("Accept", "Host", "Content-Type"), column(headers.getAsJsonArray("data"), "headerName"));
    assertEquals("200", headers.get("statusCode").getAsString());
  }

  @Test
  void httpHeadersFromGzipAndRawSequenceBlobs() throws Exception
  {
    JsonArray data = getJson("ddr/httpReport?testRun=1070&fpInstance=7002").getAsJsonArray("data");
    // Flowpath 7002's headers come from a gzip blob: Host and User-Agent have type 0, and
    // Content-Type has type 1.
    assertEquals(List.of("Host", "User-Agent", "Content-Type"), column(data, "HTTPHeaderName"));
    assertEquals(List.of("0", "0", "1"), column(data, "HTTPObjType"));
    // Flowpath 7004's headers come from a raw sequence blob.
    data = getJson("ddr/httpReport?testRun=1070&fpInstance=7004").getAsJsonArray("data");
    assertEquals(List.of("raw.example", "jetty"), column(data, "HTTPHeaderValue"));
  }

  @Test
  void httpHeadersAndJsonBodiesFromTheIndexBlob() throws Exception
  {
    // statusCode=undefined asks for the header and body sections; each section is an array of
    // objects.
    JsonObject report = getJson("ddr/httpReportNew?testRun=1070&fpInstance=7001&statusCode=undefined");
    assertEquals("shop.example", report.getAsJsonArray("reqData").get(0).getAsJsonObject().get("Host").getAsString());
    assertEquals("t1", report.getAsJsonArray("respData").get(0).getAsJsonObject().get("X-Trace").getAsString());
    assertEquals("42", report.getAsJsonArray("deriveData").get(0).getAsJsonObject().get("orderId").getAsString());
    assertEquals("2", report.getAsJsonArray("sessionData").get(0).getAsJsonObject().get("cartSize").getAsString());
    assertEquals("yes", report.getAsJsonArray("conditionData").get(0).getAsJsonObject().get("$promo").getAsString());
    assertEquals("200", report.getAsJsonArray("httpInfo").get(0).getAsJsonObject().get("StatusCode").getAsString());
    // The JSON request body is returned pretty-printed with two-space indents.
    assertEquals("{\n  \"item\": \"book\",\n  \"qty\": 2\n}", report.getAsJsonArray("reqBodyData").get(0).getAsJsonObject().get("ReqBody").getAsString());
    assertEquals("application/json", report.get("respType").getAsString());
    // The pool count is taken before the call with resourceId, so a connection left out would
    // raise it afterwards.
    int active = activeConnections();
    report = getJson("ddr/httpReportNew?testRun=1070&fpInstance=7001&statusCode=200&resourceId=1");
    assertEquals("{\"orderId\":42,\"status\":\"ok\"}", report.getAsJsonArray("RespArray").get(0).getAsString());
    assertEquals(active, activeConnections(), "the connection goes back to the pool");
    // the flowpath instance is a number, not a piece of the SQL text
    assertTrue(getJson("ddr/httpReportNew?testRun=1070&fpInstance=7002-1&statusCode=undefined").get("status").getAsString().contains("7002-1"));
  }

  @Test
  void sequenceBlobFileIsReadOnlyUnderLogs() throws Exception
  {
    // flowpath 7005 names the blob directory ../../outside: a copy of the blob file stands there, and is not read
    Path outside = TestServer.WORK.resolve("outside/nd/sqb/1");
    Files.createDirectories(outside.getParent());
    // The copy is the flowpath's real blob file under logs, so finding no headers shows the
    // outside path was not followed.
    Files.copy(TestServer.WORK.resolve("logs/TR1070/p1/nd/sqb/1"), outside);
    JsonObject report = getJson("ddr/httpReportNew?testRun=1070&fpInstance=7005&statusCode=undefined");
    // When the blob is not read, the request headers section holds "No Records Found".
    assertEquals("No Records Found", report.getAsJsonArray("reqData").get(0).getAsJsonObject().get("Request Headers").getAsString());
    // The older httpReport endpoint returns no rows for the same flowpath.
    assertEquals(0, getJson("ddr/httpReport?testRun=1070&fpInstance=7005").getAsJsonArray("data").size());
  }

  @Test
  void metadataLists() throws Exception
  {
    // Each metadata list is a JSON object mapping ids to names.
    assertEquals("{\"1\":\"/index.html\",\"2\":\"/cart\"}", get("ddr/metadata/url?testRun=1070"));
    // Pages are filtered by script and named as "script:page".
    assertEquals("{\"1\":\"shop:Home\",\"2\":\"shop:Checkout\"}", get("ddr/metadata/page?testRun=1070&script=shop"));
    // get_count=1 returns only the count.
    assertEquals("{\"Count\":\"2\"}", get("ddr/metadata/script?testRun=1070&get_count=1"));
    // limit=1 with offset=1 returns the second tier.
    assertEquals("{\"2\":\"BackTier\"}", get("ddr/metadata/tier?testRun=1070&limit=1&offset=1"));
    // An unknown metadata type gives a status that names it.
    assertTrue(getJson("ddr/metadata/foo?testRun=1070").get("status").getAsString().contains("foo"));
  }
}
