/*
 * Runs the load-test report endpoints of the webapp against test runs 1130 and 1140 and checks the
 * JSON they return. start prepares the work tree, applies both SQL scripts and only then starts
 * one TestServer that all tests of the class share, and stop closes it after the last test.
 * getJson parses a GET response body into an object, data takes its "data" array and row one
 * element of that array, so most tests reduce to a path plus assertions on columns read through
 * RestResourceTest.column. urlReport fixes run 1130, object 0 and statusCode -2 for every
 * URL-report query and appends the rest.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The load-test URL, page and transaction reports on test run 1130 (src/test/resources/tr1130.sql: scripts shop and
 * browse in groups G_Shop and G_Browse, generators gen-east and gen-west), and the session reports and session timing
 * on test run 1140 (tr1140.sql: users 1 and 2, sessions 11 to 14), through the started webapp and the stand-in tools.
 */
class LoadTestReportTest
{
  /**
   * Static, so the one server built in start answers every test of the class.
   */
  static TestServer server;

  @BeforeAll
  static void start() throws Exception
  {
    // Prepares the work tree for the two runs named here; the SQL is applied after it and the
    // server is started last, so the server sees both runs from its first request.
    TestServer.prepareWork(new String[0], "tr1130", "tr1140");
    TestServer.applySql("tr1130.sql", "tr1140.sql");
    server = new TestServer();
  }

  @AfterAll
  static void stop() throws Exception
  {
    // Closes the shared server once, after every test of the class has run.
    server.close();
  }

  static JsonObject getJson(String path) throws Exception
  {
    // Each call issues a fresh GET; the body must be a JSON object or getAsJsonObject throws,
    // which fails the calling test.
    return JsonParser.parseString(server.get(path).body()).getAsJsonObject();
  }

  static JsonArray data(String path) throws Exception
  {
    // Gson returns null when the object has no "data" member, so a report without rows fails only
    // where the array is used.
    return getJson(path).getAsJsonArray("data");
  }

  static JsonObject row(JsonArray data, int i)
  {
    // i counts from 0 in the order the report returned its rows.
    return data.get(i).getAsJsonObject();
  }

  static String urlReport(String query) throws Exception
  {
    // query follows a trailing "&", so it must not start with one; reportType, paging and filters
    // all go in it.
    return "ddr/nsUrlReport?testRun=1130&object=0&statusCode=-2&" + query;
  }

  @Test
  void urlSummaryInJavaQueryAndShellMode() throws Exception
  {
    // try/finally puts the javaQuery setting back to "1" even when an assertion fails, so later
    // tests do not run with "0".
    try
    {
      // Both settings must yield the same four URLs and the same figures for the login URL.
      for (String javaQuery : new String[] {"1", "0"})
      {
        RestResourceTest.setJavaQuery(javaQuery);
        JsonArray data = data(urlReport("reportType=summary&showCount=false&limit=10&offset=0"));
        // Rows come back ordered by URL name, which puts the login URL at index 2.
        assertEquals(List.of("/cart", "/home", "/login?u=a&p=b", "/search"), RestResourceTest.column(data, "urlName"));
        JsonObject login = row(data, 2);
        // average is in ms with two decimals, avgmax comes back clock-style (00:00:01.100 for 1100
        // ms), and failurePct 50.00 means half of this URL's instances failed.
        assertEquals("850.00", login.get("average").getAsString());
        assertEquals("00:00:01.100", login.get("avgmax").getAsString());
        assertEquals("50.00", login.get("failurePct").getAsString());
      }
    }
    finally
    {
      RestResourceTest.setJavaQuery("1");
    }
  }

  @Test
  void urlInstancesOfAGeneratorFromTheStart() throws Exception
  {
    // The run start in epoch ms, parsed in the JVM's default zone; startTime below is absolute, 11
    // 000 ms after that start.
    long trStart = ExecutionDateTime.convertFormattedDateToMilliscond("12/16/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    JsonArray data = data(urlReport("reportType=instance&showCount=false&generatorName=gen-west&startTime=" + (trStart + 11000)));
    // Only gen-west instances from 11 s on remain, and they are not sorted by name.
    assertEquals(List.of("/login?u=a&p=b", "/cart", "/search"), RestResourceTest.column(data, "urlName"));
    // avgstartTime is relative to the run start: 11.4 s, just past the 11 s filter.
    assertEquals("00:00:11.400", row(data, 0).get("avgstartTime").getAsString());
    assertEquals("3", row(data, 0).get("status").getAsString());
  }

  @Test
  void urlComponentTimesAndFailures() throws Exception
  {
    JsonObject home = row(data(urlReport("reportType=urldetails&showCount=false&url=/home")), 0);
    // 20 ms of DNS lookup out of a 350 ms total gives 5.71%, and 31.43% is 110 ms of the same
    // total for the first byte.
    assertEquals("20", home.get("dnsLookUp").getAsString());
    assertEquals("5.71", home.get("dnsLookUpPct").getAsString());
    assertEquals("31.43", home.get("firstByteReceivedTimePct").getAsString());
    JsonArray failures = data(urlReport("reportType=failure&showCount=false"));
    // The two failure columns are parallel: ConFail belongs to /search and T.O to the login URL.
    assertEquals(List.of("ConFail", "T.O"), RestResourceTest.column(failures, "errorname"));
    assertEquals(List.of("/search", "/login?u=a&p=b"), RestResourceTest.column(failures, "urlName"));
  }

  @Test
  void statusNameGroupAndGeneratorBecomeFilters() throws Exception
  {
    // error name -> the code of its object type (URL T.O is 3, page UrlErr is 2), group -> its script, generator name -> ip:port
    assertEquals(List.of("/login?u=a&p=b"), RestResourceTest.column(data(urlReport("reportType=summary&showCount=false&nsErrorName=T.O")), "urlName"));
    // Page reports take object=1 and a status parameter where URL reports take statusCode.
    JsonArray pages = data("ddr/pageInstance?testRun=1130&object=1&status=-2&nsErrorName=UrlErr&showCount=false");
    assertEquals(List.of("Login", "Search"), RestResourceTest.column(pages, "pageName"));
    pages = data("ddr/pageSummary?testRun=1130&object=1&status=-2&showCount=false&groupName=G_Browse");
    assertEquals(List.of("Search"), RestResourceTest.column(pages, "pageName"));
    JsonArray tx = data("ddr/NSTransactionReports?testRun=1130&object=2&reportType=instance&showCount=false&statusCode=-2&generatorName=gen-east");
    // The generator name gen-east comes back as generatorId in ip:port form for both of its
    // transaction instances.
    assertEquals(List.of("127.0.0.1:7001", "127.0.0.1:7001"), RestResourceTest.column(tx, "generatorId"));
  }

  @Test
  void countIsThatOfAllRowsNotOfThePage() throws Exception
  {
    String path = "ddr/NSTransactionReports?testRun=1130&object=2&reportType=instance&statusCode=-2&limit=1&offset=1";
    // With limit 1 and offset 1 only one row is returned, while totalCount still counts all four
    // matching instances.
    assertEquals(1, data(path + "&showCount=false").size());
    assertEquals("4", getJson(path + "&showCount=true").get("totalCount").getAsString());
    // pageSummary reports its total under "count", not "totalCount".
    assertEquals("4", getJson("ddr/pageSummary?testRun=1130&object=1&status=-2&showCount=true&limit=1&offset=0").get("count").getAsString());
  }

  @Test
  void pageSummaryByStatus() throws Exception
  {
    // group=status splits the Login page's figures into one row per status name.
    JsonArray data = data("ddr/pageSummary?testRun=1130&object=1&status=-2&showCount=false&group=status&pageName=Login");
    assertEquals(List.of("Success", "UrlErr"), RestResourceTest.column(data, "statusName"));
    assertEquals("1100.00", row(data, 1).get("average").getAsString());
  }

  @Test
  void pageFailuresAndComponents() throws Exception
  {
    JsonObject report = getJson("ddr/pageFailure?testRun=1130&object=1");
    // totalFailure is read as a number with getAsInt, while the other counts come back as strings.
    assertEquals(2, report.get("totalFailure").getAsInt());
    assertEquals(List.of("UrlErr", "UrlErr"), RestResourceTest.column(report.getAsJsonArray("data"), "errorName"));
    JsonArray comps = data("ddr/pageComponentDetail?testRun=1130&object=1&status=-2&groupName=G_Shop");
    // The three average download times sum to 1800 ms, and the middle one's 350 ms is 19.44% of
    // that; the check allows 0.01 for rounding.
    assertEquals(List.of("600", "350", "850"), RestResourceTest.column(comps, "avgDownloadTime"));
    assertEquals(19.44, row(comps, 1).get("pageRespTimePercent").getAsDouble(), 0.01);
  }

  @Test
  void transactionSummaryAndFailures() throws Exception
  {
    JsonArray data = data("ddr/NSTransactionReports?testRun=1130&object=2&reportType=summary&showCount=false&statusCode=-2&group=status");
    // Grouped by status, a status name such as Success can appear once for each transaction that
    // had it.
    assertEquals(List.of("Success", "PageErr", "Success", "T.O"), RestResourceTest.column(data, "statusType"));
    data = data("ddr/NSTransactionReports?testRun=1130&object=2&reportType=failure&showCount=false");
    // The failure report names the failure under failurevalue, where the summary uses statusType.
    assertEquals(List.of("PageErr", "T.O"), RestResourceTest.column(data, "failurevalue"));
    assertEquals("50.00", row(data, 0).get("failurePct").getAsString());
  }

  @Test
  void transactionDetailsWithThinkTime() throws Exception
  {
    JsonObject report = getJson("ddr/TransactionDetailsReport?testRun=1130&object=2&groupName=G_Shop");
    // Think time of 5100 ms is 68% of a 7500 ms whole, and the first transaction's 32% is the
    // remaining 2400 ms.
    assertEquals("5100", report.get("thinkTime").getAsString());
    assertEquals("68.00", report.get("percentThink").getAsString());
    assertEquals("32.00", row(report.getAsJsonArray("data"), 0).get("pctOfDuration").getAsString());
  }

  @Test
  void toolErrorsReachTheCaller() throws Exception
  {
    // A bad option makes the report's command-line tool fail, and its own message reaches the JSON
    // under "Status".
    assertEquals("Unsupported --order value: nosuch", getJson(
        "ddr/NSTransactionReports?testRun=1130&object=2&reportType=summary&showCount=false&order=nosuch").get("Status").getAsString());
    assertEquals("Invalid number for --transidx: two", getJson(
        "ddr/TransactionDetailsReport?testRun=1130&object=2&transidx=two").get("Status").getAsString());
    assertEquals("Invalid number for --sessioninst: x", getJson(
        "ddr/sessionTime?testRun=1140&objectType=3&sessioninst=x").get("Status").getAsString());
  }

  @Test
  void sessionSummaryGroupedByStatusAndFilteredByErrorName() throws Exception
  {
    // The session summary groups through strGroupBy, not group.
    JsonArray data = data("ddr/sessionSummary?testRun=1140&status=-2&strGroupBy=status");
    assertEquals(List.of("Abort", "Success", "TxErr"), RestResourceTest.column(data, "statusName"));
    assertEquals("3500.00", row(data, 1).get("average").getAsString());
    // Filtering by the error name TxErr leaves only script shop.
    data = data("ddr/sessionSummary?testRun=1140&status=-2&nsErrorName=TxErr");
    assertEquals(List.of("shop"), RestResourceTest.column(data, "scriptName"));
    assertEquals("5000", row(data, 0).get("max").getAsString());
  }

  @Test
  void sessionInstancesOfAnErrorWithTheirCount() throws Exception
  {
    long trStart = ExecutionDateTime.convertFormattedDateToMilliscond("12/16/26 10:00:00", "MM/dd/yy HH:mm:ss", TimeZone.getDefault());
    // count is the number of matching sessions, 1, independent of limit 5.
    JsonObject report = getJson("ddr/sessionInstance?testRun=1140&scriptName=shop&nsErrorName=TxErr&showCount=true&limit=5");
    assertEquals("1", report.get("count").getAsString());
    JsonObject session = row(report.getAsJsonArray("data"), 0);
    assertEquals("12", session.get("sessionid").getAsString());
    assertEquals("2", session.get("userid").getAsString());
    // absstarttime is epoch ms, compared as a long with one second after the run start.
    assertEquals(trStart + 1000, session.get("absstarttime").getAsLong());
  }

  @Test
  void sessionFailuresNamedFromTheErrorMap() throws Exception
  {
    // A start time that leaves no session gives an empty data array, yet strStartTime is still
    // filled in.
    JsonObject report = getJson("ddr/sessionFailure?testRun=1140&objectType=3&startTime=4102444800000");
    assertEquals(0, report.getAsJsonArray("data").size());
    assertEquals(false, report.get("strStartTime").getAsString().isEmpty());
    JsonArray data = data("ddr/sessionFailure?testRun=1140&objectType=3");
    // Without a start time both failed sessions are listed, with error names rather than codes in
    // status.
    assertEquals(List.of("TxErr", "Abort"), RestResourceTest.column(data, "status"));
  }

  @Test
  void sessionDetailSharesOfPagesAndThinkTime() throws Exception
  {
    // Think time of 1000 ms is 25% of a 4000 ms whole, and the page shares 25% and 50% are 1000
    // and 2000 ms of it, so pages and think time add up to 100%.
    JsonObject report = getJson("ddr/sessionDetail?testRun=1140&objectType=3&status=-2&groupName=G_Shop");
    assertEquals("1000", report.get("thinkTime").getAsString());
    assertEquals("25.00", report.get("percentThink").getAsString());
    assertEquals(List.of("25.00", "50.00"), RestResourceTest.column(report.getAsJsonArray("data"), "pctAvgPage"));
    // the pages of the failed session only
    report = getJson("ddr/sessionDetail?testRun=1140&objectType=3&status=2");
    assertEquals(List.of("1000", "3000"), RestResourceTest.column(report.getAsJsonArray("data"), "avgPageResp"));
  }

  @Test
  void userSessionReportOfOneUser() throws Exception
  {
    // object=1 asks for the pages of user 2, and errorName keeps only those that failed with
    // UrlErr.
    JsonArray pages = data("ddr/nsUserSessionReport?testRun=1140&object=1&user=2&showCount=false&errorName=UrlErr");
    assertEquals(List.of("Login"), RestResourceTest.column(pages, "objectName"));
    assertEquals("UrlErr", row(pages, 0).get("errorName").getAsString());
    // object=3 with user 1: totalCount counts both of that user's sessions although limit is 1.
    assertEquals("2", getJson("ddr/nsUserSessionReport?testRun=1140&object=3&user=1&showCount=true&limit=1").get("totalCount").getAsString());
  }

  @Test
  void flowpathsOfALoadTestScriptAndPage() throws Exception
  {
    // the flowpaths started by a URL of script browse, or of page Login (NSURLRecord_1140)
    assertEquals(List.of("5002"), RestResourceTest.column(data("ddr/flowpathreport?testRun=1140&script=browse&showCount=false"), "flowpathInstance"));
    assertEquals(List.of("5001"), RestResourceTest.column(data("ddr/flowpathreport?testRun=1140&page=Login&showCount=false"), "flowpathInstance"));
  }

  @Test
  void sessionTimeBarsFollowTheTimes() throws Exception
  {
    // Session instance 11 with child index 0 picks the session whose pages and URLs become the
    // bars, each page followed by its URLs.
    JsonObject report = getJson("ddr/sessionTime?testRun=1140&objectType=3&sessioninst=11&childidx=0");
    JsonArray bars = report.getAsJsonArray("barData");
    assertEquals(List.of("Home", "/home", "/logo.png", "Login", "/login"), RestResourceTest.column(bars, "objName"));
    // 500 pixels span the session's 4 s: 0.125 px a ms
    assertEquals(List.of("0", "0", "63", "250", "250"), RestResourceTest.column(bars, "startPix"));
    // Login's bar starts at 250 px, which is 2000 ms into the session, and its 250 px width is
    // 2000 ms as well; /logo.png's 31 px is about 250 ms.
    assertEquals(List.of("125", "125", "31", "250", "250"), RestResourceTest.column(bars, "intvalPix"));
    assertEquals("188", row(bars, 4).get("firstPix").getAsString());
    // Scale marks step by a fifth of the span, so mark 5 is the full 4.000 s.
    assertEquals("4.000", report.getAsJsonArray("scaleData").get(5).getAsString());
    // totalBytes is formatted with a thousands separator.
    assertEquals("6,234", report.get("totalBytes").getAsString());
    JsonObject login = row(report.getAsJsonArray("tableData"), 4);
    // Table rows follow the same order as the bars; the Login URL row carries its page index and
    // flowpath signature.
    assertEquals("2", login.get("pageIndex").getAsString());
    assertEquals("LoginSig", login.get("fpSignature").getAsString());
    // one page instance: its 2 s take the whole width
    report = getJson("ddr/sessionTime?testRun=1140&objectType=1&sessioninst=11&pageInstance=2");
    assertEquals("500", row(report.getAsJsonArray("barData"), 1).get("intvalPix").getAsString());
    // With a 2 s span the marks step by 0.4 s, again a fifth of the span.
    assertEquals("0.400", report.getAsJsonArray("scaleData").get(1).getAsString());
  }
}
